/*
 * Shows one image of a multi-image message. It waits behind a download spinner until the file at
 * its uri exists, then reads the image's bounds to cap the preview size and loads the image as a
 * GIF or through Glide. setProgress drives the spinner and the overlay layer during download, and
 * onMeasure applies the caps that setUri computed. Clicks and long presses go to listeners that
 * read index and clickListener back from this view.
 */
package app.files.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.util.CommonUtils;
import app.util2.UiUtils;

import com.brivivel.zoom.R;
import com.bumptech.glide.Glide;
import com.belrozo.videobox.util.ImageUtil;
import com.belrozo.videobox.view.ZMGifView;
import com.belrozo.videobox.view.mm.message.MessageSimpleCircularProgressView;

public class MultiImageItemView extends RelativeLayout {
    /**
     * Position of this image among the message's attachments; the long-press handler checks it
     * against the attachment count.
     */
    public int index;
    public String uri;

    public ZMGifView previewView;
    public ProgressBar downloadProgress;
    public TextView numberText;
    public View layerView;

    public MultiImageClickListener clickListener;
    public boolean alwaysShowLayer;

    /**
     * Zero until setUri reads the image's bounds; onMeasure applies no cap while either value is
     * zero.
     */
    public int maxWidth, maxHeight;

    public interface MultiImageClickListener {
    }

    public MultiImageItemView(Context context) {
        super(context);
        inflate(getContext(), R.layout.pbx_multi_imageview, this);
        previewView = findViewById(R.id.preview);
        layerView = findViewById(R.id.layer);
        MessageSimpleCircularProgressView circularView = findViewById(R.id.progressBar);
        downloadProgress = findViewById(R.id.progressBarDownload);
        numberText = findViewById(R.id.number);
        setOnClickListener(new app.files.ui.MultiImageClickListener(this));
        setOnLongClickListener(new ImageLongClickListener(this));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Params are reset to fill the parent on every pass before super measures, so a cap from
        // an earlier, larger pass is dropped when the offered space shrinks.
        ViewGroup.LayoutParams params = previewView.getLayoutParams();
        params.width = params.MATCH_PARENT;
        params.height = params.MATCH_PARENT;
        if (maxWidth > 0 && maxHeight > 0) {
            // A cap applies only when the offered size reaches it: with maxWidth 300, a 500-pixel
            // spec gives a 300-wide preview, while a 200-pixel spec leaves it filling the parent.
            if (MeasureSpec.getSize(widthMeasureSpec) >= maxWidth) {
                params.width = maxWidth;
            }

            if (MeasureSpec.getSize(heightMeasureSpec) >= maxHeight) {
                params.height = maxHeight;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMultiImageViewClick(MultiImageClickListener listener) {
        this.clickListener = listener;
    }

    public void setProgress(int progress) {
        if (downloadProgress != null) {
            downloadProgress.setProgress(progress);
            // At 100 only the layer is hidden, unless alwaysShowLayer keeps it, and the spinner's
            // visibility is left as it was; any other value shows both.
            if (progress == 100) {
                if (!alwaysShowLayer) {
                    layerView.setVisibility(View.GONE);
                }
            } else {
                downloadProgress.setVisibility(View.VISIBLE);
                layerView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setUri(final String uri) {
        // Setting the current uri again returns without reloading.
        if (uri.equals(this.uri)) {
            return;
        }
        this.uri = uri;
        if (CommonUtils.fileExists(uri)) {
            downloadProgress.setVisibility(View.GONE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the header to fill outWidth and outHeight without allocating pixels; if
            // the bounds can't be read, the check below skips the caps.
            options.inJustDecodeBounds = true;
            try {
                BitmapFactory.decodeFile(uri, options);
            } catch (Exception e) {
                downloadProgress.setVisibility(View.VISIBLE);
            }
            if (options.outWidth > 0 && options.outHeight > 0) {
                // The image's pixel sizes pass through dpToPx before they become caps.
                maxWidth = UiUtils.dpToPx(getContext(), options.outWidth);
                maxHeight = UiUtils.dpToPx(getContext(), options.outHeight);
            }
            if ("image/gif".equals(ImageUtil.getImageMimeType(uri))) {
                previewView.setGifResourse(uri);
            } else {
                Glide.with(getContext()).load(uri).into(previewView);
            }
        } else {
            // No file at this uri yet, so the spinner stays up and nothing is loaded.
            downloadProgress.setVisibility(View.VISIBLE);
        }
    }
}
