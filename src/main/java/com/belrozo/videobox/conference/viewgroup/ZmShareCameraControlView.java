package com.belrozo.videobox.conference.viewgroup;

import android.content.Context;
import android.util.AttributeSet;

import com.belrozo.videobox.confapp.meeting.scene.sharecamera.ZmShareCameraView;

import app.ui.quicksearch.Navigator;

/**
 * Zooms the camera I share on a device without a touchscreen: the same keys as the picture
 * control (ZmShareImageControlView), moved to the camera view.
 */
public class ZmShareCameraControlView extends ZmShareImageControlView {

   public ZmShareCameraControlView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void setViewControl(ZmShareCameraView cameraView) {
      setViewControl((Navigator) cameraView);
   }
}
