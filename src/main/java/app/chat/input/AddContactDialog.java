/*
 * Shows one contact with its avatar, its name and a label, and closes when the add button or the
 * back button is pressed. onCreateView stores the five views in fields and makes this dialog their
 * click listener. onActivityCreated then reads the "jid" and "contact" arguments and fills those
 * views. A contact is shown only when the JID is non-empty, a messenger exists and an item is
 * found; otherwise the views keep their layout contents. The label's wording depends on the
 * messenger's presence-to-external-contacts setting.
 */
package app.chat.input;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;

import app.client.core.util.ThemeUtils;
import app.util.AppUtils;
import us.zoom.androidlib.app.ZMDialogFragment;

public class AddContactDialog extends ZMDialogFragment implements View.OnClickListener {

    public String jid;
    public IMAddrBookItem contact;
    public Button addButton;
    public AvatarView avatarView;
    public View backButton;
    public TextView nameView;
    public TextView labelView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_contact, container, false);
        backButton = rootView.findViewById(R.id.btnBack);
        avatarView = rootView.findViewById(R.id.zm_add_contact_avatarView);
        nameView = rootView.findViewById(R.id.zm_add_contact_name);
        labelView = rootView.findViewById(R.id.zm_add_contact_label);
        addButton = rootView.findViewById(R.id.zm_add_contact_btn);

        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

        return rootView;
    }

    /**
     * Must run after onCreateView, because it writes to the views that method stored. The status
     * bar call receives the inverse of ThemeUtils.isDarkMode().
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUtils.AndroidUtils.setStatusBarStyle(getActivity(), !ThemeUtils.isDarkMode(),
                R.color.zm_white);
        if (getArguments() != null) {
            jid = getArguments().getString("jid");
            // contact is read whatever the JID is, but it is used only on the ExtendEmail branch.
            // A missing key leaves it null.
            contact = (IMAddrBookItem) getArguments().getSerializable("contact");
            if (!TextUtils.isEmpty(jid)) {
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger != null) {
                    IMAddrBookItem item = null;
                    // external e-mail contacts come with the arguments instead of being looked up by JID
                    if (jid.startsWith("ExtendEmail")) {
                        item = contact;
                    } else {
                        // A JID with no matching buddy leaves item null, so none of the views are
                        // filled.
                        ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(jid);
                        if (buddy != null) {
                            item = IMAddrBookItem.h(buddy);
                        }
                    }

                    if (item != null) {
                        // item.F0() picks which value goes to avatarView.b. On either branch, d0()
                        // is used both as the avatar's content description and as the name text.
                        if (item.F0()) {
                            avatarView.b(item.S());
                        } else {
                            avatarView.b(item.n());
                        }
                        avatarView.setContentDescription(getString(R.string.zm_accessibility_contact_avatar_75690, item.d0()));
                        nameView.setText(item.d0());

                        final String text;
                        // Both branches fill the same template, and only the inserted
                        // include-status or exclude-status string differs.
                        if (zoomMessenger.isShowPresenceToExternalContacts()) {
                            String arg = getString(R.string.zm_mm_lbl_add_contact_include_status_168698);
                            text = getString(R.string.zm_mm_lbl_add_contact_221346, arg);
                        } else {
                            String arg = getString(R.string.zm_mm_lbl_add_contact_exclude_status_168698);
                            text = getString(R.string.zm_mm_lbl_add_contact_221346, arg);
                        }

                        labelView.setText(text);
                    }
                }
            }
        }


    }

    @Override
    public void onClick(View v) {
        // The add button finishes with -1 and the back button with finishFragment(true). Clicks on
        // any other view do nothing.
        int id = v.getId();
        if (id == R.id.zm_add_contact_btn) {
            finishFragment(-1);
        } else if (id == R.id.btnBack) {
            finishFragment(true);
        }
    }
}
