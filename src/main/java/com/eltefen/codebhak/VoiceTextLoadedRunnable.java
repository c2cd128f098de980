package com.eltefen.codebhak;

import java.util.List;

/**
 * Carries loaded voice texts to the activity; it is posted to the activity's handler, so the call
 * below runs on that handler's thread.
 */
class VoiceTextLoadedRunnable implements Runnable
{
  final ActivityTranscriptionListener listener;
  final List texts;

  VoiceTextLoadedRunnable(ActivityTranscriptionListener paramActivityTranscriptionListener, List paramList)
  {
    this.listener = paramActivityTranscriptionListener;
    this.texts = paramList;
  }

  @Override
  public void run()
  {
    this.listener.activity.onVoiceTextLoaded(this.texts);
  }
}
