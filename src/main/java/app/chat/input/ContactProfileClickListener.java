/*
 * Handles a click on a contact profile action by branching on the model's action. Each branch
 * reads the owning AddrBookItemType through the model's ContactListener and starts a phone call,
 * an audio or video call, a room call, a conference invite or a chat. Audio, video and chat clicks
 * also log a tracking event.
 */
package app.chat.input;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.util.AppUtils.AndroidUtils;
import app.chat.ui2.ContactSelectDialog;
import app.files.ui.PhoneContact;
import app.meeting.dialogs.ConfStarter;
import app.util2.AppUtils;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.RoomDevice;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Runs the contact profile action stored in model.action against the AddrBookItemType that owns
 * the listener.
 */
public final class ContactProfileClickListener implements View.OnClickListener {
    /**
     * Carries both the action to run and the listener whose owner receives it; the binder argument
     * is not stored.
     */
    public final AddrBookItemType.ContactModel model;

    public ContactProfileClickListener(AddrBookItemType.Binder binder, AddrBookItemType.ContactModel model) {
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        AddrBookItemType.ContactListener contactListener = (AddrBookItemType.ContactListener) model.listener;
        // The listener must be a ContactListener with an owner, because a null listener throws
        // NullPointerException here before any branch runs.
        Objects.requireNonNull(contactListener);
        if (model != null)  {
            switch (model.action) {
                // Internal numbers come first, then the contact's public numbers. Exactly one
                // number dials directly. Two or more open the picker dialog with request code
                // 1001. If no numbers are found, nothing happens.
                case PHONE_CALL: {
                    AddrBookItemType addrBookFragment = contactListener.owner;
                    if (AddrBookItemType.isPhoneCallable(addrBookFragment.contactItem)) {
                        List<String> phoneNumList = new ArrayList<>();
                        List<String> internalPhoneNumber = addrBookFragment.contactItem.getInternalPhoneNumbers();
                        if (!AndroidUtils.isEmptyCollection(internalPhoneNumber)) {
                            phoneNumList.addAll(internalPhoneNumber);
                        }
                        if (addrBookFragment.contactItem.getContact() != null) {
                            List<String> publicPhoneNumList = addrBookFragment.contactItem.getContact().getPhoneNumberList();
                            if (!AndroidUtils.isEmptyCollection(publicPhoneNumList)) {
                                phoneNumList.addAll(publicPhoneNumList);
                            }
                        }
                        if (!AndroidUtils.isEmptyCollection(phoneNumList)) {
                            if (phoneNumList.size() == 1) {
                                addrBookFragment.openPhoneCall(new PhoneContact(phoneNumList.get(0), null, addrBookFragment.contactItem));
                            } else {
                                // This branch uses the child fragment manager, while the audio
                                // branch below uses getFragmentManager with request code 0.
                                ContactSelectDialog.show(addrBookFragment.getChildFragmentManager(), addrBookFragment.contactItem, 1001);
                            }
                        }
                    }
                    break;
                }
                // Zoom contacts are called only when the call status is 0. Phone, SIP and mixed
                // contacts go to the number picker instead.
                case AUDIO_CALL: {
                    AddrBookItemType addrBookFragment2 = contactListener.owner;
                    IMAddrBookItem addrBookItem = addrBookFragment2.contactItem;
                    if (addrBookItem != null) {
                        IMAddrBookItem.ContactType item_type = addrBookItem.getContactType();
                        switch (item_type) {
                            case ZOOM_CONTACT:
                                if (PTApp.getInstance().getCallStatus() == 0) {
                                    addrBookFragment2.startCall(0);
                                }
                                break;
                            case PHONE_CONTACT:
                            case SIP_CONTACT:
                            case MIXED_CONTACT:
                                ContactSelectDialog.show(addrBookFragment2.getFragmentManager(), addrBookFragment2.contactItem, 0);
                                break;
                            default:
                                break;
                        }
                    }
                    // The audio tracking event is logged even when contactItem is null or no call
                    // starts.
                    ZoomLogEventTracking.eventTrackContactProfileAudioCall();
                    break;
                }
                // The checks run in a fixed order: a Zoom room starts a room call, a room system
                // starts a video call to a RoomDevice, and any other contact starts a normal call.
                case VIDEO_CALL: {
                    AddrBookItemType addrBookFragment3 = contactListener.owner;
                    IMAddrBookItem addrBookItem = addrBookFragment3.contactItem;
                    if (addrBookItem != null) {
                        if (addrBookItem.isZoomRoom()) {
                            addrBookFragment3.startRoomCall();
                        } else if (addrBookFragment3.contactItem.isRoomSystem()) {
                            // Name, IP, E.164 number, device type and encryption are copied one
                            // field at a time from the contact's room system info into a new
                            // RoomDevice.
                            RoomDevice room = new RoomDevice();
                            room.setName(addrBookFragment3.contactItem.getRoomSystemInfo().getName());
                            room.setIp(addrBookFragment3.contactItem.getRoomSystemInfo().getIp());
                            room.setE164num(addrBookFragment3.contactItem.getRoomSystemInfo().getE164num());
                            room.setDeviceType(addrBookFragment3.contactItem.getRoomSystemInfo().getDeviceType());
                            room.setEncrypt(addrBookFragment3.contactItem.getRoomSystemInfo().getEncrypt());
                            PTApp.getInstance().startVideoCallWithRoomSystem(room, 3, 0);
                        } else {
                            // Status 0 starts a call with argument 1, where the audio branch uses
                            // 0. Status 2 with an active meeting invites the contact instead.
                            int status = PTApp.getInstance().getCallStatus();
                            if (status == 0) {
                                addrBookFragment3.startCall(1);
                            } else if (status == 2 && PTApp.getInstance().getActiveMeetingItem() != null) {
                                // The invite runs only when the arguments bundle holds a "contact"
                                // item with a non-empty jid and the fragment is still attached to
                                // an activity.
                                Bundle bundle = addrBookFragment3.getArguments();
                                if (bundle != null) {
                                    IMAddrBookItem contactItem = (IMAddrBookItem) bundle.getSerializable("contact");
                                    if (contactItem != null && !AppUtils.isEmpty(contactItem.getJid())) {
                                        FragmentActivity activity = addrBookFragment3.getActivity();
                                        if (activity != null) {
                                            ConfStarter.confirmAndStart(activity, new InviteBuddiesTask(addrBookFragment3));
                                        }
                                    }
                                }
                            }
                        }
                        // Unlike the audio event, the video event is logged only when contactItem
                        // is non-null.
                        ZoomLogEventTracking.eventTrackContactProfileVideoCall();
                    }
                    break;
                }
                case CHAT: {
                    AddrBookItemType addrBookFragment4 = contactListener.owner;
                    IMAddrBookItem addrBookItem = addrBookFragment4.contactItem;
                    // A null contact still opens a chat; only a Zoom room turns the chat action
                    // into a room call.
                    if (addrBookItem == null || !addrBookItem.isZoomRoom()) {
                        addrBookFragment4.openChat(true);
                    } else {
                        addrBookFragment4.startRoomCall();
                    }
                    ZoomLogEventTracking.eventTrackMMChat();
                    break;
                }
                default:
                    break;
            }
        }
    }
}
