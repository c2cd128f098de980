/*
 * Receives the result of each timed connectivity probe: true when internet access was confirmed.
 */
package com.eltefen.codebhak.init;

public interface InternetConnectionListener {
	void onInternetConnection(boolean state);
}
