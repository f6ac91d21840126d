/*
 * Turns a click inside a row of a shared-line call list into a call action, choosing first by the
 * row's concrete item type and then by the id of the child view that was clicked. For shared-line
 * call rows and line-monitor rows, the more-options click builds a popup list of caller entries
 * plus optional monitor actions. These are built as ListItemAdapter parts joined in a
 * MergeAdapter, then handed to the view's e0 together with a click listener over the same adapter.
 * Pickup, join-meeting and resume first show a two-button dialog when the current call is in a
 * monitor session; the dialog's listener receives the call id or key to act on. Other state comes
 * from the wrapped view and from singletons such as SipCallManager, SipMonitorManager,
 * PhoneSearchHelper and CallRecordStore.
 */
package app.sip.emergency;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.conf.intent.ConfHelper;
import app.camera.control.SipAudioUtil;
import app.meeting.call.PhoneSearchHelper;
import app.im.util.CallItemInfo;
import app.im.util.CallRecordStore;
import app.im.util.SipCallManager;
import app.sip.monitor.MonitorIdentity;
import app.sip.monitor.MonitorItem;
import app.sip.monitor.SipMonitorInfoHolder;
import app.sip.monitor.SipMonitorManager;
import app.chat.ui.ActionMenuEntry;
import app.chat.ui.HoldCallMenuEntry;
import app.chat.ui.ListItemAdapter;
import app.chat.ui.SipCallEntry;
import app.tracking.fields.merge.MergeAdapter;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.util.DialogUtils2;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.sip.PhonePBXSharedLineRecyclerView;

import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * Holds no state besides the view. Each click reads its row again from the view's c1 by position,
 * so the handler never works on an item cached from an earlier click.
 */
public final class SharedLineClickHandler implements SipListItem.OnItemClickListener2 {
    /**
     * Set once in the constructor. Every branch reaches its c1, d1, e0 and l0 members and its
     * Context through this reference.
     */
    public final PhonePBXSharedLineRecyclerView view;

    public SharedLineClickHandler(final PhonePBXSharedLineRecyclerView view) {
        this.view = view;
    }

    /**
     * Dispatch order is row type first, then child view id. An id with no matching branch falls
     * through and does nothing. In two branches the position itself is passed on as text instead
     * of an item field.
     */
    public final void onItemClick(final View view, final int pos) {
        final int id = view.getId();
        // The cast assumes any non-null item at pos is a SipListItem; any other type throws
        // ClassCastException. A null item fails every instanceof test below, so the click is
        // ignored.
        final SipListItem adapterItem = (SipListItem) this.view.c1.getItem(pos);
        if (adapterItem instanceof BuddyListItem) {
            if (id == R.id.iv_fast_dial) {
                final SipCallManager sipMgr = SipCallManager.getInstance();
                // isSipCallEnabled is static. The instance fetched above is used only when this
                // check passes; otherwise the fast-dial click is ignored.
                if (SipCallManager.isSipCallEnabled()) {
                    sipMgr.openFastDial();
                }
            } else {
                // Any other click on a buddy row passes the position as a decimal string, for
                // example pos 4 becomes "4".
                this.view.d1.onCallNumber(String.valueOf(pos));
            }
        } else if (adapterItem instanceof SharedLineCallItem) {
            // Clicking the line area of a call row sends the position text, the same way as a
            // buddy row.
            if (id == R.id.layout_line) {
                this.view.d1.onCallNumber(String.valueOf(pos));
                return;
            } else if (id == R.id.btn_hang_up) {
                SipCallManager.getInstance();
                SipCallManager.getInstance().hangupCall(((SharedLineCallItem) adapterItem).getCallId());
                return;
            } else if (id == R.id.btn_accept) {
                final PhonePBXSharedLineRecyclerView recyclerView = this.view;
                final String callId = ((SharedLineCallItem) adapterItem).getCallId();
                // During an active monitor session, pickup needs the user's confirmation. The
                // listener gets the view and the call id so it can continue once the positive
                // button is chosen.
                if (SipMonitorManager.getInstance().isCurrentCallInMonitor()) {
                    DialogUtils2.showTwoButtonDialog((ZMActivity) recyclerView.getContext(),
                            recyclerView.getContext().getString(R.string.zm_sip_title_pickup_call_in_monitor_148065),
                            recyclerView.getContext().getString(R.string.zm_sip_msg_end_call_in_monitor_148065),
                            R.string.zm_sip_end_and_continue_148065,
                            R.string.zm_btn_cancel,
                            new SharedLineDeleteListener(recyclerView, callId)
                    );
                } else {
                    // With no monitor session, the call id goes straight to d1.onCopyNumber,
                    // without a dialog.
                    recyclerView.d1.onCopyNumber(callId);
                }
                return;
            } else if (id == R.id.iv_more_options) {
                final SharedLineCallItem callItem = (SharedLineCallItem) adapterItem;
                final CallItemInfo callInfo = callItem.findCallInfo();
                // With no call info for the row, the more-options click does nothing at all.
                if (callInfo != null) {
                    final CallItemInfo relatedInfo = callItem.findCallInfo();
                    CmmSIPCallItem relatedCall;
                    if (relatedInfo == null) {
                        relatedCall = null;
                    } else {
                        // The related call is looked up by relatedLocalCallId. If there is no
                        // match, relatedCall stays null and the generic caller list further below
                        // is built instead.
                        relatedCall = SipCallManager.getInstance().getCallItem(relatedInfo.relatedLocalCallId);
                    }
                    // This branch runs when the related call exists and its b() returns true. It
                    // then returns at its end whether or not a menu was shown, so it never falls
                    // into the generic caller list.
                    if (relatedCall != null && relatedCall.b()) {
                        final PhonePBXSharedLineRecyclerView recyclerView = this.view;
                        final String callKey = relatedCall.s();
                        if (!TextUtils.isEmpty(callKey)) {
                            final SipCallManager callManager = SipCallManager.getInstance();
                            // An empty s() value or a missing call item for it ends the branch
                            // silently, with no menu.
                            final CmmSIPCallItem mainCall = callManager.getCallItem(callKey);
                            if (mainCall != null) {
                                // This adapter takes the view as its second constructor argument,
                                // unlike the caller adapters below, which pass null. Selection is
                                // turned off.
                                final ListItemAdapter<ActionMenuEntry> adapter = new ListItemAdapter<>(recyclerView.getContext(), recyclerView);
                                adapter.selectionEnabled = false;
                                adapter.items.add(ActionMenuEntry.create(recyclerView.getContext(), mainCall));
                                int memberIndex = 0;
                                int nextIndex;
                                // Rows are added in order: the main call, then one per member id
                                // t(i) for i from 0 to d() minus 1 whose call item exists, then a
                                // closing self row. For example, if d() returns 3 and the id at
                                // index 1 has no call item, the list holds main, member 0, member
                                // 2 and self: four rows.
                                for (final int memberCount = mainCall.d(); memberIndex < memberCount; memberIndex = nextIndex) {
                                    final CmmSIPCallItem memberCall = callManager.getCallItem(mainCall.t(memberIndex));
                                    // nextIndex is set before the null check, so a missing member
                                    // is skipped and the loop goes on instead of stopping.
                                    nextIndex = memberIndex + 1;
                                    if (memberCall != null) {
                                        adapter.items.add(ActionMenuEntry.create(recyclerView.getContext(), memberCall));
                                    }
                                }
                                final String myName = PTApp.getInstance().getMyName();
                                final String name = callManager.getCallDisplayName(mainCall);
                                // The closing row pairs the user's own name with the main call's
                                // display name.
                                final ActionMenuEntry selfEntry = new ActionMenuEntry(myName, name);
                                adapter.items.add(selfEntry);
                                final String title = recyclerView.getContext().getString(R.string.zm_sip_call_item_callers_title_85311);
                                // The DialNumberListener gets the same adapter, so a clicked
                                // position can be mapped back to its ActionMenuEntry.
                                recyclerView.e0(recyclerView.getContext(), title, adapter,
                                        new DialNumberListener(recyclerView, adapter)
                                );
                            }
                        }
                        return;
                    }
                    final PhonePBXSharedLineRecyclerView recyclerView = this.view;
                    final SipCallManager callManager = SipCallManager.getInstance();
                    if (callManager != null) {
                        final Context context = recyclerView.getContext();
                        final String callersTitle = context.getString(R.string.zm_sip_call_item_callers_title_85311);
                        // The caller list is read-only: selection is off and no extra view is
                        // passed to the adapter.
                        final ListItemAdapter<SipCallEntry> callerAdapter = new ListItemAdapter<SipCallEntry>(context, null);
                        callerAdapter.selectionEnabled = false;
                        final CmmSIPCallItem localCall = callManager.getCallItem(callInfo.relatedLocalCallId);
                        // If the related local call still exists, SipCallEntry.buildCallEntries
                        // makes the rows from it. Otherwise the rows are built by hand from the
                        // stored call info, as shown below.
                        if (localCall != null) {
                            callerAdapter.addItems(SipCallEntry.buildCallEntries(recyclerView.getContext(), localCall));
                        } else {
                            final Context entryContext = recyclerView.getContext();
                            List<SipCallEntry> callerEntries = new ArrayList<>();
                            String displayName = callInfo.getDisplayName();
                            final IMAddrBookItem imAddrBookItem = PhoneSearchHelper.INSTANCE.getIMAddrBookItemByNumber(callInfo.peerNumber);
                            // An address-book name found for the peer number replaces the stored
                            // display name, but only when that name is non-empty.
                            if (imAddrBookItem != null) {
                                final String bookName = imAddrBookItem.d0();
                                if (!AppUtils.isEmpty(bookName)) {
                                    displayName = bookName;
                                }
                            }
                            final SipCallEntry callEntry = new SipCallEntry();
                            callEntry.setValues(entryContext, displayName, callInfo.peerDisplayNumber);
                            // Whether the first row is dialable comes from ConfHelper.isDialable,
                            // given the peer number and its attest level.
                            callEntry.visible = ConfHelper.isDialable(callInfo.peerNumber, callInfo.peerAttestLevel, 0);
                            callerEntries.add(callEntry);
                            String relatedCallId = callInfo.relatedLocalCallId;
                            // Breaking out of this labelled block skips the related-call rows, the
                            // self row and every later add. It jumps straight to addItems with
                            // callerEntries set to null.
                            entries:
                            {
                                // The loop body runs at most once, because every path ends in a
                                // break. If relatedCallId is empty or has no call item, all
                                // related-call rows are skipped, but the self row below is still
                                // added.
                                while (true) {
                                    if (TextUtils.isEmpty(relatedCallId)) {
                                        break;
                                    }
                                    final CmmSIPCallItem cmmSIPCall = SipCallManager.getInstance().getCallItem(relatedCallId);
                                    if (cmmSIPCall == null) {
                                        break;
                                    }

                                    final PhoneProtos.CmmSIPCallEmergencyInfo emergencyInfo = cmmSIPCall.j();
                                    // An emergency row is added only when the call type is 2 and
                                    // the begin time is positive. It shows the national number as
                                    // its name and the emergency number as its number.
                                    if (emergencyInfo != null && emergencyInfo.getEmSafetyTeamCallType() == 2) {
                                        if (emergencyInfo.getEmBegintime() > 0) {
                                            final SipCallEntry sipCallEntry = new SipCallEntry();
                                            sipCallEntry.setValues(entryContext, emergencyInfo.getEmNationalNumber(), emergencyInfo.getEmNumber());
                                            callerEntries.add(sipCallEntry);
                                        }
                                    }
                                    // For a related call under an active monitor, the record comes
                                    // from CallRecordStore. A supervisor row is added only when
                                    // the record's proto has monitor type 3.
                                    if (SipMonitorManager.getInstance().isSipMonitorActive(relatedCallId)) {
                                        final SipMonitorInfoHolder monitorRecord = CallRecordStore.INSTANCE.getCallInfo(relatedCallId);
                                        if (monitorRecord == null) {
                                            // without a monitor record no caller list is shown
                                            callerEntries = null;
                                            break entries;
                                        }

                                        final PhoneProtos.CmmSIPCallRemoteMonitorInfoProto proto = monitorRecord.proto;
                                        if (proto != null && proto.getMonitorType() == 3) {
                                            String supervisorName = proto.getSupervisorName();
                                            String supervisorNumber = proto.getSupervisorNumber();
                                            final SipCallEntry sipCallEntry2 = new SipCallEntry();
                                            sipCallEntry2.setValues(entryContext, supervisorName, supervisorNumber);
                                            callerEntries.add(sipCallEntry2);
                                        }
                                    }

                                    // Each remote member adds one row, in list order. The row has
                                    // the member display name, the number formatted by
                                    // formatPbxNumber with false, and dialability taken from the
                                    // member's number and attest level. For example, two members
                                    // add two rows after any emergency or supervisor rows.
                                    final List<PTAppProtos.CmmSIPCallRemoteMemberProto> remoteMembers = cmmSIPCall.g();
                                    if (remoteMembers != null && !remoteMembers.isEmpty()) {
                                        for (int i = 0; i < remoteMembers.size(); ++i) {
                                            final PTAppProtos.CmmSIPCallRemoteMemberProto remoteMemberProto = remoteMembers.get(i);
                                            final SipCallEntry sipCallEntry3 = new SipCallEntry();
                                            sipCallEntry3.setValues(entryContext,
                                                    SipCallManager.getInstance().getMemberDisplayName(remoteMemberProto),
                                                    ConfHelper.formatPbxNumber(remoteMemberProto.getNumber(),
                                                            false));
                                            sipCallEntry3.visible = ConfHelper.isDialable(remoteMemberProto.getNumber(),
                                                    remoteMemberProto.getAttestLevel(), 0);
                                            callerEntries.add(sipCallEntry3);
                                        }
                                    }
                                    break;
                                }
                                // The self row prefers createSelfEntry built from the related call
                                // item. When relatedCallId is empty or createSelfEntry returns
                                // null, a row is assembled from the owner fields instead.
                                SipCallEntry createSelfEntry = null;
                                if (!TextUtils.isEmpty(relatedCallId)) {
                                    createSelfEntry = SipCallEntry.createSelfEntry(entryContext, SipCallManager.getInstance().getCallItem(relatedCallId));
                                }
                                if (createSelfEntry == null) {
                                    // The name falls back step by step: the cached
                                    // remoteMonitorInfo, then the directory display name for
                                    // ownerNumber, then ownerName, then ownerDisplayNumber, then
                                    // ownerNumber with null replaced. Each fallback is written
                                    // back into remoteMonitorInfo. For example, with an empty
                                    // cache, no directory match and an empty ownerName, a display
                                    // number "1001" becomes both the row name and the cached
                                    // value.
                                    String remoteDisplayInfo = callInfo.ownerNumber;
                                    if (!AppUtils.isEmpty(callInfo.remoteMonitorInfo)) {
                                        remoteDisplayInfo = callInfo.remoteMonitorInfo;
                                    } else {
                                        if (!AppUtils.isEmpty(callInfo.ownerNumber)) {
                                            ConfHelper.formatE164Number(callInfo.ownerNumber);
                                            // The directory lookup is stored in callInfo, so a
                                            // later click on the same row reuses it without
                                            // searching again.
                                            callInfo.remoteMonitorInfo = PhoneSearchHelper.getDisplayName(callInfo.ownerNumber);
                                        }
                                        if (!AppUtils.isEmpty(callInfo.remoteMonitorInfo)) {
                                            remoteDisplayInfo = callInfo.remoteMonitorInfo;
                                        } else {
                                            if (!AppUtils.isEmpty(callInfo.ownerName)) {
                                                remoteDisplayInfo = (callInfo.remoteMonitorInfo = callInfo.ownerName);
                                            } else if (!AppUtils.isEmpty(callInfo.ownerDisplayNumber)) {
                                                remoteDisplayInfo = (callInfo.remoteMonitorInfo = callInfo.ownerDisplayNumber);
                                            } else {
                                                String fallbackNumber = callInfo.ownerNumber;
                                                if (fallbackNumber == null) {
                                                    fallbackNumber = "";
                                                }
                                                remoteDisplayInfo = fallbackNumber;
                                                callInfo.remoteMonitorInfo = fallbackNumber;
                                            }
                                        }
                                    }
                                    // A non-empty address-book name for the owner number wins over
                                    // the whole fallback chain. It is used only for this row and
                                    // is not cached.
                                    final IMAddrBookItem imAddrBookItem2 = PhoneSearchHelper.INSTANCE.getIMAddrBookItemByNumber(callInfo.ownerNumber);
                                    if (imAddrBookItem2 != null) {
                                        final String bookName = imAddrBookItem2.d0();
                                        if (!AppUtils.isEmpty(bookName)) {
                                            remoteDisplayInfo = bookName;
                                        }
                                    }
                                    createSelfEntry = new SipCallEntry();
                                    // The number column is ownerDisplayNumber, whichever name was
                                    // chosen above.
                                    createSelfEntry.setValues(entryContext, remoteDisplayInfo, callInfo.ownerDisplayNumber);
                                }
                                callerEntries.add(createSelfEntry);
                            }
                            callerAdapter.addItems(callerEntries);
                        }
                        // Monitor action rows are offered only when the line call is monitored.
                        // Whisper and listen each depend on their own permission bit.
                        final ListItemAdapter<MonitorActionItem> actionAdapter = new ListItemAdapter<MonitorActionItem>(context, new LineMonitorActionListener(recyclerView));
                        if (callInfo.isSlgMonitored()) {
                            if (SipAudioUtil.isFlagBit2Set(callInfo.slgMonitorPermission)) {
                                // The last argument is true only for the first action added. With
                                // both bits set, the type 3 item gets true. With only bit 3 set,
                                // the type 4 item gets true. performAction runs with the context
                                // before each item is added.
                                final MonitorActionItem actionItem = new MonitorActionItem(callInfo.lineCallId, 3, "MONITOR_ACTION_FROM_LINE_CALL", actionAdapter.getCount() == 0);
                                actionItem.performAction(context);
                                actionAdapter.items.add(actionItem);
                            }
                            if (SipAudioUtil.isFlagBit3Set(callInfo.slgMonitorPermission)) {
                                final MonitorActionItem actionItem = new MonitorActionItem(callInfo.lineCallId, 4, "MONITOR_ACTION_FROM_LINE_CALL", actionAdapter.getCount() == 0);
                                actionItem.performAction(context);
                                actionAdapter.items.add(actionItem);
                            }
                        }

                        // Caller rows come first and action rows are appended only when there is
                        // at least one. SharedLineItemClickListener therefore receives one merged
                        // adapter and resolves positions across both parts.
                        final MergeAdapter mergeAdapter = new MergeAdapter(recyclerView.getContext());
                        mergeAdapter.addAdapter(callerAdapter);

                        if (actionAdapter.getCount() > 0) {
                            mergeAdapter.addAdapter(actionAdapter);
                        }

                        recyclerView.e0(context, callersTitle, mergeAdapter, new SharedLineItemClickListener(recyclerView, mergeAdapter));
                    }
                }
            } else if (id == R.id.iv_call_status) {
                final PhonePBXSharedLineRecyclerView sharedLineView = this.view;
                final SharedLineCallItem callItem = (SharedLineCallItem) adapterItem;
                final CallItemInfo callInfo = callItem.findCallInfo();
                if (callInfo == null) {
                    return;
                }
                // The status is read before splitting on ownership. Owned calls check the meeting
                // case first, then status 2 or 3. Calls the user does not own react only to status
                // 2.
                final int status = callInfo.status;
                if (callInfo.belongsToMe) {
                    final String relatedCallId = callInfo.relatedLocalCallId;
                    // For an owned call, a related call that is in a meeting takes priority over
                    // the status. The click is logged and the branch returns after the join path.
                    if (SipCallManager.getInstance().isInMeeting(relatedCallId)) {
                        ZMLog.f("PhonePBXSharedLineRecyclerView", "onActionJoinMeeting, callId:%s", relatedCallId);
                        if (SipMonitorManager.getInstance().isCurrentCallInMonitor()) {
                            DialogUtils2.showTwoButtonDialog((ZMActivity) sharedLineView.getContext(),
                                    sharedLineView.getContext().getString(R.string.zm_sip_title_join_meeting_in_monitor_148065),
                                    sharedLineView.getContext().getString(R.string.zm_sip_msg_end_call_in_monitor_148065),
                                    R.string.zm_sip_end_and_continue_148065,
                                    R.string.zm_btn_cancel,
                                    new SharedLineActionDialogListener(sharedLineView, relatedCallId)
                            );
                        } else {
                            // With no monitor session, l0 is called directly with the related call
                            // id.
                            sharedLineView.l0(relatedCallId);
                        }
                        return;
                    }
                    // For an owned call with status 2, a monitor session first asks for
                    // confirmation. Otherwise the call is resumed and the audio screen is
                    // launched, but only if the call is held; a call that is not held is left
                    // alone.
                    if (status == 2) {
                        if (SipMonitorManager.getInstance().isCurrentCallInMonitor()) {
                            DialogUtils2.showTwoButtonDialog((ZMActivity) sharedLineView.getContext(),
                                    sharedLineView.getContext().getString(R.string.zm_sip_title_resume_call_in_monitor_148065),
                                    sharedLineView.getContext().getString(R.string.zm_sip_msg_end_call_in_monitor_148065),
                                    R.string.zm_sip_end_and_continue_148065,
                                    R.string.zm_btn_cancel,
                                    new SharedLineDialogClickListener(sharedLineView, relatedCallId)
                            );
                        } else {
                            final SipCallManager callManager = SipCallManager.getInstance();
                            if (callManager.isCallHeld(relatedCallId)) {
                                callManager.resumeCall(relatedCallId);
                                AudioHostActivity.launch(sharedLineView.getContext());
                            }
                        }
                    } else if (status == 3) {
                        // While a phone call is active, an error dialog is shown and no hold list
                        // is built.
                        if (SipCallManager.isInPhoneCall()) {
                            SipCallManager.getInstance().showErrorDialog(this.view.getContext().getString(R.string.zm_title_error), this.view.getContext().getString(R.string.zm_sip_can_not_merge_call_on_phone_call_111899));
                            return;
                        }
                        final PhonePBXSharedLineRecyclerView holdView = this.view;
                        final Context context = holdView.getContext();
                        final SipCallManager callManager = SipCallManager.getInstance();
                        final ListItemAdapter<ActionMenuEntry> holdAdapter = new ListItemAdapter<ActionMenuEntry>(context, holdView);
                        holdAdapter.selectionEnabled = false;
                        // The filtered call ids are walked from last to first, so the menu lists
                        // them in reverse order. Calls in a meeting are skipped. A call is listed
                        // when its item is missing or its i() returns false.
                        final List<String> callIds = callManager.filterCalls(callManager.getCallIds());
                        if (!AndroidUtils.isEmptyCollection(callIds)) {
                            for (int index = callIds.size() - 1; index >= 0; --index) {
                                final String heldCallId = callIds.get(index);
                                if (!callManager.isInMeeting(heldCallId)) {
                                    final CmmSIPCallItem heldCall = callManager.getCallItem(heldCallId);
                                    if (heldCall == null || !heldCall.i()) {
                                        final HoldCallMenuEntry holdEntry = new HoldCallMenuEntry(heldCallId);
                                        // Each hold entry is prepared with the application context
                                        // rather than the view's context.
                                        holdEntry.performAction(context.getApplicationContext());
                                        holdAdapter.items.add(holdEntry);
                                    }
                                }
                            }
                            // The dialog appears only when at least one call was listed. Its title
                            // is formatted with the count, so two listed calls give the string
                            // filled with 2.
                            if (holdAdapter.getCount() > 0) {
                                final int resId = R.string.zm_sip_phone_calls_on_hold_31368;
                                final int count = holdAdapter.getCount();
                                holdView.e0(context, context.getString(resId, count), holdAdapter, new SharedLineDetailListener(holdView, holdAdapter));
                            }
                        }
                    }
                    return;
                }
                // For a call the user does not own, pickup uses the row's callKey, not
                // relatedLocalCallId. A monitor session asks first; otherwise the key goes to
                // d1.onDeleteNumber.
                if (status == 2) {
                    final PhonePBXSharedLineRecyclerView pickupView = this.view;
                    final String callKey = callItem.callKey;
                    if (SipMonitorManager.getInstance().isCurrentCallInMonitor()) {
                        DialogUtils2.showTwoButtonDialog((ZMActivity) pickupView.getContext(), pickupView.getContext().getString(R.string.zm_sip_title_pickup_call_in_monitor_148065), pickupView.getContext().getString(R.string.zm_sip_msg_end_call_in_monitor_148065), R.string.zm_sip_end_and_continue_148065, R.string.zm_btn_cancel, new SharedLineCancelListener(pickupView, callKey));
                    } else {
                        pickupView.d1.onDeleteNumber(callKey);
                    }
                }
                return;
            } else if (id == R.id.iv_whisper) {
                // Whisper passes code 2 and listen passes code 1, together with the line-call
                // source tag and the row's callKey. Monitor rows below use the same codes with a
                // different tag and the monitor id.
                this.view.d1.onSharedLineAction(((SharedLineCallItem) adapterItem).callKey, 2, "MONITOR_ACTION_FROM_LINE_CALL");
                return;
            } else if (id == R.id.iv_listen) {
                this.view.d1.onSharedLineAction(((SharedLineCallItem) adapterItem).callKey, 1, "MONITOR_ACTION_FROM_LINE_CALL");
            }
        } else if (adapterItem instanceof ParkedCallItem) {
            if (id == R.id.iv_call_status) {
                // A parked-call row reacts only to its status icon and passes the row's callInfo
                // unchanged.
                this.view.d1.onVoicemailSelected(((ParkedCallItem) adapterItem).callInfo);
                return;
            }
        } else if (adapterItem instanceof SharedLineMonitorCallItem) {
            // lineMonitor may be null. More-options checks it and then does nothing, while whisper
            // and listen throw NullPointerException through requireNonNull.
            final MonitorIdentity monitorInfo = ((SharedLineMonitorCallItem) adapterItem).lineMonitor;
            if (id == R.id.iv_more_options) {
                final PhonePBXSharedLineRecyclerView recyclerView = this.view;
                if (monitorInfo != null) {
                    final SipCallManager callManager = SipCallManager.getInstance();
                    if (callManager != null) {
                        final Context context = recyclerView.getContext();
                        final String callersTitle = context.getString(R.string.zm_sip_call_item_callers_title_85311);
                        final ListItemAdapter<SipCallEntry> callerAdapter = new ListItemAdapter<SipCallEntry>(context, null);
                        callerAdapter.selectionEnabled = false;
                        Context entryContext = recyclerView.getContext();
                        final List<SipCallEntry> list = new ArrayList<>();
                        // The first row uses the monitor id as its name unless the address book
                        // has a non-empty name for peerNumber. Its number comes from
                        // getFallbackId, and its dialability is checked with attest level 0.
                        String displayName2 = monitorInfo.getMonitorId();
                        final IMAddrBookItem imAddrBookItem3 = PhoneSearchHelper.INSTANCE.getIMAddrBookItemByNumber(monitorInfo.peerNumber);
                        if (imAddrBookItem3 != null) {
                            final String bookName = imAddrBookItem3.d0();
                            if (!AppUtils.isEmpty(bookName)) {
                                displayName2 = bookName;
                            }
                        }
                        final SipCallEntry sipCallEntry = new SipCallEntry();
                        sipCallEntry.setValues(entryContext, displayName2, monitorInfo.getFallbackId());
                        sipCallEntry.visible = ConfHelper.isDialable(monitorInfo.peerNumber, 0, 0);
                        list.add(sipCallEntry);

                        MonitorItem callItem = SipMonitorManager.getInstance().findItemById(null);
                        if (callItem != null) {

                            final IMAddrBookItem imAddrBookItem4 = PhoneSearchHelper.INSTANCE.getIMAddrBookItemByNumber(null);
                            String displayName4 = null;
                            if (imAddrBookItem4 == null || AppUtils.isEmpty(displayName4 = imAddrBookItem4.d0())) {
                                displayName4 = null;
                            }
                            final SipCallEntry sipCallEntry5 = new SipCallEntry();
                            sipCallEntry5.setValues(entryContext, displayName4, null);
                            list.add(sipCallEntry5);
                        }

                        String item = null;
                        SipMonitorManager.getInstance();
                        while (true) {
                            if (!AppUtils.isEmpty(null)) {
                                for (final String s : SipCallManager.getInstance().getMonitoredCallKeys()) {
                                    CmmSIPCallItem sipCallItem = SipCallManager.getInstance().getCallItem(s);
                                    if (sipCallItem != null) {
                                        PhoneProtos.CmmSIPCallMonitorInfoProto monitorInfo2 = sipCallItem.l();
                                        if (monitorInfo2 != null && AppUtils.areNonEmptyEqual(monitorInfo2.getMonitorId(), null)) {
                                            item = sipCallItem.s();
                                            break;
                                        }
                                    }
                                }
                            }
                            break;
                        }

                        if (!TextUtils.isEmpty(item)) {
                            SipCallEntry sipCallEntry6 = SipCallEntry.createSelfEntry(entryContext, SipCallManager.getInstance().getCallItem(item));
                            if (sipCallEntry6 != null) {
                                list.add(sipCallEntry6);
                            }
                        }
                        // Every row collected in the list goes into the caller adapter in a single
                        // call.
                        callerAdapter.addItems(list);
                        // Monitor-row actions are routed through SharedLineActionBridge, not the
                        // line-call listener.
                        final ListItemAdapter<MonitorActionItem> actionAdapter = new ListItemAdapter<MonitorActionItem>(context, new SharedLineActionBridge(recyclerView));
                        if (SipAudioUtil.isFlagBit2Set(0L)) {
                            final MonitorActionItem actionItem = new MonitorActionItem(null, 3, "MONITOR_ACTION_FROM_ORIGINAL", actionAdapter.getCount() == 0);
                            actionItem.performAction(context);
                            actionAdapter.items.add(actionItem);
                        }
                        if (SipAudioUtil.isFlagBit3Set(0L)) {
                            final MonitorActionItem actionItem = new MonitorActionItem(null, 4, "MONITOR_ACTION_FROM_ORIGINAL", actionAdapter.getCount() == 0);
                            actionItem.performAction(context);
                            actionAdapter.items.add(actionItem);
                        }

                        // The popup layout matches the shared-line case: caller rows first, then
                        // action rows only when there are any.
                        final MergeAdapter mergeAdapter2 = new MergeAdapter(recyclerView.getContext());
                        mergeAdapter2.addAdapter(callerAdapter);
                        if (actionAdapter.getCount() > 0) {
                            mergeAdapter2.addAdapter(actionAdapter);
                        }
                        recyclerView.e0(context, callersTitle, mergeAdapter2, new SharedLineItemClickListener(recyclerView, mergeAdapter2));
                    }
                }
                return;
            }
            if (id == R.id.iv_whisper) {
                final SipCallActionListener actionListener = this.view.d1;
                // A row without a monitor throws here instead of sending an action with no id.
                Objects.requireNonNull(monitorInfo);
                actionListener.onSharedLineAction(monitorInfo.id, 2, "MONITOR_ACTION_FROM_ORIGINAL");
                return;
            }
            if (id == R.id.iv_listen) {
                final SipCallActionListener actionListener = this.view.d1;
                Objects.requireNonNull(monitorInfo);
                actionListener.onSharedLineAction(monitorInfo.id, 1, "MONITOR_ACTION_FROM_ORIGINAL");
                return;
            }
        } else if (adapterItem instanceof BuddyItem) {
            // A buddy item only has its provider checked: a null provider throws
            // NullPointerException, and otherwise the click does nothing.
            Objects.requireNonNull(((BuddyItem) adapterItem).buddyProvider);
            return;
        }
    }
}
