/*
 * Implemented by a PopUpList caller, or by its host context, which PopUpList.onAttach uses as a
 * fallback.
 */
package com.eltefen.codebhak.tesstwo;

/**
 * Callbacks of PopUpList.
 */
public interface PopUpListener {

    /**
     * The list was closed without a choice.
     */
    void onDismiss();

    void onItemClick(String item);
}
