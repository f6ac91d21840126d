/*
 * Handles a tap on a chat message's context menu by reading the chosen item's action code and
 * running that action on the message held by the menu target. Actions use the fragment for its
 * activity, context and fragment manager, and the PTApp singletons for file, sticker and buddy
 * data. On API 23 and above, saving to storage first checks the write permission. When it is
 * missing, the message or file is parked on the fragment and permission is requested instead of
 * saving. Some text message types pass a DLP policy check before performAction runs, and action
 * codes not listed are ignored.
 */
package app.chat.input;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.UnreadThreadComments;
import com.belrozo.videobox.util.DlpPolicyUtil;
import com.belrozo.videobox.util.ImageUtil;

import java.io.File;

import app.camera2.AppContext2;
import app.im.util.ChatUtils;
import app.meeting.settings.ui.ContextMenuAdapter;
import app.chat.ui.ReactionMenuDialog2.OnMenuItemClickListener;
import app.chat.ui2.ChatDialogHandler;
import app.chat.ui2.CommentMessageParams;
import app.chat.ui2.MessageItem;
import app.chat.ui2.ChatMenuItem;
import app.ui.quicksearch.AppToast;
import app.ui.quicksearch.MenuItem2;
import app.util2.AppUtils;
import app.util2.ClipboardUtil;
import us.zoom.androidlib.app.ZMActivity;

/**
 * Holds the fragment, the adapter that built the menu and the target whose message each action
 * works on.
 */
public final class ContextMenuClickHandler implements OnMenuItemClickListener {
    public final ChatFragment fragment;
    public final ContextMenuAdapter adapter;
    public final ChatFragment.ChatMenuTarget listener;

    public ContextMenuClickHandler(ChatFragment fragment, ContextMenuAdapter adapter, ChatFragment.ChatMenuTarget listener) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override public final void onContextMenuClick(View view, int position) {
        // The position indexes the same adapter that produced the menu; a null item ends the click
        // with no action.
        MenuItem2 item = (ChatMenuItem) this.adapter.getItem(position);
        if (item != null) {
            ChatFragment fragment = this.fragment;
            ChatFragment.ChatMenuTarget listener = this.listener;
            int defaultState = ChatFragment.DEFAULT_STATE;
            // Every action reads its message from this target, so with no target no action runs.
            if (listener != null) {
                MessageItem message;
                switch (item.getAction()) {
                    case 9: { // open with session and message ids
                        message = listener.message;
                        // When checkFilesSendableInChat returns false, nothing is opened.
                        if (message != null && ChatUtils.checkFilesSendableInChat(fragment.getActivity(), message)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("session_id", message.sessionId);
                            bundle.putString("message_id", message.messageId);
                            MessageRouter.navigate(fragment, bundle, false, 101);
                        }
                        break;
                    }
                    case 12: { // action guarded by a DLP policy check on text messages
                        message = listener.message;
                        if (message != null) {
                            int messageType = message.messageType;
                            // Message types other than 0, 1, 59 and 60 skip the policy check and
                            // run performAction directly; only those four have their text checked.
                            if (messageType != 1 && messageType != 0 && messageType != 59 && messageType != 60) {
                                fragment.performAction(message);
                            } else {
                                CharSequence text = message.text;
                                // A null text is checked as an empty string, so checkDlp always
                                // gets a string.
                                IMProtos.DlpPolicyCheckResult checkDlp = DlpPolicyUtil.checkDlp(text == null ? "" : text.toString());
                                // A null result or getResult() false means no policy matched, and
                                // the action runs through the else branch below.
                                if (checkDlp != null && checkDlp.getResult()) {
                                    IMProtos.DlpPolicy policy = checkDlp.getPolicy();
                                    // With a matched result but no policy, or no event builder,
                                    // nothing happens: the action neither runs nor shows a dialog.
                                    if (policy != null) {
                                        int actionType = policy.getActionType();
                                        IMProtos.DlpPolicyEvent.Builder builder = DlpPolicyUtil.createDlpEventBuilder(AppContext2.getInstance(),
                                                policy.getPolicyID(), checkDlp.getContent(), checkDlp.getKeyword(),
                                                message.sessionId, message.isOwnSession);
                                        if (builder != null) {
                                            // Action type 1 lets the action run, type 2 shows a
                                            // prompt with two listeners, type 3 shows a block
                                            // dialog, and any other type does nothing.
                                            if (actionType == 1) {
                                                fragment.performAction(message);
                                            } else if (actionType == 2) {
                                                // Dialogs need a ZMActivity host; under any other
                                                // activity no dialog is shown and the action does
                                                // not run.
                                                if (fragment.getActivity() instanceof ZMActivity) {
                                                    ZMActivity activity = (ZMActivity) fragment.getActivity();
                                                    policy.getPolicyName();
                                                    DlpPolicyUtil.showDlpPromptDialog(activity, new ItemClickListener(fragment, message),
                                                            new DlpPolicyClickListener(fragment, builder), true);
                                                }
                                            } else if (actionType == 3 && fragment.getActivity() instanceof ZMActivity) {
                                                ZMActivity activity = (ZMActivity) fragment.getActivity();
                                                policy.getPolicyName();
                                                DlpPolicyUtil.showDlpBlockDialog(activity, builder, true);
                                            }
                                        }
                                    }
                                } else {
                                    fragment.performAction(message);
                                }
                            }
                        }
                        break;
                    }
                    case 15: { // copy text
                        message = listener.message;
                        if (message != null) {
                            ClipboardUtil.copyText(fragment.getContext(), message.text);
                        }
                        break;
                    }
                    case 21: { // save file or image
                        message = listener.message;
                        if (message != null) {
                            int messageType = message.messageType;
                            // Types 32 and 33 are saved from the local giphy file; the six types
                            // listed next save the message file, and any other type does nothing.
                            if (messageType != 33 && messageType != 32) {
                                if (messageType == 4 || messageType == 5 || messageType == 27 || messageType == 28
                                        || messageType == 59 || messageType == 60) {
                                    // checkSelfPermission returns 0 (PERMISSION_GRANTED) when
                                    // granted; otherwise the message is parked in pendingMessage
                                    // and permission requested with code 106, and no save happens
                                    // here.
                                    if (Build.VERSION.SDK_INT >= 23
                                            && fragment.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                                        fragment.pendingMessage = message;
                                        fragment.zm_requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 106);
                                    } else {
                                        UnreadThreadComments.saveMessageFile(fragment, message, 0L);
                                    }
                                }
                            } else {
                                // A giphy with no local file cannot be saved, so nothing happens.
                                File giphyLocalFile = ChatUtils.getGiphyLocalFile(message.giphyId);
                                if (giphyLocalFile != null) {
                                    if (Build.VERSION.SDK_INT >= 23
                                            && fragment.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                                        // Each save path uses its own pending field and request
                                        // code: 106 for message files, 105 for giphy images, 104
                                        // for giphy stickers.
                                        fragment.pendingFile = giphyLocalFile;
                                        fragment.zm_requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 105);
                                    } else {
                                        ImageUtil.saveImageToGallery(fragment, giphyLocalFile);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 24: { // save as private sticker
                        message = listener.message;
                        if (message != null) {
                            int messageType = message.messageType;
                            if (messageType != 33 && messageType != 32) {
                                // Without a web file id there is no file to look up, so nothing
                                // happens.
                                if (!AppUtils.isEmpty(message.fileWebId)) {
                                    MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
                                    if (zoomFileContentMgr != null) {
                                        // The file object is looked up only to read its size and
                                        // is destroyed right after, so it must not be used past
                                        // that call.
                                        ZoomFile fileWithWebFileID = zoomFileContentMgr.getFileWithWebFileID(message.fileWebId);
                                        if (fileWithWebFileID != null) {
                                            long fileSize = fileWithWebFileID.getFileSize();
                                            zoomFileContentMgr.destroyFileObject(fileWithWebFileID);
                                            // 8388608 bytes is 8 MiB; a file of exactly that size
                                            // passes this check, while the giphy path below
                                            // rejects it with >=.
                                            if (fileSize > 8388608L) {
                                                MessageDialogFragment.newInstanceWithMessageIdAndFlag(R.string.zm_msg_sticker_too_large, false)
                                                        .show(fragment.getFragmentManager(), MessageDialogFragment.class.getName());
                                            } else {
                                                MMPrivateStickerMgr zoomPrivateStickerMgr = PTApp.getInstance().getZoomPrivateStickerMgr();
                                                if (zoomPrivateStickerMgr != null) {
                                                    int makePrivateSticker = zoomPrivateStickerMgr.makePrivateSticker(message.fileWebId);
                                                    if (makePrivateSticker != 0) {
                                                        // Codes 2 and 4 both show the duplicate toast and
                                                        // stop.
                                                        if (makePrivateSticker == 2 || makePrivateSticker == 4) {
                                                            AppToast.show(fragment.getActivity(), R.string.zm_msg_duplicate_emoji, 1);
                                                            return;
                                                        }
                                                        if (makePrivateSticker != 5) {
                                                            return;
                                                        }
                                                    }
                                                    AppToast.show(fragment.getActivity(), R.string.zm_mm_msg_save_emoji_failed, 1);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                File giphyLocalFile = ChatUtils.getGiphyLocalFile(message.giphyId);
                                if (giphyLocalFile != null) {
                                    // Size is checked before permission, so an oversized giphy
                                    // never triggers a permission request.
                                    if (giphyLocalFile.length() >= 8388608L) {
                                        MessageDialogFragment.newInstanceWithMessageIdAndFlag(R.string.zm_msg_sticker_too_large, false)
                                                .show(fragment.getFragmentManager(), MessageDialogFragment.class.getName());
                                    } else if (Build.VERSION.SDK_INT >= 23
                                            && fragment.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                                        // The file waits in pendingStickerFile under request code
                                        // 104 and is not uploaded here.
                                        fragment.pendingStickerFile = giphyLocalFile;
                                        fragment.zm_requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 104);
                                    } else {
                                        ImageUtil.uploadPrivateSticker(giphyLocalFile);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 42: { // pin or unpin
                        message = listener.message;
                        if (message != null) {
                            // Toggles on the current flag: a pinned message is unpinned, any other
                            // is pinned.
                            if (message.isPinned) {
                                ChatFragment.unpinMessage(message);
                            } else {
                                ChatFragment.pinMessage(message);
                            }
                        }
                        break;
                    }
                    case 45: {
                        UnreadThreadComments.unstar(listener.message);
                        break;
                    }
                    case 297: { // open the message's comment thread
                        message = listener.message;
                        if (message != null) {
                            // With no messenger or no own buddy, the thread cannot be opened and
                            // nothing happens.
                            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                            if (zoomMessenger != null) {
                                ZoomBuddy myself = zoomMessenger.getMyself();
                                if (myself != null) {
                                    CommentMessageParams.AnchorMessageInfo anchorMessageInfo = new CommentMessageParams.AnchorMessageInfo();
                                    anchorMessageInfo.setMessageId(message.messageId);
                                    anchorMessageInfo.setGuid(message.guid);
                                    // Every branch sets the same session id. The only way out is
                                    // when both sessionId and threadId equal the user's own jid
                                    // and the MyNotes.isMyNotesSession check fails.
                                    if (message.isOwnSession) {
                                        anchorMessageInfo.setSessionId(message.sessionId);
                                    } else if (!AppUtils.stringEquals(myself.getJid(), message.sessionId)) {
                                        anchorMessageInfo.setSessionId(message.sessionId);
                                    } else if (!AppUtils.stringEquals(myself.getJid(), message.threadId)) {
                                        anchorMessageInfo.setSessionId(message.sessionId);
                                    } else {
                                        if (!com.belrozo.videobox.util.MyNotes.isMyNotesSession(message.sessionId)) {
                                            return;
                                        }
                                        anchorMessageInfo.setSessionId(message.sessionId);
                                    }
                                    // An anchored message opens through ChatDialogHandler with its
                                    // anchor guid and index; otherwise the threads fragment is
                                    // launched with the anchor info and 0.
                                    if (message.hasAnchor) {
                                        anchorMessageInfo.setAnchored(true);
                                        anchorMessageInfo.setAnchorGuid(message.anchorGuid);
                                        anchorMessageInfo.setAnchorIndex(message.anchorIndex);
                                        ChatDialogHandler.openWithAnchor(fragment, anchorMessageInfo);
                                    } else {
                                        MMThreadsFragment.launchFromFragment(fragment, anchorMessageInfo, 0);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }
}
