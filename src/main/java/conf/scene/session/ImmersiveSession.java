/*
 * Drives the immersive meeting scene for a conference activity: it binds the scene's view pager
 * and scene-switch panel when an activity attaches, then reacts to immersive enable/disable,
 * download-bar and failure-tip commands that arrive through the UI events node. The shared
 * ConfState singleton links the calls: its active flag gates whether the immersive view may be
 * built, and its paused flag records that the view has already been applied, so it is set by
 * applyImmersiveView and cleared on disable or unregister. Commands reach onMessage only between
 * registerEvents and unregisterEvents, which add and remove the immersiveEvents set for this
 * session.
 */
package conf.scene.session;

import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import app.conf.audio.ConfState;
import app.conf.intent.ConfHelper;
import app.conf.intent.MeetingUtils;
import app.conf.message.ConfEvent;
import app.conf.dispatch.InnerMsgDispatchNode;
import app.conf.dispatch.UIEventsDispatchNode;
import app.device.capability.DeviceCapability;
import app.chat.ui.MessageTipFragment;
import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveDownloadBar;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveViewPager;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import com.belrozo.videobox.view.SwitchScenePanel;

import java.util.HashSet;

import conf.contextgroup.BaseSession;
import conf.contextgroup.ConfWindowType;
import conf.contextgroup.ConfViewMode;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

public final class ImmersiveSession extends BaseSession {

    /**
     * View references are looked up in attachActivity and stay null until an activity is attached;
     * every use checks for null first.
     */
    public SwitchScenePanel scenePanel;
    public ZmImmersiveViewPager viewPager;
    /**
     * At most one bar exists at a time; a non-null value means it is currently shown, and the
     * field is reset to null whenever it is dismissed.
     */
    public ZmImmersiveDownloadBar downloadBar;

    public ImmersiveSession(@NonNull UIEventsDispatchNode uiEventsNode,
                            @NonNull InnerMsgDispatchNode innerMsgNode) {
        super(uiEventsNode, innerMsgNode);
    }

    @Override
    public void attachActivity(@NonNull ZMActivity activity) {
        super.attachActivity(activity);

        viewPager = activity.findViewById(R.id.videoViewPager);
        scenePanel = activity.findViewById(R.id.panelSwitchScene);

        // Builds the view right away when immersive mode was already running before this activity
        // attached; paused being true means it was applied already, so it is not applied twice.
        if (ConfState.instance.active && !ConfState.instance.paused) {
            applyImmersiveView();
            ConfHelper.checkVirtualBackground(0L);
        }
    }

    @Override
    public void registerEvents(@NonNull ZMActivity activity, @NonNull ConfViewMode viewMode) {
        super.registerEvents(activity, viewMode);

        if (uiEventsNode != null) {
            uiEventsNode.addCommands(this, immersiveEvents);
        }
    }

    @Override
    public void unregisterEvents(@NonNull ZMActivity activity) {
        // Clearing the applied flag lets the next attached activity rebuild the immersive view
        // instead of skipping it.
        ConfState.instance.paused = false;

        // The bar is anchored to this activity's window, so it is dismissed here before the
        // activity goes away.
        if (downloadBar != null) {
            downloadBar.dismiss();
            downloadBar = null;
        }

        if (uiEventsNode != null) {
            uiEventsNode.removeCommands(this, immersiveEvents);
        }

        super.unregisterEvents(activity);
    }

    @Override
    public boolean onGalleryEvent(int event) {
        // Only gallery events 0 and 1 are consumed; any other value returns false so the event is
        // left to other handlers.
        boolean result = false;
        switch (event) {
            case 0:
            case 1:
                result = true;
                ZmImmersiveMgr.getInstance().checkLockImmersiveGalleryView(activity);
                break;
        }
        return result;
    }

    @Override
    public <T> boolean onMessage(@NonNull ConfUICommand<T> msg) {
        switch (msg.type) {
            case IMMERSE_MODE_ENABLE:
                applyImmersiveView();
                ConfHelper.checkVirtualBackground(0L);
                return true;
            // Destroys the pager's view, tells the user the host stopped the scene, and clears the
            // applied flag so a later enable builds the view again.
            case IMMERSE_MODE_DISABLE:
                ZMLog.f(getName(), "destroyImmersiveView: start");
                if (viewPager != null) {
                    viewPager.destroyView();
                }
                showTip(R.string.zm_msg_immersive_scene_stopped_by_host_258863);

                ConfState.instance.paused = false;
                ZMLog.f(getName(), "destroyImmersiveView: end");

                ConfHelper.checkVirtualBackground(0L);
                return true;
            case IMMERSE_MODE_SHOW_DOWNLOAD_BAR:
                // The null check on downloadBar keeps a repeated show command from stacking a
                // second bar; a window is required because the bar is shown on its decor view.
                if (downloadBar == null && activity != null && MeetingUtils.canShowConfUi()) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        downloadBar = new ZmImmersiveDownloadBar(activity);
                        downloadBar.show(window.getDecorView());
                    }
                }
                return true;
            case IMMERSE_MODE_HIDE_DOWNLOAD_BAR: {
                if (downloadBar != null) {
                    downloadBar.dismiss();
                    downloadBar = null;
                }
                return true;
            }
            case IMMERSE_TIP_DOWNLOAD_FAILED:
                showTip(R.string.zm_msg_immersive_download_failed_206958);
                return true;
            case IMMERSE_TIP_VERSION_INCOMPATIBLE: {
                showTip(R.string.zm_msg_immersive_parser_version_not_compatible_258863);
                return true;
            }
        }
        return false;
    }

    @Override
    public ConfWindowType getSessionType() {
        return ConfWindowType.Immersive;
    }

    @Override
    public String getName() {
        return "ZmImmersiveSession";
    }

    /**
     * Silently does nothing unless the activity is a ConfActivity and conference UI may be shown.
     * Every tip uses the same tag and is shown for 3000 ms.
     */
    public void showTip(int resourceId) {
        if (!(activity instanceof ConfActivity) || !MeetingUtils.canShowConfUi()) {
            return;
        }
        ConfActivity act = (ConfActivity) activity;
        FragmentManager fm = act.getSupportFragmentManager();
        final String tip = act.getString(resourceId);

        final String tag = TipMessageType.TIP_HOST_START_IMMERSEIVE_SCENE.name();
        MessageTipFragment.showAnchored(fm, tag, tip, 3000L);
    }

    /**
     * Applies the view only when immersive mode is active and not yet applied. The applied flag is
     * set only after the pager and activity are both present, so a call made before attachActivity
     * has no effect and a later call can still succeed.
     */
    public void applyImmersiveView() {
        ZMLog.f(getName(), "applyImmersiveView: start");
        if (!ConfState.instance.active) {
            return;
        }

        if (ConfState.instance.paused) {
            return;
        }

        if (viewPager != null && activity != null) {
            // 切换至immersive scene后判断是否锁定沉浸式画廊视图
            if (ConfMgr.getInstance().isViewOnlyMeeting()) {
                viewPager.lockImmersiveGalleryView(true);
            }
            viewPager.applyView(activity);
            if (scenePanel != null) {
                scenePanel.setVisibility(View.GONE);
            }

            // Devices without virtual background support get a tip about weak processing power
            // instead of the started-by-host message.
            if (DeviceCapability.isVbSupported()) {
                showTip(R.string.zm_msg_immersive_scene_started_by_host_258863);
            } else {
                showTip(R.string.zm_msg_immersive_scene_weak_processing_power_258863);
            }

            ConfState.instance.paused = true;
            ZMLog.f(getName(), "applyImmersiveView: end");
        }
    }

    /**
     * Passed to the UI events node on register and unregister; the same static set is used for
     * both so removal matches what was added.
     */
    public static final HashSet<ConfEvent> immersiveEvents = new HashSet<>();

    static {
        immersiveEvents.add(ConfEvent.IMMERSE_MODE_ENABLE);
        immersiveEvents.add(ConfEvent.IMMERSE_MODE_DISABLE);
        immersiveEvents.add(ConfEvent.IMMERSE_MODE_SHOW_DOWNLOAD_BAR);
        immersiveEvents.add(ConfEvent.IMMERSE_MODE_HIDE_DOWNLOAD_BAR);
        immersiveEvents.add(ConfEvent.IMMERSE_TIP_VERSION_INCOMPATIBLE);
        immersiveEvents.add(ConfEvent.IMMERSE_TIP_DOWNLOAD_FAILED);
        immersiveEvents.add(ConfEvent.USERS_STATUS_CHANGED);
        immersiveEvents.add(ConfEvent.USER_EVENTS);
    }
}
