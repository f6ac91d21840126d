/*
 * Display scaling choice: original size or scaled to fit.
 */
package meeting.api;

public enum  ScaleMode {

    Original,
    ScaleToFit,
}
