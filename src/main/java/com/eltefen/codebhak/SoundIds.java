/*
 * Holds int ids for sound resources; as compile-time constants they are copied into each caller
 * when it compiles.
 */
package com.eltefen.codebhak;

public final class SoundIds
{
  public static final int bird = 2131623936;
  public static final int camera_capture_sound = 2131623937;
  public static final int notify = 2131623939;
  public static final int scanner = 2131623940;
  public static final int suppressed = 2131623941;
}
