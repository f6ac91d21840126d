/*
 * Forwards a context-menu dialog's events for one message to static helpers on SmsComposeFragment.
 * Offset changes call updateSelectionAt with the held message. Menu taps look up the tapped entry
 * in the adapter and pass it, with the stored query, to handleAction.
 */
package app.files.ui;

import android.text.TextUtils;
import android.view.View;

public final class FileSelectionListener implements ReactionContextMenuDialog.MenuOffsetListener {
    public final SmsComposeFragment fragment;
    public final SmsHeaderListAdapter adapter;
    public final String query;
    public final PbxMessageItem file;

    public FileSelectionListener(SmsComposeFragment smsComposeFragment, SmsHeaderListAdapter smsHeaderListAdapter, String str, PbxMessageItem pbxMessageItem) {
        this.fragment = smsComposeFragment;
        this.adapter = smsHeaderListAdapter;
        this.query = str;
        this.file = pbxMessageItem;
    }

    @Override
    public final void onOffsetChanged(int i) {
        SmsComposeFragment.updateSelectionAt(this.fragment, this.file, i);
    }

    @Override
    public final void onContextMenuClick(View view, int position) {

        // Nothing runs while the fragment has no session. The action receives the session id
        // captured at construction.
        if (TextUtils.isEmpty(fragment.sessionId)) {
            return;
        }

        // There is no null check here: handleAction receives whatever getItem returns, cast to
        // ContextMenuItem.
        SmsComposeFragment.ContextMenuItem action = (SmsComposeFragment.ContextMenuItem) this.adapter.getItem(position);
        SmsComposeFragment.handleAction(this.fragment, action, this.query);

    }
}
