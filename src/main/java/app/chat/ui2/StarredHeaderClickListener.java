/*
 * Click handler for a chat list header that opens StarredActivity through
 * ActivityStartHelper.startActivitySafe, using the list view's context.
 */
package app.chat.ui2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belrozo.videobox.util.ActivityStartHelper;
import com.belrozo.videobox.view.mm.MMChatsListView;

import app.camera2.StarredActivity;

public final class StarredHeaderClickListener implements View.OnClickListener {
    public final MMChatsListView listView;

    public StarredHeaderClickListener(MMChatsListView view) {
        listView = view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The context is read at click time, and the start is skipped if it is null.
        Context context = this.listView.getContext();
        if (context != null) {
            ActivityStartHelper.startActivitySafe(context, new Intent(context, StarredActivity.class));
        }
    }
}
