/*
 * Receives the meaning ids matched to a list of word ids.
 */
package com.eltefen.codebhak.data.loader;

import java.util.List;

public interface MeaningIdCallback {

    void onMeaningIdCallback(List<String> meaningIds);
}
