/*
 * Mutable holder for one int code, which starts at zero.
 */
package app.im.util;

public final class CallStatusHolder {
    public int code;

    public CallStatusHolder() {
    }
}
