/*
 * Dialog screen for choosing who may post in a group: everyone, admins only, or admins plus chosen
 * people. onCreateView takes the group id from the "group_id" argument, reads the group's announce
 * type and announcer list from the messenger, and shows the check icon of the matching row.
 * Tapping a row sends the new type through modifyGroupProperty and shows a waiting dialog. The
 * group-action listener then queues a task when the messenger reports an action for this group.
 * Choosing people opens a contact picker; its result, under request code 100, replaces the
 * announcer list and saves type 2.
 */
package app.chat.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;

import app.camera2.ContactPicker2;
import app.util.AppUtils.AndroidUtils;
import app.ui.quicksearch.AppToast;
import app.ui.quicksearch.MfaProgressDialogFragment;
import app.util2.AppUtils;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.EventTaskManager;

public class PostingPermissionsFragment extends ZMDialogFragment implements View.OnClickListener {

    /**
     * Set from the arguments in onCreateView. While it is empty, loading and saving return at
     * once.
     */
    public String groupId;
    // 0: everyone, 1: admins only, 2: admins and specific people
    public int announceType;
    /**
     * JIDs of the members allowed to post under type 2. The list is refilled by loadAnnouncers and
     * by the picker result.
     */
    public List<String> announcers = new ArrayList<>();

    public ImageView everyoneIcon;
    public ImageView adminIcon;
    public ImageView adminPlusIcon;
    public TextView specificNamesText;
    public View specificPeoplePanel;

    /**
     * Created only after modifyGroupProperty accepts a change, and cancelable by the user.
     */
    public ZMDialogFragment waitingDialog;
    /**
     * Ignores actions for other groups and acts only while the messenger and the current user
     * exist. The action code and info are handed to a DismissWaitingTask pushed on the event task
     * manager rather than handled here.
     */
    public ZoomMessengerUI.IZoomMessengerUIListener groupActionListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
        @Override
        public void onGroupAction(final int groupAction, final GroupAction groupActionInfo,
                                  String reason) {
            if (AppUtils.stringEquals(groupActionInfo.getGroupId(), groupId)) {
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger != null && zoomMessenger.getMyself() != null) {
                    EventTaskManager eventTaskManager = getEventTaskManager();
                    if (eventTaskManager != null) {
                        eventTaskManager.push(null,
                                new DismissWaitingTask(PostingPermissionsFragment.this,
                                        "GroupAction.GROUP_DESC", groupAction, groupActionInfo),
                                true);
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.zm_posting_permissions, null);
        // Without arguments groupId stays null, nothing loads, and announceType keeps its default
        // 0, so the Everyone row is checked.
        Bundle args = getArguments();
        if (args != null) {
            groupId = args.getString("group_id");
        }

        view.findViewById(R.id.btnBack).setOnClickListener(this);
        view.findViewById(R.id.panelEveryOne).setOnClickListener(this);
        view.findViewById(R.id.panelAdmin).setOnClickListener(this);
        view.findViewById(R.id.panelAdminPlus).setOnClickListener(this);

        everyoneIcon = view.findViewById(R.id.imgEveryone);
        adminIcon = view.findViewById(R.id.imgAdmin);
        adminPlusIcon = view.findViewById(R.id.imgAdminPlus);
        specificNamesText = view.findViewById(R.id.txtSpecificNames);
        specificPeoplePanel = view.findViewById(R.id.panelSpecificPeople);
        specificPeoplePanel.setOnClickListener(this);

        // The listener is registered here and removed in onDestroyView, so group events arrive
        // only while the view exists.
        ZoomMessengerUI.getInstance().addListener(groupActionListener);

        // Loading must come before the refresh, because refreshPermissionView reads announceType
        // and announcers.
        loadAnnouncers();
        refreshPermissionView();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ZoomMessengerUI.getInstance().removeListener(groupActionListener);
    }

    /**
     * Returns early, keeping the previous values, when the id is empty or the messenger or the
     * group is missing. If the group has no property, announceType stays unchanged and the
     * announcer list is cleared.
     */
    public final void loadAnnouncers() {
        if (AppUtils.isEmpty(groupId)) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ZoomGroup group = zoomMessenger.getGroupById(groupId);
        if (group == null) {
            return;
        }

        IMProtos.zGroupProperty groupProperty = group.getGroupProperty();
        if (groupProperty != null) {
            announceType = groupProperty.getAnnounceType();
        }

        // The group is looked up a second time to read the announcers. Any null along the way
        // leaves the list empty after the clear below.
        List<String> announcersList = null;
        if (!AppUtils.isEmpty(groupId)) {
            ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
            if (messenger != null) {
                ZoomGroup announcersGroup = messenger.getGroupById(groupId);
                if (announcersGroup != null) {
                    IMProtos.zGroupProperty announcersProperty = announcersGroup.getGroupProperty();
                    if (announcersProperty != null) {
                        announcersList = announcersProperty.getAnnouncersList();
                    }
                }
            }
        }
        announcers.clear();
        if (announcersList != null) {
            announcers.addAll(announcersList);
        }
    }

    /**
     * Shows exactly one check icon, and the people panel only for type 2. A value other than 0, 1
     * or 2 changes nothing.
     */
    public final void refreshPermissionView() {
        switch (announceType) {
            case 0:
                specificPeoplePanel.setVisibility(View.GONE);
                adminIcon.setVisibility(View.GONE);
                adminPlusIcon.setVisibility(View.GONE);
                everyoneIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                specificPeoplePanel.setVisibility(View.GONE);
                everyoneIcon.setVisibility(View.GONE);
                adminIcon.setVisibility(View.VISIBLE);
                adminPlusIcon.setVisibility(View.GONE);
                break;
            case 2:
                specificPeoplePanel.setVisibility(View.VISIBLE);
                everyoneIcon.setVisibility(View.GONE);
                adminIcon.setVisibility(View.GONE);
                adminPlusIcon.setVisibility(View.VISIBLE);
                if (!AndroidUtils.isEmptyList(announcers)) {
                    List<String> names = new ArrayList<>();
                    for (String jid : announcers) {
                        // Announcers missing from the buddy cache are skipped. With three JIDs of
                        // which one is unknown, the text shows two names joined by a comma.
                        final IMAddrBookItem buddy = ZMBuddySyncInstance
                                .getInsatance().getBuddyByJid(jid);
                        if (buddy != null) {
                            names.add(buddy.d0());
                        }
                    }
                    specificNamesText.setText(AppUtils.joinList(names, ","));
                } else {
                    // With no announcers, the "not set" hint appears instead of names.
                    specificNamesText.setText(getString(R.string.zm_hintl_not_set));
                }
                break;
        }
    }

    /**
     * Passes back the group's current name, description and flags, so only the posting rule and
     * announcer list change. Callers pass null announcers for types 0 and 1. announceType and the
     * view are not updated here.
     */
    public final void saveAnnounceType(int type, List<String> announceTypes) {
        if (AppUtils.isEmpty(groupId)) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ZoomGroup group = zoomMessenger.getGroupById(groupId);
        if (group == null) {
            return;
        }

        IMProtos.zGroupProperty groupProperty = group.getGroupProperty();

        // A group without a property is handled like a rejected request and shows the generic
        // failure toast.
        if (groupProperty != null && zoomMessenger.modifyGroupProperty(
                groupId,
                group.getGroupName(),
                group.getGroupDesc(),
                groupProperty.getIsPublic(),
                groupProperty.getIsRestrictSameOrg(),
                groupProperty.getIsNewMemberCanSeeMessageHistory(),
                groupProperty.getIsMuc(),
                groupProperty.getIsExternalUsersCanAddExternalUsers(),
                type,
                announceTypes)) {
            // Without a fragment manager the request is still sent, but no waiting dialog appears.
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                waitingDialog = MfaProgressDialogFragment.newInstance(R.string.zm_msg_waiting);
                waitingDialog.setCancelable(true);
                waitingDialog.show(fm, "WaitingDialog");
            }
        } else {
            showErrorToast(1);
        }
    }

    /**
     * Code 10 shows the disconnected message. Any other code, such as the 1 used by
     * saveAnnounceType, shows the generic save failure. Nothing is shown once the fragment has no
     * activity.
     */
    public final void showErrorToast(int statusCode) {
        Context context = getActivity();
        if (context == null) {
            return;
        }
        // 10: no connection
        if (statusCode == 10) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                AppToast.show(activity,
                        R.string.zm_msg_disconnected_try_again,
                        Toast.LENGTH_LONG);
            }
        } else {
            AppToast.show(context,
                    context.getString(R.string.zm_mm_description_save_failure_msg_108993),
                    Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed result from the picker opened with code 100 is handled. A cancel leaves
        // the list as it was.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            List<IMAddrBookItem> items = data == null ? null :
                    (List<IMAddrBookItem>) data.getSerializableExtra("selectedItems");

            // The picker's selection replaces the list. An empty or missing selection saves type 2
            // with no announcers.
            announcers.clear();
            if (!AndroidUtils.isEmptyList(items)) {
                for (IMAddrBookItem item : items) {
                    announcers.add(item.J());
                }
            }
            saveAnnounceType(2, announcers);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        int id = view.getId();
        if (id == R.id.btnBack) {
            finishFragment(true);
        } else if (id == R.id.panelEveryOne) {
            // Choosing the type already in effect sends no request.
            if (announceType != 0) {
                saveAnnounceType(0, null);
            }
        } else if (id == R.id.panelAdmin) {
            if (announceType != 1) {
                saveAnnounceType(1, null);
            }
        } else if (id == R.id.panelAdminPlus) {
            if (announceType != 2) {
                saveAnnounceType(2, null);
            }
            // The people panel is shown at once, before the change is confirmed.
            specificPeoplePanel.setVisibility(View.VISIBLE);
        } else if (id == R.id.panelSpecificPeople) {
            ContactPicker2.BuddyPickerOptions options = new ContactPicker2.BuddyPickerOptions();
            // A copy of the current announcers is preselected, and the user may deselect any of
            // them.
            options.preSelectedItems = new ArrayList<>(announcers);
            options.btnOkText = getString(R.string.zm_btn_save);

            options.mFilterZoomRooms = true;
            options.mableToDeselectPreSelected = true;
            options.isContainsAllInGroup = false;

            options.groupId = groupId;
            // Request code 100 links the picker's result to onActivityResult.
            ContactPicker2.show(this,
                    options, 100, null);
        }
    }
}
