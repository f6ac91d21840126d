/*
 * Manages a GL image layer that draws a watermark bitmap over the video scene's rectangle.
 * createWatermark builds this layer once, hidden, and adds it to the scene's render units.
 * destroyUnits then either shows the layer, moves it to the current rectangle and redraws its
 * bitmap, or hides it, depending on shouldShowWatermark. watermarkKey, lastWidth and lastHeight
 * record what the current bitmap was drawn for, so a redraw happens only when that text or the
 * scene size changes. onDestroyUnits drops the layer and clears these records together.
 */
package app.video.scene;

import android.graphics.Bitmap;

import app.camera2.AppContext2;
import app.conf.intent.MeetingUtils;
import app.util2.AppUtils;
import app.util.AppUtils.AndroidUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.GLImage;
import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.view.video.VideoSceneManager;

import us.zoom.androidlib.util.ZMLog;

public abstract class AbsWaterMarkVideoScene extends BaseVideoScene {
    public GLImage waterMarkImage;
    public String watermarkKey = null;
    public int lastWidth = 0;
    public int lastHeight = 0;

    /**
     * Returns without doing anything when no video manager is available. The watermark text and
     * size records are left unset here, so the first visible update in destroyUnits sees lastWidth
     * 0, differing from any nonzero width, and redraws the bitmap at the scene size.
     */
    public final void createWatermark(Bitmap bitmap) {
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        if (videoObj == null) {
            ZMLog.a("AbsWaterMarkVideoScene", "createGLImageWaterMark: cannot get video manager.");
            return;
        }
        this.waterMarkImage = videoObj.createGLImage(new RendererUnitInfo(this.scrollX, this.scrollY, this.width, this.height), this.width, this.height);
        GLImage image = this.waterMarkImage;
        if (image != null) {
            image.setVisible(false);
            this.waterMarkImage.setUnitName("mGLImageWaterMark");
            this.waterMarkImage.setVideoScene(this);
            this.renderUnits.add(this.waterMarkImage);
            this.waterMarkImage.onCreate();
            if (bitmap != null) {
                // The second setBackground argument is 255 normally and 20 when high-contrast text
                // is enabled; destroyUnits makes the same choice when it redraws.
                int i = 255;
                if (AndroidUtils.isHighTextContrastEnabled(AppContext2.getInstance())) {
                    i = 20;
                }
                this.waterMarkImage.setBackground(bitmap, i);
            }
        }
    }

    /**
     * With this default, destroyUnits always takes the hide path; only an override can make the
     * layer visible.
     */
    public boolean shouldShowWatermark() {
        return false;
    }

    public AbsWaterMarkVideoScene(VideoSceneManager videoUnit) {
        super(videoUnit);
    }

    public void destroyUnits(boolean forceRecreate) {
        if (this.waterMarkImage == null) {
            return;
        }
        RendererUnitInfo rendererUnitRect = new RendererUnitInfo(this.scrollX, this.scrollY, this.width, this.height);
        if (shouldShowWatermark()) {
            this.waterMarkImage.updateUnitInfo(rendererUnitRect);
            this.waterMarkImage.setVisible(true);
            // Java precedence groups this as (forceRecreate and text changed) or width changed or
            // height changed. A resize from 1080x720 to 720x1080 therefore redraws even without
            // forceRecreate, while a changed watermark text alone redraws only when forced.
            if (forceRecreate && !AppUtils.stringEquals(this.watermarkKey, MeetingUtils.getConfidentialWatermark()) || this.lastWidth != this.width || this.lastHeight != this.height) {
                Bitmap onCreateBitmap = MeetingUtils.createWatermarkBitmap(this.width, this.height, R.color.zm_share_text);
                this.watermarkKey = MeetingUtils.getConfidentialWatermark();
                if (onCreateBitmap != null) {
                    this.waterMarkImage.setVisible(true);
                    this.waterMarkImage.setBackground(onCreateBitmap, AndroidUtils.isHighTextContrastEnabled(AppContext2.getInstance()) ? 20 : 255);
                    this.lastWidth = this.width;
                    this.lastHeight = this.height;
                    return;
                }
                // When no bitmap was made, the size records drop to 0, so the next call with a
                // nonzero size tries again.
                this.waterMarkImage.setVisible(false);
                this.lastWidth = 0;
                this.lastHeight = 0;
                return;
            }
            return;
        }
        // Hiding also forgets the key and size, so showing the layer again always redraws the
        // bitmap.
        this.waterMarkImage.setVisible(false);
        this.watermarkKey = null;
        this.lastWidth = 0;
        this.lastHeight = 0;
    }

    @Override
    public void onDestroyUnits() {
        this.waterMarkImage = null;
        this.watermarkKey = null;
        this.lastWidth = 0;
        this.lastHeight = 0;
    }
}
