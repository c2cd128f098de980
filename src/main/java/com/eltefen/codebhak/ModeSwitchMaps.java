package com.eltefen.codebhak;

import com.eltefen.codebhak.DataLoader.Settings;
import com.eltefen.codebhak.data.Mode.ModeLanguage;

// Ordinal lookup tables for switches over ModeLanguage and Settings.ModeADType
class ModeSwitchMaps
{
  /**
   * Each table maps an enum ordinal to a case number starting at 1. Constants not listed stay 0
   * and fall to the default branch.
   */
  static final int[] $SwitchMap$com$dictionary$codebhak$data$Mode$ModeLanguage = new int[ModeLanguage.values().length];
  static final int[] $SwitchMap$com$dictionary$codebhak$DataLoader$Settings$ModeADType;

  /**
   * Each assignment has its own try block. If a constant is missing at run time, the
   * NoSuchFieldError is dropped and the remaining entries are still filled.
   */
  static
  {
    try
    {
      $SwitchMap$com$dictionary$codebhak$data$Mode$ModeLanguage[ModeLanguage.MODE_ANOTHER_TO_MAIN.ordinal()] = 1;
    }
    catch (NoSuchFieldError localNoSuchFieldError1)
    {
    }
    $SwitchMap$com$dictionary$codebhak$DataLoader$Settings$ModeADType = new int[Settings.ModeADType.values().length];
    try
    {
      $SwitchMap$com$dictionary$codebhak$DataLoader$Settings$ModeADType[Settings.ModeADType.AIRPUSH.ordinal()] = 1;
    }
    catch (NoSuchFieldError localNoSuchFieldError2)
    {
    }
    try
    {
      $SwitchMap$com$dictionary$codebhak$DataLoader$Settings$ModeADType[Settings.ModeADType.ALL_WITHOUT_AIR_BANNER.ordinal()] = 2;
    }
    catch (NoSuchFieldError localNoSuchFieldError3)
    {
    }
    try
    {
      $SwitchMap$com$dictionary$codebhak$DataLoader$Settings$ModeADType[Settings.ModeADType.ALL.ordinal()] = 3;
    }
    catch (NoSuchFieldError localNoSuchFieldError4)
    {
    }
    try
    {
      $SwitchMap$com$dictionary$codebhak$DataLoader$Settings$ModeADType[Settings.ModeADType.ADMOB.ordinal()] = 4;
    }
    catch (NoSuchFieldError localNoSuchFieldError5)
    {
    }
  }
}
