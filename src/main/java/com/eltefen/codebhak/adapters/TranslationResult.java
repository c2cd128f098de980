/*
 * Plain mutable holder that pairs a text with a nullable count.
 */
package com.eltefen.codebhak.adapters;

public class TranslationResult {

    public String text;
    public Integer count;
}
