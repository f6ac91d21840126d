package com.brivivel.android.app.fragments.chat;

import android.content.Context;

import com.brivivel.android.app.dagger.components.AppComponent;
import com.brivivel.android.app.model.chat.Conversation;

import java.util.List;

/** Test plumbing: the event's chats as the events server stand-in keeps them. */
public final class ChatFixture {
   private ChatFixture() {
   }

   public static List<Conversation> serverChats(Context context) {
      return AppComponent.get(context).getRpcApi().getConversations("brivivel-demo", "expo-2026").blockingGet();
   }

   /** The chat with [id] on the server (null: none). */
   public static Conversation serverChat(Context context, String id) {
      for (Conversation c : serverChats(context)) {
         if (c.getId().equals(id)) return c;
      }
      return null;
   }

   /** The chat made last. */
   public static Conversation lastServerChat(Context context) {
      List<Conversation> chats = serverChats(context);
      return chats.get(chats.size() - 1);
   }
}
