/*
 * Shows an enlarged preview of a private sticker in a popup above the tapped view, with an arrow
 * pointing at it. showPreview resolves an image path for the sticker's file and requests a full
 * download through StickerManager's shared records when no valid local copy exists. It then builds
 * a PreviewLayout, loads the image into it and places it with margins computed from the anchor's
 * on-screen rectangle. A tap anywhere in the popup's outer layout closes it.
 */
package app.mm.sticker.preview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.mm.chat.view.message.StickerFileHelper;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.UiUtils;
import app.ui.quicksearch.DismissablePopupWindow;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.util.LocalImageLoader;
import com.belrozo.videobox.util.ImageUtil;
import com.belrozo.videobox.view.ZMGifView;

public final class StickerPreviewPopup {

    /**
     * Holds the most recently built popup; a new one is created on each showPreview call that
     * finds a path.
     */
    public DismissablePopupWindow popupWindow;
    /**
     * File id of the last preview actually shown; set only after showAtLocation.
     */
    public String previewFileId;
    public Context context;

    public StickerPreviewPopup(Context context) {
        this.context = context;
    }

    public final void showPreview(View anchor, String fileId) {
        if (context == null) {
            return;
        }
        if (anchor == null) {
            return;
        }
        if (AppUtils.isEmpty(fileId)) {
            return;
        }

        MMFileContentMgr fileMgr = PTApp.getInstance().getZoomFileContentMgr();
        if (fileMgr == null) {
            return;
        }
        ZoomFile sticker = fileMgr.getFileWithWebFileID(fileId);
        if (sticker == null) {
            return;
        }

        // The old popup is closed as soon as the file is found, so if no path is found afterwards,
        // no preview stays open.
        dismissPreview();

        String path = null;
        String localPath = sticker.getLocalPath();
        // A local copy is used only if it is a valid image. Otherwise a full download is requested
        // unless one is pending, and the preview path is shown meanwhile. The request id goes to
        // putLocalPath, which ignores an empty one.
        if (AppUtils.isEmpty(localPath) || !ImageUtil.isValidImageFile(localPath)) {
            if (!StickerManager.hasLocalPathRequest(fileId)) {
                MMPrivateStickerMgr stickerMgr = PTApp.getInstance().getZoomPrivateStickerMgr();
                if (stickerMgr != null) {
                    String filedownloadpath = StickerFileHelper.buildDownloadPath(fileId, sticker.getFileName());
                    String reqId = stickerMgr.downloadSticker(fileId, filedownloadpath);
                    StickerManager.putLocalPath(fileId, reqId);
                }
            }
            localPath = sticker.getPicturePreviewPath();
            if (!AppUtils.isEmpty(localPath)) {
                path = localPath;
            }
        } else {
            path = localPath;
        }

        fileMgr.destroyFileObject(sticker);

        // With neither a valid local copy nor a preview path, no popup is shown.
        if (AppUtils.isEmpty(path)) {
            return;
        }

        RelativeLayout popupLayout = new RelativeLayout(context);
        popupWindow = new DismissablePopupWindow(popupLayout, -1, -1);
        popupWindow.dismissOnOutside = true;
        popupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        Rect rect = new Rect();
        anchor.getGlobalVisibleRect(rect);

        // In fullscreen, no status bar height is subtracted from the top margin below.
        boolean isFullscreen = (context instanceof Activity) && UiUtils.isFullscreen((Activity) context);
        // Horizontal centre of the anchor in screen coordinates; both the bubble and the arrow are
        // aimed at it.
        int left = (rect.left + rect.right) / 2;
        PreviewLayout previewContainer = new PreviewLayout(context);
        LocalImageLoader loader = LocalImageLoader.getInstance();
        loader.clear(previewContainer.gifView);
        // GIF files go to the gif view's own player and other images go through LocalImageLoader;
        // the loader's binding on the view is cleared first either way.
        if ("image/gif".equals(ImageUtil.getImageMimeType(path))) {
            previewContainer.gifView.setGifResourse(path);
        } else {
            LocalImageLoader.getInstance().load(previewContainer.gifView, path, -1);
        }

        // Measured with zero specs so the measured size is the content's own, which is needed to
        // place it before layout.
        previewContainer.measure(0, 0);
        int width = previewContainer.getMeasuredWidth();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        int statusBarHeight = isFullscreen ? 0 : AndroidUtils.getStatusBarHeight(context);
        // Puts the bubble's bottom edge at the anchor's top. Example: anchor top 800, status bar
        // 60 and bubble height 400 give 340.
        params.topMargin = rect.top - statusBarHeight - previewContainer.getMeasuredHeight();

        int screenWidth = UiUtils.getScreenWidth(context);
        int marginPx = UiUtils.dpToPx(context, 10f);
        // Keeps the bubble at least marginPx from both screen edges and centres it on the anchor
        // where that fits. Example: screen 1080, margin 30, width 600; a centre of 900 overflows
        // (1200 > 1050), so leftMargin is 450, and a centre of 100 gives max(-200, 30) = 30.
        if (left + width/2 > screenWidth - marginPx) {
            params.leftMargin = screenWidth - width - marginPx;
        } else {
            params.leftMargin = Math.max(left - width/2, marginPx);
        }

        // Arrow position inside the bubble; half the arrow drawable's width is subtracted so the
        // arrow's middle lines up with the anchor's centre. Example: centre 900 and leftMargin 450
        // give arrowX 450.
        int arrowX = (rect.left + rect.right)/2 - params.leftMargin;

        RelativeLayout.LayoutParams arrowLayout = (RelativeLayout.LayoutParams) previewContainer.arrowView.getLayoutParams();
        arrowLayout.leftMargin = arrowX - ContextCompat.getDrawable(previewContainer.getContext(), R.drawable.zm_mm_sticker_preview_arrow).getIntrinsicWidth()/2;

        popupLayout.addView(previewContainer, params);
        popupWindow.showAtLocation(anchor.getRootView(), 48,0,0);
        previewFileId = fileId;
    }

    public final void dismissPreview() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    /**
     * customed sticker preview popup window view layout
     */
    public static final class PreviewLayout extends RelativeLayout {

        public ZMGifView gifView;
        public ImageView arrowView;

        /**
         * Stacks three children: the bubble background, the gif view stretched over it with 10 dp
         * top, 20 dp bottom and 3 dp side insets, and the arrow aligned to the bubble's bottom.
         * The arrow's left margin is set later by showPreview.
         */
        public PreviewLayout(Context context) {
            super(context);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);

            ImageView stickerPreviewBg = new ImageView(getContext());
            stickerPreviewBg.setImageResource(R.drawable.zm_mm_sticker_preview_bg);
            addView(stickerPreviewBg, layoutParams);
            // The gif view and the arrow are aligned to this id, so no other child may use it.
            stickerPreviewBg.setId(R.id.stickerPreviewContent);

            gifView = new ZMGifView(getContext());
            layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.stickerPreviewContent);
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.stickerPreviewContent);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.stickerPreviewContent);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.stickerPreviewContent);
            layoutParams.topMargin = UiUtils.dpToPx(getContext(),10.0f);
            layoutParams.bottomMargin = UiUtils.dpToPx(getContext(),20.0f);
            layoutParams.leftMargin = UiUtils.dpToPx(getContext(),3.0f);
            layoutParams.rightMargin = UiUtils.dpToPx(getContext(),3.0f);
            addView(gifView, layoutParams);

            layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            arrowView = new ImageView(getContext());
            arrowView.setImageResource(R.drawable.zm_mm_sticker_preview_arrow);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.stickerPreviewContent);

            arrowView.setLayoutParams(layoutParams);
            addView(arrowView, layoutParams);
        }
    }
}
