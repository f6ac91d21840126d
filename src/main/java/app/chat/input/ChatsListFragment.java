package app.chat.input;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.brivivel.zoom.R;

import java.util.ArrayList;
import java.util.List;

import app.camera2.ChatOpener2;
import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The list of chats, newest first: name, last message and unread count. A tap opens the chat; with no
 * chat yet, a first-time hint shows instead.
 */
public class ChatsListFragment extends ZMDialogFragment implements AdapterView.OnItemClickListener {
   public ListView chatsList;
   public View fteView;
   public final List<String> sessionIds = new ArrayList<>();
   public final List<String> rows = new ArrayList<>();
   private ArrayAdapter<String> adapter;

   private final ZoomMessengerUI.IZoomMessengerUIListener messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
      @Override
      public void onNotify_ChatSessionListUpdate() {
         getNonNullEventTaskManagerOrThrowException().push("onNotify_ChatSessionListUpdate", new ChatsListRefreshAction(ChatsListFragment.this));
      }
   };

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_mm_chats_list, container, false);
      chatsList = v.findViewById(R.id.listChats);
      fteView = v.findViewById(R.id.panelChatsFte);
      adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, rows);
      chatsList.setAdapter(adapter);
      chatsList.setOnItemClickListener(this);
      ZoomMessengerUI.getInstance().addListener(messengerListener);
      updateFte(this, false);
      return v;
   }

   @Override
   public void onDestroyView() {
      ZoomMessengerUI.getInstance().removeListener(messengerListener);
      super.onDestroyView();
   }

   /** Reloads the rows from the engine and shows the first-time hint when there are none. */
   public static void updateFte(ChatsListFragment f, boolean animate) {
      f.refreshList();
      if (f.fteView != null) {
         f.fteView.setVisibility(f.sessionIds.isEmpty() ? View.VISIBLE : View.GONE);
      }
   }

   public void refreshList() {
      sessionIds.clear();
      rows.clear();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger != null) {
         for (int i = 0; i < messenger.getChatSessionCount(); i++) {
            ZoomChatSession s = messenger.getSessionAt(i);
            if (s == null || s.getLastMessage() == null) {
               continue;
            }
            sessionIds.add(s.getSessionId());
            rows.add(rowText(messenger, s));
         }
      }
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }
   }

   private String rowText(ZoomMessenger messenger, ZoomChatSession s) {
      String name;
      if (s.isGroup()) {
         ZoomGroup g = s.getSessionGroup();
         name = g == null ? s.getSessionId() : g.getGroupDisplayName(getActivity());
      } else {
         name = BuddyNameUtil.getBuddyDisplayName(s.getSessionBuddy(), null);
      }
      ZoomMessage last = s.getLastMessage();
      String text = name + ": " + last.getBody();
      return s.getUnreadMessageCount() > 0 ? text + " (" + s.getUnreadMessageCount() + ")" : text;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null || position >= sessionIds.size()) {
         return;
      }
      ZoomChatSession s = messenger.getSessionById(sessionIds.get(position));
      if (s == null) {
         return;
      }
      if (s.isGroup()) {
         ChatOpener2.openGroupChat(getActivity(), s.getSessionId());
      } else {
         ChatOpener2.openChat(getActivity(), s.getSessionBuddy());
      }
   }

   /** Ends a picking use of the list: OK when a chat was chosen, else cancelled. */
   public static void handleResult(ChatsListFragment f, boolean chosen) {
      Activity activity = f.getActivity();
      if (activity != null) {
         activity.setResult(chosen ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
      }
   }

   @Override
   public void dismiss() {
      finishFragment(true);
   }
}
