/*
 * Fills two int tables indexed by enum ordinal that map constants of ModeLanguage and
 * Settings.ModeADType to small case numbers, once, when the class initializes.
 */
package com.eltefen.codebhak;

import com.eltefen.codebhak.DataLoader.Settings;
import com.eltefen.codebhak.data.Mode.ModeLanguage;

// Ordinal lookup tables for switches over ModeLanguage and Settings.ModeADType
class ModeSwitchMaps
{
  static final int[] modeLanguageCases = new int[ModeLanguage.values().length];
  /**
   * Slots never written stay 0, so an enum constant without a case maps to 0 and falls to a
   * switch's default branch.
   */
  static final int[] modeADTypeCases;

  static
  {
    try
    {
      // Each write has its own try, so a constant absent at run time leaves only its slot at 0
      // while the others still fill.
      modeLanguageCases[ModeLanguage.MODE_ANOTHER_TO_MAIN.ordinal()] = 1;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    modeADTypeCases = new int[Settings.ModeADType.values().length];
    try
    {
      modeADTypeCases[Settings.ModeADType.AIRPUSH.ordinal()] = 1;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      modeADTypeCases[Settings.ModeADType.ALL_WITHOUT_AIR_BANNER.ordinal()] = 2;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      modeADTypeCases[Settings.ModeADType.ALL.ordinal()] = 3;
    }
    catch (NoSuchFieldError ignored)
    {
    }
    try
    {
      modeADTypeCases[Settings.ModeADType.ADMOB.ordinal()] = 4;
    }
    catch (NoSuchFieldError ignored)
    {
    }
  }
}
