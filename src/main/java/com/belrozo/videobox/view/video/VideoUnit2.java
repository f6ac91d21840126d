package com.belrozo.videobox.view.video;

import app.video.scene.LegacyVideoRenderer;

import com.belrozo.videobox.ConfActivity;

/** The meeting screen's scene manager as the meeting helpers see it (which scene is current). */
public abstract class VideoUnit2 extends VideoSceneManager {
    public VideoUnit2(ConfActivity activity, LegacyVideoRenderer renderer) {
        super(activity, renderer);
    }
}
