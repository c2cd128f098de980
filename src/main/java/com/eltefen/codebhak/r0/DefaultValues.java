package com.eltefen.codebhak.r0;

public final class DefaultValues {
    /**
     * One shared constant built with a null argument, reused by every caller.
     */
    public static final LanguageSupport EMPTY_RESULT = new LanguageSupport(null);
}
