package com.belrozo.videobox.confapp.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.brivivel.zoom.R;

import app.annotate.ui.BrowserPanel;
import app.annotate.ui.ShareContentView;
import app.share.annotation.ShareType;
import us.zoom.androidlib.app.ZMActivity;

/**
 * The parts of the meeting screen that come and go with what I share: it starts a share on the
 * engine, puts the shared content (a web page) over the meeting view, and takes it away when the
 * share stops.
 */
public class ZMConfComponentMgr {

   private static ZMConfComponentMgr instance;

   private ShareType shareType = ShareType.UnKnown;
   private ShareContentView shareView;

   public static synchronized ZMConfComponentMgr getInstance() {
      if (instance == null) {
         instance = new ZMConfComponentMgr();
      }
      return instance;
   }

   /** What I share now; UnKnown when nothing. */
   public ShareType getShareType() {
      return shareType;
   }

   public ShareContentView getShareView() {
      return shareView;
   }

   /** Shares a web page: the browser opens over the meeting view. False when the share could not start. */
   public boolean startShareWebview(String url) {
      ZMActivity front = ZMActivity.getFrontActivity();
      ShareSessionMgr share = ConfMgr.getInstance().getShareObj();
      if (!(front instanceof ConfActivity) || share == null) {
         return false;
      }
      BrowserPanel panel = new BrowserPanel(front);
      if (!panel.loadUrl(url) || !share.startShare()) {
         panel.releaseResource();
         return false;
      }
      removeShareView();
      ViewGroup content = front.findViewById(R.id.confViewContentLayout);
      content.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      shareView = panel;
      shareType = ShareType.WebView;
      ((ConfActivity) front).onStartShare();
      return true;
   }

   /** Stops what I share and removes its view. */
   public void stopShare() {
      ShareSessionMgr share = ConfMgr.getInstance().getShareObj();
      if (share != null && shareType != ShareType.UnKnown) {
         share.stopShare();
      }
      removeShareView();
      shareType = ShareType.UnKnown;
   }

   private void removeShareView() {
      if (shareView != null) {
         ViewGroup parent = (ViewGroup) shareView.getParent();
         if (parent != null) {
            parent.removeView(shareView);
         }
         shareView.releaseResource();
         shareView = null;
      }
   }

   /** Whether the shared content covers the meeting view. */
   public boolean isSharingView() {
      return shareView != null && shareView.getVisibility() == View.VISIBLE;
   }

   /** The camera picture I share now, or null. */
   public android.graphics.Bitmap getSharedPicture() {
      return sharedPicture;
   }

   private android.graphics.Bitmap sharedPicture;

   /** Shares a still picture taken with the camera in place of what I shared before. */
   public void switchToShareCameraPicture(android.graphics.Bitmap bitmap) {
      ShareSessionMgr share = ConfMgr.getInstance().getShareObj();
      if (bitmap == null || share == null) {
         return;
      }
      removeShareView();
      if (shareType == ShareType.UnKnown && !share.startShare()) {
         return;
      }
      sharedPicture = bitmap;
      shareType = ShareType.CameraPic;
   }

   /** The video scenes of the meeting screen now open; null while none is. */
   private app.video.scene.VideoSceneMgr videoSceneMgr;

   public void setVideoSceneMgr(app.video.scene.VideoSceneMgr videoSceneMgr) {
      this.videoSceneMgr = videoSceneMgr;
   }

   public app.video.scene.VideoSceneMgr getVideoSceneMgr() {
      return videoSceneMgr;
   }

   /** The share scene of the meeting screen's video, where remote control types. */
   public app.video.scene.ShareScene getShareVideoScene() {
      return videoSceneMgr == null ? null : videoSceneMgr.shareSceneInstance;
   }
}
