/*
 * Holds a single shared string constant, TAG.
 */
package app.util2;

public class TagConstants {
    public static final String TAG = "s";
}
