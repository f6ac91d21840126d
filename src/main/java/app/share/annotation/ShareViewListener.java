/*
 * Callbacks a share content view uses to request photo saving, closing or repainting.
 */
package app.share.annotation;

import app.annotate.ui.ShareContentView;

/**
 * <p>Defines view callback methods.</p>
 */
public interface ShareViewListener {
    void onSavePhoto();
    void onCloseView(ShareContentView contentView);
    void onRepaint(ShareContentView contentView);
}
