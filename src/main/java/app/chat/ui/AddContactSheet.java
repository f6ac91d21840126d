/*
 * Shows a bottom sheet that offers to add a person, given by name and email, as a chat contact. A
 * static entry point checks its inputs and packs them into arguments under a fixed tag, and
 * onViewCreated reads them back, fills the labels and picks a description by the messenger's
 * external-presence setting. The send button checks the email, refuses the signed-in user's own
 * address and asks the messenger to add the contact. On success it tells a listening parent
 * fragment, and then it dismisses the sheet by the same tag.
 */
package app.chat.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.Locale;
import app.common.util.CommonUtils;

import app.ui.BaseBottomSheet;
import app.util2.AppUtils;

public final class AddContactSheet extends BaseBottomSheet {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Implemented by the parent fragment to hear that a contact was added; the sheet checks
     * getParentFragment with instanceof, so any other host gets no call.
     */
    public interface AddContactListener {
        void onContactAdded();
    }

    public static void showAddContactSheet(final FragmentManager fm, @Nullable final String userName,
                                           @Nullable final String email) {
        // Both strings must be non-empty, since they become the displayed name and the address the
        // send button later adds; a null manager also means nothing is shown.
        if (fm == null || TextUtils.isEmpty(userName) || TextUtils.isEmpty(email)) {
            return;
        }
        final var tag = "IMAddToZoomContactBottomSheet";
        final var args = CommonUtils.createTwoStringBundle("arg_username", userName, "arg_email", email);
        // The tag and arguments go to shouldShow, which decides whether to go on; dismiss later
        // uses the same literal tag, so the two strings must stay equal.
        if (!BaseBottomSheet.shouldShow(fm, tag, args)) {
            return;
        }

        final var sheet = new AddContactSheet();
        sheet.setArguments(args);
        // showNow adds the fragment at once instead of queuing the transaction.
        sheet.showNow(fm, tag);
    }

    @Override
    public final View onGetContentView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_im_add_to_zoom_contact_bottom_sheet, container, false);
    }

    @Override
    public final void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final var args = getArguments();
        if (args == null) {
            return;
        }
        final var userName = args.getString("arg_username");
        final var email = args.getString("arg_email");
        ((TextView) view.findViewById(R.id.textContactName)).setText(userName);
        ((TextView) view.findViewById(R.id.textContactEmail)).setText(email);

        final boolean showPresenceToExternalContacts;
        final var zoomMessenger = PTApp.getInstance().getZoomMessenger();
        // With no messenger the description falls back to the exclude-status text.
        if (zoomMessenger != null) {
            showPresenceToExternalContacts = zoomMessenger.isShowPresenceToExternalContacts();
        } else {
            showPresenceToExternalContacts = false;
        }

        final String optionDesc = showPresenceToExternalContacts ? getString(R.string.zm_mm_lbl_add_contact_include_status_168698) : getString(R.string.zm_mm_lbl_add_contact_exclude_status_168698);
        ((TextView) view.findViewById(R.id.textDesc)).setText(getString(R.string.zm_im_add_to_zoom_contact_send_desc_224840, optionDesc));

        final var sendButton = (Button) view.findViewById(R.id.btnSend);
        // Posted so it runs after the button is laid out, when getLineCount reflects the wrapped
        // label. Only a label that wraps past one line gets its top and bottom padding replaced;
        // left and right padding are kept.
        sendButton.post(new Runnable() {
            @Override
            public void run() {
                final var activity = getActivity();
                // The sheet may be detached by the time the posted work runs, so with no activity
                // the padding is left alone.
                if (activity == null) {
                    return;
                }
                final var dimen = (activity.getResources().getDimensionPixelSize(R.dimen.zm_padding_smallest_minus_size));
                if (sendButton.getLineCount() > 1) {
                    sendButton.setPadding(sendButton.getPaddingLeft(), dimen, sendButton.getPaddingRight(), dimen);
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An invalid email does nothing and leaves the sheet open.
                if (!AppUtils.isValidEmail(email)) {
                    return;
                }
                final int defaultIndex = DEFAULT_INDEX;

                // Never add the signed-in user as their own contact
                final boolean isMyself;
                final ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
                final ZoomBuddy myself;
                final String myEmail;
                // The chained assignments stop at the first null, so a missing messenger, profile
                // or profile email counts as not myself.
                if (messenger != null && (myself = messenger.getMyself()) != null
                        && (myEmail = myself.getEmail()) != null) {
                    isMyself = AppUtils.stringEquals(email, myEmail.toLowerCase(Locale.US));
                } else {
                    isMyself = false;
                }
                if (isMyself) {
                    return;
                }

                final ZoomMessenger addMessenger = PTApp.getInstance().getZoomMessenger();
                // The parent is told only when the add call reports success, but the sheet is
                // dismissed either way.
                if (addMessenger != null && addMessenger.addBuddyByEmailToXmpp(email)) {
                    final Fragment fragment = getParentFragment();
                    if (fragment instanceof AddContactListener) {
                        ((AddContactListener) fragment).onContactAdded();
                    }
                }
                BaseBottomSheet.dismiss(getFragmentManager(), "IMAddToZoomContactBottomSheet");
            }
        });
    }

}
