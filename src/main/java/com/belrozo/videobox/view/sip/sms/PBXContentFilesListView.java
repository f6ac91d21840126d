package com.belrozo.videobox.view.sip.sms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.sip.server.IPBXMessageSession;

import java.util.ArrayList;
import java.util.List;

import app.files.ui.PbxFileInfo;
import app.files.ui.SmsContentFilesFragment;
import app.files.ui.ZoomFileAdapter;
import app.im.util.SipMessageManager;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter;

/**
 * The files (mode p 0) or the images (mode p 1) sent in one SMS session, newest first under month
 * headers (ZoomFileAdapter); a tap on a file hands its id and the ids of the list to the screen.
 * p starts at -1 (nothing loaded), so the screen's first onResume loads the list.
 */
public class PBXContentFilesListView extends RecyclerView implements BaseRecyclerAdapter.ItemClickListener {
   public int p = -1;
   public String sessionId;
   public SmsContentFilesFragment fileClickListener;
   public View emptyView;
   public final ZoomFileAdapter adapter;

   public PBXContentFilesListView(Context context) {
      this(context, null);
   }

   public PBXContentFilesListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setLayoutManager(new LinearLayoutManager(context));
      adapter = new ZoomFileAdapter(context);
      adapter.setOnRecyclerViewListener(this);
      setAdapter(adapter);
   }

   public void setSessionId(String sessionId) {
      this.sessionId = sessionId;
   }

   public void setOnPbxContentFileClickListener(SmsContentFilesFragment listener) {
      this.fileClickListener = listener;
   }

   public void setupEmptyView(View view) {
      this.emptyView = view;
   }

   /** Empties the list. */
   public void i() {
      adapter.files.clear();
      adapter.rows.clear();
      adapter.notifyDataSetChanged();
   }

   /** Reloads the session's files of the current mode from the engine. */
   public void refresh() {
      List<PbxFileInfo> files = new ArrayList<>();
      IPBXMessageSession session = SipMessageManager.getSessionById(sessionId);
      if (session != null) {
         for (String id : session.getAllFileIdsImpl(session.a)) {
            PbxFileInfo file = PbxFileInfo.fromPbxFile(session.f(id));
            if (file != null && PbxFileInfo.isImageType(file.type) == (p == 1)) {
               files.add(file);
            }
         }
      }
      adapter.files = files;
      adapter.buildRows();
      adapter.notifyDataSetChanged();
      if (emptyView != null) {
         emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
      }
   }

   /** Loads the images again (after a load error). */
   public void g(boolean more) {
      refresh();
   }

   /** Loads the files again (after a load error). */
   public void h(boolean more) {
      refresh();
   }

   @Override
   public void onItemClick(View v, int position) {
      ZoomFileAdapter.Row row = adapter.rowAt(position);
      if (row == null || row.file == null || fileClickListener == null) {
         return;
      }
      List<String> ids = new ArrayList<>();
      for (PbxFileInfo file : adapter.files) {
         ids.add(file.id);
      }
      fileClickListener.downloadFile(row.file.id, ids);
   }

   @Override
   public boolean onItemLongClick(View v, int position) {
      return false;
   }
}
