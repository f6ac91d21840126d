/*
 * Builds the snackbar that shows a pinned message in a thread view and wires its two actions.
 * showMessage and createSnackbar both pass the new snackbar to attachActions. attachActions adds a
 * menu button listener that offers hide, unpin and pin-history choices, and a body listener that
 * jumps to the pinned message. Both listeners read pinTarget at click time and cast it to
 * MMThreadsFragment, so the target can be set or changed after the snackbar exists. lastMessage
 * and snackbar are only read here, by the repeat check in showMessage and by dismiss.
 */
package app.chat.ui2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentManager;

import app.chat.input.HidePinMenuClickListener;
import app.chat.input.MMThreadsFragment;
import app.chat.ui.ReactionMenuDialog;
import app.chat.ui.ReactionMenuDialog2;
import app.meeting.settings.ui.ContextMenuAdapter;
import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.ZMSnackbarView;

import java.util.ArrayList;
import java.util.List;

public final class PinMessageHelper {
    public Context context;
    public PinActionTarget pinTarget;
    
    /**
     * Declares no methods. The click handlers cast it to MMThreadsFragment, so any other
     * implementation throws ClassCastException when clicked.
     */
    public interface PinActionTarget {

    }
    public MessageItem lastMessage;
    public ChatSnackbar snackbar;

    public PinMessageHelper(Context context) {
        this.context = context;
    }

    /**
     * Shows the default pinned-message label instead of message text. message may be null here,
     * because the click handlers check for it.
     */
    public final ChatSnackbar createSnackbar(ViewGroup parent, MessageItem message) {
        ChatSnackbar snackbar = ChatSnackbar.make(parent,
                context.getString(R.string.zm_lbl_default_pin_message_196619), -2);
        attachActions(snackbar, message);
        return snackbar;
    }

    public final ChatSnackbar attachActions(ChatSnackbar snackbar, MessageItem message) {

        View.OnClickListener menuClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PinActionTarget target = pinTarget;
                if (target != null) {
                    MMThreadsFragment fragment = (MMThreadsFragment) target;
                    Activity activity = (Activity) fragment.getContext();
                    if (activity != null) {
                        FragmentManager fragmentManager = fragment.getFragmentManager();
                        if (fragmentManager != null) {
                            ContextMenuAdapter<MMThreadsFragment.PinMenuItem> adapter =
                                    new ContextMenuAdapter<>(activity);
                            List<MMThreadsFragment.PinMenuItem> menuItems = new ArrayList<>();
                            // The menu always starts with hide (id 0) and ends with pin history
                            // (id 2); unpin (id 1) goes between them only when canUnpin is set
                            // below.
                            boolean canUnpin = false;
                            menuItems.add(new MMThreadsFragment.PinMenuItem(
                                    activity.getString(R.string.zm_lbl_hide_pin_title_196619), 0));
                            if (message != null) {
                                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                                if (zoomMessenger != null) {
                                    // The block state, the account status and the isZoomRoom check
                                    // apply only to one-to-one chats. For groups, or when no buddy
                                    // is found, the account counts as active and not a room.
                                    boolean blocked = !fragment.isGroup
                                            && zoomMessenger.blockUserIsBlocked(fragment.sessionId);
                                    ZoomBuddy buddy;
                                    boolean accountActive;
                                    boolean zoomRoom;
                                    if (!fragment.isGroup
                                            && (buddy = zoomMessenger.getBuddyWithJID(fragment.sessionId)) != null) {
                                        accountActive = buddy.getAccountStatus() == 0;
                                        zoomRoom = buddy.isZoomRoom();
                                    } else {
                                        zoomRoom = false;
                                        accountActive = true;
                                    }
                                    boolean unpinDisabled = message.isUnpinDisabled();
                                    // && binds tighter than ||, so channels need admin rights and
                                    // other chats need canPinInChat.
                                    boolean hasRight = fragment.isChannel() && fragment.isAdmin()
                                            || !fragment.isChannel() && fragment.canPinInChat();
                                    // Every condition must hold; for example, a channel member who
                                    // is not an admin sees only hide and pin history.
                                    if (fragment.isPinEnabled() && hasRight && !blocked && accountActive
                                            && !zoomRoom && !unpinDisabled) {
                                        canUnpin = true;
                                    }
                                }
                            }
                            if (canUnpin) {
                                menuItems.add(new MMThreadsFragment.PinMenuItem(
                                        activity.getString(R.string.zm_lbl_unpin_thread_196619), 1));
                            }
                            menuItems.add(new MMThreadsFragment.PinMenuItem(
                                    activity.getString(R.string.zm_lbl_view_pin_history_196619), 2));
                            adapter.addAll(menuItems);
                            HidePinMenuClickListener menuListener =
                                    new HidePinMenuClickListener(fragment, adapter, message);
                            // This point is reached only when a target, an activity and a fragment
                            // manager all exist; otherwise the click does nothing.
                            ReactionMenuDialog dialog = new ReactionMenuDialog();
                            dialog.setCancelable(true);
                            dialog.adapter = adapter;
                            dialog.listener = menuListener;
                            dialog.context = activity;
                            dialog.extraInfoView = null;
                            dialog.showDialog(fragmentManager);
                        }
                    }
                }
            }
        };

        ZMSnackbarView zmSnackbarView = snackbar.getView().findViewById(R.id.zm_snackbar_view);
        if (zmSnackbarView != null) {
            ImageButton imageButton = zmSnackbarView.findViewById(R.id.snackbar_action_btn);
            // The extended accessibility time and the visible button are set only when the snackbar view holds the
            // ZMSnackbarView.
            snackbar.accessibilityExtended = true;
            imageButton.setVisibility(View.VISIBLE);
            imageButton.setOnClickListener(new SnackbarActionClickListener(snackbar, menuClick));
        }
        // Jumps to the pinned message by session, message id, thread id and server time; it does
        // nothing when message or pinTarget is null.
        View.OnClickListener contentClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PinActionTarget target = pinTarget;
                if (target != null) {
                    MMThreadsFragment fragment = (MMThreadsFragment) target;
                    if (message != null) {
                        fragment.messageNavigator.jumpToMessage(message.sessionId, message.messageId,
                                message.threadId, message.serverTime);
                    }
                }
            }
        };
        // The body is made visible and clickable only when the snackbar view holds this view.
        ZMSnackbarView zmSnackbarView2 = snackbar.getView().findViewById(R.id.zm_snackbar_view);
        if (zmSnackbarView2 != null) {
            zmSnackbarView2.setVisibility(View.VISIBLE);
            zmSnackbarView2.setOnClickListener(new SnackbarClickListener(snackbar, contentClick));
        }
        return snackbar;
    }

    public final void dismiss() {
        if (this.snackbar != null)
            this.snackbar.dismiss();
    }

    /**
     * message must be non-null, because its text is read first.
     */
    public final ChatSnackbar showMessage(ViewGroup parent, MessageItem message) {
        if (message.text != null && !AppUtils.isEmpty(message.messageId)) {

            // An update whose id and text both equal those of lastMessage returns null instead of
            // a snackbar, so callers must handle null.
            if (message.isUpdate) {
                if (this.lastMessage != null && message.messageId.equals(this.lastMessage.messageId)) {
                    if (message.text.equals(this.lastMessage.text))    return null;
                }
            }
            // The regex removes lines made only of spaces and tabs, together with their LF or CRLF
            // ending; for example "a\n\n b" becomes "a\n b".
            String text = message.text.toString();
            String shownText = "";
            if (!AppUtils.isEmpty(text)) {
                // drop blank lines
                shownText = text.replaceAll("(?m)^[ \t]*\r?\n", "");
            }
            ChatSnackbar snackbar = ChatSnackbar.make(parent, shownText, -2);
            attachActions(snackbar, message);
            return snackbar;
        }
        // A null text or an empty messageId falls back to the default pinned-message label.
        return createSnackbar(parent, message);
    }
}
