package com.belrozo.videobox.confapp.meeting.scene;

/** Life of a render view: init -> Initialized, start -> Running, stop -> Initialized, release -> Released. */
public enum RenderStatus {
    UnInitialize,
    Initialized,
    Running,
    Released
}
