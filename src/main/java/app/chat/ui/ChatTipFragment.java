/*
 * Shows a popup tip for an incoming meeting chat message, built from the fragment's argument
 * bundle, and opens the full chat when the tip is tapped. onCreateTip reads the sender name,
 * avatar, message text and receiver data from the arguments. It picks a title line that differs
 * for webinars and can anchor the popup to a view of the activity. Taps on the content go to
 * onClick, and touches go to a GestureDetector whose listener gets this fragment. The static
 * helper closes every ChatTipFragment in a manager, and onClick uses it after opening the chat.
 */
package app.chat.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.ConfChatMessage;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.view.AvatarView;

import java.util.Comparator;

import app.conf.intent.MeetingUtils;
import app.ui.TipDialogBase;
import app.ui.quicksearch.TipPopupView;
import us.zoom.androidlib.util.ZMLog;

public class ChatTipFragment extends TipDialogBase implements View.OnClickListener, View.OnTouchListener {
    public GestureDetector gestureDetector;
    public static int tipCounter = 0;

    /**
     * Dismisses each ChatTipFragment currently in the manager and returns true if at least one was
     * found. A null manager returns false.
     */
    public static boolean dismissAllTips(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        boolean started = false;
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof ChatTipFragment) {
                ChatTipFragment tipFragment = (ChatTipFragment) fragment;
                tipFragment.dismiss();
                started = true;
            }
        }
        return started;
    }

    @Override
    public void onClick(View v) {
        // Closes this tip, opens the meeting chat with this tip's arguments, then closes any
        // other chat tips still in the manager.
        dismiss();
        FragmentActivity activity = getActivity();
        Bundle args = getArguments();
        getFragmentManager();
        MeetingUtils.openConfChat(activity, args);
        dismissAllTips(getFragmentManager());
    }

    @Override
    public TipPopupView onCreateTip(@NonNull Context context, @NonNull LayoutInflater inflater, @Nullable Bundle savedInstanceState) {
        // The views are inflated before the arguments are checked, so a null return below throws
        // this layout away.
        View root = inflater.inflate(R.layout.zm_chat_tip, null);
        View content = root.findViewById(com.karumi.dexter.R.id.content);
        AvatarView avatarView = root.findViewById(R.id.avatarView);
        TextView txtScreenName = root.findViewById(R.id.txtScreenName);
        TextView txtMessage = root.findViewById(R.id.txtMessage);

        Bundle args = getArguments();
        // With no arguments there is nothing to show, so no tip is created.
        if (args == null) {
            return null;
        }
        String screenName;
        String avatarPath = args.getString("avatar");
        String displayName = args.getString("name");
        if (displayName == null) displayName = "";

        AvatarView.a mParams = new AvatarView.a();
        mParams.b = displayName;
        mParams.c = displayName;
        mParams.d = -1;

        CmmConfStatus confStatusObj = ConfMgr.getInstance().getConfStatusObj();
        // When the conference status says avatars are not allowed, the avatar path is replaced by
        // an empty string. With no status object, the path from the arguments is used.
        if (confStatusObj != null
                && !confStatusObj.isAvatarAllowed()) {
            mParams.a = "";
        } else {
            mParams.a = avatarPath;
        }

        avatarView.b(mParams);

        long receiverID = args.getLong("receiver");
        String messageID = args.getString("messageId");
        boolean isWebinar = false;
        // The webinar branch is taken only while the conference is connected and its context
        // reports a webinar.
        if (ConfMgr.getInstance().isConfConnected()) {
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            isWebinar = confContext != null && confContext.isWebinar();
        }
        if (isWebinar) {
            // Webinar titles need the stored message for its sender, receiver and type. If the
            // message id can't be found, no tip is shown.
            ConfChatMessage msg = ConfMgr.getInstance().getChatMessageItemByID(messageID);
            if (msg == null) {
                return null;
            }
            String receiverName = msg.getReceiverDisplayName();
            boolean isMe = confStatusObj != null && confStatusObj.isMyself(msg.getReceiverID());
            if (isMe) {
                receiverName = getString(R.string.zm_webinar_txt_me);
            }
            // Message types 0, 1 and 2 replace the receiver name with a fixed label, and type 2
            // also keeps the name in front of it. Any other type keeps the receiver name, or the
            // "me" label when the receiver is this user.
            switch (msg.getMsgType()) {
                case 2: {
                    receiverName = getString(R.string.zm_webinar_txt_label_ccPanelist, receiverName, getString(R.string.zm_webinar_txt_all_panelists));
                    break;
                }
                case 1: {
                    receiverName = getString(R.string.zm_webinar_txt_all_panelists);
                    break;
                }
                case 0: {
                    receiverName = getString(R.string.zm_mi_everyone_122046);
                    break;
                }
            }
            screenName = getString(R.string.zm_webinar_txt_label_from, msg.getSenderDisplayName(), receiverName);
            // In a webinar, an empty or missing avatar path hides the avatar view.
            if (TextUtils.isEmpty(avatarPath)) {
                avatarView.setVisibility(View.GONE);
            }
        } else {
            // Outside webinars, the title depends only on the receiver id. An id of 0 or 4 selects
            // the public title. A missing "receiver" key reads as 0 and also gets the public
            // title. Any other value gets the private title.
            screenName = receiverID == 0 || receiverID == 4 ? getString(R.string.zm_title_conf_chat_public_167921, displayName)
                    : getString(R.string.zm_title_conf_chat_private_from, displayName);
        }

        txtScreenName.setText(screenName);

        txtMessage.setText(args.getString("message"));

        TipPopupView tip = new TipPopupView(context);
        tip.addView(root);
        int anchorId = args.getInt("anchorId", 0);
        // A positive anchorId points the arrow at that view in the hosting activity. Without one,
        // the tip uses overlying type 1. If the activity is gone, no tip is returned.
        if (anchorId > 0) {
            View anchor = null;
            Activity act = getActivity();
            if (act == null) {
                return null;
            }
            anchor = act.findViewById(anchorId);
            // Re-anchor the tip only when the anchor view changes
            if (anchor != null && tip.anchorView != anchor) {
                tip.anchorView = anchor;
                tip.arrowPosition = 3;
                tip.refresh();
            }
        } else {
            tip.setOverlyingType(1);
        }

        // The detector must exist before the touch listener is attached, because onTouch forwards
        // every event to it.
        gestureDetector = new GestureDetector(new FlingDismissListener(this));
        content.setOnClickListener(this);
        content.setOnTouchListener(this);

        tip.setBackgroundColor(context.getResources().getColor(R.color.zm_message_tip_background));
        tip.setBorderColor(context.getResources().getColor(R.color.zm_message_tip_border));
        tip.setShadow(4, 0, 0,
                context.getResources().getColor(R.color.zm_message_tip_shadow));

        return tip;
    }

    /**
     * Orders tips by their int "chatTipIndex" argument, smallest first. Tips without arguments or
     * without the key count as index 0.
     */
    public static final class ChatTipIndexComparator implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            ChatTipFragment t1 = (ChatTipFragment) o1;
            ChatTipFragment t2 = (ChatTipFragment) o2;
            Bundle bundle1 = t1.getArguments();
            long index1 = bundle1 != null ? bundle1.getInt("chatTipIndex", 0) : 0;
            Bundle bundle2 = t2.getArguments();
            long index2 = bundle2 != null ? bundle2.getInt("chatTipIndex", 0) : 0;
            return (int) (index1 - index2);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        ZMLog.f(ChatTipFragment.class.getName(), "onTouch");
        // The detector's result becomes the touch result. The gestureDetector field is set in
        // onCreateTip before this listener is registered.
        return gestureDetector.onTouchEvent(event);
    }
}
