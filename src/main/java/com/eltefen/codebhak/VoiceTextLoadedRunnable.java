/*
 * Delivers the loaded texts to onVoiceTextLoaded on the listener's activity when run, on whichever
 * thread owns the activity handler that ActivityTranscriptionListener posts it to.
 */
package com.eltefen.codebhak;

import java.util.List;

class VoiceTextLoadedRunnable implements Runnable
{
  final ActivityTranscriptionListener listener;
  final List texts;

  VoiceTextLoadedRunnable(ActivityTranscriptionListener listener, List texts)
  {
    this.listener = listener;
    this.texts = texts;
  }

  @Override
  public void run()
  {
    this.listener.activity.onVoiceTextLoaded(this.texts);
  }
}
