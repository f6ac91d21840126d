/*
 * A tip dialog that reports the users in the client's on-hold list and offers to open the
 * participant list or admit a single waiting user. showWaitingTip reads that list from ConfMgr and
 * builds the message. It then shows the dialog under its class-name tag, or updates the one
 * already showing, and dismisses it when the list is empty. onCreateTip inflates the layout, wires
 * both buttons and stores the views that updateTipContent fills. A dialog recreated from saved
 * state is dismissed on resume.
 */
package com.belrozo.videobox.dialog.tip;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.camera2.AppContext2;
import app.ui.TipDialogBase;
import app.ui.quicksearch.TipPopupView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOUtil;

import java.util.List;

public class WaitingRoomTipDialog extends TipDialogBase {

  public static final int DEFAULT_INT = 0;

  public TextView titleText;
  public Button leftButton;
  public Button rightButton;
  public View joinLayout;

  /**
   * Read from the creation bundle. When it is non-null, the tip was recreated from saved state,
   * and onResume dismisses it.
   */
  public SparseArray<Parcelable> tipState = null;

  /**
   * Waiting count at which updateTipContent shows the admit button.
   */
  public int singleUserCount = 1;

  public static boolean isShowing(FragmentManager fragmentManager) {
    if (fragmentManager == null) {
      return false;
    } else {
      // Looks up the class-name tag that showWaitingTip uses, so a dialog added under another tag
      // is not found.
      return (WaitingRoomTipDialog) fragmentManager.findFragmentByTag(
          WaitingRoomTipDialog.class.getName()) != null;
    }
  }

  public static boolean dismissExisting(FragmentManager fragmentManager) {
    if (fragmentManager == null) {
      return false;
    }

    boolean result = false;
    // Matches by type rather than tag, so every instance is dismissed. The method returns true if
    // at least one was found.
    for (Fragment fragment : fragmentManager.getFragments()) {
      if (fragment instanceof WaitingRoomTipDialog) {
        ((WaitingRoomTipDialog) fragment).dismiss();
        result = true;
      }
    }

    return result;
  }

  public final void showWaitingTip(FragmentManager fragmentManager) {
    List<CmmUser> userList = ConfMgr.getInstance().getClientOnHoldUserList();
    // For example, 1 user gives the one-entered message with that user's screen name, 3 give the
    // multiple message with 3, and 0 dismisses any shown tip.
    int count = userList.size();

    String tips;
    if (count == 1) {
      CmmUser myUserInfo = userList.get(0);
      // A null first entry returns without showing, updating or dismissing anything.
      if (myUserInfo == null) {
        return;
      }
      tips = AppContext2.getInstance().getString(
          R.string.zm_waiting_room_one_entered_msg_153844, myUserInfo.getScreenName());
    } else if (count > 1) {
      tips = AppContext2.getInstance().getString(
          R.string.zm_waiting_room_multiple_entered_msg_153844, Integer.valueOf(count));
    } else {
      if (isShowing(fragmentManager)) {
        dismissExisting(fragmentManager);
      }
      return;
    }
    if (isShowing(fragmentManager)) {
      updateTipContent(tips, count);
    } else if (fragmentManager != null) {
      show(fragmentManager, WaitingRoomTipDialog.class.getName());
      // Runs the pending show at once so the fragment is attached before updateTipContent, which
      // returns early while views are null or the fragment is not added.
      fragmentManager.executePendingTransactions();
      updateTipContent(tips, count);
    }
  }

  public final void updateTipContent(String tips, int count) {
    // Until the tip's views exist and the fragment is attached, the call is a no-op and the text
    // is not applied.
    if (titleText == null || leftButton == null || rightButton == null || joinLayout == null
        || getContext() == null || !isAdded()) {
      return;
    }
    titleText.setText(tips);
    leftButton.setVisibility(View.VISIBLE);
    leftButton.setText(R.string.zm_waiting_room_entered_btn_153844);
    // With singleUserCount 1, a count of 1 shows the admit button and a count of 2 hides it,
    // leaving only the left button.
    if (count == singleUserCount) {
      rightButton.setVisibility(View.VISIBLE);
      // The admit label depends on whether a breakout meeting is active, matching the command
      // choice in the click handler.
      if (BOUtil.isInBOMeeting()) {
        rightButton.setText(R.string.zm_btn_admit_224697);
      } else {
        rightButton.setText(R.string.zm_btn_admit);
      }
    } else {
      rightButton.setVisibility(View.GONE);
    }
  }

  @Override
  public TipPopupView onCreateTip(Context ctx, LayoutInflater inflater, Bundle bundle) {
    // Inflated without a parent; the TipPopupView built below becomes its container.
    View view = inflater.inflate(R.layout.zm_join_waiting_layout, null);
    if (bundle != null) {
      tipState = bundle.getSparseParcelableArray("tipState");
    }

    titleText = (TextView) view.findViewById(R.id.joinTitle);
    leftButton = (Button) view.findViewById(R.id.joinLeftBtn);
    rightButton = (Button) view.findViewById(R.id.joinRightBtn);
    joinLayout = view.findViewById(R.id.zmJoinLayout);

    if (leftButton != null) {
      leftButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Activity activity = getActivity();
          // Outside ConfActivityNormal the click does nothing and the tip stays open.
          if (activity instanceof ConfActivityNormal) {
            ((ConfActivityNormal) activity).showPList();
            dismiss();
          }
        }
      });
    }

    if (rightButton != null) {
      rightButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The list is read again at click time, so the command goes to whoever is first then.
          List<CmmUser> userList = ConfMgr.getInstance().getClientOnHoldUserList();
          if (!userList.isEmpty()) {
            CmmUser user = userList.get(0);
            if (user != null) {
              // The command code sent with the user's node id depends on whether a breakout
              // meeting is active.
              if (BOUtil.isInBOMeeting()) {
                ConfMgr.getInstance()
                    .handleUserCmd(49,
                        user.getNodeId());
              } else {
                ConfMgr.getInstance()
                    .handleUserCmd(48, user.getNodeId());
              }
            }
          }
          // The tip closes whether or not a command was sent.
          dismiss();
        }
      });
    }

    TipPopupView tipPopupView = new TipPopupView(ctx);
    tipPopupView.setBackgroundColor(getResources().getColor(R.color.zm_white));
    tipPopupView.setBorderColor(android.R.color.transparent);
    tipPopupView.addView(view);
    tipPopupView.setOverlyingType(0);
    tipPopupView.setShadow(4.0f, 0, 0, ctx.getResources().getColor(R.color.zm_transparent));
    return tipPopupView;
  }


  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // dismiss a tip restored from saved state
    if (tipState != null) {
      dismiss();
    }
  }
}
