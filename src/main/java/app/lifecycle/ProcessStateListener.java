/*
 * Callbacks for moves of the process and of the UI between foreground and background, passing the
 * activity involved where there is one.
 */
package app.lifecycle;

import android.app.Activity;

public interface ProcessStateListener {

    /*
     * 进程移动到前台
     */
    public void onProcessMoveToFront(Activity activity);

    /**
     * 界面移动到前台
     */
    public void onUIMoveToForeground(Activity activity);

    /**
     * 界面移动到后台
     */
    public void onUIMoveToBackground();

    /*
     * 进程移动到后台
     */
    public void onProcessMoveToBackground(Activity activity);

}
