/*
 * Handles taps on entries of the private sticker grid by reading the tapped StickerItem from the
 * view tag and acting on its type. The holder's adapter callback is cast to
 * PrivateStickerListView, and that view's stickerClickListener to StickerInputView. Types 1 and 4
 * switch the input view through showEmojiPage or showGiphyPage, and type 2 acts on its input
 * field. Type 3 sends the sticker into the session of the ChatInputFragment behind the input
 * view's stickerSender, and type 5 opens StickerSettingFragment.
 */
package app.mm.sticker.preview;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import app.im.util.ChatUtils;
import app.chat.input.ChatInputFragment;
import app.chat.ui2.ContentFile;
import app.chat.ui2.MessageItem;
import app.files.ui.PbxFileInfo;
import app.util2.AppUtils;
import app.ui.quicksearch.AppToast;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr;
import com.belrozo.videobox.view.mm.sticker.PrivateStickerListView;
import com.belrozo.videobox.view.mm.sticker.StickerInputView;

import us.zoom.androidlib.app.ZMActivity;

public final class StickerActionClickListener implements View.OnClickListener {

    /**
     * Holder this listener belongs to; its adapter's callback is read again on every click, so a
     * callback set after construction still takes effect.
     */
    public final StickerListAdapter.StickerAdapterHolder host;

    public StickerActionClickListener(StickerListAdapter.StickerAdapterHolder holder) {
        host = holder;
    }

    @Override
    public final void onClick(View v) {
        // A missing callback or a missing sticker listener makes the click do nothing.
        StickerListAdapter.StickerAdapterListener listener = host.adapter.callback;
        if (listener == null) {
            return;
        }
        PrivateStickerListView stickerListView = (PrivateStickerListView) listener;
        if (stickerListView.stickerClickListener == null) {
            return;
        }
        // The tag is expected to be the StickerItem bound to the tapped cell; any other tag,
        // including null, is ignored.
        Object tag = v.getTag();
        if (!(tag instanceof StickerItem)) {
            return;
        }
        StickerItem item = (StickerItem) tag;
        StickerInputView inputView = (StickerInputView) stickerListView.stickerClickListener;
        switch (item.type) {
            case 1:
                inputView.showEmojiPage(null);
                break;
            case 2: {
                // Deletes one character, like the backspace key
                EditText editText = inputView.inputField;
                if (editText != null) {
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
                break;
            }
            case 3: {
                // Sending needs a sender, a non-empty file id and the sticker manager; if any of
                // them is missing, the tap does nothing and no toast is shown.
                StickerInputView.StickerSender stickerListener = inputView.stickerSender;
                if (stickerListener == null) {
                    break;
                }
                ChatInputFragment fragment = (ChatInputFragment) stickerListener;
                if (AppUtils.isEmpty(item.fileId)) {
                    break;
                }
                MMPrivateStickerMgr stickerMgr = PTApp.getInstance().getZoomPrivateStickerMgr();
                if (stickerMgr == null) {
                    break;
                }
                ContentFile contentFile = ChatUtils.getMessageFileInfo(null, null, 0L, item.fileId);
                // When no content info is found the send still goes ahead; only a known non-image
                // file type is refused, with a dialog.
                if (contentFile != null && !PbxFileInfo.isImageType(contentFile.getFileType())) {
                    ChatUtils.showSendNotSupportedDialog(fragment.getActivity());
                    break;
                }
                // The outgoing StickerInfo copies the id and status, plus the uploading path when
                // there is one.
                IMProtos.StickerInfo.Builder builder = IMProtos.StickerInfo.newBuilder();
                builder.setFileId(item.fileId);
                builder.setStatus(item.status);
                String uploadingPath = item.uploadingPath;
                if (uploadingPath != null) {
                    builder.setUploadingPath(uploadingPath);
                }
                // Without a reply target the sticker goes straight to the session; with one,
                // sendStickerReply also gets the replied message's id and server time. In both
                // branches any result other than 1 shows the send-failed toast.
                if (fragment.replyMessage == null) {
                    if (stickerMgr.sendSticker(builder.build(), fragment.sessionId) != 1) {
                        AppToast.show(fragment.getActivity(), R.string.zm_hint_sticker_send_failed, 1);
                    }
                } else {
                    IMProtos.StickerInfo info = builder.build();
                    String sessionId = fragment.sessionId;
                    MessageItem replyMessage = fragment.replyMessage;
                    if (stickerMgr.sendStickerReply(info, sessionId, replyMessage.messageId,
                            replyMessage.serverTime) != 1) {
                        AppToast.show(fragment.getActivity(), R.string.zm_hint_sticker_send_failed, 1);
                    }
                }
                break;
            }
            case 4:
                inputView.showGiphyPage(null);
                break;
            case 5: {
                // The input view's context must be a ZMActivity for this cast; an empty Bundle is
                // passed as the fragment's arguments.
                ZMActivity activity = (ZMActivity) inputView.getContext();
                Bundle bundle = new Bundle();
                SimpleActivity.G(activity, StickerSettingFragment.class.getName(), bundle, 0, true);
                break;
            }
            default:
                break;
        }
    }
}
