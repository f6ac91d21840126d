/*
 * Click handler for a thumbnail that calls ThumbnailRenderView.handleClick only while AndroidUtils
 * reports an accessibility service active for the clicked view's context; otherwise the click is
 * ignored.
 */
package app.video.scene;

import android.view.View;

import app.util.AppUtils.AndroidUtils;

import com.belrozo.videobox.view.video.ThumbnailRenderView;

public final class ThumbnailClickListener implements View.OnClickListener {
    public final ThumbnailRenderView thumbnailView;

    public ThumbnailClickListener(ThumbnailRenderView thumbnailRenderView) {
        this.thumbnailView = thumbnailRenderView;
    }

    @Override
    public final void onClick(View view) {
        if (AndroidUtils.isAccessibilityServiceActive(view.getContext())) {
            ThumbnailRenderView.handleClick(this.thumbnailView);
        }
    }
}
