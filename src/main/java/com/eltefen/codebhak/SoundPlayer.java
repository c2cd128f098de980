package com.eltefen.codebhak;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Keeps no state; the player made in the constructor is released at once.
 */
public class SoundPlayer {

    public SoundPlayer(Context context) {
        new MediaPlayer().release();
    }
}
