/*
 * Carries out the action picked from a message context menu in ChatsFragment2: the clicked row's
 * action code selects a branch, and each branch acts on selection state the fragment holds, such
 * as its session id, message id, message guid, web file id and file index. Each branch fetches the
 * messenger, file-content or private-sticker manager from PTApp when it runs and stops quietly if
 * that manager or a looked-up session, message or file is null. The branches delete or edit a
 * message's file, show a file-name dialog, save an image or giphy to storage, reset fragment
 * state, save an image as a private sticker, or open a file.
 */
package app.chat.ui2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.chat.input.MessageDialogFragment;
import app.chat.ui.ReactionMenuDialog2.OnMenuItemClickListener;
import app.im.util.ChatUtils;
import app.meeting.settings.ui.ContextMenuAdapter;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.MenuItem2;
import app.ui.quicksearch.AppToast;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.ClipboardUtil;
import app.util2.FileUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomLogEventTracking;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.ImageUtil;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.zoom.androidlib.widget.ZMAlertDialog;

public final class MessageContextMenuListener implements OnMenuItemClickListener
{
   /**
    * Source of every selection field the branches read, and the target of dismiss, dialogs,
    * permission requests and saves.
    */
   public final ChatsFragment2 outer;
   /**
    * Resolves the clicked index back to its menu item.
    */
   public final ContextMenuAdapter adapter;
   
   public MessageContextMenuListener(ChatsFragment2 fragment, ContextMenuAdapter adapter1)
   {
     outer = fragment;
     adapter = adapter1;
   }
   
   @Override
   public final void onContextMenuClick(View view, int index)
   {
     // The cast expects every adapter entry to be a ChatsFragment2.MessageActionItem and throws
     // ClassCastException otherwise; a null entry ends the click with no action.
     MenuItem2 item = (ChatsFragment2.MessageActionItem) adapter.getItem(index);
     if (item == null) {
       return;
     }
     ChatsFragment2 fragment = outer;
     switch (item.getAction())
     {
     case 1:
     {
       MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
       if (zoomFileContentMgr == null) {
         break;
       }
       // Fallback text when the file name or the message body is empty, so neither the prompt nor
       // the span builder gets null.
       CharSequence emptyText = "";
       // With no message id the selection is a standalone file, found through webFileId; with no
       // message id and no webFileId nothing happens.
       if (TextUtils.isEmpty(fragment.messageId))
       {
         if (!AppUtils.isEmpty(fragment.webFileId))
         {
           ZoomFile zoomFile = fragment.findSelectedFile(zoomFileContentMgr);
           if (zoomFile != null)
           {
             ChatSessionItem sessionItem = ChatSessionItem.fromFile(zoomFile, zoomFileContentMgr);
             // Without a session id the user must confirm in a dialog first; with one,
             // deleteSessionFile runs at once with no prompt.
             if (TextUtils.isEmpty(fragment.sessionId))
             {
               String fileName = FileUtils.truncate(sessionItem.getFileName(), 30);
               String confirmText = fragment.getString(R.string.zm_msg_delete_file_confirm, fileName != null ? fileName : emptyText);
               // If the fragment is not attached to an activity, no dialog is shown and nothing is
               // deleted.
               if (fragment.getActivity() != null)
               {
                 Context activity = fragment.getActivity();
                 AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                 builder.title = confirmText;
                 builder.style = 1;
                 builder.setMessage(activity.getString(R.string.zm_msg_delete_file_warning_59554));
                 DeleteCancelListener cancelListener = new DeleteCancelListener(fragment);
                 builder.negativeText = builder.context.getString(R.string.zm_btn_cancel);
                 builder.negativeListener = cancelListener;
                 builder.positiveListener = new DeleteConfirmListener(fragment, sessionItem);
                 builder.positiveText = builder.context.getString(R.string.zm_btn_delete);
                 // The dialog is built straight from the builder's fields, so cancelable and the
                 // optional dismiss listener must be copied onto it by hand before show.
                 ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
                 builder.dialog = dialog;
                 dialog.setCancelable(builder.cancelable);
                 DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
                 if (dismissListener != null) {
                   dialog.setOnDismissListener(dismissListener);
                 }
                 dialog.show();
               }
             }
             else
             {
               fragment.deleteSessionFile(sessionItem);
             }
           }
         }
       }
       else
       {
         ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
         if (zoomMessenger == null) {
           break;
         }
         ZoomChatSession chatSession = zoomMessenger.getSessionById(fragment.sessionId);
         if (chatSession == null) {
           break;
         }
         ZoomMessage message = chatSession.getMessageById(fragment.messageId);
         if (message == null) {
           break;
         }
         ZoomBuddy myself = zoomMessenger.getMyself();
         if (myself == null) {
           break;
         }
         // Type 17 messages are edited in place, and only when the current user sent them; a type
         // 17 message from anyone else is left untouched.
         if (message.getMessageType() == 17)
         {
           if (AppUtils.stringEquals(message.getSenderID(), myself.getJid()))
           {
             SpannableStringBuilder body = new SpannableStringBuilder(!TextUtils.isEmpty(message.getBody()) ? message.getBody() : emptyText);
             List<IMProtos.AtInfoItem> atInfoItems = null;
             IMProtos.AtInfoList atInfoList = message.getMsgAtInfoList();
             boolean isAtAll = false;
             // Mention items are passed on unchanged; isAtAll turns true as soon as any item has
             // type 2, and atInfoItems stays null when the list is empty.
             if (atInfoList != null && !AndroidUtils.isEmptyCollection(atInfoList.getAtInfoItemList()))
             {
               atInfoItems = atInfoList.getAtInfoItemList();
               Iterator<IMProtos.AtInfoItem> iterator = atInfoList.getAtInfoItemList().iterator();
               while (iterator.hasNext())
               {
                 if (iterator.next().getType() == 2)
                 {
                   isAtAll = true;
                   break;
                 }
               }
             }
             // The style items of the other attached files are kept, each placed after the body text.
             ArrayList<IMProtos.FontStyleItem> fontStyleItems = new ArrayList<>();
             // Each kept item gets a zero-width range starting at the body length, one slot
             // further each time: with a body of length 10, two kept items get ranges 10–10 and
             // 11–11.
             int position = body.length();
             long fontStyleVersion = zoomMessenger.getFontStyleVersion();
             IMProtos.FontStyle fontStyle = message.getFontStyte();
             if (fontStyle != null && fontStyle.getItemList() != null)
             {
               for (IMProtos.FontStyleItem styleItem : fontStyle.getItemList())
               {
                 // Items with no type, or whose file id matches the selected webFileId, are
                 // dropped, which takes the selected file out of the edited message.
                 if (styleItem.hasType() && !AppUtils.stringEquals(styleItem.getFileId(), fragment.webFileId))
                 {
                   long type = styleItem.getType();
                   // Only types from 2^20 up to but not including 2^39 are kept; each copy is
                   // stamped with the messenger's current font style version.
                   if (type >= 1048576L && type < 549755813888L)
                   {
                     fontStyleItems.add(IMProtos.FontStyleItem.newBuilder(styleItem).setStartpos(position).setEndpos(position).setVersion(fontStyleVersion).build());
                     position++;
                   }
                 }
               }
             }
             // The menu is dismissed only when the edit call reports success; on failure it stays
             // open.
             if (chatSession.editMessageByXMPPGuid(body, message.getMessageXMPPGuid(), fragment.sessionId, message.isE2EMessage(), fragment.getString(R.string.zm_msg_e2e_fake_message), atInfoItems, isAtAll, fontStyleItems)) {
               fragment.dismiss();
             }
           }
         }
         else
         {
           boolean isFromMyself = AppUtils.stringEquals(message.getSenderID(), myself.getJid());
           ChatSession session = ChatSession.fromMessage(message, fragment.sessionId, zoomMessenger, chatSession.isGroup(), isFromMyself, fragment.getActivity(), IMAddrBookItem.h(chatSession.getSessionBuddy()), zoomFileContentMgr);
           // ChatSession.fromMessage may return null; the menu is dismissed only when a session
           // exists and sendMessage returns true.
           if (session != null && session.sendMessage(fragment.getActivity())) {
             fragment.dismiss();
           }
         }
       }
       break;
     }
     case 3:
     {
       MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
       if (zoomFileContentMgr != null)
       {
         ZoomFile zoomFile = fragment.findSelectedFile(zoomFileContentMgr);
         if (zoomFile != null)
         {
           FragmentManager fragmentManager = fragment.getFragmentManager();
           String fileName = zoomFile.getFileName();
           ChatsFragment2.FileNameDialogFragment fileNameDialogFragment = new ChatsFragment2.FileNameDialogFragment();
           Bundle bundle = new Bundle();
           // The dialog fragment reads the name from its arguments under the key "fileName".
           bundle.putString("fileName", fileName);
           fileNameDialogFragment.setArguments(bundle);
           fileNameDialogFragment.show(fragmentManager, ChatsFragment2.FileNameDialogFragment.class.getName());
           // The file object is released only after its name has been copied into the bundle.
           zoomFileContentMgr.destroyFileObject(zoomFile);
         }
       }
       break;
     }
     case 4:
     {
       // On API 23 and up, a missing storage permission (checkSelfPermission returns 0 only when
       // granted) triggers a request with code 3101 instead of saving.
       if (Build.VERSION.SDK_INT >= 23 && fragment.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0)
       {
         fragment.zm_requestPermissions(new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 3101);
       }
       else
       {
         // A selected chat session item's own path wins; otherwise the giphy local file of the
         // message found by messageGuid is saved. A missing link returns early, which also skips
         // the tracking event below.
         ChatSessionItem sessionItem = fragment.getSelectedChatSessionItem();
         String absolutePath;
         if (sessionItem == null)
         {
           ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
           if (zoomMessenger == null) {
             return;
           }
           ZoomChatSession chatSession = zoomMessenger.getSessionById(fragment.sessionId);
           if (chatSession == null) {
             return;
           }
           ZoomMessage message = chatSession.getMessageByXMPPGuid(fragment.messageGuid);
           if (message == null) {
             return;
           }
           File giphyFile = ChatUtils.getGiphyLocalFile(message.getGiphyID());
           if (giphyFile == null) {
             return;
           }
           absolutePath = giphyFile.getAbsolutePath();
         }
         else
         {
           absolutePath = sessionItem.getPath();
         }
         fragment.saveDownloadedFile(absolutePath);
       }
       // Logged after both the permission request and the save.
       ZoomLogEventTracking.eventTrackSaveImage(fragment.sessionId);
       break;
     }
     case 5:
       fragment.resetState();
       break;
     case 6:
     {
       ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
       if (zoomMessenger == null) {
         break;
       }
       if (!TextUtils.isEmpty(fragment.sessionId))
       {
         ZoomChatSession chatSession = zoomMessenger.getSessionById(fragment.sessionId);
         if (chatSession != null)
         {
           // A type 12 message is handled here, and the branch returns even when its local giphy
           // file is null, so the sticker manager below is never used for it.
           ZoomMessage message = chatSession.getMessageByXMPPGuid(fragment.messageGuid);
           if (message != null && message.getMessageType() == 12)
           {
             File giphyFile = ChatUtils.getGiphyLocalFile(message.getGiphyID());
             if (giphyFile != null)
             {
               // Giphy files of 8388608 bytes or more are refused with the too-large dialog.
               if (giphyFile.length() >= 8388608L)
               {
                 MessageDialogFragment.newInstanceWithMessageIdAndFlag(R.string.zm_msg_sticker_too_large, false).show(fragment.getFragmentManager(), MessageDialogFragment.class.getName());
                 return;
               }
               if (Build.VERSION.SDK_INT >= 23 && fragment.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0)
               {
                 // Permission is requested with code 3102, and the save stops until it is granted.
                 fragment.zm_requestPermissions(new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 3102);
                 return;
               }
               fragment.saveGiphyAsSticker(giphyFile);
             }
             return;
           }
         }
       }
       MMPrivateStickerMgr stickerMgr = PTApp.getInstance().getZoomPrivateStickerMgr();
       if (stickerMgr == null) {
         break;
       }
       // The fragment's web file id comes first; if it is empty, one is read from the file at the
       // selected message guid and file index.
       String webFileId = fragment.webFileId;
       if (AppUtils.isEmpty(webFileId))
       {
         MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
         if (zoomFileContentMgr == null) {
           return;
         }
         ZoomFile zoomFile = zoomFileContentMgr.getFileWithMsgIDAndFileIndex(fragment.sessionId, fragment.messageGuid, fragment.fileIndex);
         if (zoomFile != null)
         {
           webFileId = zoomFile.getWebFileID();
           long fileSize = zoomFile.getFileSize();
           // The file object is released right after its id and size are read; a file larger than
           // 8388608 bytes is refused.
           zoomFileContentMgr.destroyFileObject(zoomFile);
           if (fileSize > 8388608L)
           {
             MessageDialogFragment.newInstanceWithMessageIdAndFlag(R.string.zm_msg_sticker_too_large, false).show(fragment.getFragmentManager(), MessageDialogFragment.class.getName());
             return;
           }
         }
       }
       int result;
       // Still no web file id, either because no file was found or because it had none, so the
       // sticker is made from the selected local item's path, which must be a valid image of at
       // most 8388608 bytes.
       if (AppUtils.isEmpty(webFileId))
       {
         ChatSessionItem sessionItem = fragment.getSelectedChatSessionItem();
         if (sessionItem == null || !ImageUtil.isValidImageFile(sessionItem.getPath())) {
           return;
         }
         if (sessionItem.getSize() > 8388608)
         {
           MessageDialogFragment.newInstanceWithMessageIdAndFlag(R.string.zm_msg_sticker_too_large, false).show(fragment.getFragmentManager(), MessageDialogFragment.class.getName());
           return;
         }
         result = stickerMgr.makePrivateSticker(sessionItem.getPath());
       }
       else
       {
         result = stickerMgr.makePrivateSticker(webFileId);
       }
       if (result != 0)
       {
         // Codes 2 and 4 show the duplicate toast, 5 falls through to the failure toast below, and
         // any other nonzero code returns with no message.
         if (result == 2 || result == 4)
         {
           AppToast.show(fragment.getActivity(), R.string.zm_msg_duplicate_emoji, 1);
           return;
         }
         if (result != 5) {
           return;
         }
       }
       AppToast.show(fragment.getActivity(), R.string.zm_mm_msg_save_emoji_failed, 1);
       break;
     }
     case 7:
     {
       MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
       if (zoomFileContentMgr != null)
       {
         ZoomFile zoomFile = fragment.findSelectedFile(zoomFileContentMgr);
         if (zoomFile != null)
         {
           ChatSessionItem sessionItem = ChatSessionItem.fromFile(zoomFile, zoomFileContentMgr);
           // The local path comes from a ChatSessionItem built from the selected file; the
           // zoomFile object itself is not released in this branch.
           ClipboardUtil.openFile(fragment.getActivity(), new File(sessionItem.getPath()));
         }
       }
       break;
     }
     default:
       break;
     }
   }
}
