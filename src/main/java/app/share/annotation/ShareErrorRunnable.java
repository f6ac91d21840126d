package app.share.annotation;

/**
 * <p>Notifies the edit listener of a share error.</p>
 */
public final class ShareErrorRunnable implements Runnable {
    public final ShareErrorOwner owner;

    public ShareErrorRunnable(ShareErrorOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The listener is read when this runs, not when it is created; a null listener skips the
        // call.
        if (owner.outer.editListener != null) {
            owner.outer.editListener.onShareError();
        }
    }
}
