package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.PreferenceUtil;
import com.belrozo.videobox.view.mm.MMChatsListView;
import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The Chats tab of the home screen (IMPagerAdapter's first tab): the chats list (MMChatsListView:
 * a tap opens the chat, a long press its menu). It reloads when the engine reports a change of the
 * session list (ChatsListRefreshTask) and tells when an admin disbanded a group (GroupDisbandedTask).
 * With no chat yet a first-time hint shows until "Show me" (ChatsListFteInflater).
 */
public class ChatsListContext extends ZMDialogFragment {
   public MMChatsListView chatsListView;
   public View fteView;
   private ViewStub fteStub;

   private final ZoomMessengerUI.IZoomMessengerUIListener messengerListener = new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
      @Override
      public void onNotify_ChatSessionListUpdate() {
         getNonNullEventTaskManagerOrThrowException().push("onNotify_ChatSessionListUpdate",
               new ChatsListRefreshTask(ChatsListContext.this, "onNotify_ChatSessionListUpdate"));
      }

      @Override
      public void On_NotifyGroupDestroyV2(IMProtos.GroupCallBackInfo info) {
         getNonNullEventTaskManagerOrThrowException().push("On_NotifyGroupDestroy",
               new GroupDisbandedTask(ChatsListContext.this, "On_NotifyGroupDestroy", info));
      }
   };

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_chats_list_context, container, false);
      chatsListView = v.findViewById(R.id.chatsListView);
      fteStub = v.findViewById(R.id.stubChatsFte);
      fteStub.setOnInflateListener(new ChatsListFteInflater(this));
      ZoomMessengerUI.getInstance().addListener(messengerListener);
      chatsListView.refreshData();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      boolean seen = PreferenceUtil.readBooleanValue(PreferenceUtil.getPreferenceName("fte_chats_list_fte"), false);
      if (!seen && (messenger == null || messenger.getChatSessionCount() == 0)) {
         fteStub.inflate();
      }
      return v;
   }

   @Override
   public void onDestroyView() {
      ZoomMessengerUI.getInstance().removeListener(messengerListener);
      super.onDestroyView();
   }
}
