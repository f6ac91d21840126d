/*
 * Handles taps on the add-options popup of the address book. Each panel id starts its own flow
 * (buddy search, new phone contact, group creation, public group join, marketplace URL, contact
 * group page) from the stored fragment. The popup is then dismissed.
 */
package app.chat.input;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;

import app.chat.ui2.GroupCreator;
import app.chat.ui2.PublicGroupJoiner;
import app.conf.intent.ConfHelper;
import app.ui.quicksearch.DismissablePopupWindow;
import app.util2.UiUtils;

public final class AddOptionsClickListener implements View.OnClickListener
{
  public final AddrBookFragment fragment;
  public final DismissablePopupWindow dialog;

  public AddOptionsClickListener(AddrBookFragment fragment, DismissablePopupWindow dialog)
  {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v)
  {
    final int id = v.getId();

    if (id == R.id.panelAddContact)
    {
      AddBuddySearchFragment.open(fragment);
    }
    else if (id == R.id.panelCreatePhoneContact)
    {
      ConfHelper.addContact(fragment.getContext(), null, false);
    }
    else if (id == R.id.panelNewGroup)
    {
      GroupCreator.create(fragment);
    }
    else if (id == R.id.panelJoinPublicGroup)
    {
      PublicGroupJoiner.join(fragment);
      ZoomLogEventTracking.eventTrackJoinGroup();
    }
    else if (id == R.id.panelAddApp)
    {
      String urlMarketPlace = PTApp.getInstance().getMarketplaceURL();
      // The marketplace URL is opened only when it is non-empty and the fragment still has a
      // context; otherwise the tap just closes the popup.
      if (!TextUtils.isEmpty(urlMarketPlace) && !TextUtils.isEmpty(urlMarketPlace) && fragment.getContext() != null) {
        UiUtils.openUrl(fragment.getContext(), urlMarketPlace);
      }

    }
    else if (id == R.id.panelAddContactGroup)
    {
      Bundle bundle = new Bundle();
      // The contact-group page is started with an empty bundle.
      SimpleActivity.y(fragment, AddContactGroupFragment.class.getName(), bundle, 105, true, 1);
    }
    // Reached for every id, including ones matching no panel, so any tap closes the popup.
    dialog.dismiss();
  }
}
