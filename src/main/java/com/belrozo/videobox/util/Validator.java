/*
 * Contract that takes a text and returns a String result for it.
 */
package com.belrozo.videobox.util;

public interface Validator {
    String validate(String text);
}
