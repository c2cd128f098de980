/*
 * When run, removes the range's span from the spannable it last stored.
 */
package com.eltefen.codebhak.selector;

class SpanRemovalTask implements Runnable {
    final SelectionSpan range;

    SpanRemovalTask(SelectionSpan range) {
        this.range = range;
    }

    @Override
    public void run() {
        this.range.remove();
    }
}
