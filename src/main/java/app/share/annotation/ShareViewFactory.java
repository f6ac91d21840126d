/*
 * Builds the content view for a share item, chosen by its type; each view fills its parent and
 * reports to the given listener. Image and camera-picture items become a ToolbarHost showing a
 * decoded Uri or a given Bitmap. Whiteboards become a ToolbarHost with a white image background,
 * PDF paths a PdfShareView, WebUrl items a BrowserPanel, and draw items an AnnoDrawingView. The
 * result is null when loading fails, when the payload has the wrong type, or when the type has no
 * branch (UnKnown, Camera, Screen).
 */
package app.share.annotation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import app.annotate.ui.BrowserPanel;
import app.annotate.ui.PdfShareView;
import app.annotate.ui.ShareContentView;
import app.annotate.ui.ToolbarHost;
import app.camera2.AppContext2;
import app.util.AppUtils.AndroidUtils;
import app.util2.DeviceUtils;
import app.util2.RomUtils;
import app.util2.UiUtils;

import com.brivivel.zoom.R;
import com.belrozo.annotate.AnnoDrawingView;
import com.belrozo.videobox.conference.viewgroup.ZmShareImageControlView;
import com.belrozo.videobox.util.ImageUtil;

/**
 * <p>Provide methods for create ShareContentView and other object.</p>
 */
public final class ShareViewFactory {
    public static ShareContentView createContentView(Context context, ShareItem<?> shareItem,
                                                     ShareViewListener listener) {
        ShareContentView fragment = null;
        // A branch returns its view only after setting loaded, so a view whose content did not
        // load is discarded.
        boolean loaded = false;
        if (shareItem.type == ShareType.IMAGE ||
                shareItem.type == ShareType.CameraPic) {
            ToolbarHost toolbarHost = new ToolbarHost(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            toolbarHost.setLayoutParams(params);
            toolbarHost.setShareContentViewListener(listener);

            ZmShareImageControlView shareImageControlView = toolbarHost.findViewById(R.id.panelShareControl);


            // Only camera pictures on devices without a touchscreen show the control panel bound
            // to the image view; otherwise the panel keeps its inflated visibility.
            if (toolbarHost.imageView != null && shareImageControlView != null &&
                    shareItem.type == ShareType.CameraPic) {
                if (!DeviceUtils.hasTouchscreen(context)) {
                    shareImageControlView.setViewControl(toolbarHost.imageView);
                    shareImageControlView.setVisibility(View.VISIBLE);
                }
            }

            if (shareItem.data instanceof Uri) {
                Uri imageUri = (Uri)shareItem.data;
                if (imageUri != null) {
                    // A null decode result leaves loaded false, so a bad Uri gives null rather
                    // than an empty view. On success the bitmap is also kept on
                    // toolbarHost.bitmap.
                    Bitmap bmp = ImageUtil.decodeBitmap(toolbarHost.getContext(), imageUri, 1280, false);
                    if (bmp != null) {
                        toolbarHost.bitmap = bmp;
                        toolbarHost.imageView.setImageBitmap(bmp);
                        loaded = true;
                    }
                }
            } else if (shareItem.data instanceof Bitmap) {
                // A Bitmap payload is shown as given, without decoding.
                Bitmap bmp = (Bitmap)shareItem.data;
                if (bmp != null) {
                    toolbarHost.bitmap = bmp;
                    toolbarHost.imageView.setImageBitmap(bmp);
                    loaded = true;
                }
            }
            if (loaded) {
                fragment = toolbarHost;
            }
        } else if (shareItem.type == ShareType.WhiteBoard) {
            ToolbarHost toolbarHost = new ToolbarHost(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            toolbarHost.setLayoutParams(params);
            toolbarHost.setShareContentViewListener(listener);
            // Whiteboards need no payload, so this branch always returns its view.
            toolbarHost.imageView.setBackgroundColor(Color.WHITE);

            fragment = toolbarHost;
        } else if (shareItem.type == ShareType.PDF) {
            PdfShareView pdfShareView = new PdfShareView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            pdfShareView.setLayoutParams(params);
            pdfShareView.setShareContentViewListener(listener);

            // Only a String path is loaded. The load result is stored on the view and decides
            // whether the view is returned.
            if (shareItem.data instanceof String) {
                String path = (String)shareItem.data;
                boolean loadPdf = pdfShareView.pdfView.loadPdf(path, "");
                pdfShareView.loaded = loadPdf;
                loaded = loadPdf;
            }

            if (loaded) {
                fragment = pdfShareView;
            }
        } else if (shareItem.type == ShareType.WebView) {

            BrowserPanel browserPanel = new BrowserPanel(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            browserPanel.setLayoutParams(params);
            browserPanel.setShareContentViewListener(listener);

            // Only a WebUrl payload is loaded, and loadUrl's result decides whether the panel is
            // returned.
            if (shareItem.data instanceof WebUrl) {
                loaded = browserPanel.loadUrl(((WebUrl)shareItem.data).url);
            }

            if (loaded) {
                fragment = browserPanel;
            }
        } else if (shareItem.type == ShareType.DrawView) {
            AnnoDrawingView annotateView = new AnnoDrawingView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = 0;
            // When RomUtils.isMiuiV6Above() holds and the app context is in portrait, the view is
            // pushed down by the status-bar height; otherwise it has no top margin.
            if (RomUtils.isMiuiV6Above() &&
                    UiUtils.isPortrait(AppContext2.getInstance())) {
                params.topMargin = AndroidUtils.getStatusBarHeight(AppContext2.getInstance());
            }
            annotateView.setLayoutParams(params);
            annotateView.setShareContentViewListener(listener);
            // Draw views need no payload, so this branch always returns its view.
            loaded = true;
            if (loaded) {
                fragment = annotateView;
            }
        }
        return fragment;
    }

}
