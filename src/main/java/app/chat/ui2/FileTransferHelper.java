package app.chat.ui2;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;

/**
 * Starts the download of a chat file (the file at fileIndex of a file message). As a fragment it is
 * one page of the chat's image viewer (ChatImageListActivity): the image (a text file: its content)
 * once it is on the device, else its name with a download button. Arguments: "sessionId", "messageId", "zoomFileIndex".
 */
public final class FileTransferHelper extends ChatsFragment2 {

   public android.widget.ImageView imageView;
   public android.widget.TextView nameView;
   public android.widget.Button downloadButton;

   public FileTransferHelper() {
   }

   @Override
   public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
      android.view.View view = inflater.inflate(com.brivivel.zoom.R.layout.zm_mm_image_page_shell, container, false);
      imageView = view.findViewById(com.brivivel.zoom.R.id.imgContent);
      nameView = view.findViewById(com.brivivel.zoom.R.id.txtFileName);
      downloadButton = view.findViewById(com.brivivel.zoom.R.id.btnDownload);
      // a long press on the page shows the file's actions
      view.setOnLongClickListener(v -> {
         showActionsMenu();
         return true;
      });
      android.os.Bundle args = getArguments() == null ? new android.os.Bundle() : getArguments();
      final String sessionId = args.getString("sessionId");
      final String messageId = args.getString("messageId");
      final long fileIndex = args.getLong("zoomFileIndex", 0);
      ContentFile file = ContentFile.createFromMessage(sessionId, messageId, fileIndex);
      nameView.setText(file == null ? null : file.getFileName());
      boolean text = file != null && file.isLocalFileAvailable() && String.valueOf(file.getFileName()).toLowerCase(java.util.Locale.ROOT).endsWith(".txt");
      android.graphics.Bitmap bitmap = !text && file != null && file.isLocalFileAvailable() ? android.graphics.BitmapFactory.decodeFile(file.getLocalPath()) : null;
      if (bitmap != null) {
         imageView.setImageBitmap(bitmap);
         downloadButton.setVisibility(android.view.View.GONE);
      } else if (text) {
         // a text file on the device shows its content
         imageView.setVisibility(android.view.View.GONE);
         downloadButton.setVisibility(android.view.View.GONE);
         com.belrozo.videobox.view.ZMFileReaderTextView content = view.findViewById(com.brivivel.zoom.R.id.txtContent);
         content.setVisibility(android.view.View.VISIBLE);
         content.setTxtFile(file.getLocalPath());
      } else {
         imageView.setVisibility(android.view.View.GONE);
         downloadButton.setOnClickListener(v -> {
            if (file != null) {
               requestDownload(file);
            } else {
               downloadFileMessage((ZMActivity) getActivity(), sessionId, messageId,
                     args.getString("messageXPPId"), fileIndex, args.getString("zoomFileWebId"));
            }
         });
      }
      return view;
   }

   /** Asks the session to download the file; false when the session or message is unknown. */
   public static boolean downloadFileMessage(ZMActivity activity, String sessionId, String messageId, String messageGuid, long fileIndex, String fileWebId) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(messageId)) {
         return false;
      }
      ZoomChatSession session = messenger.getSessionById(sessionId);
      if (session == null) {
         ZMLog.e("FileTransferHelper", "downloadFileMessage, no session %s", sessionId);
         return false;
      }
      return session.downloadFileForMessage(messageId, fileIndex);
   }

   /** A file the account asks about before each download (flag 1) is downloaded once the user confirms. */
   public void requestDownload(ContentFile file) {
      com.belrozo.videobox.ptapp.mm.MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
      com.belrozo.videobox.ptapp.mm.ZoomFile stored = mgr == null ? null
            : mgr.getFileWithMsgIDAndFileIndex(file.getSessionId(), file.getMessageId(), file.getFileIndex());
      if ((stored != null ? stored.getDownloadFlag() : file.getDownloadFlag()) == 1 && getActivity() != null) {
         app.ui.quicksearch.AlertDialogBuilder builder = new app.ui.quicksearch.AlertDialogBuilder(requireActivity())
               .setMessage(file.getFileName())
               .setPositiveButton(com.brivivel.zoom.R.string.zm_btn_download, new ConfirmClickListener(this, file))
               .setNegativeButton(com.brivivel.zoom.R.string.zm_btn_cancel, null);
         builder.create().show();
      } else {
         onFileConfirmed(file);
      }
   }

   public boolean onFileConfirmed(ContentFile file) {
      return downloadFileMessage(getActivity() instanceof ZMActivity ? (ZMActivity) getActivity() : null,
            file.getSessionId(), file.getMessageId(), null, file.getFileIndex(), file.getWebFileID());
   }

   // Opens this page for the file at fileIndex of a message.
   public static void openFileTransfer(ZMActivity activity, String sessionId, String messageId, String messageGuid, long fileIndex, String fileWebId) {
      android.os.Bundle args = new android.os.Bundle();
      args.putString("sessionId", sessionId);
      args.putString("messageId", messageId);
      args.putString("messageXPPId", messageGuid);
      args.putLong("zoomFileIndex", fileIndex);
      args.putString("zoomFileWebId", fileWebId);
      com.belrozo.videobox.SimpleActivity.show(activity, FileTransferHelper.class.getName(), args, 0);
   }
}
