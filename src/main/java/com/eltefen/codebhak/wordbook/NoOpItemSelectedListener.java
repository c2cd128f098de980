/*
 * Ignores every wordbook selection it receives, because its only method has an empty body.
 */
package com.eltefen.codebhak.wordbook;

import com.eltefen.codebhak.OnItemSelectedListener;

final class NoOpItemSelectedListener implements OnItemSelectedListener {
    @Override
    public void onItemSelected(String source, Integer wordbookId, String wordbookName) {
    }
}
