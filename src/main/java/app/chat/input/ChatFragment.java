/*
 * Builds the list of starred messages by walking the messenger's chat sessions (all of them, or
 * only the one named by ARG_SESSION_ID), keeping messages the messenger reports as starred, and
 * sorting them newest first into MessageAdapter. Each row sends taps to onClickMessage, long
 * presses and its more-options button to showContextMenu, and its star to unstarMessage. Voice
 * playback uses one MediaPlayer at a time, with mediaPlayer and playingItem set and cleared
 * together. Sharing opens a picker under REQUEST_SHARE, and onActivityResult forwards
 * sharingMessage to each chat picked. Saves that wait on a permission keep their target in the
 * pending fields, which onRequestPermissionsResult reads.
 */
package app.chat.input;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.UnreadThreadComments;
import com.belrozo.videobox.util.ImageUtil;
import com.brivivel.zoom.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chat.ui.ReactionMenuDialog;
import app.chat.ui2.ChatMenuItem;
import app.chat.ui2.MessageItem;
import app.chat.ui2.MessageItemView;
import app.meeting.settings.ui.ContextMenuAdapter;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

/**
 * The starred messages: every message starred in my chats (or in the chat of ARG_SESSION_ID), newest
 * first. A tap on a voice message plays it (a second tap stops it); a row's more-options button or
 * a long press opens the message's menu (ContextMenuClickHandler: share, copy, save, pin, unstar,
 * comments); the row's star takes the message off the list.
 */
public class ChatFragment extends ZMDialogFragment {
   /**
    * Argument key read in onCreateView; when it is missing or null, starred messages from every
    * chat are listed.
    */
   public static final String ARG_SESSION_ID = "sessionId";
   public static final int DEFAULT_STATE = 0;
   public static final int UNUSED_INT = 0;
   /** The share picker (MessageRouter) answers under this code. */
   public static final int REQUEST_SHARE = 101;
   public static final int REQUEST_SAVE_STICKER = 104;
   public static final int REQUEST_SAVE_GIF = 105;
   public static final int REQUEST_SAVE_FILE = 106;

   /**
    * Null means every session; otherwise loadMessages skips sessions whose id differs.
    */
   public String sessionId;
   public ListView listView;
   public TextView emptyView;
   public TextView playingView;
   public MessageAdapter adapter;
   /**
    * Non-null only while a voice message plays; playAudioMessage sets it only after start()
    * succeeds, and stopPlayingAudio releases it and sets it back to null.
    */
   public MediaPlayer mediaPlayer;
   /**
    * Points at the row object now playing; loadMessages swaps it for the rebuilt item of the same
    * message, so a later stop clears the flag on the row actually shown.
    */
   public MessageItem playingItem;
   /** Saves waiting for the storage permission (106 a message's file, 105 a GIF, 104 a sticker). */
   public MessageItem pendingMessage;
   public File pendingFile;
   public File pendingStickerFile;
   /** The message the share picker was opened for. */
   public MessageItem sharingMessage;

   /** The message a menu is open for. */
   public static class ChatMenuTarget {
      public final MessageItem message;

      public ChatMenuTarget(MessageItem message) {
         this.message = message;
      }
   }

   /**
    * A null sessionId is stored as null, which onCreateView reads back as "all chats".
    */
   public static Bundle buildArgs(String sessionId) {
      Bundle args = new Bundle();
      args.putString(ARG_SESSION_ID, sessionId);
      return args;
   }

   /** Opens the starred messages of all chats (sessionId null) or of one chat. */
   public static void show(Activity from, String sessionId) {
      com.belrozo.videobox.SimpleActivity.show(from, ChatFragment.class.getName(), buildArgs(sessionId), 0);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_starred_messages, container, false);
      // With no arguments at all, sessionId stays null and every chat is listed.
      sessionId = getArguments() == null ? null : getArguments().getString(ARG_SESSION_ID);
      listView = v.findViewById(R.id.listStarredMessages);
      emptyView = v.findViewById(R.id.txtStarredMessagesEmpty);
      playingView = v.findViewById(R.id.txtStarredPlaying);
      // The playing bar works as a stop button.
      playingView.setOnClickListener(view -> stopPlayingAudio());
      adapter = new MessageAdapter();
      listView.setAdapter(adapter);
      loadMessages();
      return v;
   }

   @Override
   public void onDestroyView() {
      // Playback is stopped and the player released before the view goes, so no sound outlives the
      // screen.
      stopPlayingAudio();
      super.onDestroyView();
   }

   /** Reads the starred messages from the chat engine, newest first. */
   public void loadMessages() {
      // The list is cleared first, so reloading after an unstar or pin never doubles the rows.
      adapter.messages.clear();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      // Without a messenger nothing is added; the sort and the empty view below still run, so the
      // empty text shows.
      if (messenger != null) {
         ZoomBuddy myself = messenger.getMyself();
         for (int i = 0; i < messenger.getChatSessionCount(); i++) {
            ZoomChatSession session = messenger.getSessionAt(i);
            // Null sessions are skipped, as are sessions other than sessionId when one is set.
            if (session == null || (sessionId != null && !sessionId.equals(session.getSessionId()))) {
               continue;
            }
            // The top pin is read once per session; only the message whose id equals its guid is
            // marked pinned, so at most one row per session shows as pinned.
            IMProtos.PinMessageInfo top = session.getTopPinMessage();
            for (ZoomMessage m : session.getMessages()) {
               // The star is looked up by session id and the message's server-side time, not by
               // message id.
               if (!messenger.isStarMessage(session.getSessionId(), m.getServerSideTime())) {
                  continue;
               }
               // The message counts as mine only when its sender equals my jid; if the messenger
               // has no myself, nothing is mine.
               boolean mine = myself != null && myself.getJid().equals(m.getSenderID());
               MessageItem item = MessageItem.fromMessage(m, session.getSessionId(), messenger, session.isGroup(), mine,
                     getActivity(), null, messenger.getZoomFileContentMgr(), true, true);
               // Messages that fromMessage returns as null get no row.
               if (item != null) {
                  item.isStarred = item.isStarredByMe = true;
                  item.inStarredList = true;
                  item.isPinned = top != null && m.getMessageID().equals(top.getMessage().getGuid());
                  // Both message and session ids must match, and a null messageId never matches,
                  // so playback state carries over only to the same message.
                  if (playingItem != null && item.messageId != null && TextUtils.equals(playingItem.messageId, item.messageId)
                        && TextUtils.equals(playingItem.sessionId, item.sessionId)) {
                     item.isPlaying = true;
                     playingItem = item;
                  }
                  adapter.messages.add(item);
               }
            }
         }
      }
      // Descending by timestamp: with timestamps 100 and 200, Long.compare(200, 100) is positive,
      // so 200 comes first.
      Collections.sort(adapter.messages, (a, b) -> Long.compare(b.timestamp, a.timestamp));
      adapter.notifyDataSetChanged();
      emptyView.setVisibility(adapter.messages.isEmpty() ? View.VISIBLE : View.GONE);
   }

   /** A tap on a row: a voice message plays, or stops when it is playing. */
   public void onClickMessage(MessageItem item) {
      // Only types 2 and 3, the ones getView draws with the audio view, react to a tap.
      if (item.messageType != 2 && item.messageType != 3) {
         return;
      }
      // A second tap on the playing row stops it; a tap on another voice row switches to it,
      // because playAudioMessage stops the current one first.
      if (item.isPlaying) {
         stopPlayingAudio();
      } else {
         playAudioMessage(item);
      }
   }

   public boolean playAudioMessage(MessageItem item) {
      // Stopping first keeps one player at most, even when the new file then fails.
      stopPlayingAudio();
      // No local file means no playback and a false result; nothing is downloaded here.
      if (item.localFilePath == null || !new File(item.localFilePath).exists()) {
         return false;
      }
      MediaPlayer player = new MediaPlayer();
      try {
         player.setDataSource(item.localFilePath);
         player.setOnCompletionListener(new PlayerCompletionListener(this));
         // prepare() runs synchronously; any exception from setting the source through start()
         // releases the new player and leaves mediaPlayer null.
         player.prepare();
         player.start();
      } catch (Exception e) {
         ZMLog.b("StarredMessageFragment", e, "playAudioMessage exception");
         player.release();
         return false;
      }
      mediaPlayer = player;
      playingItem = item;
      item.isPlaying = true;
      // isPlayed stays true after the sound stops.
      item.isPlayed = true;
      adapter.notifyDataSetChanged();
      updatePlaybackViews();
      return true;
   }

   public void stopPlayingAudio() {
      // Returns at once when nothing plays, so it is safe to call from onDestroyView and before
      // every new playback.
      if (mediaPlayer == null) {
         return;
      }
      try {
         // stop() can throw in some player states; the error is only logged so that release still
         // runs.
         mediaPlayer.stop();
      } catch (Exception e) {
         ZMLog.b("StarredMessageFragment", e, "stopPlayingAudio exception");
      }
      mediaPlayer.release();
      mediaPlayer = null;
      if (playingItem != null) {
         playingItem.isPlaying = false;
         playingItem = null;
      }
      // The adapter is null when this runs before onCreateView made it.
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }
      // Order matters: keep-screen-on is cleared first, then updatePlaybackViews hides the bar
      // and, with playingItem now null, does not turn it back on.
      onPlaybackStopped();
      updatePlaybackViews();
   }

   /** The list keeps its place on screen while nothing plays. */
   public void onPlaybackStopped() {
      if (listView != null) {
         // Undoes the keep-screen-on that updatePlaybackViews set while a sound played.
         listView.setKeepScreenOn(false);
      }
   }

   /** The "playing" bar (a tap stops the sound) shows while a voice message plays. */
   public void updatePlaybackViews() {
      if (playingView != null) {
         playingView.setVisibility(playingItem != null ? View.VISIBLE : View.GONE);
      }
      // This method only turns the flag on; turning it off is left to onPlaybackStopped.
      if (listView != null && playingItem != null) {
         listView.setKeepScreenOn(true);
      }
   }

   /** The message's menu, in the order of the actions (ActionComparator). */
   public void showContextMenu(MessageItem item) {
      // No menu without an activity to host it.
      if (getActivity() == null) {
         return;
      }
      int type = item.messageType;
      List<ChatMenuItem> items = new ArrayList<>();
      // Types 59 and 60 fall in both sets, so they get two Share entries (12 and 9) plus Save; for
      // example type 59 with text gets Share 12, Copy 15, Share 9, Save 21, Pin or Unpin 42,
      // Unstar 45.
      boolean text = type == 0 || type == 1 || type == 59 || type == 60;
      boolean file = type == 4 || type == 5 || type == 27 || type == 28 || type == 59 || type == 60;
      boolean gif = type == 32 || type == 33;
      if (text) {
         items.add(new ChatMenuItem(getString(R.string.zm_btn_share), 12, false));
         // Copy is left out when the text is null or empty.
         if (item.text != null && item.text.length() > 0) {
            items.add(new ChatMenuItem(getString(R.string.zm_btn_copy), 15, false));
         }
      }
      if (file) {
         items.add(new ChatMenuItem(getString(R.string.zm_btn_share), 9, false));
      }
      if (file || gif) {
         items.add(new ChatMenuItem(getString(R.string.zm_btn_save), 21, false));
      }
      // Save as sticker applies to the GIF types, and to types 4 and 5 only when the file has a
      // web id.
      if (gif || ((type == 4 || type == 5) && item.fileWebId != null)) {
         items.add(new ChatMenuItem(getString(R.string.zm_mm_lbl_save_as_sticker_ci), 24, false));
      }
      // The label follows isPinned, but the action id is 42 either way; the handler decides
      // between pin and unpin.
      items.add(new ChatMenuItem(getString(item.isPinned ? R.string.zm_lbl_unpin_thread_196619 : R.string.zm_lbl_pin_thread_196619), 42, false));
      items.add(new ChatMenuItem(getString(R.string.zm_mm_btn_unstar), 45, false));
      // Comments are offered for group messages or for messages with a thread id.
      if (item.isGroupMessage || item.threadId != null) {
         items.add(new ChatMenuItem(getString(R.string.zm_mm_lbl_comments_ci), 297, false));
      }
      // Entries are reordered by ActionComparator, so the order they are added in does not matter.
      Collections.sort(items, new ActionComparator(this));
      ContextMenuAdapter<ChatMenuItem> menu = new ContextMenuAdapter<>(getActivity());
      menu.addAll(items);
      ReactionMenuDialog dialog = new ReactionMenuDialog();
      dialog.context = getActivity();
      dialog.adapter = menu;
      ContextMenuClickHandler handler = new ContextMenuClickHandler(this, menu, new ChatMenuTarget(item));
      // The list is read again after the action (a pin or an unstar changes it).
      dialog.listener = (view, position) -> {
         // A file's Share (9) opens the picker from the handler; the picked get this message.
         sharingMessage = item;
         handler.onContextMenuClick(view, position);
         // The action may have closed or detached the screen; the reload runs only while the
         // fragment is still added.
         if (isAdded()) {
            loadMessages();
         }
      };
      dialog.showDialog(getParentFragmentManager());
   }

   /** Share (action 12, once the message passed the DLP check): pick the chats it goes into. */
   public void performAction(MessageItem message) {
      // Held until the picker answers in onActivityResult.
      sharingMessage = message;
      Bundle args = new Bundle();
      args.putString("session_id", message.sessionId);
      args.putString("message_id", message.messageId);
      MessageRouter.navigate(this, args, false, REQUEST_SHARE);
   }

   /** The DLP prompt's Send: the share goes on. */
   public void onMessageAction(MessageItem message) {
      performAction(message);
   }

   public static void pinMessage(MessageItem message) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      // The row is marked pinned only when the messenger returns a result; otherwise it stays as
      // it was.
      if (messenger != null && messenger.pinMessage(message.sessionId, message.messageId) != null) {
         message.isPinned = true;
      }
   }

   public static void unpinMessage(MessageItem message) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      // Unpinning is asked by session only, since a session has one top pin.
      if (messenger != null && messenger.unTopPinMessage(message.sessionId) != null) {
         message.isPinned = false;
      }
   }

   /** Unstar (from the menu or the row's star): the message leaves the list. */
   public void unstarMessage(MessageItem message) {
      UnreadThreadComments.unstar(message);
      // After the unstar the star check in loadMessages fails for this message, so it drops out of
      // the list.
      loadMessages();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only a successful answer to the share picker with data, and a message still waiting,
      // forwards anything.
      if (requestCode != REQUEST_SHARE || resultCode != Activity.RESULT_OK || data == null || sharingMessage == null) {
         return;
      }
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger == null) {
         return;
      }
      List<String> targets = new ArrayList<>();
      if (data.getStringArrayListExtra("selectedContacts") != null) {
         targets.addAll(data.getStringArrayListExtra("selectedContacts"));
      }
      if (data.getStringArrayListExtra("selectedGroups") != null) {
         targets.addAll(data.getStringArrayListExtra("selectedGroups"));
      }
      // Each picked contact and group receives one forward of the message.
      for (String target : targets) {
         messenger.forwardMessage(sharingMessage.sessionId, sharingMessage.messageId, target);
      }
      // Cleared so a later picker result cannot send the same message again.
      sharingMessage = null;
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // Only the first grant is checked (0 is PERMISSION_GRANTED); a denial returns before the
      // pending fields are cleared.
      if (grantResults.length == 0 || grantResults[0] != 0) {
         return;
      }
      if (requestCode == REQUEST_SAVE_FILE && pendingMessage != null) {
         UnreadThreadComments.saveMessageFile(this, pendingMessage, 0L);
      } else if (requestCode == REQUEST_SAVE_GIF && pendingFile != null) {
         ImageUtil.saveImageToGallery(this, pendingFile);
      } else if (requestCode == REQUEST_SAVE_STICKER && pendingStickerFile != null) {
         ImageUtil.uploadPrivateSticker(pendingStickerFile);
      }
      // All three pending fields are cleared whichever code answered, so a stale save cannot run
      // later.
      pendingMessage = null;
      pendingFile = null;
      pendingStickerFile = null;
   }

   public class MessageAdapter extends BaseAdapter {
      public final List<MessageItem> messages = new ArrayList<>();

      @Override
      public int getCount() {
         return messages.size();
      }

      @Override
      public MessageItem getItem(int position) {
         return messages.get(position);
      }

      @Override
      public long getItemId(int position) {
         // Ids are plain positions and change whenever loadMessages reorders the list.
         return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         MessageItem item = messages.get(position);
         int type = item.messageType;
         MessageItemView view;
         // Types 2 and 3 get the audio view, the listed types the file view, everything else the
         // text view; convertView is passed in for reuse.
         if (type == 2 || type == 3) {
            view = MessageItem.createAudioView(parent.getContext(), convertView, false);
         } else if (type == 4 || type == 5 || type == 10 || type == 11 || type == 27 || type == 28 || type == 32 || type == 33) {
            view = MessageItem.createFileView(parent.getContext(), convertView, false);
         } else {
            view = MessageItem.createTextView(parent.getContext(), convertView, false);
         }
         view.setMessageItem(item);
         // Listeners are set again on every call, so a reused view acts on the item now at its
         // position.
         view.setOnClickListener(v -> onClickMessage(item));
         view.setOnLongClickListener(v -> {
            showContextMenu(item);
            return true;
         });
         view.setOnClickMoreOptionsListener(() -> showContextMenu(item));
         view.setOnClickStarListener(clicked -> unstarMessage(item));
         return view;
      }
   }
}
