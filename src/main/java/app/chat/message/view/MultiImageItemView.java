/*
 * One tile of a multi-image message: a preview image with an optional overlay layer, a progress
 * ring, a download progress bar and a "+N" counter. The constructor inflates multi_imageview,
 * finds these views, hides the download bar and attaches click and long-click listeners built from
 * this view. setMultiImageViewBean chooses a source file and sets the visibility of the overlay,
 * ring and counter from the tile's transfer state and moreCount. It then loads or clears the
 * preview. setMultiImageViewClick only stores a MessageActionListener in a public field.
 */
package app.chat.message.view;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.util.CommonUtils;
import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.util.LocalImageLoader;
import com.belrozo.videobox.view.ZMGifView;
import com.belrozo.videobox.view.mm.message.MessageMultiImageLayout;
import com.belrozo.videobox.view.mm.message.MessageSimpleCircularProgressView;

import java.io.File;
import java.util.Locale;

import us.zoom.androidlib.util.ZMLog;

public class MultiImageItemView extends RelativeLayout {

    public ZMGifView gifView;
    public View layerView;
    public TextView numberText;
    public MessageSimpleCircularProgressView progressView;
    public ProgressBar downloadProgressBar;
    /**
     * The tile last passed to setMultiImageViewBean, or null until then.
     */
    public MessageMultiImageLayout.Tile bean;
    public MessageActionListener listener;

    public MultiImageItemView(Context context) {
        super(context);
        inflate(getContext(), R.layout.multi_imageview, this);
        gifView = (ZMGifView) findViewById(R.id.preview);
        layerView = findViewById(R.id.layer);
        progressView = (MessageSimpleCircularProgressView) findViewById(R.id.progressBar);
        downloadProgressBar = (ProgressBar) findViewById(R.id.progressBarDownload);
        downloadProgressBar.setVisibility(GONE);
        numberText = (TextView) findViewById(R.id.number);
        setOnClickListener(new MultiImageClickListener(this));
        setOnLongClickListener(new MultiImageLongClickListener(this));
    }

    private void setProgress(int progress) {
        if (progressView != null) {
            progressView.setProgress(progress);
        }
    }

    public void setMultiImageViewBean(MessageMultiImageLayout.Tile beanO) {
        String srcStr;
        int displayMode = beanO.image.getTransferState();

        ZMLog.f("MultiImageView", "progress: " + beanO.progress + " index:" + beanO.image.getIndex()+"  transferstate:"+displayMode);
        bean = beanO;
        srcStr = bean.image.getLocalPath();
        String downloadStr = bean.image.getDownloadPath();

        // Source order is the local path if that file exists, else the download path if that file
        // exists. Otherwise srcStr is emptied.
        if (AppUtils.isEmpty(srcStr)
                || !CommonUtils.fileExists(srcStr)) {
            if (AppUtils.isEmpty(downloadStr)
                    || !CommonUtils.fileExists(downloadStr)) {
                srcStr = "";
            } else {
                srcStr = downloadStr;
            }
        }

        int type = bean.image.getFileType();
        int transfStatus = bean.image.getTransferState();
        File file = new File(srcStr);
        // The layer shows for transfer state 1 or a nonzero bean.moreCount. Progress shows for states 1,
        // 10 and 14. The counter needs both an existing file and a nonzero bean.moreCount.
        boolean isShowLayer = transfStatus == 1 || bean.moreCount != 0;
        boolean isShowProgress = (transfStatus == 1 || transfStatus == 10 || transfStatus == 14);
        boolean isShowNumber = file.exists() && bean.moreCount != 0;

        // The file name becomes the content description, so accessibility services read it. When
        // no file exists, the description stays empty.
        String des = "";
        if (file.exists()) {
            des = file.getName();
        }
        layerView.setVisibility(isShowLayer ? VISIBLE : GONE);
        progressView.setVisibility(isShowProgress ? VISIBLE : GONE);
        numberText.setVisibility(isShowNumber ? VISIBLE : GONE);
        setContentDescription(des);

        // With a file present, the preview uses the tile's scaleType and the counter text is set.
        // Without one, progress is updated and the preview is cleared so no earlier image stays
        // shown.
        if (file.exists()) {
            gifView.setScaleType(bean.scaleType);

            if (bean.moreCount != 0) {
                // When bean.moreCount is 3 this shows "+3", formatted with the default locale.
                numberText.setText(String.format(Locale.getDefault(), "+%d", bean.moreCount));
            }

            // File type 5 is loaded by gifView itself; other types go through LocalImageLoader.
            if (5 == type) {
                gifView.c(srcStr, 0, 0);
            } else {
                LocalImageLoader.getInstance().load(gifView, srcStr, 0);
            }

        } else {
            // Progress is left unchanged when bean.lastError is 5061.
            if (bean.lastError != 5061) {
                progressView.setProgress(bean.progress);
            }
            LocalImageLoader.getInstance();
            LocalImageLoader.getInstance().clear(gifView);
        }
    }

    public void setMultiImageViewClick(MessageActionListener listener) {
        this.listener = listener;

    }

    /**
     * A value of 100 hides the overlay and leaves the bar's visibility unchanged. Any other value
     * shows both the bar and the overlay. Nothing changes if the layout has no download bar.
     */
    public final void setDownloadProgress(int progress) {
        if (downloadProgressBar != null) {
            downloadProgressBar.setProgress(progress);
            if (progress == 100) {
                layerView.setVisibility(GONE);
            } else {
                downloadProgressBar.setVisibility(VISIBLE);
                layerView.setVisibility(VISIBLE);
            }
        }
    }
}
