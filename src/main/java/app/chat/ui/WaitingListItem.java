/*
 * Row model and click handler for a participant in the waiting list. The constructor copies the
 * user's name, node id, unique user id, picture path, and a key made from the conference user id
 * followed by the device id. inflateView binds these values to a recycled or new row and looks the
 * user up again in the live conference to choose the avatar and the state of the admin button. A
 * click on that button sends a user command for nodeId. A long press offers hosts and co-hosts a
 * dialog with a single Remove entry.
 */
package app.chat.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.conf.intent.ConfHelper;
import app.conf.intent.MeetingUtils;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuItem2;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmAttentionTrackMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.bo.BOUtil;
import com.belrozo.videobox.view.AvatarView;

import us.zoom.androidlib.widget.ZMAlertDialog;

public final class WaitingListItem implements View.OnClickListener, View.OnLongClickListener {
    
    public String screenName;
    public long nodeId;
    public long uniqueUserId;
    public String uniqueKey;
    public String picPath;
    /**
     * These fields are reassigned on every inflateView call and point into the row this item bound
     * most recently.
     */
    public Button adminButton;
    public View joiningView;

    public WaitingListItem(CmmUser user) {
        if (user != null) {
            screenName = user.getScreenName();
            user.getUserFBID();
            nodeId = user.getNodeId();
            uniqueUserId = user.getUniqueUserID();
            uniqueKey = user.getConfUserID() + user.getUserDeviceId();
            picPath = user.getSmallPicPath();
        }
    }

    public final View inflateView(Context ctx, View contentView, int leftCount) {
        // A view is reused only if it carries the "waitinglist" tag; any other view is replaced by
        // a freshly inflated row.
        if(contentView == null || !"waitinglist".equals(contentView.getTag())) {
            contentView = View.inflate(ctx, R.layout.zm_waitinglist_item, null);
            contentView.setTag("waitinglist");
        }
        AvatarView avatarView = (AvatarView) contentView.findViewById(R.id.avatarView);
        TextView txtScreenName = (TextView) contentView.findViewById(R.id.txtScreenName);
        adminButton = (Button) contentView.findViewById(R.id.btnAdmin);
        joiningView = contentView.findViewById(R.id.txtJoining);
        ImageView imgAttention = (ImageView) contentView.findViewById(R.id.imgAttention);
        TextView txtLeftCount = (TextView) contentView.findViewById(R.id.txtLeftCount);
        // As in the left-user row, the count appears only from 4 upward. For example, 6 shows the
        // plural text and 2 hides it.
        if (leftCount >= 4) {
            txtLeftCount.setText((ctx.getResources().getQuantityString(R.plurals.zm_e2e_plist_left_times_171869, leftCount, leftCount)));
            txtLeftCount.setVisibility(View.VISIBLE);
        } else {
            txtLeftCount.setVisibility(View.GONE);
        }
        txtScreenName.setText(screenName);
        
        // In the layout editor all conference lookups are skipped, so only the name and the leave
        // count are bound before the listeners are attached.
        if (!contentView.isInEditMode()) {
            ConfMgr confMgr = ConfMgr.getInstance();
            CmmConfContext confContext = confMgr.getConfContext();
            // Without a conference context the method returns null instead of a view, and no
            // listeners are attached, so callers must handle a null row.
            if (confContext == null) {
                return null;
            }
            
            CmmUser user = null;
            boolean isSupportSilentMode;
            boolean isSupportWaitingListUponEntry;
            // When BOUtil reports a BO meeting, the user and both feature flags come from the
            // master conference. Otherwise they come from the current conference.
            if (BOUtil.isInBOMeeting()) {
                user = confMgr.getMasterUserById(nodeId);
                isSupportSilentMode = confContext.isMasterConfSupportSilentMode();
                isSupportWaitingListUponEntry = confContext.isMasterConfSupportPutUserinWaitingListUponEntry();
            } else {
                user = confMgr.getUserById(nodeId);
                isSupportSilentMode = confContext.isMeetingSupportSilentMode();
                isSupportWaitingListUponEntry = confContext.supportPutUserinWaitingListUponEntryFeature();
            }
            // When isE2EEncMeeting holds and the node id lookup found nothing, the user is
            // searched again in the user list by uniqueUserId.
            if (confContext.isE2EEncMeeting() && user == null) {
                CmmUserList userList = confMgr.getUserList();
                if (userList != null) {
                    user = userList.getUserByUniqueUserId(uniqueUserId);
                }
            }
            
            AvatarView.a avatarParams = new AvatarView.a();
            avatarParams.a(screenName, screenName);
            // If no user was found, the avatar and the button/joining visibility are not set here.
            // Otherwise the checks run in order: disallowed avatars empty field a, pure call-in
            // and H.323 users get fixed drawables, and anyone else gets picPath.
            if (user != null) {
                CmmConfStatus confStatus = ConfMgr.getInstance().getConfStatusObj();
                if (confStatus != null && !confStatus.isAvatarAllowed()) {
                    avatarParams.a = "";
                } else if (user.isPureCallInUser()) {
                    avatarParams.e = R.drawable.avatar_phone_green;
                    avatarParams.c = null;
                } else if (user.isH323User()) {
                    avatarParams.e = R.drawable.zm_h323_avatar;
                    avatarParams.c = null;
                } else {
                    avatarParams.a = picPath;
                }
                avatarView.b(avatarParams);
                // A user leaving silent mode shows the joining label in place of the button.
                if (user.isLeavingSilentMode()) {
                    adminButton.setVisibility(View.GONE);
                    joiningView.setVisibility(View.VISIBLE);
                } else {
                    adminButton.setVisibility(View.VISIBLE);
                    joiningView.setVisibility(View.GONE);
                }
            }
            // This step overrides the button visibility set above. The button is shown only when
            // silent mode is supported, the user was found and the user is not leaving silent
            // mode. Its label is the admit string when waiting list upon entry is supported, and
            // the leave-silent-mode string otherwise.
            if (isSupportSilentMode && user != null && !user.isLeavingSilentMode()) {
                adminButton.setVisibility(View.VISIBLE);
                if (isSupportWaitingListUponEntry) {
                    adminButton.setText(ctx.getString(R.string.zm_btn_admit));
                } else {
                    adminButton.setText(ctx.getString(R.string.zm_mi_leave_silent_mode));
                }
            } else {
                adminButton.setVisibility(View.GONE);
            }
            
            // The attention image is INVISIBLE, which keeps its space in the row, only when
            // attention tracking is enabled, sharing is running, and the local user is host,
            // co-host or BO moderator. In every other case it is GONE.
            user = confMgr.getMyself();
            CmmAttentionTrackMgr mgr = confMgr.getAttentionTrackAPI();
            if (mgr != null && mgr.isConfAttentionTrackEnabled() && ConfHelper.isShareRunning() && user != null
                    && (user.isHost() || user.isCoHost() || user.isBOModerator())) {
                imgAttention.setVisibility(View.INVISIBLE);
            } else {
                imgAttention.setVisibility(View.GONE);
            }
        }
        
        // The listeners are attached after binding. Because the same item serves as listener for
        // the row and the button, a click acts on whichever item last bound this row.
        contentView.setOnLongClickListener(this);
        adminButton.setOnClickListener(this);
        
        return contentView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only btnAdmin reacts. It sends command 49 for nodeId inside a BO meeting and command 48
        // otherwise.
        if (id == R.id.btnAdmin) {
            if (BOUtil.isInBOMeeting()) {
                ConfMgr.getInstance().handleUserCmd(49, nodeId);
            } else {
                ConfMgr.getInstance().handleUserCmd(48, nodeId);
            }
        } 
    }

    @Override
    public boolean onLongClick(View v) {
        if(v == null) {
            return false;
        }

        Context ctx = v.getContext();
        if(ctx == null) {
            return false;
        }

        // The long press is ignored when the context reports neither silent-mode support nor
        // waiting-list-upon-entry support. A missing context does not block the press, but the
        // host or co-host check below still does.
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null
                && !confContext.isMeetingSupportSilentMode() && !confContext.supportPutUserinWaitingListUponEntryFeature()) {
            return false;
        }

        if (!MeetingUtils.isHostOrCoHost()) {
            return false;
        }

        // The dialog is put together by hand from the builder's fields: the one-item list serves
        // as the adapter, and its click listener sends command 32 for nodeId whatever position is
        // tapped. The builder's cancelable setting and dismiss listener are copied onto the
        // dialog, and a touch outside the dialog cancels it.
        final ItemList<RemoveAlertItem> opts = new ItemList<>(ctx, false);
        RemoveAlertItem removeItem = new RemoveAlertItem(ctx.getString(R.string.zm_btn_remove));
        opts.items.add(removeItem);

        AlertDialogBuilder messagebox = new AlertDialogBuilder(ctx);
        DialogInterface.OnClickListener removeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConfMgr.getInstance().handleUserCmd(32, nodeId);
            }
        };
        messagebox.contentMode = 2;
        messagebox.adapter = opts;
        messagebox.contentMode = 2;
        messagebox.itemClickListener = removeListener;

        ZMAlertDialog alert = new ZMAlertDialog(messagebox, messagebox.theme);
        messagebox.dialog = alert;
        alert.setCancelable(messagebox.cancelable);
        DialogInterface.OnDismissListener listener = messagebox.dismissListener;
        if (listener != null) {
            alert.setOnDismissListener(listener);
        }

        alert.setCanceledOnTouchOutside(true);
        alert.show();

        // Returns false even after the dialog is shown, so the long press is reported as not
        // consumed.
        return false;
    }

    /**
     * List entry for the Remove dialog. It passes 0 and the given title to MenuItem2.
     */
    public static final class RemoveAlertItem extends MenuItem2 {
        public RemoveAlertItem(String title) {
            super(0, title);
        }
    }
}
