/*
 * Handles a tap on a file-share context menu. The tapped ActionItem's action decides the result:
 * action 0 picks a local file for result code 1010, and actions 1 to 5 ask ZoomMessenger for an
 * open URL tied to the owner's session and thread, then open it in a browser. Nothing happens for
 * a null item or an owner with no activity. When the network is down, actions 1 to 5 show an alert
 * instead. Only action 0 records an upload tracking event.
 */
package app.chat.input;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import app.camera2.AppContext2;
import app.chat.ui.ReactionMenuDialog2;
import app.chat.ui2.MessageItem;
import app.im.util.ChatUtils;
import app.meeting.settings.ui.ContextMenuAdapter;
import app.util.AppUtils;
import app.util2.NetworkUtil;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMFileListActivity;
import us.zoom.androidlib.app.ZMLocalFileListAdapter;

public final class FileShareMenuListener implements ReactionMenuDialog2.OnMenuItemClickListener {
    public final ContextMenuAdapter adapter;
    public final ChatInputFragment owner;

    public FileShareMenuListener(ChatInputFragment chatInputFragment, ContextMenuAdapter contextmenuadapter) {
        owner = chatInputFragment;
        adapter = contextmenuadapter;
    }

    @Override
    public final void onContextMenuClick(View v, int pos) {
        ChatInputFragment.ActionItem actionitem = (ChatInputFragment.ActionItem)adapter.getItem(pos);
        if (actionitem == null) {
            return;
        }
        // s stays empty for every action except 0, and the tracking call at the end is skipped
        // when s is empty.
        String s = "";
        if (owner.getActivity() != null) {
            ZMActivity zmactivity = (ZMActivity)owner.getActivity();
            // hasPermission only records whether the network check passed. Actions outside 1 to 5,
            // such as 0, always pass it.
            final boolean hasPermission;
            // cloud file actions (1-5) need a network connection
            if (actionitem.getAction() != 1 && actionitem.getAction() != 2 && actionitem.getAction() != 3 && actionitem.getAction() != 4 && actionitem.getAction() != 5 || NetworkUtil.isNetworkAvailable(AppContext2.getInstance())) {
                hasPermission = true;
            } else {
                MessageDialogFragment.newInstanceWithMessageId(R.string.zm_alert_network_disconnected)
                        .show(zmactivity.getSupportFragmentManager(), MessageDialogFragment.class.getName());
                hasPermission = false;
            }
            if (hasPermission) {
                switch (actionitem.getAction()) {
                case 0: // '\0'
                    // When AppUtils.AndroidUtils.isApiAtLeast29() is true, the system document
                    // picker opens and accepts any MIME type among openable documents. Otherwise
                    // ZMFileListActivity opens with ZMLocalFileListAdapter. Both pickers return to
                    // the owner with request code 1010.
                    if (AppUtils.AndroidUtils.isApiAtLeast29()) {
                        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                        intent.addCategory("android.intent.category.OPENABLE");
                        intent.setType("*/*");
                        owner.startActivityForResult(intent, 1010);
                    } else {
                        String title = owner.getString(R.string.zm_mm_msg_send_file_prompt);
                        String as[] = ZMFileListActivity.a_4;
                        FragmentActivity fragmentactivity1 = owner.getActivity();
                        // A null activity skips the picker, but s is still set, so the upload
                        // event is tracked anyway.
                        if (fragmentactivity1 != null) {
                            android.content.Intent intent1 = ZMFileListActivity.b(ZMLocalFileListAdapter.class, null, null, R.string.zm_btn_send, title, false, null);
                            intent1.setClass(fragmentactivity1, ZMFileListActivity.class);
                            owner.startActivityForResult(intent1, 1010);
                        }

                    }
                    s = "Local Files";
                    break;

                case 1: // '\001'
                case 2: // '\002'
                case 3: // '\003'
                case 4: // '\004'
                case 5: // '\005'
                    // map the menu action to the file integration type
                    int type = 0;
                    // The numbers do not match one for one: actions 3, 4 and 5 become types 5, 3
                    // and 4. For example, action 4 sends type 3.
                    if (actionitem.getAction() == 1) {
                        type = 1;
                    } else if (actionitem.getAction() == 2) {
                        type = 2;
                    } else if (actionitem.getAction() == 3) {
                        type = 5;
                    } else if (actionitem.getAction() == 4) {
                        type = 3;
                    } else if (actionitem.getAction() == 5) {
                        type = 4;
                    }
                    ZoomMessenger zoommessenger = PTApp.getInstance().getZoomMessenger();
                    if (zoommessenger != null) {
                        // The identity comes from the owner's threadInfo, or is an empty string
                        // when there is no thread.
                        IMProtos.FileIntegrationSessionData.Builder builder = IMProtos.FileIntegrationSessionData.newBuilder().setType(type).setSessionID(owner.sessionId);
                        MessageItem messageitem = owner.threadInfo;
                        String openUrl = zoommessenger.getOpenUrlForFileIntegrationShare(builder.setIdentity(messageitem != null ? messageitem.identity : "").build());
                        // An empty URL, or an owner with no activity, ends the action without any
                        // feedback.
                        if (!app.util2.AppUtils.isEmpty(openUrl)) {
                            FragmentActivity fragmentactivity = owner.getActivity();
                            if (fragmentactivity != null) {
                                ChatUtils.openUrlInBrowser(fragmentactivity, openUrl);
                            }
                        }
                    }

                }
                if (!app.util2.AppUtils.isEmpty(s)) {
                    ZoomLogEventTracking.eventTrackFileUpload(s, owner.isGroupChat);
                }
            }
        }
    }
}
