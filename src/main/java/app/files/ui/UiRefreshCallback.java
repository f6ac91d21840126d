/*
 * Passes the outcome of an image save to the compose fragment's onImageSaveResult. The call is
 * posted through the fragment's content view so it runs on the UI thread; onStart does nothing.
 */
package app.files.ui;

import media.save.ImageSaver;

public final class UiRefreshCallback implements ImageSaver.SaveCallback {
    public final SmsComposeFragment fragment;

    public UiRefreshCallback(SmsComposeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(final boolean success) {
        // contentView must be non-null when the result arrives, because it is dereferenced here.
        fragment.contentView.post(
                new Runnable() {
                    @Override
                    public final void run() {
                        SmsComposeFragment smsComposeFragment = fragment;
                        boolean z = success;
                        int i = SmsComposeFragment.REQUEST_CODE;
                        smsComposeFragment.onImageSaveResult(z);
                    }
                });
    }
}
