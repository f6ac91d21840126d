package com.belrozo.videobox.confapp.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.brivivel.zoom.R;

import app.annotate.ui.ShareContentView;
import app.share.annotation.AnnotationClickListener;
import app.share.annotation.AnnotationHandle;
import app.share.annotation.AnnotationTouchListener;
import app.share.annotation.NormalShareHandler;
import app.share.annotation.ShareItem;
import app.share.annotation.ShareType;
import app.share.annotation.ShareViewFactory;
import app.share.annotation.WebUrl;
import android.view.GestureDetector;
import android.view.Gravity;
import android.widget.ImageView;
import com.belrozo.annotate.AnnoDrawingView;
import com.belrozo.annotate.annoDialog.AnnotateDialog;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import android.widget.PopupWindow;
import app.annotate.ui.AnnotationColorView;
import app.common.util.CommonUtils;
import app.conf.audio.ConfInstManager;
import app.share.annotation.ShareEditListener;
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
      boolean started = startShareContent(new ShareItem<>(ShareType.WebView, new WebUrl(url)));
      if (started) {
         ((ConfActivity) ZMActivity.getFrontActivity()).refresh();
      }
      return started;
   }

   /** Stops what I share and removes its view. */
   public void stopShare() {
      ShareSessionMgr share = ConfMgr.getInstance().getShareObj();
      if (share != null && shareType != ShareType.UnKnown) {
         share.stopShare();
      }
      // the settings screen's annotation options go with the share
      if (shareType != ShareType.UnKnown) {
         app.ui.ForegroundTaskManager.getInstance().postTask(new app.camera2.MeetingSettingsActivityHandler());
      }
      stopShareHandler();
      stopShareCameraView();
      removeShareView();
      shareType = ShareType.UnKnown;
   }

   /** Forwards the meeting screen's life to the camera I share (ShareCameraLayout); null while none. */
   private app.share.annotation.ShareViewActionDispatcher cameraDispatcher;

   public app.share.annotation.ShareViewActionDispatcher getCameraDispatcher() {
      return cameraDispatcher;
   }

   /**
    * Shares a camera (by its id): its view covers the meeting view, starts the camera and runs
    * until the share stops. False when the share could not start.
    */
   public boolean startShareCamera(String cameraId) {
      ZMActivity front = ZMActivity.getFrontActivity();
      ShareSessionMgr share = ConfMgr.getInstance().getShareObj();
      if (!(front instanceof ConfActivity) || share == null || cameraId == null || !share.startShare()) {
         return false;
      }
      stopShareHandler();
      stopShareCameraView();
      removeShareView();
      FrameLayout content = front.findViewById(R.id.confViewContentLayout);
      app.share.camera.ShareCameraLayout layout = new app.share.camera.ShareCameraLayout(front);
      layout.setCameraId(cameraId);
      content.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      app.share.annotation.ShareViewActionDispatcher dispatcher = new app.share.annotation.ShareViewActionDispatcher();
      dispatcher.context = front;
      dispatcher.frame = content;
      dispatcher.activeView = layout;
      dispatcher.start();
      cameraDispatcher = dispatcher;
      shareType = ShareType.Camera;
      ((ConfActivity) front).onStartShare();
      return true;
   }

   private void stopShareCameraView() {
      if (cameraDispatcher != null) {
         View layout = cameraDispatcher.activeView;
         cameraDispatcher.stop();
         cameraDispatcher.stopped = true;
         removeView(layout);
         cameraDispatcher = null;
      }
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
      removeView(penIcon);
      penIcon = null;
   }

   /** Whether the shared content covers the meeting view. */
   public boolean isSharingView() {
      return shareView != null && shareView.getVisibility() == View.VISIBLE;
   }

   private android.graphics.Bitmap sharedPicture;

   /** Shares a still picture taken with the camera in place of what I shared before. */
   public void switchToShareCameraPicture(android.graphics.Bitmap bitmap) {
      ShareSessionMgr share = ConfMgr.getInstance().getShareObj();
      if (bitmap == null || share == null) {
         return;
      }
      stopShareHandler();
      stopShareCameraView();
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

   private NormalShareHandler shareHandler;
   private ImageView penIcon;

   /** The handler of what I share now (content, annotations, frames to the meeting), or null. */
   public NormalShareHandler getShareHandler() {
      return shareHandler;
   }

   /** The pen icon over my share: a tap starts annotating. */
   public ImageView getPenIcon() {
      return penIcon;
   }

   /**
    * Shares local content (web page, picture, whiteboard, PDF): the share view is built by
    * ShareViewFactory and put over the meeting view, the share handler starts sending its frames
    * and the pen icon over it starts annotation. False when the content does not load or the
    * share could not start.
    */
   public boolean startShareContent(ShareItem<?> item) {
      ZMActivity front = ZMActivity.getFrontActivity();
      ShareSessionMgr share = ConfMgr.getInstance().getShareObj();
      if (!(front instanceof ConfActivity) || share == null) {
         return false;
      }
      NormalShareHandler handler = new NormalShareHandler();
      ShareContentView view = ShareViewFactory.createContentView(front, item, handler.viewListener);
      if (view == null || !share.startShare()) {
         if (view != null) {
            view.releaseResource();
         }
         return false;
      }
      stopShareHandler();
      stopShareCameraView();
      removeShareView();
      FrameLayout content = front.findViewById(R.id.confViewContentLayout);
      content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      handler.container = content;
      handler.shareView = view;
      handler.annotationEnabled = true;
      AnnotationHandle anno = handler.annotationController;
      anno.context = front;
      anno.container = content;
      anno.contentView = view;
      anno.annotateView = new AnnoDrawingView(front);
      anno.annotateView.setShareContentViewListener(handler.viewListener);
      anno.gestureDetector = new GestureDetector(front, anno.new GestureListener());
      penIcon = new ImageView(front);
      penIcon.setImageResource(R.drawable.zm_anno_pen_meetdlg);
      penIcon.setContentDescription(front.getString(R.string.zm_btn_annotate_meetdlg));
      penIcon.setOnTouchListener(new AnnotationTouchListener(anno));
      penIcon.setOnClickListener(new AnnotationClickListener(anno));
      FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      iconParams.gravity = Gravity.BOTTOM | Gravity.END;
      content.addView(penIcon, iconParams);
      anno.pointerView = penIcon;
      anno.editListener = new PaletteEditListener(front, content);
      anno.started = true;
      handler.start();
      anno.updateVisibility();
      shareHandler = handler;
      shareView = view;
      shareType = item.type;
      ((ConfActivity) front).onStartShare();
      return true;
   }

   /**
    * While I annotate, the colour and pen-width palette (AnnotationColorView) is shown over the
    * share; a colour picked there is the session's colour. A share error is told in AnnotateDialog.
    */
   public static final class PaletteEditListener implements ShareEditListener {
      private final ZMActivity activity;
      private final View anchor;
      public AnnotationColorView palette;
      /** The tools beside the palette: pen, shape, and on a whiteboard its colour and line width. */
      public com.belrozo.annotate.ShareScreenAnnoToolbar toolbar;

      PaletteEditListener(ZMActivity activity, View anchor) {
         this.activity = activity;
         this.anchor = anchor;
      }

      @Override
      public void onStartEdit() {
         palette = new AnnotationColorView(activity);
         app.annotate.ui.ColorPickListener colorPick = color -> {
            AnnotationSession session = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
            if (session != null) {
               session.setColor(color);
            }
         };
         palette.setListener(colorPick);
         com.belrozo.annotate.AnnoUIDelegate.getInstance().registColorChangedListener(colorPick);
         toolbar = new com.belrozo.annotate.ShareScreenAnnoToolbar(activity, getInstance().getShareType() == ShareType.WhiteBoard);
         activity.addContentView(toolbar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
               ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
         app.annotate.ui.AnnotateUiManager.getInstance().annoToolbar = toolbar;
         palette.popupWindow = new PopupWindow(palette, palette.popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false);
         palette.popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.START, 0, 0);
         palette.updateSelection();
      }

      @Override
      public void onStopEdit() {
         if (palette != null && palette.isShowing()) {
            palette.dismiss();
         }
         if (toolbar != null && toolbar.getParent() != null) {
            ((ViewGroup) toolbar.getParent()).removeView(toolbar);
            app.annotate.ui.AnnotateUiManager.getInstance().annoToolbar = null;
            com.belrozo.annotate.AnnoUIDelegate.getInstance().registColorChangedListener(null);
         }
      }

      @Override
      public void onShareError() {
         onStopEdit();
         AnnotateDialog dialog = AnnotateDialog.getInstance(activity.getSupportFragmentManager());
         dialog.setIsShowErrowDialog(true);
         dialog.show(activity.getSupportFragmentManager(), AnnotateDialog.class.getName());
      }
   }

   private void stopShareHandler() {
      if (shareHandler != null) {
         shareHandler.annotationController.editListener.onStopEdit();
         shareHandler.stop();
         removeView(shareHandler.annotationController.annotateView);
         shareHandler = null;
      }
   }

   private static void removeView(View view) {
      if (view != null && view.getParent() instanceof ViewGroup) {
         ((ViewGroup) view.getParent()).removeView(view);
      }
   }

   /** Asks what to share: a web page (its address is asked next), a blank whiteboard to draw on, a photo or the camera. */
   public void showShareChooser(ConfActivity activity) {
      String[] choices = {activity.getString(R.string.zm_btn_share_web_meetdlg), activity.getString(R.string.zm_btn_share_whiteboard_meetdlg),
            activity.getString(R.string.zm_btn_share_photo_meetdlg), activity.getString(R.string.zm_btn_share_camera_shell)};
      new android.app.AlertDialog.Builder(activity)
            .setTitle(R.string.zm_btn_share)
            .setItems(choices, (dialog, which) -> {
               if (which == 0) {
                  new app.meeting.dialog.ShareUrlDialog().show(activity.getSupportFragmentManager(), app.meeting.dialog.ShareUrlDialog.CLASS_NAME);
               } else if (which == 1) {
                  if (startShareContent(new ShareItem<>(ShareType.WhiteBoard, null))) {
                     activity.refresh();
                  }
               } else if (which == 3) {
                  startShareCamera(com.belrozo.nydus.camera.ZMCameraMgr.getDefaultCameraId());
                  activity.refresh();
               } else {
                  android.content.Intent pick = new android.content.Intent(android.content.Intent.ACTION_GET_CONTENT).setType("image/*");
                  activity.startActivityForResult(pick, REQUEST_SHARE_PHOTO);
               }
            })
            .show();
   }

   /** The request of the photo picker opened by the share chooser. */
   public static final int REQUEST_SHARE_PHOTO = 1031;

   /** The picked photo is shared; false when the result is not the photo picker's or nothing was picked. */
   public boolean onShareActivityResult(ConfActivity activity, int requestCode, int resultCode, android.content.Intent data) {
      // a bookmark picked from the shared browser's list (BookmarkClickListener, 1006) opens in it
      if (requestCode == 1006 && resultCode == android.app.Activity.RESULT_OK && data != null
            && getShareView() instanceof app.annotate.ui.BrowserPanel) {
         app.annotate.ui.BrowserPanel.loadUrl((app.annotate.ui.BrowserPanel) getShareView(), data.getStringExtra("bookmark_url"));
         return true;
      }
      if (requestCode != REQUEST_SHARE_PHOTO || resultCode != android.app.Activity.RESULT_OK || data == null || data.getData() == null) {
         return false;
      }
      boolean started = startShareContent(new ShareItem<>(ShareType.IMAGE, data.getData()));
      activity.refresh();
      return started;
   }

   /** The meeting toolbar was shown or hidden: the pen icon over my share follows it. */
   public void onToolbarVisibilityChanged(boolean shown) {
      if (shareHandler != null) {
         shareHandler.onToolbarVisibilityChanged(shown);
      }
      if (cameraDispatcher != null) {
         cameraDispatcher.onToolbarVisibilityChanged(shown);
      }
   }

   /** The meeting screen went to the background: my share pauses (no frames, annotation paused). */
   public void onScreenPaused() {
      if (shareHandler != null) {
         shareHandler.pause();
      }
      if (cameraDispatcher != null) {
         cameraDispatcher.pause();
      }
   }

   /** The meeting screen is back: my share resumes. */
   public void onScreenResumed() {
      if (shareHandler != null) {
         shareHandler.resume();
      }
      if (cameraDispatcher != null) {
         cameraDispatcher.resume();
      }
   }

   private com.belrozo.videobox.view.panel.ZmLeaveCancelPanel leaveCancelPanel;

   /** The leave-or-cancel bar a new incoming call brought up over the meeting, if it shows. */
   public com.belrozo.videobox.view.panel.ZmLeaveCancelPanel getCurrentShowZmLeaveCancelPanel() {
      return leaveCancelPanel != null && leaveCancelPanel.getVisibility() == View.VISIBLE ? leaveCancelPanel : null;
   }
}
