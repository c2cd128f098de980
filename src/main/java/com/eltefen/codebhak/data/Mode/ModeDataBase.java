/*
 * Names the five dictionary databases. ModeLanguage pairs each direction with three of them, and
 * MeaningProvider loads one of them for each query.
 */
package com.eltefen.codebhak.data.Mode;

/**
 * The five dictionary databases. The declaration order is the order of
 * DataBaseConstants.databaseFileNames, whose entries the ordinals index.
 */
public enum ModeDataBase {
    TRANSLATE_A_TO_B,
    TRANSLATE_B_TO_A,
    TRANSLATE_INDEX,
    TRANSLATE_GRAMMAR_B_TO_A,
    TRANSLATE_GRAMMAR_A_TO_B
}
