/*
 * Runs a normal share session by keeping an offscreen cache bitmap and canvas, drawing share
 * content and annotations into it, and handing it to ShareServerImpl through a
 * CacheDrawingProvider. The view listener raises dirty flags and asks the server to repaint. The
 * provider reads those flags to return a new frame or null. start wires the provider into the
 * server and annotation controller before capture begins. pause, resume and stop forward to the
 * server, the active ShareSessionMgr and the annotation controller. Saving a photo writes the
 * cache or a session snapshot to MediaStore and shows a result dialog.
 */
package app.share.annotation;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.annotate.ui.CacheDrawingProvider;
import app.annotate.ui.ShareContentView;
import app.annotate.ui.ShareServer;
import app.annotate.ui.ShareServerImpl;
import app.camera2.AppContext2;
import app.common.util.CommonUtils;
import app.conf.audio.ConfInstManager;
import app.conf.intent.ConfHelper;

import com.belrozo.annotate.AnnoDrawingView;
import com.belrozo.annotate.AnnoUIDelegate;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.annoDialog.AnnotateDialog;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.component.sink.share.IShareViewActionSink;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * All state is public and is read or written by the anonymous provider and listener below, so
 * field changes affect both frame building and repaint signalling.
 */
public final class NormalShareHandler implements IShareViewActionSink, ShareViewHost {

    private static final String TAG = "ZmNormalShareHandle";

    // region cache draw

    @Nullable
    public Bitmap cacheBitmap;

    /**
     * cacheBitmap and cacheCanvas are built together in getCacheDrawingView, where the canvas
     * always wraps the current bitmap. They are rebuilt on any size change, and stop recycles and
     * nulls them.
     */
    @Nullable
    public Canvas cacheCanvas;
    // endregion

    public boolean contentDirty = false;

    /**
     * contentDirty is set by onRepaint for views that are not AnnoDrawingView and cleared once
     * share content is redrawn into the cache in non-blend mode.
     */
    public boolean annotationDirty = true;

    /**
     * Copied into ShareServerImpl only at start and cleared by stop. While true, non-blend mode
     * redraws share content on every frame request.
     */
    public boolean annotationEnabled = false;

    /**
     * The no-argument Handler binds to the looper of the constructing thread. It only carries the
     * out-of-memory error runnable, and stop removes whatever is still queued.
     */
    public Handler mainHandler = new Handler();

    @Nullable
    public ShareEditListener extraHolder;

    /**
     * The cache is built only when container has children and shareView is non-null. Content is
     * drawn only when shareView is a direct child of container.
     */
    @Nullable
    public FrameLayout container;

    @Nullable
    public ShareContentView shareView;

    @NonNull
    public AnnotationHandle annotationController = new AnnotationHandle();

    /**
     * Every use in this class casts this field to ShareServerImpl, so it must hold that type or
     * those calls throw ClassCastException.
     */
    @NonNull
    public ShareServer shareServer = new ShareServerImpl();

    /**
     * Does nothing, shows no dialog and leaves bmp as it is unless bmp is non-null, a share is
     * running and the front activity is alive. Title and description come from the current millis,
     * so at 1000 they are "title_1000" and "description_1000". keepBitmap true means the caller
     * still owns bmp, as the cache bitmap does. With false, bmp is recycled after the attempt.
     */
    public static void saveBitmap(@Nullable Bitmap bmp, boolean keepBitmap) {
        FragmentActivity zMActivity = ZMActivity.getFrontActivity();
        boolean notActive = zMActivity == null || zMActivity.isFinishing() || zMActivity.isDestroyed();
        boolean result = false;
        if (bmp != null) {
            boolean contentRunning = ConfHelper.isShareRunning();
            if (contentRunning && !notActive) {
                try {
                    long currentTime = System.currentTimeMillis();
                    ContentResolver cr = AppContext2.getAppContext().getContentResolver();
                    String titleRes = "title_" + currentTime;
                    String descriptionRes = "description_" + currentTime;
                    // insertImage returns a content URI string on success and null on failure, and
                    // a null result is reported as a failed save.
                    String insertResult = MediaStore.Images.Media.insertImage(cr, bmp, titleRes, descriptionRes);
                    if (insertResult != null) {
                        result = true;
                    } else {
                        result = false;
                    }
                    showSaveResultDialog(result);
                } catch (Exception e) {
                    AnnoUtil.log(TAG, "saveBitmap insertImage failed: " + e);
                    showSaveResultDialog(false);
                    if (keepBitmap) {
                        return;
                    }
                    if (!bmp.isRecycled()) {
                        bmp.recycle();
                    }
                } finally {
                    // Finally also runs after the catch. The isRecycled check stops a second
                    // recycle after the catch branch. When keepBitmap is set, the caller keeps the bitmap
                    // untouched.
                    if (!(keepBitmap || bmp.isRecycled())) {
                        bmp.recycle();
                    }
                }
            }
        }
    }

    /**
     * Does nothing when there is no front activity. Otherwise it reuses the AnnotateDialog from
     * that activity's fragment manager, turns off its error mode, sets the success flag and shows
     * it.
     */
    public static void showSaveResultDialog(boolean success) {
        FragmentActivity frag = ZMActivity.getFrontActivity();
        if (frag != null) {
            FragmentManager fragmentManager = frag.getSupportFragmentManager();
            AnnotateDialog instance = AnnotateDialog.getInstance(fragmentManager);
            instance.setIsShowErrowDialog(false);
            instance.setIsSaveSuccess(success);
            instance.showNow(fragmentManager, AnnotateDialog.class.getName());
        }
    }

    @NonNull
    public CacheDrawingProvider cacheProvider = new CacheDrawingProvider() {
        // Returns cacheBitmap only when a new frame was produced and null otherwise. It works in
        // two stages: it first makes sure a bitmap of the current content size exists, then draws
        // share content and annotations into it based on the dirty flags. If the container is
        // missing, the first stage is skipped and the second stage returns null.
        @Override
        public final Bitmap getCacheDrawingView() {
            int cacheWidth;
            int cacheHeight;
            boolean checkCacheState = true;

            if (!(container == null || shareView == null || container.getChildCount() <= 0)) {
                cacheWidth = shareView.getShareContentWidth();
                cacheHeight = shareView.getShareContentHeight();
                // A zero or negative content size yields null without touching the existing cache.
                if (cacheWidth > 0 && cacheHeight > 0) {
                    // A cache of 1280x720 facing content of 720x1280 is recycled, and both bitmap
                    // and canvas are dropped before reallocation.
                    if (cacheBitmap != null && (cacheBitmap.getWidth() != cacheWidth

                            || cacheBitmap.getHeight() != cacheHeight)) {
                        cacheBitmap.recycle();
                        cacheBitmap = null;
                        cacheCanvas = null;
                    }
                    if (cacheBitmap == null) {
                        try {
                            // ARGB_8888 takes 4 bytes per pixel, so 1920x1080 needs 8,294,400
                            // bytes. That allocation can throw OutOfMemoryError, which is caught
                            // below.
                            cacheBitmap = Bitmap.createBitmap(cacheWidth, cacheHeight, Bitmap.Config.ARGB_8888);
                            if (cacheBitmap != null) {
                                cacheCanvas = new Canvas(cacheBitmap);
                                // A freshly allocated bitmap is blank, so annotations must be
                                // redrawn into it.
                                annotationDirty = true;
                                AnnotationSession annotationSession = ConfInstManager.getInstance()
                                        .getAnnotationSession(AnnoUIDelegate.getInstance().getConfInstType());
                                // With no session this call returns null, but the new bitmap is
                                // kept and reused on the next call.
                                if (annotationSession == null) {
                                    AnnoUtil.log(TAG, "checkCacheBitmap annotationSession is null");
                                    checkCacheState = false;
                                } else if (annotationSession.usesBlendCanvas()) {
                                    // In blend-canvas mode the drawing view gets the cache canvas
                                    // so it draws annotations straight into the cache.
                                    if (annotationController.annotateView != null
                                            && annotationController.isDrawingAttached()) {
                                        annotationController.annotateView.setBlendCanvas(cacheCanvas);
                                    }
                                }
                            } else {
                                checkCacheState = false;
                            }
                        } catch (OutOfMemoryError e) {
                            // The error is reported on the handler's thread. cacheBitmap stays
                            // null, so the next call tries the allocation again.
                            mainHandler.post(new ShareErrorRunnable(NormalShareHandler.this));
                            checkCacheState = false;
                        }
                    }
                } else {
                    checkCacheState = false;
                }
            }

            if (checkCacheState) { // cache ok

                // draw share content if it changed; in blend canvas mode the drawing view blends it
                boolean shouldBlendShare = true;
                boolean blendMode = false;
                if (container != null

                        && container.indexOfChild(shareView) != -1) {
                    AnnotationSession annotationSession = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
                    if (annotationSession == null) {
                        AnnoUtil.log(TAG, "checkNeedBlendShareData annotationSession is null");
                        shouldBlendShare = false;
                    } else if (!annotationSession.usesBlendCanvas()) {
                        // In non-blend mode share content is redrawn when annotation is enabled,
                        // the content is dirty, or an attached drawing view reports changed
                        // annotation data. If none of these hold, no frame is produced.
                        boolean shareChanged = annotationEnabled || contentDirty;
                        if (!shareChanged) {
                            shareChanged = annotationController.annotateView != null
                                    && annotationController.isDrawingAttached()
                                    && annotationController.annotateView.isAnnoDataChanged();
                        }
                        if (shareChanged) {
                            if (shareView != null) {
                                shareView.drawShareContent(cacheCanvas);
                            }
                            contentDirty = false;
                        } else {
                            shouldBlendShare = false;
                        }
                    } else {
                        // In blend mode share content is not drawn here, because the drawing view
                        // blends into the cache canvas it was given.
                        blendMode = true;
                    }
                } else {
                    shouldBlendShare = false;
                }

                // draw annotation?
                if (shouldBlendShare) {
                    // Annotations are drawn after the share content, so they land on top of it in
                    // the cache.
                    if (annotationController.annotateView != null && annotationController.isDrawingAttached()) {
                        annotationController.annotateView.drawShareContent(cacheCanvas);
                    }
                    // annotationDirty starts true, is set again when an AnnoDrawingView
                    // repaints or a new cache is created, and in blend-canvas mode is cleared once
                    // a frame is returned.
                    if (!annotationDirty) {
                        checkCacheState = false;
                    } else if (blendMode) {
                        annotationDirty = false;
                    }
                } else {
                    checkCacheState = false;
                }
            }

            if (checkCacheState) {
                return cacheBitmap;
            } else {
                return null;
            }
        }
    };

    // share view listener

    @NonNull
    public ShareViewListener viewListener = new ShareViewListener() {
        // The cache is reused by later frames, so it is saved with keepBitmap true. A session
        // snapshot is a separate bitmap, so it is passed with false and recycled after saving.
        @Override
        public final void onSavePhoto() {
            AnnotationSession annotationSession = CommonUtils.createAnnotationSession(ConfInstManager.getInstance());
            if (annotationSession == null) {
                AnnoUtil.log(TAG, "onSavePhoto annotationSession is null");
                return;
            }

            if (cacheBitmap != null && annotationSession.useCacheSnapshot) {
                saveBitmap(cacheBitmap, true);
            } else {
                Bitmap bitmap = annotationSession.getSnapshotImpl(annotationSession.snapshotSource, annotationSession.snapshotOptions);
                saveBitmap(bitmap, false);
            }
        }

        // An AnnoDrawingView marks annotations dirty, and any other view marks content dirty. The
        // server repaint then pulls a new frame through cacheProvider, which reads these flags.
        @Override
        public final void onRepaint(ShareContentView view) {
            if (view instanceof AnnoDrawingView) {
                annotationDirty = true;
            } else {
                contentDirty = true;
            }
            ((ShareServerImpl) shareServer).repaint();
        }

        @Override
        public final void onCloseView(ShareContentView contentView) {
            annotationController.onContentStopped(contentView);
        }
    };

    @Override
    public final void onRotationChanged(int rotation) {
    }

    @Override
    public final void onToolbarVisibilityChanged(boolean shown) {
        // During camera share, toolbar visibility changes are ignored entirely.
        if (!AnnotationHandle.isCameraShare()) {
            annotationController.toolbarVisible = shown;
            annotationController.layoutIcon();
            ShareContentView contentView = annotationController.contentView;
            if (contentView != null) {
                contentView.onToolbarVisibilityChanged(shown);
            }
        }
    }

    /**
     * Clears the server's sharing flag directly before pausing the session and the annotation,
     * which is the reverse of the order resume uses.
     */
    @Override
    public final void pause() {
        ShareServerImpl serverImpl = (ShareServerImpl) this.shareServer;
        ZMLog.f("ShareServerImpl", "pauseShare");
        serverImpl.sharing = false;
        ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getActiveShareObj();
        if (shareSessionMgr != null) {
            shareSessionMgr.pauseShare();
        }
        annotationController.pauseAnnotation();
    }

    /**
     * The annotation view is resumed and redrawn before capture and the session restart. Nothing
     * happens to the annotation when no drawing view exists.
     */
    @Override
    public final void resume() {
        AnnoDrawingView drawingView = annotationController.annotateView;
        if (drawingView != null) {
            drawingView.resume();
            annotationController.refreshDrawing();
        }
        ShareServerImpl serverImpl = (ShareServerImpl) this.shareServer;
        ZMLog.f("ShareServerImpl", "resumeShare");
        serverImpl.startCapture();
        ShareSessionMgr shareSessionMgr = ConfInstManager.getInstance().getActiveShareObj();
        if (shareSessionMgr != null) {
            shareSessionMgr.resumeShare();
        }
    }

    /**
     * The provider must be set on the server before startCapture so capture can pull frames.
     * annotationEnabled is copied by value, so later changes to the field reach the server only on
     * the next start.
     */
    @Override
    public final void start() {
        ShareServer server = this.shareServer;
        CacheDrawingProvider provider = this.cacheProvider;
        ShareServerImpl serverImpl = (ShareServerImpl) server;
        serverImpl.cacheProvider = provider;
        boolean enabled = this.annotationEnabled;
        ZMLog.f("ShareServerImpl", "startShare");
        serverImpl.annotationEnabled = enabled;
        serverImpl.startCapture();
        annotationController.shareRenderer = this.cacheProvider;
        annotationController.refreshDrawing();
    }

    /**
     * Stops the annotation and the server before releasing shareView and recycling the cache. The
     * cleared annotationEnabled applies from the next start onward.
     */
    @Override
    public final void stop() {
        if (annotationController.annotateView != null) {
            annotationController.pauseAnnotation();
            annotationController.annotateView.stop();
            annotationController.setDrawingVisible(false);
            annotationController.toolbarVisible = true;
        }
        this.annotationEnabled = false;
        ((ShareServerImpl) this.shareServer).stop();

        if (this.shareView != null) {
            this.shareView.releaseResource();
        }
        this.shareView = null;

        // After the cache is nulled, a later getCacheDrawingView allocates a new one if a view is
        // attached again.
        if (!(cacheBitmap == null || cacheBitmap.isRecycled())) {
            cacheBitmap.recycle();
        }
        cacheBitmap = null;
        cacheCanvas = null;

        // A null token removes every pending callback and message, including any queued error
        // runnable.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
