/*
 * Accessibility delegate for the chats list. After the default node setup, it describes the list
 * as a collection with zero rows and a column count equal to the adapter's getVisibilityBtnCount
 * value, with no hierarchy and no selection.
 */
package app.chat.ui2;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.belrozo.videobox.view.mm.MMChatsListView;

public final class ChatsListAccessibilityDelegate extends View.AccessibilityDelegate {
    public final MMChatsListView listView;

    public ChatsListAccessibilityDelegate(MMChatsListView listView) {
        this.listView = listView;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host,
            AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        AccessibilityNodeInfo.CollectionInfo collectionInfo =
                AccessibilityNodeInfo.CollectionInfo.obtain(0,
                        listView.adapter.getVisibilityBtnCount(), false, AccessibilityNodeInfo.CollectionInfo.SELECTION_MODE_NONE);
        info.setCollectionInfo(collectionInfo);
    }
}
