/*
 * Callback with a single no-argument completion notification.
 */
package com.belrozo.videobox.util;

public interface Callback2 {
    public void onComplete();
}
