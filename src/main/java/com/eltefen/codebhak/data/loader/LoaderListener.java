/*
 * Receives one column's values from a ProviderLoader query, in cursor order.
 */
package com.eltefen.codebhak.data.loader;

import java.util.List;

public interface LoaderListener {

    void onLoaderListener(List<String> strings);

}
