/*
 * When run, calls onShareError on the edit listener of the owner's annotation controller, and does
 * nothing if no listener is set.
 */
package app.share.annotation;

/**
 * <p>Notifies the edit listener of a share error.</p>
 */
public final class ShareErrorRunnable implements Runnable {
    public final NormalShareHandler owner;

    public ShareErrorRunnable(NormalShareHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.annotationController.editListener != null) {
            owner.annotationController.editListener.onShareError();
        }
    }
}
