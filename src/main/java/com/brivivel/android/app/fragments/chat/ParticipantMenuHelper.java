/*
 * Keeps the person whose context menu is open and routes the menu's steps to the screen's
 * callbacks. onShowMenu stores the person and asks the row to show its context menu; the host then
 * calls onCreateMenu to inflate and fill the menu, and onMenuItemClick when an item is picked. A
 * pick, a menu that fails to show, or onPause with a menu open all go through closed(), which
 * forgets the person and calls onMenuClosed. The host calls onResume and onPause so that a menu
 * left open is closed when the screen pauses.
 */
package com.brivivel.android.app.fragments.chat;

import android.content.Context;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.chat.ChatParticipant;
import com.brivivel.android.app.utils.ConversationHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The menu of one person of a chat (a context menu over the tapped row): view the profile, and
 * block or unblock the person (which of the two follows the chat's blocked people).
 */
public class ParticipantMenuHelper {

   @Nullable
   private Function1<ChatParticipant, Unit> onBlock;
   @Nullable
   private Function1<ChatParticipant, Unit> onUnblock;
   @Nullable
   private Function1<ChatParticipant, Unit> onViewProfile;
   @Nullable
   private Function0<Unit> onMenuClosed;
   /**
    * Without a helper, onCreateMenu treats every person as not blocked, so only Block is shown.
    */
   @Nullable
   private ConversationHelper conversationHelper;
   @Nullable
   private ChatParticipant participant;
   @Nullable
   private Fragment fragment;

   public Function1<ChatParticipant, Unit> getOnBlock() {
      return onBlock;
   }

   public void setOnBlock(Function1<ChatParticipant, Unit> onBlock) {
      this.onBlock = onBlock;
   }

   public Function1<ChatParticipant, Unit> getOnUnblock() {
      return onUnblock;
   }

   public void setOnUnblock(Function1<ChatParticipant, Unit> onUnblock) {
      this.onUnblock = onUnblock;
   }

   public Function1<ChatParticipant, Unit> getOnViewProfile() {
      return onViewProfile;
   }

   public void setOnViewProfile(Function1<ChatParticipant, Unit> onViewProfile) {
      this.onViewProfile = onViewProfile;
   }

   public Function0<Unit> getOnMenuClosed() {
      return onMenuClosed;
   }

   public void setOnMenuClosed(Function0<Unit> onMenuClosed) {
      this.onMenuClosed = onMenuClosed;
   }

   public ConversationHelper getConversationHelper() {
      return conversationHelper;
   }

   public void setConversationHelper(ConversationHelper conversationHelper) {
      this.conversationHelper = conversationHelper;
   }

   /** The person whose menu is open, if any. */
   @Nullable
   public ChatParticipant getParticipant() {
      return participant;
   }

   /** Opens the menu of [participant] over the row [view]. */
   public void onShowMenu(ChatParticipant participant, View view) {
      this.participant = participant;
      // showContextMenu returns false when no menu was shown; the person is cleared then, so no
      // later item pick or onPause acts on them.
      if (!view.showContextMenu()) {
         closed();
      }
   }

   public void onCreateMenu(Context context, ContextMenu menu, MenuInflater inflater) {
      // With no person stored, for instance after closed() ran, the menu is left empty.
      if (participant == null) {
         return;
      }
      inflater.inflate(R.menu.menu_chat_participant, menu);
      menu.setHeaderTitle(participant.getName());
      // Exactly one of Block and Unblock is visible: a blocked person gets Unblock, and anyone
      // else gets Block, as does every person when no helper is set.
      boolean blocked = conversationHelper != null && conversationHelper.isBlocked(participant);
      menu.findItem(R.id.participant_block).setVisible(!blocked);
      menu.findItem(R.id.participant_unblock).setVisible(blocked);
   }

   /** Runs the picked item's action; false for an item not of this menu. */
   public boolean onMenuItemClick(MenuItem item) {
      // The person is read before closed() clears the field, so the action still gets whoever was
      // picked.
      ChatParticipant picked = participant;
      Function1<ChatParticipant, Unit> action;
      int id = item.getItemId();
      if (id == R.id.participant_view_profile) {
         action = onViewProfile;
      } else if (id == R.id.participant_block) {
         action = onBlock;
      } else if (id == R.id.participant_unblock) {
         action = onUnblock;
      } else {
         // Ids of other menus are passed back with false so the host can handle them elsewhere.
         return false;
      }
      // closed() runs before the action, so onMenuClosed fires first and getParticipant() is
      // already null while the action runs.
      closed();
      if (picked != null && action != null) {
         action.invoke(picked);
      }
      return true;
   }

   public void onResume(Fragment fragment) {
      this.fragment = fragment;
   }

   /** A menu left open closes with the screen. */
   public void onPause(Fragment fragment) {
      // The menu is closed only while the fragment has an activity; this.fragment is cleared
      // either way, but participant is cleared only when the menu is closed here.
      if (participant != null && fragment.getActivity() != null) {
         fragment.requireActivity().closeContextMenu();
         closed();
      }
      this.fragment = null;
   }

   /**
    * The single exit of the menu: forgets the person, then tells the listener if one is set.
    */
   private void closed() {
      participant = null;
      if (onMenuClosed != null) {
         onMenuClosed.invoke();
      }
   }
}
