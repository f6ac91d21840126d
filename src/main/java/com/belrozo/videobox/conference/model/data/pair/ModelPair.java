/*
 * Holds two video scenes in final fields, set once by the constructor; either may be null.
 */
package com.belrozo.videobox.conference.model.data.pair;

import app.video.scene.BaseVideoScene;

/**
 * Holds a pair of scenes.
 */
public final class ModelPair {
  public final BaseVideoScene first;

  public final BaseVideoScene second;

  public ModelPair(BaseVideoScene first, BaseVideoScene second) {
    this.first = first;
    this.second = second;
  }
}
