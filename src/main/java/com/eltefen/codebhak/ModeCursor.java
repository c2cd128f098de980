/*
 * Single-value enum; a new query type means adding a constant here.
 */
package com.eltefen.codebhak;

/**
 * Tags which query a WordSearchTask runs. The phrase lookup of BaseActionBarActivity is the only
 * one.
 */
public enum ModeCursor {
    PHRASE_ID
}
