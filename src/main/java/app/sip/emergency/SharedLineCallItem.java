/*
 * Renders one row of a shared-line call list from live data. The item stores only a line id and a
 * line call key; each bind fetches the current CallItemInfo from BuddyManager by that key and the
 * local SIP call from SipCallManager. bindViewHolder clears reused texts, picks at most one status
 * icon, and derives the listen and whisper icons from that choice and the monitor permissions. It
 * then sets the chronometer from the status, swaps in action buttons for status 1, and fills in
 * names, colors, the divider and the encryption badge. The ViewHolder funnels every click to one
 * handler along with the adapter position.
 */
package app.sip.emergency;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivivel.zoom.R;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;

import java.util.List;

import app.camera.control.SipAudioUtil;
import app.meeting.call.PhoneSearchHelper;
import app.sip.monitor.SipMonitorManager;
import app.im.util.BuddyManager;
import app.im.util.CallItemInfo;
import app.im.util.LineCapabilities;
import app.im.util.SipCallManager;
import app.im.util.SipUserInfo;
import app.util.AppUtils.AndroidUtils;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter.BaseViewHolder;
import app.util2.AppUtils;
import us.zoom.androidlib.util.ZMLog;

public final class SharedLineCallItem extends SipListItem {

  /**
   * Holds CallItemInfo.lineId. The pick-up check matches it against each user's
   * lineCapabilitiesMap.
   */
  public String callId;
  /**
   * Holds CallItemInfo.lineCallId. It is the list key and the lookup key for the live
   * CallItemInfo.
   */
  public String callKey;

  /**
   * Set outside this class and read only at the end of binding, where it controls the bottom
   * divider.
   */
  public boolean showDivider;

  /**
   * Caches the row's views and routes clicks on the row, accept, hang-up, status, more-options,
   * listen and whisper views to one shared handler.
   */
  public static final class ViewHolder extends BaseViewHolder {

    public SharedLineCallItem owner;

    public TextView callerNameView;
    public TextView calleeNameView;
    public TextView dividerView;
    public Chronometer durationView;
    public Button acceptButton;
    public Button hangUpButton;

    public ImageView callStatusView;
    public ImageView moreOptionsView;
    public ImageView e2eeView;
    public final ImageView listenView;
    public final ImageView whisperView;

    public View bottomDividerView;

    /**
     * A null listener makes clicks do nothing. Otherwise the listener is cast to
     * SharedLineClickHandler, so any other OnItemClickListener2 throws ClassCastException on the
     * first click.
     */
    public ViewHolder(View itemView, final OnItemClickListener2 listener) {
      super(itemView);
      View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
          OnItemClickListener2 listener2 = listener;
          if (listener2 != null) {
            int pos = getAdapterPosition();
            ((SharedLineClickHandler) listener2).onItemClick(v, pos);
          }
        }
      };
      itemView.setOnClickListener(itemClickListener);
      callerNameView = itemView.findViewById(R.id.tv_caller_user_name);
      calleeNameView = itemView.findViewById(R.id.tv_callee_user_name);
      dividerView = itemView.findViewById(R.id.tv_divider);
      durationView = itemView.findViewById(R.id.tv_duration);
      acceptButton = itemView.findViewById(R.id.btn_accept);
      acceptButton.setOnClickListener(itemClickListener);
      hangUpButton = itemView.findViewById(R.id.btn_hang_up);
      hangUpButton.setOnClickListener(itemClickListener);
      callStatusView = itemView.findViewById(R.id.iv_call_status);
      callStatusView.setOnClickListener(itemClickListener);
      moreOptionsView = itemView.findViewById(R.id.iv_more_options);
      moreOptionsView.setOnClickListener(itemClickListener);
      bottomDividerView = itemView.findViewById(R.id.bottom_divider);

      listenView = itemView.findViewById(R.id.iv_listen);
      listenView.setOnClickListener(itemClickListener);
      whisperView = itemView.findViewById(R.id.iv_whisper);
      whisperView.setOnClickListener(itemClickListener);
      e2eeView = itemView.findViewById(R.id.iv_e2ee);
    }
  }

  /**
   * Keeps only the two ids. All displayed data is fetched again on each bind, so the row reflects
   * CallItemInfo as it is at bind time.
   */
  public SharedLineCallItem(@NonNull CallItemInfo callItemInfo) {
    this.callId = callItemInfo.lineId;
    this.callKey = callItemInfo.lineCallId;
  }

  /**
   * View type 1 tells the adapter which row layout this item uses.
   */
  @Override
  public final int getItemType() {
    return 1;
  }

  @Override
  public final String getKey() {
    return this.callKey;
  }

  /**
   * Holders of any other type are left untouched.
   */
  @Override
  public final void bindViewHolder(BaseViewHolder baseViewHolder) {
    if (baseViewHolder instanceof ViewHolder) {
      ViewHolder viewHolder = (ViewHolder) baseViewHolder;
      // The owner is set before the early returns, so clicks resolve to this item even when
      // binding stops part way; a reused row drops the texts of the call it showed before.
      viewHolder.owner = this;
      viewHolder.callerNameView.setText(null);
      viewHolder.calleeNameView.setText(null);
      viewHolder.durationView.stop();
      viewHolder.durationView.setText(null);
      // The row stays blank once the line call key no longer maps to a CallItemInfo.
      final CallItemInfo callItemInfo = findCallInfo();
      if (callItemInfo == null) {
        return;
      }
      // callItem is the local SIP call linked to this line call and may be null. It is
      // null-checked below only for lines that belong to this user.
      final CmmSIPCallItem callItem = SipCallManager.getInstance().getCallItem(callItemInfo.relatedLocalCallId);
      final int status = callItemInfo.status;

      // Status 0 leaves the row without texts.
      if (status == 0) {
        return;
      }
      final SipCallManager sipCallManager = SipCallManager.getInstance();
      final boolean isShared = callItemInfo.belongsToMe;

      // After this check a line owned by this user has a non-null callItem. Every dereference of
      // callItem below sits on a path where isShared is true.
      if (callItem == null && isShared) {
        return;
      }
      final boolean hasHoldByRemote = callItem != null && callItem.i();
      final boolean isHeld = sipCallManager.isCallHeld(callItemInfo.relatedLocalCallId);
      final Context context = viewHolder.itemView.getContext();

      // confirm the call status
      do {
        // The do-while(false) runs once, and each break jumps past it, so exactly one branch sets
        // the status icon's visibility. This first path needs the current call not to be a meeting
        // call, the line to belong to this user and SIP calling to be enabled. Within it, a
        // pending meeting request outranks every other icon.
        if (!SipCallManager.isMeetingCall(sipCallManager.getCurrentCallItem()) && isShared
            && SipCallManager.isSipCallEnabled()) {
          final boolean mergeDisabled = sipCallManager.isMergeDisabled();
          final boolean isConference = sipCallManager.isConferenceCall(callItem);
          final boolean hasMeetingRequest = sipCallManager.hasMeetingRequest(callItem.s());
          final CmmSIPCallItem relatedCall = sipCallManager.getRelatedCall(callItem, isConference);
          final boolean relatedHasMeetingRequest =
              sipCallManager.hasMeetingRequest(relatedCall != null ? relatedCall.s() : "");

          if (hasMeetingRequest) {
            viewHolder.callStatusView.setVisibility(View.VISIBLE);
            viewHolder.callStatusView.setImageResource(R.drawable.zm_sip_btn_join_meeting_request_inline);
            viewHolder.callStatusView.setContentDescription(
                context.getString(R.string.zm_accessbility_sip_join_meeting_action_53992));
            break;
          }

          // For status 2 the hold icon shows only when the call is not held locally and its code
          // is 27 or 31. Every other combination hides the icon.
          if (status == 2) {
            final int ipbxCode = callItem.C();
            if (!isHeld && (ipbxCode == 27 || ipbxCode == 31)) {
              viewHolder.callStatusView.setVisibility(View.VISIBLE);
              viewHolder.callStatusView.setImageResource(R.drawable.zm_ic_shared_line_hold);
              viewHolder.callStatusView.setContentDescription(
                  context.getString(R.string.zm_sip_on_hold_61381));
              break;
            }
            viewHolder.callStatusView.setVisibility(View.GONE);
            break;
          }

          // Any one of these conditions rules out the merge icon.
          if (hasHoldByRemote || isHeld || mergeDisabled || isConference || relatedHasMeetingRequest
              || SipAudioUtil.isPbxFeatureBit9Enabled()) {
            viewHolder.callStatusView.setVisibility(View.GONE);
            break;
          }

          // The merge icon needs both other related local calls and a non-empty related-buddies
          // list for this call.
          final List<String> othersRelatedLocalCallId =
              sipCallManager.getOtherRelatedCallIds(callItemInfo.relatedLocalCallId);
          final boolean hasOtherParticipants = !othersRelatedLocalCallId.isEmpty();
          if (hasOtherParticipants && !AndroidUtils.isEmptyCollection(
              sipCallManager.getRelatedBuddies(callItemInfo.relatedLocalCallId))) {
            viewHolder.callStatusView.setVisibility(View.VISIBLE);
            viewHolder.callStatusView.setImageResource(R.drawable.zm_sip_btn_merge_call);
            viewHolder.callStatusView.setContentDescription(
                context.getString(R.string.zm_accessbility_btn_merge_call_14480));
            break;
          }
          viewHolder.callStatusView.setVisibility(View.GONE);
          break;
        }

        // Reached when the first path's conditions fail. On this path only status 2 can show an
        // icon.
        if (status != 2) {
          viewHolder.callStatusView.setVisibility(View.GONE);
          break;
        }

        // Applies the same hold rule as the first path to a line owned by this user when the
        // current call is a meeting call or SIP calling is disabled.
        if (isShared) {
          final int ipbxCode = callItem.C();
          if (!isHeld && (ipbxCode == 27 || ipbxCode == 31)) {
            viewHolder.callStatusView.setVisibility(View.VISIBLE);
            viewHolder.callStatusView.setImageResource(R.drawable.zm_ic_shared_line_hold);
            viewHolder.callStatusView.setContentDescription(
                context.getString(R.string.zm_sip_on_hold_61381));
            break;
          }
          viewHolder.callStatusView.setVisibility(View.GONE);
          break;
        }

        // For another user's line that is not held locally, users are scanned through
        // users.values(), so when several users list the line, the winner depends on that map's
        // iteration order. If no user lists it, the icon is hidden.
        if (!isHeld) {
          final BuddyManager buddyManager = BuddyManager.getInstance();
          final String callId = this.callId;
          // the first user that owns this line decides whether the call can be picked up
          LineCapabilities lineCapabilities = null;
          for (SipUserInfo userInfo : buddyManager.users.values()) {
            if (userInfo == null || !userInfo.lineCapabilitiesMap.containsKey(callId)) {
              continue;
            }
            lineCapabilities = userInfo.lineCapabilitiesMap.get(callId);
            break;
          }
          if (lineCapabilities != null && lineCapabilities.canPickUpCall) {
            viewHolder.callStatusView.setVisibility(View.VISIBLE);
            viewHolder.callStatusView.setImageResource(R.drawable.zm_ic_shared_line_hold);
            viewHolder.callStatusView.setContentDescription(
                context.getString(R.string.zm_sip_sla_accessibility_pick_up_button_82852));
            // While the call is monitored, the pick-up icon stays visible but is disabled.
            viewHolder.callStatusView.setEnabled(!callItemInfo.isSlgMonitored());
            break;
          }
        }

        viewHolder.callStatusView.setVisibility(View.GONE);
      } while (false);

      // Listen and whisper appear only on monitored calls whose status icon ended up hidden, each
      // gated by its own permission bit. For example, a slgMonitorPermission of 1 sets bit 0, so
      // listen can show.
      final boolean callHasNoStatusPhoto = callItemInfo.isSlgMonitored()
          && viewHolder.callStatusView.getVisibility() == View.GONE;
      final boolean flagShowListen = callHasNoStatusPhoto && (callItemInfo.slgMonitorPermission & 1L) != 0L;
      final boolean flagShowWhisper = callHasNoStatusPhoto && SipAudioUtil.isFlagBit1Set(callItemInfo.slgMonitorPermission);

      viewHolder.listenView.setVisibility(flagShowListen ? View.VISIBLE : View.GONE);
      viewHolder.whisperView.setVisibility(flagShowWhisper ? View.VISIBLE : View.GONE);

      // The active drawable is used only when the monitor session of that type (1 for listen, 2
      // for whisper) is enabled for the related local call; otherwise the disabled drawable is
      // shown.
      boolean hasListen = flagShowListen
          && SipMonitorManager.getInstance().isSessionMonitorTypeEnabled(
          callItemInfo.relatedLocalCallId, 1);
      viewHolder.listenView.setImageResource(hasListen
          ? R.drawable.zm_sip_ic_listen : R.drawable.zm_sip_ic_listen_disable);

      boolean hasWhisper = flagShowWhisper
          && SipMonitorManager.getInstance().isSessionMonitorTypeEnabled(
          callItemInfo.relatedLocalCallId, 2);
      viewHolder.whisperView.setImageResource(hasWhisper
          ? R.drawable.zm_sip_ic_whisper : R.drawable.zm_sip_ic_whisper_disable);

      int durationStatus = callItemInfo.status;
      ZMLog.f("SharedLineCallItem", "[updateCallDuration],status:%d,duration:%d", durationStatus, callItemInfo.startTimeMillis);
      viewHolder.durationView.setVisibility(View.VISIBLE);
      // Statuses other than 2 and 3 leave the chronometer empty. Status 1 stops and hides it
      // below.
      switch (durationStatus) {
        case 2: {
          viewHolder.durationView.stop();
          viewHolder.durationView.setText(R.string.zm_sip_sla_hold_82852);
          break;
        }
        case 3: {
          viewHolder.durationView.stop();
          // Converts the wall-clock start time to the elapsed-realtime clock the chronometer
          // counts from. A call that started 65000 ms ago gets base elapsedRealtime() - 65000, so
          // it shows 01:05 and keeps counting.
          long durationBase = SystemClock.elapsedRealtime() -
              (System.currentTimeMillis() - callItemInfo.startTimeMillis);
          viewHolder.durationView.setBase(durationBase);
          viewHolder.durationView.start();
          break;
        }
      }

      // Status 1 replaces the divider, chronometer, status icon and more-options view with the
      // accept and hang-up buttons. This overrides the status icon chosen above, but listen and
      // whisper were already set from that icon's earlier visibility.
      if (status != 1) {
        viewHolder.acceptButton.setVisibility(View.GONE);
        viewHolder.hangUpButton.setVisibility(View.GONE);
        viewHolder.dividerView.setVisibility(View.VISIBLE);
        viewHolder.durationView.setVisibility(View.VISIBLE);
        viewHolder.moreOptionsView.setVisibility(View.VISIBLE);
      } else {
        viewHolder.acceptButton.setVisibility(View.VISIBLE);
        viewHolder.hangUpButton.setVisibility(View.VISIBLE);
        viewHolder.dividerView.setVisibility(View.GONE);
        viewHolder.durationView.stop();
        viewHolder.durationView.setVisibility(View.GONE);
        viewHolder.callStatusView.setVisibility(View.GONE);
        viewHolder.moreOptionsView.setVisibility(View.GONE);
      }

      // Falls back to the CallItemInfo display name when the call manager gives an empty name.
      String remoteName = SipCallManager.getInstance().getCallDisplayName(callItem);
      if (TextUtils.isEmpty(remoteName)) {
        remoteName = callItemInfo.getDisplayName();
      }
      // For another user's line, the remote party is the caller and the line owner is the callee.
      // The owner's name comes from a lookup by number and falls back to ownerName.
      if (!isShared) {
        PhoneSearchHelper helper = PhoneSearchHelper.INSTANCE;
        String ownerName = PhoneSearchHelper.getDisplayName(callItemInfo.ownerNumber);
        if (AppUtils.isEmpty(ownerName)) {
          ownerName = callItemInfo.ownerName;
        }
        viewHolder.callerNameView.setText(remoteName);
        viewHolder.calleeNameView.setText(ownerName);
      } else {
        if (status != 1) {
          final int callType = callItem.B();
          // Call types 0, 2 and 6 put the remote party first and "you" second; every other type
          // reverses the order.
          switch (callType) {
            case 2:
            case 6:
            case 0: {
              viewHolder.callerNameView.setText(remoteName);
              viewHolder.calleeNameView.setText(R.string.zm_qa_you);
              break;
            }
            default: {
              viewHolder.callerNameView.setText(R.string.zm_qa_you);
              viewHolder.calleeNameView.setText(remoteName);
              break;
            }
          }
        } else {
          // At status 1 the callee text is the unknown-call string, whatever the call type.
          viewHolder.callerNameView.setText(remoteName);
          viewHolder.calleeNameView.setText(R.string.zm_mm_unknow_call_35364);
        }
      }

      // Only a line owned by this user with status 3 uses the action color for all four texts.
      // Other rows use the primary color, with the callee in the secondary color.
      if (!isShared || status != 3) {
        final Resources resources = context.getResources();
        final int txtColorPrimary = resources.getColor(R.color.zm_v2_txt_primary_color);
        final int txtColorSecondary = resources.getColor(R.color.zm_v2_txt_secondary);
        viewHolder.callerNameView.setTextColor(txtColorPrimary);
        viewHolder.calleeNameView.setTextColor(txtColorSecondary);
        viewHolder.dividerView.setTextColor(txtColorPrimary);
        viewHolder.durationView.setTextColor(txtColorPrimary);
      } else {
        final Resources resources = context.getResources();
        final int txtColorPrimary = resources.getColor(R.color.zm_v2_txt_action);
        viewHolder.callerNameView.setTextColor(txtColorPrimary);
        viewHolder.calleeNameView.setTextColor(txtColorPrimary);
        viewHolder.dividerView.setTextColor(txtColorPrimary);
        viewHolder.durationView.setTextColor(txtColorPrimary);
      }
      viewHolder.bottomDividerView.setVisibility(showDivider ? View.VISIBLE : View.GONE);

      // encryption flag
      viewHolder.e2eeView.setVisibility(
          callItemInfo.e2eEncrypted ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Looks up the live CallItemInfo by callKey. It returns null once BuddyManager no longer holds
   * it, and bindViewHolder then leaves the row blank.
   */
  @Nullable
  public final CallItemInfo findCallInfo() {
    return BuddyManager.getInstance().getCallItemInfo(this.callKey);
  }

  /**
   * Returns the related local call id from the live CallItemInfo, not the callId field, or null
   * when the info is gone.
   */
  @Nullable
  public final String getCallId() {
    CallItemInfo callItem = findCallInfo();
    return callItem == null ? null : callItem.relatedLocalCallId;
  }
}
