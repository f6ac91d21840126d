/*
 * Base for components tied to one conference instance type, with a main-thread-only initialized
 * flag. Type 1 starts initialized. Other types start uninitialized until initialize runs, and
 * unInitialize clears the flag again.
 */
package app.conf.audio;

import app.util.AppUtils.AndroidUtils;

import us.zoom.androidlib.util.ZMLog;

public abstract class ConfInstComponent {
    public final int mConfinstType;
    public boolean mIsInitialized;

    public ConfInstComponent(final int confinstType) {
        mConfinstType = confinstType;
        if (mConfinstType == 1) {
            mIsInitialized = true;
        }
    }

    public int getConfinstType() {
        return mConfinstType;
    }

    /**
     * Throws IllegalThreadStateException off the main thread, and in that case the flag is not
     * changed.
     */
    public void initialize() {
        ZMLog.f(getTag(), "initialize");

        if (!AndroidUtils.isMainThread()) {
            throw new IllegalThreadStateException(getTag() + "initialize");
        }

        mIsInitialized = true;
    }

    public void unInitialize() {
        ZMLog.f(getTag(), "unInitialize");
        boolean isMainThread = AndroidUtils.isMainThread();
        if (!isMainThread) {
            throw new IllegalThreadStateException(getTag() + "unInitialize");
        }

        mIsInitialized = false;
    }

    public boolean isInit() {
        return mIsInitialized;
    }

    public abstract String getTag();
}
