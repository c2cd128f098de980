/*
 * Three dimension ids taken from the generated R class, named small, medium and large.
 */
package com.eltefen.codebhak;

/**
 * Text size dimensions of a dictionary entry, one per text size choice.
 */
public final class DimenIds
{
  public static final int small = R.dimen.small;
  public static final int medium = R.dimen.medium;
  public static final int large = R.dimen.large;
}
