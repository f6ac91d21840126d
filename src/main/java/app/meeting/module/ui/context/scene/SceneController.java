package app.meeting.module.ui.context.scene;

import app.video.scene.BaseVideoScene;

import com.belrozo.videobox.view.video.ThumbnailRenderView;

/** What the meeting screen's scene controller offers the views over the scenes. */
public final class SceneController {
    private SceneController() {
    }

    /** A thumbnail's listener that knows which scene the thumbnail floats over. */
    public interface ThumbnailListener extends ThumbnailRenderView.ThumbnailEventListener {
        BaseVideoScene getScene();
    }
}
