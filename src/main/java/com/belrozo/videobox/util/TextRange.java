/*
 * Mutable holder for a text with start and end indices.
 */
package com.belrozo.videobox.util;

public final class TextRange {
    public int startIndex;
    public int endIndex;
    public String text;
}
