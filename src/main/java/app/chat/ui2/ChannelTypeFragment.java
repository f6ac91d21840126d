/*
 * Lets the user switch one chat channel between public and private. onCreateView reads the group
 * id and current type from the arguments, marks the current type's icon, and wires each panel so
 * that tapping the other type calls updateGroupType. updateGroupType resubmits the group's
 * existing properties through ZoomMessenger with the type value inverted, and shows a cancelable
 * waiting dialog when the request is accepted. groupActionListener is added in onCreateView and
 * removed in onDestroyView; between those calls, group actions for this group are queued on the
 * fragment's EventTaskManager as ChannelTypeGroupActionTask instances.
 */
package app.chat.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import app.ui.quicksearch.AppToast;
import app.ui.quicksearch.MfaProgressDialogFragment;
import app.util2.AppUtils;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.EventTaskManager;

public class ChannelTypeFragment extends ZMDialogFragment implements View.OnClickListener {
    public static final int defaultFlag;
    /**
     * Receives every group action from ZoomMessengerUI but acts only on those whose group id
     * matches groupId, and only while a messenger with a current user exists. The action code and
     * GroupAction go to a task pushed under the key "ZMChannelTypeFragment"; with no
     * EventTaskManager the event is dropped.
     */
    public ZoomMessengerUI.IZoomMessengerUIListener groupActionListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
        @Override
        public final void onGroupAction(int action, GroupAction groupAction, String str) {
            ChannelTypeFragment channelTypeFragment = ChannelTypeFragment.this;
            if (AppUtils.stringEquals(groupAction.getGroupId(), channelTypeFragment.groupId)) {
                ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                if (zoomMessenger != null && zoomMessenger.getMyself() != null) {
                    EventTaskManager eventTaskManager = channelTypeFragment.getEventTaskManager();
                    if (eventTaskManager != null) {
                        eventTaskManager.push("ZMChannelTypeFragment", new ChannelTypeGroupActionTask(channelTypeFragment, "GroupAction.GROUP_TYPE", action, groupAction), true);
                    }
                }
            }
        }
    };
    public String groupId;
    public ImageView privateGroupIcon;
    public ImageView publicGroupIcon;
    /**
     * The type at creation, from the "public_channel" argument, or false when there are no
     * arguments; the panel handlers and updateGroupType read it to decide which way to switch.
     */
    public boolean publicChannel;
    /**
     * Holds the progress dialog shown, under the tag "WaitingDialog", after modifyGroupProperty
     * accepts a request.
     */
    public ZMDialogFragment waitingDialog;

    static {
        defaultFlag = 0;
    }

    /**
     * Looks up the group by groupId and sends its full current property set back, changing only
     * the value passed as !publicChannel and possibly the same-org restriction. Example: a private
     * channel (publicChannel false) in an org that forbids external contacts in public rooms is
     * sent with true for that value and with the same-org restriction forced to true. A missing
     * messenger or group ends silently.
     */
    public static void updateGroupType(ChannelTypeFragment channelTypeFragment) {
        if (!AppUtils.isEmpty(channelTypeFragment.groupId)) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                ZoomGroup groupById = zoomMessenger.getGroupById(channelTypeFragment.groupId);
                if (groupById != null) {
                    IMProtos.zGroupProperty zgroupproperty = groupById.getGroupProperty();
                    if (zgroupproperty != null) {
                        boolean z;
                        boolean isRestrictSameOrg = zgroupproperty.getIsRestrictSameOrg();
                        // Turning a private channel public forces the same-org restriction when external contacts are not allowed.
                        if (channelTypeFragment.publicChannel || zoomMessenger.isAllowAddExternalContactToPublicRoom()) {
                            z = isRestrictSameOrg;
                        } else {
                            z = true;
                        }
                        // The waiting dialog appears only when this returns true; a false return
                        // shows neither a dialog nor a toast.
                        if (zoomMessenger.modifyGroupProperty(channelTypeFragment.groupId, groupById.getGroupName(), groupById.getGroupDesc(), !channelTypeFragment.publicChannel, z, zgroupproperty.getIsNewMemberCanSeeMessageHistory(), zgroupproperty.getIsMuc(), zgroupproperty.getIsExternalUsersCanAddExternalUsers(), zgroupproperty.getAnnounceType(), zgroupproperty.getAnnouncersList())) {
                            FragmentManager fragmentManager = channelTypeFragment.getFragmentManager();
                            if (fragmentManager != null) {
                                channelTypeFragment.waitingDialog = MfaProgressDialogFragment.newInstance(R.string.zm_msg_waiting);
                                channelTypeFragment.waitingDialog.setCancelable(true);
                                channelTypeFragment.waitingDialog.show(fragmentManager, "WaitingDialog");
                            }
                        }
                    } else {
                        channelTypeFragment.showErrorToast(1);
                    }
                }
            }
        }
    }

    /**
     * Code 10 shows the disconnected message and any other code shows the save-failure message,
     * both with duration 1; nothing is shown when the fragment has no activity.
     */
    public final void showErrorToast(int i) {
        Context activity = getActivity();
        if (activity != null) {
            if (i == 10) {
                FragmentActivity activity2 = getActivity();
                if (activity2 != null) {
                    AppToast.show(activity2, R.string.zm_msg_disconnected_try_again, 1);
                }
                return;
            }
            AppToast.show(activity, activity.getString(R.string.zm_mm_description_save_failure_msg_108993), 1);
        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            if (view.getId() == R.id.btnBack) {
                finishFragment(true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.zm_change_channel_type, null);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.publicChannel = arguments.getBoolean("public_channel");
            this.groupId = arguments.getString("group_id");
        }
        this.privateGroupIcon = (ImageView) inflate.findViewById(R.id.imgPrivateGroupType);
        this.publicGroupIcon = (ImageView) inflate.findViewById(R.id.imgPublicGroupType);
        View findViewById = inflate.findViewById(R.id.panelPrivateGroup);
        View findViewById2 = inflate.findViewById(R.id.panelPublicGroup);
        inflate.findViewById(R.id.btnBack).setOnClickListener(this);
        // Each panel acts only when it stands for the other type, so tapping the type already in
        // place sends no request.
        findViewById2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChannelTypeFragment channelTypeFragment = ChannelTypeFragment.this;
                if (!channelTypeFragment.publicChannel) {
                    ChannelTypeFragment.updateGroupType(channelTypeFragment);
                }
            }
        });
        findViewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChannelTypeFragment channelTypeFragment = ChannelTypeFragment.this;
                if (channelTypeFragment.publicChannel) {
                    ChannelTypeFragment.updateGroupType(channelTypeFragment);
                }
            }
        });
        // Paired with removeListener in onDestroyView; the anonymous listener holds this fragment
        // and would otherwise keep receiving events after the view is gone.
        ZoomMessengerUI.getInstance().addListener(this.groupActionListener);
        // The hidden icon keeps its layout space.
        this.privateGroupIcon.setVisibility(this.publicChannel ? View.INVISIBLE : View.VISIBLE);
        this.publicGroupIcon.setVisibility(this.publicChannel ? View.VISIBLE : View.INVISIBLE);
        // Replaces the listener set on btnBack earlier in this method, because a view keeps only
        // one click listener; both paths call finishFragment(true).
        inflate.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ChannelTypeFragment.this.finishFragment(true);
            }
        });
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ZoomMessengerUI.getInstance().removeListener(this.groupActionListener);
    }
}
