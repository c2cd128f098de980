/*
 * Five states, each holding a fixed English title set in its constructor. The text does not come
 * from string resources, so it is not translated.
 */
package com.eltefen.codebhak;

/**
 * Results of the database check task; each also gives the title of the dialog shown for it.
 */
public enum ModeConnection {
    CONNECTION_ERROR("No internet connection"),
    CONNECTION_SUCCESS("Downloading dictionary databases"),
    CONNECTION_MOBILE("You are using mobile data"),
    CHOOSE_STORAGE("Where to install the dictionary?"),
    INITIALIZE_MODE("Checking dictionary databases");

    private final String message;

    private ModeConnection(String message) {
        this.message = message;
    }

    /**
     * The dialog title for this state.
     */
    public String getMessage() {
        return message;
    }
}
