package com.eltefen.codebhak;

import java.util.List;

/**
 * Passes transcription loader results back to the activity it was built with, and keeps that
 * activity referenced as long as it lives.
 */
class ActivityTranscriptionListener
  implements com.eltefen.codebhak.data.loader.TranscriptionLoaderListener
{
  final BaseActionBarActivity activity;

  ActivityTranscriptionListener(BaseActionBarActivity activity)
  {
    this.activity = activity;
  }

  // Hands the loaded texts over to the activity's handler thread
  @Override
  public void onTranscriptionLoaderListener(List texts)
  {
    this.activity.handler.post(new VoiceTextLoadedRunnable(this, texts));
  }
}
