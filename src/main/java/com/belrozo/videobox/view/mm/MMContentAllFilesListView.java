package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomFile;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui2.ChatSessionItem;
import app.chat.ui2.DeleteFileClickListener;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuItem2;

import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * All files shared with the user, newest first, by name. A long press offers the file's actions:
 * delete (after a confirmation) and share.
 */
public class MMContentAllFilesListView extends ListView {
   /** The file type shown: all. */
   public static final int p = 0;
   public static final int ACTION_DELETE = 1;
   public static final int ACTION_SHARE = 5;

   /** A pick the screen was opened for; while set, a chosen delete needs no confirmation. */
   public String t;
   public final List<String> fileIds = new ArrayList<>();
   public final ArrayAdapter<String> namesAdapter;
   public ShareListener shareListener;

   /** Told which file the user wants to share. */
   public interface ShareListener {
      void onShareFile(String webFileId);
   }

   /** An entry of a file's action list: its action and the file's web id. */
   public static class FileActionItem extends MenuItem2 {
      public final String webFileId;

      public FileActionItem(int action, String label, String webFileId) {
         super(action, label);
         this.webFileId = webFileId;
      }
   }

   public MMContentAllFilesListView(Context context) {
      this(context, null);
   }

   public MMContentAllFilesListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      namesAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
      setAdapter(namesAdapter);
      setOnItemLongClickListener((parent, view, position, id) -> {
         showActions(fileIds.get(position));
         return true;
      });
      reload();
   }

   /** Reads the files from the file store again. */
   public void reload() {
      fileIds.clear();
      namesAdapter.clear();
      MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
      if (mgr != null) {
         for (ZoomFile f : mgr.getAllFiles()) {
            fileIds.add(f.getWebFileID());
            namesAdapter.add(f.getFileName());
         }
      }
      namesAdapter.notifyDataSetChanged();
   }

   /** The action list of one file; a pick goes to DeleteFileClickListener. */
   public ZMAlertDialog showActions(String webFileId) {
      Context context = getContext();
      ItemList<FileActionItem> actions = new ItemList<>(context, false);
      actions.addItem(new FileActionItem(ACTION_DELETE, context.getString(R.string.zm_btn_delete), webFileId));
      actions.addItem(new FileActionItem(ACTION_SHARE, context.getString(R.string.zm_btn_share), webFileId));
      AlertDialogBuilder builder = new AlertDialogBuilder(context);
      builder.adapter = actions;
      builder.itemClickListener = new DeleteFileClickListener(this, actions);
      ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
      builder.dialog = dialog;
      dialog.show();
      return dialog;
   }

   /** Deletes the file from the store and from the list. */
   public void k(ChatSessionItem file) {
      MMFileContentMgr mgr = PTApp.getInstance().getZoomFileContentMgr();
      if (file != null && mgr != null && mgr.deleteFile(file.getWebFileId())) {
         reload();
      }
   }

   /** Hands the file to the share listener. */
   public void b(String webFileId) {
      if (shareListener != null) {
         shareListener.onShareFile(webFileId);
      }
   }
}
