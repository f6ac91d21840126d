/*
 * A contact row view that keeps an IMAddrBookItem and shows its name, avatar, presence, alert
 * bell, account label and status line. When the call icon is tapped, it dials a phone number or
 * hands a picked number back. setData stores the item and either refreshes at once or paints
 * offline presence and defers refreshViews by 150 ms through uiHandler. refreshViews and
 * setScreenName both read the stored item and callMode, and getDescription joins whatever
 * refreshViews left visible.
 */
package app.chat.ui;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.PresenceStateView;

import app.im.util.ChatUtils;
import app.im.util.SipCallManager;
import app.chat.core.ui.search.ContactSearchFragment;
import lib.common.android.app.ActivityUtils;
import app.util2.AppUtils;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMEllipsisTextView;

public class AddrBookItemView extends LinearLayout implements View.OnClickListener {
  @Nullable
  public AvatarView avatarView;

  @Nullable
  public ZMEllipsisTextView screenNameView;

  @Nullable
  public PresenceStateView presenceView;

  @Nullable
  public ImageView bellView;

  @Nullable
  public ImageView callView;

  @Nullable
  public ImageView checkedView;

  @Nullable
  public TextView externalUserView;

  @Nullable
  public TextView customMessageView;

  @Nullable
  public TextView waitApprovalView;

  @Nullable
  public TextView emailView;

  /**
   * Read only in onClick, where 2 is the one value that goes on to dial phoneNumber.
   */
  public int callType;

  /**
   * Number that onClick dials or returns; when empty, a tap does nothing beyond the empty-search
   * dismissal.
   */
  public String phoneNumber;

  /**
   * Item from the last non-null setData; refreshViews returns early while this is null.
   */
  public IMAddrBookItem dataItem;

  @Nullable
  public ActionClickListener actionListener;

  /**
   * 1 shows the call icon and uses q(false) as status, 2 hides the icon and uses q(true), and any
   * other value hides the icon and uses e0(); the no-buddy path uses q(true) for both 1 and 2.
   */
  public int callMode;

  /**
   * Built without a Looper, so it binds to the looper of the thread that creates the view and
   * deferred refreshes run there; only what 1 triggers refreshViews.
   */
  public Handler uiHandler = new Handler() {

    @Override
    public final void handleMessage(Message msg) {
      if (msg.what == 1) {
        refreshViews();
      }
    }
  };

  /**
   * Marker type with no methods; onClick casts it to ContactSearchFragment, so only that class
   * works as the listener.
   */
  public interface ActionClickListener {
  }

  /**
   * presenceView and callView are used right away, so the inflated layout must contain them.
   */
  public AddrBookItemView(Context context) {
    super(context);
    View.inflate(getContext(), R.layout.zm_addrbook_item, this);

    screenNameView = findViewById(R.id.txtScreenName);
    avatarView = findViewById(R.id.avatarView);
    externalUserView = findViewById(R.id.txtExternalUser);
    customMessageView = findViewById(R.id.txtCustomMessage);
    waitApprovalView = findViewById(R.id.waitApproval);
    emailView = findViewById(R.id.email);
    presenceView = findViewById(R.id.presenceStateView);
    bellView = findViewById(R.id.imgBell);
    callView = findViewById(R.id.imageCall);
    checkedView = findViewById(R.id.imgChecked);
    presenceView.a();
    callView.setOnClickListener(this);
  }

  /**
   * A null item leaves the row as it was. The name is set at once on both paths, so only presence
   * and the other details wait for the refresh.
   */
  public void setData(IMAddrBookItem addrBookItem, boolean hasForwardOption, boolean hideCheckBox, boolean forceRefresh,
      int callMode) {
    if (addrBookItem == null) {
      return;
    }
    this.dataItem = addrBookItem;
    this.callMode = callMode;
    setScreenName(BuddyNameUtil.getPedingDisplayName(addrBookItem));
    // Cancels a refresh queued by an earlier call, so only the newest delay stays pending.
    uiHandler.removeMessages(1);
    // When z0() is false and forceRefresh is not set, presence is painted offline by hand and
    // refreshViews runs 150 ms later; otherwise it runs now.
    if (!addrBookItem.z0() && !forceRefresh) {
      // show the offline state until the delayed refresh runs
      PresenceStateView stateView = this.presenceView;
      TextView presenceText = stateView.a_4;
      presenceText.setTextColor(presenceText.getResources().getColor(R.color.zm_mm_presence_offline));
      stateView.b_5.setImageResource(stateView.f_4 ? R.drawable.zm_offline_ondark : R.drawable.zm_offline);
      stateView.b_5.setContentDescription(
          stateView.b_5.getContext().getString(R.string.zm_description_mm_presence_offline));
      Message msg = uiHandler.obtainMessage(1, hasForwardOption ? 1 : 0, hideCheckBox ? 1 : 0);
      uiHandler.sendMessageDelayed(msg, 150);
    } else {
      refreshViews();
    }
  }

  /**
   * Stops early in layout previews, without a messenger or without a context. With no buddy for
   * item.J(), or with x0() true, it shows only name, avatar and at most a phone line; otherwise it
   * also sets bell, presence, account label and status.
   */
  public final void refreshViews() {
    if (dataItem == null) {
      return;
    }

    setScreenName(BuddyNameUtil.getPedingDisplayName(dataItem));
    // Layout-editor previews stop after the name, before PTApp is reached.
    if (isInEditMode()) {
      return;
    }
    ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
    if (zoomMessenger == null) {
      return;
    }
    IMAddrBookItem item = this.dataItem;
    if (item == null) {
      return;
    }
    if (getContext() == null) {
      return;
    }
    ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(item.J());
    if (callMode == 1) {
      callView.setVisibility(View.VISIBLE);
    } else {
      callView.setVisibility(View.GONE);
    }
    if (buddy == null || dataItem.x0()) {
      waitApprovalView.setVisibility(View.GONE);
      if (this.dataItem.s() != null) {
        this.dataItem.s().getDisplayPhoneNumber();
      }
      customMessageView.setVisibility(View.GONE);
      presenceView.setVisibility(View.INVISIBLE);
      externalUserView.setVisibility(View.GONE);
      // When y0() or x0() is true the avatar comes from S(); otherwise it comes from n(), as on
      // the buddy path.
      if (dataItem.y0() || dataItem.x0()) {
        if (avatarView != null) {
          avatarView.b(this.dataItem.S());
        }
        customMessageView.setVisibility(View.GONE);
        presenceView.setVisibility(View.GONE);
        waitApprovalView.setVisibility(View.GONE);
      } else {
        avatarView.b(this.dataItem.n());
        // Only call modes 1 and 2 show a phone line here, and only when q(true) is non-empty.
        if (callMode == 1 || callMode == 2) {
          String desphone2 = dataItem.q(true);
          if (!AppUtils.isEmpty(desphone2)) {
            customMessageView.setVisibility(View.VISIBLE);
            customMessageView.setText(desphone2);
          }
        }
      }
      return;
    }
    if (avatarView != null) {
      avatarView.b(this.dataItem.n());
    }
    com.belrozo.videobox.util.AlertAvailableBuddies.load();
    // The bell shows only when the item's J() value is in AlertAvailableBuddies, which is loaded
    // again on every refresh.
    boolean showBell = com.belrozo.videobox.util.AlertAvailableBuddies.contains(this.dataItem.J());
    
    bellView.setVisibility(showBell ? View.VISIBLE : View.GONE);
    presenceView.setState(this.dataItem);

    // True for an external item whose k() is 1 or 2; it keeps presence visible even when
    // shouldShowPresence says no.
    boolean isExternalDeActivedOrDeleted = this.dataItem.n0()
        && (this.dataItem.k() == 1 || this.dataItem.k() == 2);
    waitApprovalView.setVisibility(View.GONE);

    // Presence shows only when u0(), H() and C0() are all false and either the presence check
    // passes or the flag above holds.
    if ((!this.dataItem.u0() && !this.dataItem.H() && !this.dataItem
        .C0()) && (ChatUtils
        .shouldShowPresence(this.dataItem.J()) || isExternalDeActivedOrDeleted)) {
      presenceView.setVisibility(View.VISIBLE);
    } else {
      presenceView.setVisibility(View.GONE);
    }
    // k() is tested before n0(), so an external item with k() of 1 shows the deactivated label,
    // not the external one.
    if (this.dataItem.k() == 1) {
      externalUserView.setText(R.string.zm_lbl_icon_deactivated_147326);
      externalUserView.setContentDescription(getResources().getString(R.string.zm_lbl_deactivated_acc_147326));
      externalUserView.setVisibility(View.VISIBLE);
    } else if (this.dataItem.k() == 2) {
      externalUserView.setText(R.string.zm_lbl_icon_deleted_147326);
      externalUserView.setContentDescription(getResources().getString(R.string.zm_lbl_deleted_acc_147326));
      externalUserView.setVisibility(View.VISIBLE);
    } else if (this.dataItem.n0()) {
      externalUserView.setText(R.string.zm_lbl_external_128508);
      externalUserView.setContentDescription(getResources().getString(R.string.zm_lbl_external_acc_128508));
      externalUserView.setVisibility(View.VISIBLE);
    } else {
      externalUserView.setVisibility(View.GONE);
    }

    // Status defaults to e0() and is replaced by q(false) or q(true) in call modes 1 and 2; it is
    // hidden when empty or when k() is 1 or 2.
    String status = this.dataItem.e0();
    if (callMode == 1) {
      status = this.dataItem.q(false);
    } else if (callMode == 2) {
      status = this.dataItem.q(true);
    }

    if (!TextUtils.isEmpty(status) && this.dataItem.k() != 2 && this.dataItem.k() != 1) {
      customMessageView.setVisibility(View.VISIBLE);
      customMessageView.setText(status);
    } else {
      customMessageView.setVisibility(View.GONE);
    }
  }

  /**
   * A null name returns before any text or colour changes.
   */
  public void setScreenName(CharSequence name) {
    if (null == name) {
      return;
    }
    // mode is a string resource id passed with the name when u0() is true, and 0 otherwise.
    int mode = 0;
    if (this.dataItem != null && this.dataItem.u0()) {
      mode = R.string.zm_mm_msg_my_notes_65147;
    }
    screenNameView.a((String) name, mode);
    // The secondary colour is used when k() is 1 or 2 or when y0() or x0() is true; every other
    // item gets the primary colour.
    if (this.dataItem.k() == 2 || this.dataItem.k() == 1) {
      screenNameView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.zm_v2_txt_secondary));
      return;
    }
    if (this.dataItem.y0() || this.dataItem.x0()) {
      screenNameView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.zm_v2_txt_secondary));
      return;
    }
    screenNameView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.zm_v2_txt_primary));
  }

  @Override
  public void onClick(View v) {
    if(v == null){
      return;
    }
    switch (v.getId()){
      case R.id.imageCall:
        if(actionListener != null){
          IMAddrBookItem item = dataItem;
          String number = phoneNumber;
          int type = callType;
          ContactSearchFragment fragment = (ContactSearchFragment) actionListener;
          // An empty trimmed search with closeOnEmptySearch set closes the activity instead of
          // calling, whatever number is stored.
          if (AppUtils.isEmpty(fragment.searchBar.getText().trim()) && fragment.closeOnEmptySearch) {
            ActivityUtils.dismiss((ZMActivity) fragment.getActivity());
          } else if (!AppUtils.isEmpty(number) && item != null) {
            // With request code 109 in the fragment's arguments, the number and item.d0() are
            // handed back through returnResult and no call is placed.
            if ((fragment.getArguments() != null ? fragment.getArguments().getInt("request_code", 0) : 0) == 109) {
              ContactSearchFragment.returnResult(fragment.getActivity(), number, item.d0());
            } else {
              SipCallManager.getInstance();
              SipCallManager.isSipCallEnabled();
              if (2 == type) {
                // On API 23 and later, a CALL_PHONE check that does not return 0 (the granted
                // value) requests the permission with code 12 and parks the number in
                // pendingCallNumber instead of dialing.
                if (Build.VERSION.SDK_INT >= 23
                    && fragment.checkSelfPermission("android.permission.CALL_PHONE") != 0) {
                  fragment.zm_requestPermissions(new String[]{"android.permission.CALL_PHONE"}, 12);
                  fragment.pendingCallNumber = number;
                } else {
                  ZMActivity activity = (ZMActivity) fragment.getActivity();
                  if (activity != null) {
                    AppUtils.dialPhoneNumber(activity, number);
                  }
                }
                // The contact id is recorded whether the call was dialed or is waiting for
                // permission.
                fragment.callContactId = item.d0();
              }
            }
          }
        }
    }
  }

  /**
   * Joins, with no separators, the visible presence description, the display name, the visible
   * account label's content description and the visible status text; for example, presence "Away"
   * and name "Ann" give "AwayAnn".
   */
  public String getDescription() {
    StringBuilder stringBuilder = new StringBuilder();
    if (presenceView != null && presenceView.getVisibility() == View.VISIBLE) {
      if (!AppUtils.isEmpty(this.presenceView.getPresenceDescription())) {
        stringBuilder.append(presenceView.getPresenceDescription());
      }
    }
    String compoundScreenName = BuddyNameUtil.getPedingDisplayName(dataItem);
    if (!AppUtils.isEmpty(compoundScreenName)) {
      stringBuilder.append(compoundScreenName);
    }
    if (externalUserView != null && externalUserView.getVisibility() == View.VISIBLE) {
      stringBuilder.append(externalUserView.getContentDescription());
    }
    if (customMessageView != null && customMessageView.getVisibility() == View.VISIBLE) {
      stringBuilder.append(customMessageView.getText().toString());
    }
    return stringBuilder.toString();
  }

  public IMAddrBookItem getDataItem() {
    return this.dataItem;
  }

  public void setOnActionClickListner(ActionClickListener listener) {
    actionListener = listener;
  }

  public void setImgChecked(boolean isVisible) {
    checkedView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }
}
