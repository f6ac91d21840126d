/*
 * Operations a SIP panel host offers its contents: reporting visibility and emptiness, adding or
 * clearing items, showing messages, notices, option dialogs or an item menu anchored to a view,
 * and refreshing or hiding everything.
 */
package app.sip.emergency;

import android.view.View;

import com.belrozo.videobox.view.sip.SipPanelItem;

public interface SipPanelCallback {

    public boolean isPanelVisible();

    public void addSipItem(SipPanelItem sipItem);

    public boolean isPanelEmpty();

    public void clearPanel();

    public void showMessage(String message);

    public void showNotice(String title, String message);

    public void showOptionsDialog(String title, String message,
                                  String items);

    public void refreshAll();

    public void showItemMenu(SipPanelItem panelItem, View anchorView,
                             boolean isMessage);

    void hideAll();

    void onPanelDismissed();

    boolean getUserVisibleHint();
}
