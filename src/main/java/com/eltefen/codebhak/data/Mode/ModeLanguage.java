/*
 * Maps each of the two translation directions to a display name and three database constants.
 * MeaningProvider reads the current direction from AppSettings and asks it for the main, grammar
 * or index database. Both directions share one index database. getModeFromName turns a stored name
 * back into its direction.
 */
package com.eltefen.codebhak.data.Mode;

/**
 * Translation direction, each with its name and the main, grammar and index databases it reads.
 * MAIN is English.
 */
public enum ModeLanguage {
    /**
     * The grammar database is crossed against the main one: this direction reads A_TO_B for
     * meanings but GRAMMAR_B_TO_A for word items, and the reverse direction is crossed the same
     * way.
     */
    MODE_MAIN_TO_ANOTHER("English", ModeDataBase.TRANSLATE_A_TO_B, ModeDataBase.TRANSLATE_GRAMMAR_B_TO_A, ModeDataBase.TRANSLATE_INDEX),
    MODE_ANOTHER_TO_MAIN("Another", ModeDataBase.TRANSLATE_B_TO_A, ModeDataBase.TRANSLATE_GRAMMAR_A_TO_B, ModeDataBase.TRANSLATE_INDEX);

    private final String mName;
    private final ModeDataBase mMain;
    private final ModeDataBase mGrammar;
    private final ModeDataBase mIndex;

    private ModeLanguage(String name, ModeDataBase main, ModeDataBase grammar, ModeDataBase index) {
        this.mName = name;
        this.mMain = main;
        this.mGrammar = grammar;
        this.mIndex = index;
    }

    /**
     * Exact, case-sensitive name match; null or unknown names throw IllegalArgumentException.
     */
    public static ModeLanguage getModeFromName(String name) {
        for (ModeLanguage ml : ModeLanguage.values()) {
            if (ml.mName.equals(name)) {
                return ml;
            }
        }
        throw new IllegalArgumentException("Invalid name");
    }

    public String getmName() {
        return mName;
    }

    public ModeDataBase getmMain() {
        return mMain;
    }

    public ModeDataBase getmGrammar() {
        return mGrammar;
    }

    public ModeDataBase getmIndex() {
        return mIndex;
    }
}
