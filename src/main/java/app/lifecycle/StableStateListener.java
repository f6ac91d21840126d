package app.lifecycle;

import android.app.Activity;

/**
 * 处理前后台稳定状态的回调
 */
public interface StableStateListener {

    /**
     * 界面移动到前台稳定状态
     */
    public void onMoveToFrontStable(Activity activity);

    /**
     * 界面移动到后台稳定状态
     */
    public void onMoveToBackgroundStable();
}
