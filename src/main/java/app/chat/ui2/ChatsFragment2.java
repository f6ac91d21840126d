package app.chat.ui2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.brivivel.zoom.R;

import java.io.File;

import app.ui.quicksearch.MenuItem2;
import app.util2.ClipboardUtil;

/**
 * A page of a chat's file viewer as its actions menu (MessageContextMenuListener) sees it: the file
 * it shows (a file of a message: "sessionId", "messageId", "messageXPPId", "zoomFileIndex"; or a
 * shared file: "zoomFileWebId") and what the actions do to it: delete, save to the gallery, save
 * as a sticker, open in another app. The page is closed when its file is gone.
 */
public class ChatsFragment2 extends Fragment {
   public String sessionId;
   public String messageId;
   public String messageGuid;
   public String webFileId;
   public long fileIndex;

   /** An entry of the actions menu: 1 delete, 3 file name, 4 save image, 5 show again, 6 save as sticker, 7 open. */
   public static class MessageActionItem extends MenuItem2 {
      public MessageActionItem(int action, String label) {
         super(action, label);
      }
   }

   /** Shows the file's full name ("fileName"). */
   public static class FileNameDialogFragment extends DialogFragment {
      @Override
      public Dialog onCreateDialog(Bundle savedInstanceState) {
         String fileName = getArguments() == null ? "" : getArguments().getString("fileName");
         return new AlertDialog.Builder(requireActivity()).setMessage(fileName)
               .setPositiveButton(R.string.zm_btn_ok, null).create();
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle args = getArguments() == null ? new Bundle() : getArguments();
      sessionId = args.getString("sessionId");
      messageId = args.getString("messageId");
      messageGuid = args.getString("messageXPPId");
      fileIndex = args.getLong("zoomFileIndex", 0);
      webFileId = args.getString("zoomFileWebId");
   }

   /** The file the page shows: the shared file by its id, else the file of the message. */
   public ZoomFile findSelectedFile(MMFileContentMgr mgr) {
      if (!TextUtils.isEmpty(webFileId)) {
         ZoomFile file = mgr.getFileWithWebFileID(webFileId);
         if (file != null) {
            return file;
         }
      }
      return mgr.getFileWithMsgIDAndFileIndex(sessionId, messageId, fileIndex);
   }

   public ChatSessionItem getSelectedChatSessionItem() {
      MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
      return mgr == null ? null : ChatSessionItem.fromFile(findSelectedFile(mgr), mgr);
   }

   /** Deletes the shared file from the store and closes the page. */
   public void deleteSessionFile(ChatSessionItem item) {
      MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
      if (mgr != null && item != null && mgr.deleteFile(item.getWebFileId())) {
         dismiss();
      }
   }

   /** Closes the viewer. */
   public void dismiss() {
      if (getActivity() != null) {
         getActivity().finish();
      }
   }

   /** Shows the page again from the store's facts of the file. */
   public void resetState() {
      if (isAdded()) {
         getParentFragmentManager().beginTransaction().detach(this).commitNow();
         getParentFragmentManager().beginTransaction().attach(this).commitNow();
      }
   }

   /** Adds the downloaded file to the device's gallery. */
   public void saveDownloadedFile(String path) {
      if (TextUtils.isEmpty(path) || getContext() == null) {
         return;
      }
      File file = new File(path);
      if (!file.exists()) {
         return;
      }
      ClipboardUtil.addToGallery(getContext(), file, null);
      Toast.makeText(getContext(), R.string.zm_mm_msg_saved_to_album, Toast.LENGTH_SHORT).show();
   }

   /** Makes a private sticker of a GIF; a duplicate or a failure is told. */
   public void saveGiphyAsSticker(File giphyFile) {
      MMPrivateStickerMgr stickerMgr = PTApp.getInstance().getZoomPrivateStickerMgr();
      if (stickerMgr == null || getContext() == null) {
         return;
      }
      int result = stickerMgr.makePrivateSticker(giphyFile.getAbsolutePath());
      if (result == 2 || result == 4) {
         Toast.makeText(getContext(), R.string.zm_msg_duplicate_emoji, Toast.LENGTH_LONG).show();
      } else if (result == 0 || result == 5) {
         Toast.makeText(getContext(), R.string.zm_mm_msg_save_emoji_failed, Toast.LENGTH_LONG).show();
      }
   }

   public int checkSelfPermission(String permission) {
      return getContext() == null ? PackageManager.PERMISSION_DENIED : ContextCompat.checkSelfPermission(getContext(), permission);
   }

   @SuppressWarnings("deprecation")
   public void zm_requestPermissions(String[] permissions, int requestCode) {
      requestPermissions(permissions, requestCode);
   }

   /**
    * The page's actions menu (a long press on the page): file name; for a file on the device save
    * image, save as sticker, open in another app; delete for my own message.
    */
   public void showActionsMenu() {
      if (getActivity() == null) {
         return;
      }
      ContentFile file = ContentFile.createFromMessage(sessionId, messageId, fileIndex);
      app.meeting.settings.ui.ContextMenuAdapter<MessageActionItem> adapter = new app.meeting.settings.ui.ContextMenuAdapter<>(getActivity());
      java.util.List<MessageActionItem> actions = new java.util.ArrayList<>();
      actions.add(new MessageActionItem(3, getString(R.string.zm_lbl_file_name_chat_ui2)));
      if (file != null && file.isLocalFileAvailable()) {
         actions.add(new MessageActionItem(4, getString(R.string.zm_mm_btn_save_image)));
         actions.add(new MessageActionItem(6, getString(R.string.zm_btn_save_as_sticker_chat_ui2)));
         actions.add(new MessageActionItem(7, getString(R.string.zm_btn_open_with_app_14906)));
      }
      com.belrozo.videobox.ptapp.mm.ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      com.belrozo.videobox.ptapp.mm.ZoomChatSession session = messenger == null ? null : messenger.getSessionById(sessionId);
      com.belrozo.videobox.ptapp.mm.ZoomMessage message = session == null ? null : session.getMessageById(messageId);
      if (message != null && messenger.getMyself() != null && TextUtils.equals(message.getSenderID(), messenger.getMyself().getJid())) {
         actions.add(new MessageActionItem(1, getString(R.string.zm_btn_delete)));
      }
      adapter.addAll(actions);
      app.chat.ui.ReactionMenuDialog menuDialog = new app.chat.ui.ReactionMenuDialog();
      menuDialog.adapter = adapter;
      menuDialog.listener = new MessageContextMenuListener(this, adapter);
      menuDialog.context = getActivity();
      menuDialog.showDialog(getParentFragmentManager());
   }
}
