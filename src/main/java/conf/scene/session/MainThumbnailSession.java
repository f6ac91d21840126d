/*
 * Controls the thumbnail render view on the main conference page, driven by run, stop and update
 * commands from the UI events node. attachActivity binds the render view once and gives it a
 * listener that reads currentItem on demand, so each run command that changes the scene also
 * changes what the view reports. A run command records the scene, lazily initialises or
 * re-initialises the renderer for the requested video or share mode, and starts rendering for the
 * given conference instance and user. The rendererReady and renderType fields must be kept
 * together: they describe whether the view has been initialised and for which mode.
 */
package conf.scene.session;

import android.view.View;

import androidx.annotation.NonNull;

import app.video.scene.BaseVideoScene;
import app.video.scene.ShareScene;
import app.meeting.module.ui.context.scene.SceneController;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.model.message.ConfUICommand;
import com.belrozo.videobox.view.video.ThumbnailRenderView;
import com.belrozo.videobox.view.video.VideoRenderer;

import java.util.HashSet;

import app.conf.audio.ConfState;
import app.conf.dispatch.InnerMsgDispatchNode;
import app.conf.dispatch.UIEventsDispatchNode;
import app.conf.intent.MeetingUtils;
import app.conf.message.ConfEvent;
import app.meeting.client.util.PerformanceMgr;
import conf.contextgroup.BaseSession;
import conf.contextgroup.ConfViewMode;
import conf.contextgroup.ConfWindowType;
import conf.result.ConfThumbnailRunData;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * 注意：这个session管理的是主页面上的小视频或者共享
 */
public final class MainThumbnailSession extends BaseSession {

    /**
     * Looked up only while this field is null, so the lookup and listener setup happen once per
     * session even if an activity attaches again.
     */
    public ThumbnailRenderView renderView;

    /**
     * Set on each accepted run command before the renderer is initialised, because initRenderer
     * does nothing while this is null.
     */
    public BaseVideoScene currentItem;
    public boolean rendererReady;
    /**
     * None means the view is not initialised; initRenderer sets the requested mode and release
     * resets it to None.
     */
    public ThumbnailMode renderType = ThumbnailMode.None;

    public MainThumbnailSession(@NonNull UIEventsDispatchNode uiEventsNode,
                                @NonNull InnerMsgDispatchNode innerMsgNode) {
        super(uiEventsNode, innerMsgNode);
    }

    @Override
    public void attachActivity(@NonNull ZMActivity activity) {
        super.attachActivity(activity);

        if (renderView == null) {
            renderView = activity.findViewById(R.id.thumbnailRenderView);
            renderView.setEventListener(new SceneController.ThumbnailListener() {
                @Override
                public BaseVideoScene getScene() {
                    return currentItem;
                }
            });
        }
    }

    @Override
    public void registerEvents(@NonNull ZMActivity activity, @NonNull ConfViewMode viewMode) {
        super.registerEvents(activity, viewMode);

        if (uiEventsNode != null) {
            uiEventsNode.addCommands(this, thumbnailEvents);
        }
    }

    @Override
    public void unregisterEvents(@NonNull ZMActivity activity) {
        super.unregisterEvents(activity);

        if (uiEventsNode != null) {
            uiEventsNode.removeCommands(this, thumbnailEvents);
        }
    }

    @Override
    public <T> boolean onMessage(@NonNull ConfUICommand<T> msg) {
        switch (msg.type) {
            case MAIN_THUMBNAIL_RUN: {
                final ConfThumbnailRunData data = (ConfThumbnailRunData) msg.data;
                ZMLog.f(getName(), "run() called with: data = [" + data + "]");
                if (data != null) {
                    final BaseVideoScene item = data.scene;
                    final ThumbnailMode type = data.type;
                    final int confInstType = data.confInstType;
                    final long userId = data.userId;
                    // In a view-only meeting only share scenes are shown as thumbnails; other
                    // scenes are ignored, though the command still reports as handled.
                    if(!ConfMgr.getInstance().isViewOnlyMeeting() || item instanceof ShareScene) {
                        if (ConfState.instance.active) {
                            ZMLog.f(getName(), "Run thumbnail when immersive mode is enabled");
                            PerformanceMgr.report(getName() + ".run()");
                        }
                        this.currentItem = item;
                        if (!rendererReady) {
                            // 初始化render view
                            initRenderer(type);
                        }
                        // A mode change, such as Video to Share, releases the view and initialises
                        // it again for the new mode. On first use initRenderer has just set
                        // renderType to type, so this branch is skipped and no release occurs.
                        if (renderType != type) {
                            ZMLog.f(getName(), "release() called");
                            if (renderView != null) {
                                renderView.release();
                                renderType = ThumbnailMode.None;
                                rendererReady = false;
                            }
                            initRenderer(type);
                        }
                        if (renderView != null) {
                            renderView.setVisibility(View.VISIBLE);
                            // Rendering is restarted for a different user but not stopped first
                            // for the same user; startRunning is called in both cases.
                            boolean sameUser = MeetingUtils.isSameUserInConf(
                                    confInstType,
                                    userId,
                                    renderView.getConfInstType(),
                                    renderView.getUserId());
                            if (!sameUser) {
                                // stopping
                                renderView.stopRunning();
                            }
                            renderView.startRunning(confInstType, userId);
                        }
                    }
                }
                return true;
            }
            case MAIN_THUMBNAIL_STOP:
                ZMLog.f(getName(), "stop() called");
                if (renderView != null) {
                    renderView.stopRunning();
                    // INVISIBLE hides the thumbnail while keeping its layout space, and a later
                    // run command sets it visible again.
                    renderView.setVisibility(View.INVISIBLE);
                }
                return true;
            case MAIN_THUMBNAIL_UPDATE:
                ZMLog.f(getName(), "update() called");
                if (renderView != null && currentItem != null) {
                    // Moves the view to the current scene's scroll offsets; nothing happens before
                    // a scene has been set by a run command.
                    renderView.moveTo(true, currentItem.scrollX, currentItem.scrollY);
                }
                return true;
        }
        return false;
    }

    @Override
    public ConfWindowType getSessionType() {
        return ConfWindowType.Main_Thumbnail;
    }

    @Override
    public String getName() {
        return "ZmMainThumbnailSession";
    }

    /**
     * Initialises the render view for a mode only when a scene, the view and an activity are all
     * present. renderType and rendererReady change only on success, so a skipped call leaves the
     * session uninitialised and the next run command retries.
     */
    public void initRenderer(ThumbnailMode type) {
        ZMLog.f(getName(), "init() called with: type = [" + type + "]");

        if (currentItem != null && renderView != null && activity != null) {
            renderType = type;
            // Share mode is set before init so the view is set up for shared content from the
            // start.
            renderView.setShowShare(type == ThumbnailMode.Share);
            renderView.init(activity, VideoRenderer.a.Thumbnail, true, true);
            rendererReady = true;
        }
    }

    /**
     * Registered and removed as a whole in registerEvents and unregisterEvents, so onMessage only
     * receives these three commands while registered.
     */
    public static final HashSet<ConfEvent> thumbnailEvents = new HashSet<>();

    static {
        thumbnailEvents.add(ConfEvent.MAIN_THUMBNAIL_RUN);
        thumbnailEvents.add(ConfEvent.MAIN_THUMBNAIL_STOP);
        thumbnailEvents.add(ConfEvent.MAIN_THUMBNAIL_UPDATE);
    }

    public enum ThumbnailMode {
        None,
        Video,
        Share
    }

}
