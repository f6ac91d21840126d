package com.belrozo.videobox.confapp.component.sink.share;

/** What the meeting screen tells the view of my local share: its life and the toolbar and rotation changes. */
public interface IShareViewActionSink {
   void start();

   void stop();

   void pause();

   void resume();

   void onToolbarVisibilityChanged(boolean visible);

   void onRotationChanged(int rotation);
}
