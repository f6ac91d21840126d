package com.belrozo.videobox.view.video;

import app.video.scene.BaseVideoScene;
import app.video.scene.LegacyVideoRenderer;

import com.belrozo.videobox.ConfActivity;

/**
 * What a video scene lives in: the meeting screen, the renderer whose units the scene lays out,
 * and which scene is on screen now.
 */
public abstract class VideoSceneManager {
    /** Units one scene page holds at most (a 2 x 2 gallery page). */
    private static final int TOTAL_UNIT_COUNT = 4;

    public ConfActivity activity;
    public LegacyVideoRenderer renderer;

    public VideoSceneManager(ConfActivity activity, LegacyVideoRenderer renderer) {
        this.activity = activity;
        this.renderer = renderer;
    }

    public static int getTotalUnitCount() {
        return TOTAL_UNIT_COUNT;
    }

    public abstract BaseVideoScene getCurrentScene();
}
