/*
 * Turns a click on a context menu entry into an action. It takes the SipInCallPanelView.PanelItem
 * at the clicked position and passes its action to performAction on the AudioHostActivity.
 */
package app.sip.emergency;

import android.view.View;

import app.chat.ui.ReactionMenuDialog2;

import com.belrozo.videobox.view.sip.SipInCallPanelView;

import java.util.ArrayList;
import java.util.List;

public final class ContextMenuItemClickListener implements ReactionMenuDialog2.OnMenuItemClickListener {
        public final AudioHostActivity panel;
        public final ArrayList items;
        public final List menuItems;

        public ContextMenuItemClickListener(AudioHostActivity panel  ,ArrayList items, List menuItems) {
            this.panel = panel;
            this.items=items;
            this.menuItems=menuItems;
        }

        public final void onContextMenuClick(View v, int pos) {
            // pos is checked against items, but the entry is read from menuItems, so menuItems
            // must hold at least as many entries as items.
            if (pos >= 0 && pos < items.size()) {
                SipInCallPanelView.PanelItem item = (SipInCallPanelView.PanelItem) menuItems.get(pos);
                // A disabled entry does nothing unless item.forceEnabled is true.
                if (!item.forceEnabled && item.isDisable()) {
                    return;
                }

                panel.performAction(item.getAction());
            }

        }
    }
