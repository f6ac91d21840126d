package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;


import app.chat.ui2.CommentsLayoutManager;
import app.chat.ui2.CommentsScrollListener;

/**
 * The comments of one thread of a chat session: the thread first, then its comments, oldest
 * first, a page at a time; scrolling to the end loads the next page.
 */
public class MMCommentsRecyclerView extends RecyclerView {
   public static final int PAGE_SIZE = 20;
   public static final int LOAD_NONE = 0;

   public String sessionId;
   public String threadId;
   /** Whether the thread has more comments than the list shows. */
   public boolean P0;
   /** A page request still open (its tag), or null. */
   public String O0;
   /** The thread's rows (app.chat.ui2.MessageListAdapter): the thread, then its comments. */
   public final app.chat.ui2.MessageListAdapter R0;
   public final CommentsLayoutManager T0;
   /** The screen holding the list; told when it was laid out first. */
   public MMThreadsRecyclerView.d U0;
   public int loadState = LOAD_NONE;
   /** Comments shown so far (the page size times the pages loaded). */
   public int shownCount = PAGE_SIZE;

   public MMCommentsRecyclerView(Context context) {
      this(context, null);
   }

   public MMCommentsRecyclerView(Context context, AttributeSet attrs) {
      super(context, attrs);
      T0 = new CommentsLayoutManager(this, context);
      setLayoutManager(T0);
      R0 = new app.chat.ui2.MessageListAdapter(context);
      setAdapter(R0);
      addOnScrollListener(new CommentsScrollListener(this));
   }

   public void setThread(String sessionId, String threadId) {
      this.sessionId = sessionId;
      this.threadId = threadId;
      R0.sessionId = sessionId;
      R0.threadId = threadId;
      R0.clickListener = U0;
      shownCount = PAGE_SIZE;
      load();
   }

   /** Reads the thread and its first shownCount comments from the engine. */
   public void load() {
      R0.clearMessages();
      // the list starts at the thread's first comment: no "earlier comments" row under the thread
      R0.suppressDivider = true;
      R0.headMessage = null;
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomChatSession session = messenger == null || sessionId == null ? null : messenger.getSessionById(sessionId);
      int total = 0;
      if (session != null && threadId != null) {
         ZoomMessage thread = session.getMessageById(threadId);
         R0.headMessage = app.chat.ui2.ChatSession.create(thread, sessionId, messenger, session.isGroup(), false, getContext(), null, null);
         for (ZoomMessage m : session.getMessages()) {
            if (m.isComment() && threadId.equals(m.getThreadID())) {
               total++;
               if (total <= shownCount) {
                  R0.messages.add(app.chat.ui2.ChatSession.create(m, sessionId, messenger, session.isGroup(), false, getContext(), null, null));
               }
            }
         }
      }
      P0 = total > shownCount;
      R0.hasMoreItems = P0;
      R0.notifyDataSetChanged();
   }

   public void r0(int state) {
      loadState = state;
   }

   /** Loads the next page of comments (direction 2: newer); true while more are left after it. */
   public boolean j0(int direction) {
      if (!P0) {
         return false;
      }
      O0 = String.valueOf(direction);
      shownCount += PAGE_SIZE;
      load();
      O0 = null;
      return P0;
   }

   /** Once nothing loads, the load state goes back to none. */
   public void F0() {
      if (O0 == null) {
         loadState = LOAD_NONE;
      }
   }
}
