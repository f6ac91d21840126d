package app.chat.input;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.CommandEditText;
import com.belrozo.videobox.view.mm.VoiceTalkView;
import com.belrozo.videobox.view.mm.sticker.StickerInputView;
import com.brivivel.zoom.R;
import app.chat.ui.ChatInputOperationAdapter;
import app.chat.ui2.SlashCommandPopupView;
import app.util2.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * The input bar of a chat session: the text field, send, photo, audio and video call buttons, the
 * operations grid (file, share, voice) and the emoji panel. Sending puts the message into the session through the chat engine.
 */
public class ChatInputFragment extends Fragment implements View.OnClickListener,
      StickerInputView.PanelHost, StickerInputView.StickerSender, VoiceTalkView.Listener {
   public static final String ARG_SESSION_ID = "sessionId";
   public static final String ARG_THREAD_ID = "threadId";
   public static final int BASE_REQUEST_CODE = 6000;
   public static final int REQUEST_TAKE_PHOTO = BASE_REQUEST_CODE + 1;
   public static final int REQUEST_PICK_FILE = BASE_REQUEST_CODE + 2;
   public static final int REQUEST_PERMISSION_CAMERA = BASE_REQUEST_CODE + 11;
   public static final int REQUEST_PERMISSION_STORAGE = BASE_REQUEST_CODE + 12;
   /** Class name of the meeting screen that a call from chat opens. */
   public static final String CALL_ACTIVITY = "com.belrozo.videobox.ConfActivityNormal";
   public static final String EXTRA_CALL_TYPE = "callType";
   public static final String EXTRA_CALL_SESSION = "callSessionId";

   /** Input modes: 0 keyboard, 1 emoji panel. */
   public int inputMode;
   public int commandStartIndex;
   public boolean hasSticker;
   public boolean isGroupChat;
   public String sessionId;
   public String threadId;
   public app.chat.ui2.MessageItem replyMessage;
   /** My message whose text the input holds to edit (the message menu's Edit); null when a send posts anew. */
   public app.chat.ui2.MessageItem editingMessage;
   public Object popupMenu;
   /** The thread's top message when the input is inside a thread (its identity is the thread id). */
   public app.chat.ui2.MessageItem threadInfo;
   public CommandEditText inputEdit;
   public View sendButton;
   public View panelView;
   /** The emoji / GIPHY / sticker panel shown in panelView. */
   public StickerInputView stickerInputView;
   /** The hold-to-talk panel shown in place of the text field (input mode 2). */
   public VoiceTalkView voiceTalkView;
   /** The input's operations (file, share, voice): a grid of icon and label cells, greyed when disabled. */
   public ChatInputOperationAdapter operationAdapter;

   /** Arguments for a session, optionally inside the thread of threadId. */
   public static Bundle buildArgs(String sessionId, String threadId) {
      Bundle b = new Bundle();
      b.putString(ARG_SESSION_ID, sessionId);
      b.putString(ARG_THREAD_ID, threadId);
      return b;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View v = inflater.inflate(R.layout.zm_chat_input, container, false);
      Bundle args = getArguments();
      if (args != null) {
         sessionId = args.getString(ARG_SESSION_ID);
         threadId = args.getString(ARG_THREAD_ID);
      }
      if (threadId != null) {
         threadInfo = new app.chat.ui2.MessageItem();
         threadInfo.sessionId = sessionId;
         threadInfo.messageId = threadId;
         threadInfo.identity = threadId;
      }
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomChatSession session = messenger == null ? null : messenger.getSessionById(sessionId);
      isGroupChat = session != null && session.isGroup();
      inputEdit = v.findViewById(R.id.edtMessage);
      sendButton = v.findViewById(R.id.btnSend);
      panelView = v.findViewById(R.id.panelEmoji);
      stickerInputView = new StickerInputView(getContext());
      stickerInputView.panelHost = this;
      stickerInputView.stickerSender = this;
      stickerInputView.inputField = inputEdit;
      stickerInputView.giphyPreview.setOnGiphySelectListener(this::sendGiphy);
      ((ViewGroup) panelView).addView(stickerInputView);
      sendButton.setOnClickListener(this);
      v.findViewById(R.id.btnCamera).setOnClickListener(new TakePhotoClickListener(this));
      v.findViewById(R.id.btnAudioCall).setOnClickListener(new AudioCallClickListener(this));
      v.findViewById(R.id.btnVideoCall).setOnClickListener(new VideoCallClickListener(this));
      v.findViewById(R.id.btnEmoji).setOnClickListener(this);
      List<ChatInputOperationAdapter.OperationItem> operations = Arrays.asList(
            new ChatInputOperationAdapter.OperationItem(R.string.zm_chat_input_file, R.drawable.zm_file_icon_other, R.id.btnFile, new PickFileClickListener(this)),
            new ChatInputOperationAdapter.OperationItem(R.string.zm_chat_input_share_file_ci, R.drawable.zm_menu_icon_share, R.id.btnShareFile, new ShareFileClickListener(this)),
            new ChatInputOperationAdapter.OperationItem(R.string.zm_chat_input_voice, R.drawable.ic_voice_talk_processing, R.id.btnVoice,
                  view -> switchPanel(inputMode == 2 ? 0 : 2, true)));
      operationAdapter = new ChatInputOperationAdapter(operations);
      RecyclerView operationGrid = v.findViewById(R.id.operationGrid);
      operationGrid.setLayoutManager(new GridLayoutManager(getContext(), operations.size()));
      operationGrid.setAdapter(operationAdapter);
      voiceTalkView = new VoiceTalkView(getActivity());
      voiceTalkView.setListener(this);
      // the hold-to-talk panel takes the emoji panel's room under the message list, not the list's
      ((ViewGroup) v).addView(voiceTalkView, ViewGroup.LayoutParams.MATCH_PARENT, panelView.getLayoutParams().height);
      // Calls are offered in one-to-one chats and groups, not inside a thread.
      int callVisibility = threadId == null ? View.VISIBLE : View.GONE;
      v.findViewById(R.id.btnAudioCall).setVisibility(callVisibility);
      v.findViewById(R.id.btnVideoCall).setVisibility(callVisibility);
      inputEdit.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(Editable s) {
            // a field emptied while editing a message leaves the edit: what is typed next posts anew
            if (s.length() == 0) {
               editingMessage = null;
            }
            updateSendButton();
            filterMembers();
         }
      });
      inputEdit.setOnCommandListener(this::onCommandStarted);
      switchPanel(0, false);
      return v;
   }

   /** The ':', '#', '@' or '/' list goes with the chat's screen (Back), not drawn over the next one. */
   @Override
   public void onDestroyView() {
      if (popupMenu instanceof SlashCommandPopupView) {
         ((SlashCommandPopupView) popupMenu).dismiss();
      }
      super.onDestroyView();
   }

   /** A GIF tapped in the sticker panel's GIPHY page shows in the session (or this thread) for me alone, to send, shuffle or cancel. */
   public void sendGiphy(com.belrozo.videobox.view.GiphyPreviewView.GifItem gif) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomChatSession session = messenger == null || gif == null ? null : messenger.getSessionById(sessionId);
      if (session != null) {
         session.sendGiphyPreview(gif.id, stickerInputView.giphyPreview.keyword, threadId);
      }
   }

   public void updateSendButton() {
      if (sendButton != null && inputEdit != null) {
         sendButton.setEnabled(inputEdit.getText().toString().trim().length() > 0);
      }
   }

   @Override
   public void onClick(View v) {
      int id = v.getId();
      if (id == R.id.btnSend) {
         sendText();
      } else if (id == R.id.btnEmoji) {
         inputMode = inputMode == 1 ? 0 : 1;
         switchPanel(inputMode, true);
      }
   }

   /** A voice message started recording: the panel shows its time. */
   @Override
   public void onRecordingStarted() {
      voiceTalkView.recordView.setVisibility(View.VISIBLE);
   }

   /** A finished recording is sent as a voice message of its length (into this thread when there is one). */
   @Override
   public void onVoiceRecorded(String path, long durationMillis) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomChatSession session = messenger == null ? null : messenger.getSessionById(sessionId);
      if (session != null) {
         session.sendAudioMessage(path, (int) (durationMillis / 1000), threadId);
      }
   }

   /** Sends the typed text to the session (into the thread when there is one) and clears the field. */
   public ZoomMessage sendText() {
      String text = inputEdit.getText().toString().trim();
      if (text.isEmpty()) {
         return null;
      }
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomChatSession session = messenger == null ? null : messenger.getSessionById(sessionId);
      if (session == null) {
         return null;
      }
      if (!messenger.isConnectionGood()) {
         Toast.makeText(getActivity(), R.string.zm_msg_disconnected_try_again, Toast.LENGTH_SHORT).show();
         return null;
      }
      if (editingMessage != null) {
         session.editMessageByXMPPGuid(text, editingMessage.messageId, sessionId, false, null, null, false, null);
         return null;
      }
      ZoomMessage sent = threadId == null ? session.sendTextMessage(text) : session.sendReply(threadId, text);
      if (sent != null) {
         inputEdit.post(new DelegatingRunnable(this));
      }
      return sent;
   }

   /** A trigger typed: '/' or '@' marks where the command starts, ':' also offers the emojis, '#' the channels to mention. */
   public void onCommandStarted(char trigger, int start) {
      commandStartIndex = start + 1;
      if (trigger == ':') {
         showEmojiPopup();
      } else if (trigger == '@' && isGroupChat) {
         showPopup(2, new AddrBookSelectionListener(this));
      } else if (trigger == '/') {
         showPopup(1, new CommandClickListener(this));
      } else if (trigger == '#') {
         showPopup(3, new CertItemSelectListener(this));
      }
   }

   /**
    * The emojis (by shortcut) above the input; the one picked takes the place of the ":" typed
    * (EmojiInsertListener). Nothing shows while no emoji set is installed.
    */
   public void showEmojiPopup() {
      showPopup(4, new EmojiInsertListener(this));
   }

   /** The popup in a mode (1 robot commands, 2 the group's members, 3 channels, 4 emojis) above the input; the picked row goes to listener. */
   public void showPopup(int mode, SlashCommandPopupView.ItemSelectListener listener) {
      if (getActivity() == null || inputEdit == null) {
         return;
      }
      // At most one list shows: a new mark closes the list of the one before.
      if (popupMenu instanceof SlashCommandPopupView) {
         ((SlashCommandPopupView) popupMenu).dismiss();
      }
      popupMenu = null;
      SlashCommandPopupView popup = new SlashCommandPopupView(getActivity(), inputEdit, mode, sessionId, isGroupChat);
      if (popup.displayItems.isEmpty()) {
         return;
      }
      popup.selectedIndex = commandStartIndex;
      popup.listener = listener;
      popup.setOnDismissListener(() -> {
         if (popupMenu == popup) {
            popupMenu = null;
         }
      });
      popupMenu = popup;
      popup.updatePosition();
   }

   /**
    * The '@' member list narrows to the text typed after the '@' (the popup's filter, highlighted in
    * its rows); it closes when the '@' is gone or no member matches. The ':' emoji list and the '#'
    * channel list close when their mark is gone (a send clears the field, so they close then too).
    */
   public void filterMembers() {
      if (!(popupMenu instanceof SlashCommandPopupView) || ((SlashCommandPopupView) popupMenu).mode == 1) {
         return;
      }
      SlashCommandPopupView popup = (SlashCommandPopupView) popupMenu;
      int end = inputEdit.getSelectionEnd();
      if (popup.mode == 2 && commandStartIndex > 0 && end >= commandStartIndex) {
         popup.filter = inputEdit.getText().subSequence(commandStartIndex, end).toString();
         popup.displayItems.clear();
         popup.displayItems.addAll(popup.loadMembers(popup.filter));
         popup.addSelectEveryone(popup.displayItems);
      }
      if (commandStartIndex <= 0 || end < commandStartIndex || popup.displayItems.isEmpty()) {
         popup.dismiss();
         popupMenu = null;
         return;
      }
      popup.adapter.notifyDataSetChanged();
      popup.updateHeight();
      popup.updatePosition();
   }

   /** Empties the input after a send or a discarded draft. */
   public void onCleared() {
      if (inputEdit != null) {
         inputEdit.setText("");
      }
      commandStartIndex = 0;
      replyMessage = null;
      editingMessage = null;
   }

   /** 0 shows the keyboard, 1 the emoji panel, 2 the hold-to-talk panel in place of the text field. */
   public void switchPanel(int mode, boolean fromUser) {
      inputMode = mode;
      if (panelView != null) {
         panelView.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
      }
      if (voiceTalkView != null) {
         voiceTalkView.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
         ((View) inputEdit.getParent()).setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
      }
   }

   /** Puts "@name " in place of the mention that is being typed. */
   public void insertGroupMention(String name) {
      if (inputEdit == null || TextUtils.isEmpty(name)) {
         return;
      }
      Editable text = inputEdit.getText();
      int end = inputEdit.getSelectionEnd() < 0 ? text.length() : inputEdit.getSelectionEnd();
      int start = commandStartIndex > 0 && commandStartIndex <= end ? commandStartIndex - 1 : end;
      text.replace(start, end, "@" + name + " ");
      commandStartIndex = 0;
   }

   /** Puts the picked slash command (prefix + command) in place of what was typed after the slash. */
   public void onCommandInserted(String prefix, String command, String robotJid) {
      if (inputEdit == null) {
         return;
      }
      Editable text = inputEdit.getText();
      int end = inputEdit.getSelectionEnd() < 0 ? text.length() : inputEdit.getSelectionEnd();
      int start = commandStartIndex > 0 && commandStartIndex <= end ? commandStartIndex - 1 : end;
      String insert = prefix + (TextUtils.isEmpty(command) ? "" : command) + " ";
      text.replace(start, end, insert);
      commandStartIndex = 0;
   }

   /** Files can be shared while the chat engine is connected. */
   public boolean canShareFile(boolean showError) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      boolean ok = messenger != null && messenger.isConnectionGood();
      if (!ok && showError && getActivity() != null) {
         Toast.makeText(getActivity(), R.string.zm_msg_disconnected_try_again, Toast.LENGTH_SHORT).show();
      }
      return ok;
   }

   /** In a group the call asks first (GroupCallConfirmAction); in a meeting, whether to leave it. */
   public void startAudioCall() {
      app.meeting.dialogs.ConfStarter.leaveAndStart(getActivity(), new GroupCallConfirmAction(this, 0));
   }

   public void startVideoCall() {
      app.meeting.dialogs.ConfStarter.leaveAndStart(getActivity(), new GroupCallConfirmAction(this, 1));
   }

   /** Opens the meeting screen for a call with this session's contact or group (0 audio, 1 video). */
   public void startCall(int type) {
      FragmentActivity activity = getActivity();
      if (activity == null || sessionId == null) {
         return;
      }
      Intent intent = new Intent().setClassName(activity, CALL_ACTIVITY);
      intent.putExtra(EXTRA_CALL_TYPE, type);
      intent.putExtra(EXTRA_CALL_SESSION, sessionId);
      if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
         activity.startActivity(intent);
      }
   }

   private boolean hasPermission(String permission) {
      return getActivity() != null
            && ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
   }

   public static void takePhotoWithPermission(ChatInputFragment fragment) {
      if (!fragment.hasPermission(Manifest.permission.CAMERA)) {
         fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
         return;
      }
      Intent intent = new Intent(fragment.getActivity(), app.camera2.CameraActivity.class);
      fragment.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
   }

   public static void pickFileWithPermission(ChatInputFragment fragment) {
      if (!fragment.canShareFile(true)) {
         return;
      }
      if (!fragment.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
         fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
         return;
      }
      Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
      intent.setType("*/*");
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      fragment.startActivityForResult(intent, REQUEST_PICK_FILE);
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
      if (!granted) {
         return;
      }
      if (requestCode == REQUEST_PERMISSION_CAMERA) {
         takePhotoWithPermission(this);
      } else if (requestCode == REQUEST_PERMISSION_STORAGE) {
         pickFileWithPermission(this);
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // 1010: the file-share menu's local file (FileShareMenuListener).
      if (resultCode == Activity.RESULT_OK && data != null && (requestCode == REQUEST_PICK_FILE || requestCode == 1010)) {
         sendFile(data.getData());
      }
      // the chat camera's photo (CameraActivity), already in the app's files, is sent as a picture
      String photo = requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra("imagePath") : null;
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomChatSession session = messenger == null || photo == null ? null : messenger.getSessionById(sessionId);
      if (session != null) {
         session.sendFileMessage(new File(photo).getName(), photo, true);
      }
   }

   /** Sends a picked file to the session: a copy in the app's files, as a picture message when it is an image. */
   public ZoomMessage sendFile(Uri uri) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomChatSession session = messenger == null ? null : messenger.getSessionById(sessionId);
      if (session == null || uri == null || getContext() == null) {
         return null;
      }
      String name = FileUtils.getFileNameFromUri(getContext(), uri);
      File copy = new File(getContext().getFilesDir(), name);
      try (InputStream in = getContext().getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
         if (in == null) {
            throw new IOException("No input stream");
         }
         byte[] buffer = new byte[8192];
         for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
         }
      } catch (IOException e) {
         copy.delete();
         Toast.makeText(getContext(), getString(R.string.zm_ft_error_fail_to_send_70707, name), Toast.LENGTH_SHORT).show();
         return null;
      }
      String mime = FileUtils.getMimeType(getContext(), uri);
      return session.sendFileMessage(name, copy.getPath(), mime != null && mime.startsWith("image/"));
   }

   /** One entry of the file-share menu. */
   public static class ActionItem extends app.ui.quicksearch.MenuItem2 {
      public ActionItem(String label, int action) {
         super(action, label);
      }

      @Override
      public String toString() {
         return getLabel();
      }
   }

   /** The file-share menu in the order of its actions (local files first). */
   public static class ActionComparator implements java.util.Comparator<ActionItem> {
      @Override
      public int compare(ActionItem a, ActionItem b) {
         return a.getAction() - b.getAction();
      }
   }

   /** Text typed but not sent (the type RegionsConsumer and ListConsumer take; nothing makes one). */
   public static class InputDraft {
   }

   /** Puts "@name " of the picked contact in place of the mention that is being typed. */
   public void insertAtMention(com.belrozo.videobox.view.IMAddrBookItem buddy) {
      if (buddy != null) {
         insertGroupMention(buddy.getScreenName());
      }
   }
}
