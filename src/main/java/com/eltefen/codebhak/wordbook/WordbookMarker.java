/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.eltefen.codebhak.wordbook;

public interface WordbookMarker {
}
