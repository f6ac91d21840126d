/*
 * Runnable that asks the owning ChatDialog's content view for a fresh layout, then has the dialog
 * update its layout.
 */
package app.chat.input;

public final class LayoutRefreshTask implements Runnable {

    public final ChatDialog owner;

    public LayoutRefreshTask(ChatDialog chatDialog) {
        this.owner = chatDialog;
    }

    @Override
    public final void run() {
       owner.contentView.requestLayout();
       owner.updateLayout();
    }
}
