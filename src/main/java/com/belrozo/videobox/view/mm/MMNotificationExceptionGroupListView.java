/*
 * Lists the group chats that have their own notification settings, read from the notification
 * settings manager's MUC settings. The constructor loads once, and a() can be called again to
 * re-read. sessionIds is kept parallel to the adapter rows, so row i belongs to sessionIds[i].
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;

/**
 * The group chats whose notifications differ from the user's default (the notification
 * exceptions), one row each by group name.
 */
public class MMNotificationExceptionGroupListView extends ListView {
   /**
    * Cleared and filled together with the adapter in a(), keeping positions aligned.
    */
   public final List<String> sessionIds = new ArrayList<>();
   private final ArrayAdapter<String> adapter;

   public MMNotificationExceptionGroupListView(Context context) {
      this(context, null);
   }

   public MMNotificationExceptionGroupListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
      setAdapter(adapter);
      // Loads right away, so the list is filled as soon as the view is built.
      a();
   }

   /** Reads the exceptions again from the notification settings. */
   public void a() {
      sessionIds.clear();
      adapter.clear();
      NotificationSettingMgr mgr = PTApp.getInstance().getNotificationSettingMgr();
      IMProtos.MUCNotifySettings settings = mgr == null ? null : mgr.getMUCSettings();
      // With no manager or no settings the list is shown empty.
      if (settings == null) {
         adapter.notifyDataSetChanged();
         return;
      }
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      for (IMProtos.MUCNotifySettingItem item : settings.getItemsList()) {
         sessionIds.add(item.getSessionId());
         ZoomGroup group = messenger == null ? null : messenger.getGroupById(item.getSessionId());
         // Falls back to the raw session id when the messenger or the group is missing, so every
         // setting still gets a row.
         adapter.add(group != null ? group.getGroupDisplayName(getContext()) : item.getSessionId());
      }
      adapter.notifyDataSetChanged();
   }
}
