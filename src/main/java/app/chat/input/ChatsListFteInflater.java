/*
 * Handles inflation of a view stub: it stores the inflated view on the shared ChatsListContext and
 * wires its btn_show_me button so that a click hides that view, saves true under two preference
 * names, and calls Z(false, false) on the context's chats list view.
 */
package app.chat.input;

import android.view.View;
import android.view.ViewStub;

import com.brivivel.zoom.R;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.view.mm.MMChatsListView;

public final class ChatsListFteInflater implements ViewStub.OnInflateListener {
    public final ChatsListContext owner;

    public ChatsListFteInflater(ChatsListContext owner) {
        this.owner = owner;
    }

    @Override
    public final void onInflate(ViewStub stub, View inflated) {
        // The handler below reads the view back from the context at click time instead of
        // capturing inflated, so it acts on whatever the field holds then.
        owner.fteView = inflated;
        inflated.findViewById(R.id.btn_show_me).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ChatsListContext context = ChatsListFteInflater.this.owner;
                    View fteView = context.fteView;
                    // The context fields are public and may be null by click time, so each one is
                    // checked before use.
                    if (fteView != null) {
                        fteView.setVisibility(View.GONE);
                    }
                    // Mark both first-time tips as shown
                    String key = "fte_chats_list_fte";
                    PreferenceUtil.saveBooleanValue(PreferenceUtil.getPreferenceName(key), true);
                    key = "fte_chats_list_my_note";
                    PreferenceUtil.saveBooleanValue(PreferenceUtil.getPreferenceName(key), true);
                    MMChatsListView chatsListView = context.chatsListView;
                    if (chatsListView != null) {
                        chatsListView.Z(false, false);
                    }
                }
            }
        );
    }
}
