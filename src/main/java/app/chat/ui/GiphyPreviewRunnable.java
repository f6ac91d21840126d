/*
 * Runnable that asks the platform to show the soft keyboard for the preview view's input field,
 * using that view's context.
 */
package app.chat.ui;

import com.belrozo.videobox.view.GiphyPreviewView;

import app.util.AppUtils.AndroidUtils;

public final class GiphyPreviewRunnable implements Runnable {

    public final GiphyPreviewView previewView;

    public GiphyPreviewRunnable(GiphyPreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public final void run() {
        AndroidUtils.showSoftInput(previewView.getContext(), previewView.inputView, 0);
    }
}
