/*
 * Acts on a tap in an SMS session's context menu by reading the tapped item's action code and
 * applying it to the session given at construction. The adapter maps the tapped position to a
 * SessionMenuItem. The fragment supplies the activity, context and strings, and the session
 * supplies its id, display name and contacts.
 */
package app.sip.emergency;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.conf.intent.ConfHelper;
import app.im.util.SipMessageManager;
import app.chat.ui.ReactionMenuDialog2;
import app.files.ui.SmsSession;
import app.meeting.settings.ui.ContextMenuAdapter;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.sip.server.IPBXMessageAPI;
import com.belrozo.videobox.util.DialogUtils2;
import com.belrozo.videobox.view.sip.SipContactInfo;

import java.util.Collections;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;

/**
 * Handles context-menu actions for one SMS session: delete, mark as read, block the number, and two
 * add-contact variants. Unknown action codes do nothing.
 */
public final class CarrierSwitchMenuListener implements ReactionMenuDialog2.OnMenuItemClickListener {
    /**
     * The three references are fixed at construction and read on every click, so the listener
     * always acts on the session it was built for.
     */
    public final PbxSmsFragment fragment;
    public final ContextMenuAdapter adapter;
    public final SmsSession session;

    public CarrierSwitchMenuListener(
            PbxSmsFragment f,
            ContextMenuAdapter a,
            SmsSession s
    ) {
        this.fragment = f;
        this.adapter = a;
        session = s;
    }

    @Override
    public final void onContextMenuClick(View v, int position) {
        // A tap on a position with no item does nothing.
        SessionMenuItem menuItem = (SessionMenuItem) adapter.getItem(position);
        if (menuItem == null) {
            return;
        }

        // Only the first contact's number is used by the add-contact actions; an empty or null
        // contact list leaves phoneNumber null, and it is passed on as null.
        PTAppProtos.PBXMessageContact contact = AndroidUtils.isEmptyList(session.contacts) ? null
                : session.contacts.get(0);
        String phoneNumber = contact != null ? contact.getPhoneNumber() : null;

        String sessionId = session.sessionId;
        switch (menuItem.getAction()) {
            // delete the session
            case 1: {
                // An empty session id does nothing. Deletion happens only after the user confirms
                // in the two-button dialog, and only when the fragment's activity is a ZMActivity.
                if (AppUtils.isEmpty(sessionId)) {
                    return;
                }
                final Activity activity = fragment.getActivity();
                if (!(activity instanceof ZMActivity)) {
                    break;
                }
                DialogUtils2.showTwoButtonDialog(
                        (ZMActivity) activity,
                        fragment.getString(R.string.zm_sip_title_delete_session_117773),
                        fragment.getString(R.string.zm_sip_lbl_delete_session_117773),
                        R.string.zm_btn_delete,
                        R.string.zm_btn_cancel,
                        (dialog, which) -> {
                                    SipMessageManager messageManager = SipMessageManager.getInstance();
                                    // Local sessions are deleted directly and the lambda returns.
                                    // Any other session goes to the message API as a one-element
                                    // list, and a null API, a zero nativeHandle or an empty
                                    // request id shows the try-later error dialog. Only a
                                    // non-empty request id goes on to markSessionAsRead.
                                    if (messageManager.isLocalSession(sessionId)) {
                                        messageManager.deleteLocalSession(sessionId);
                                        return;
                                    }
                                    List<String> sessionIds = Collections.singletonList(sessionId);
                                    IPBXMessageAPI messageAPI = messageManager.getMessageApi();
                                    String requestId = null;
                                    if (messageAPI != null) {
                                        long nativeHandle = messageAPI.a;
                                        if (nativeHandle != 0L) {
                                            requestId = messageAPI.requestDeleteSessionsImpl(nativeHandle, sessionIds);
                                        }
                                    }
                                    if (TextUtils.isEmpty(requestId)) {
                                        DialogUtils2.showMessageDialog(
                                                (ZMActivity) activity,
                                                R.string.zm_sip_delete_session_error_117773,
                                                R.string.zm_sip_try_later_117773
                                        );
                                        return;
                                    }
                                    messageManager.markSessionAsRead(sessionId, false);
                        }
                );
                break;
            }
            // mark the session as read
            case 13: {
                SipMessageManager.getInstance().markSessionAsRead(sessionId, false);
                break;
            }
            // block the number of the session's only contact
            case 3: {
                Fragment parentFragment = fragment.getParentFragment();
                List<PTAppProtos.PBXMessageContact> contacts = session.contacts;
                // Blocks only from inside the PBX pager (SharedLineFragment) and only for a session
                // with exactly one contact; otherwise the click does nothing.
                if (parentFragment instanceof SharedLineFragment && contacts != null && contacts.size() == 1) {
                    SipContactInfo contactInfo = new SipContactInfo(contacts.get(0).getPhoneNumber(),
                            session.displayName);
                    // The dialog gets the single contact's number paired with the session's
                    // display name, and is shown on the parent fragment's context, which is cast
                    // to ZMActivity.
                    SipCallActionDialog.show((ZMActivity) parentFragment.getContext(), contactInfo);
                }
                break;
            }
            // add the number to the contacts
            case 8: {
                // Cases 8 and 9 differ only in the boolean passed to addContact, and phoneNumber
                // may be null here when the session has no contacts.
                ConfHelper.addContact(fragment.getContext(), phoneNumber, false);
                break;
            }
            case 9: {
                ConfHelper.addContact(fragment.getContext(), phoneNumber, true);
                break;
            }
        }
    }
}
