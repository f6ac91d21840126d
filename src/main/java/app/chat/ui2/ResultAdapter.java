package app.chat.ui2;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ThreadDataProvider;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.MMFileContentMgr;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.UnreadThreadComments;
import com.belrozo.videobox.view.IMAddrBookItem;
import com.belrozo.videobox.view.mm.MMThreadsRecyclerView;

import app.common.util.CommonUtils;
import app.im.util.ChatUtils;
import app.util.AppUtils.AndroidUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResultAdapter extends ThreadMessageAdapter {
   public String sessionId;
   public Context context;
   public List<Row> rows = new ArrayList<>();
   public ChatSession newMarkItem;
   public ChatSession headItem;
   public boolean readOnly;
   public boolean keepOrder = false;
   public boolean showTimeTail = false;
   public IMAddrBookItem addrBookItem;
   public boolean broadcastAllowed;
   public boolean showFte;
   public Map<String, ChatSession> pendingItems = new HashMap<>();
   public Map<String, Map<String, ChatSession>> commentItems = new HashMap<>();
   public int threadSortType;
   public boolean hideSelfSayHi;
   public UnreadThreadComments unreadComments;
   public IMProtos.PinMessageInfo pinInfo;
   public String pinnedMessageId;
   public long lastPinnedViewTime;

   public static class Row {
      public ChatSession item;
   }

   public static final class MessageRow extends Row {
      public MessageRow(ChatSession chatSession) {
         this.item = chatSession;
      }
   }

   public static final class MarkerRow extends Row {
   }

   public ResultAdapter(Context context, String sessionId) {
      this.context = context;
      this.sessionId = sessionId;
      setHasStableIds(true);
      registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

         // Rebuilds the row list from the messages and the messages that failed to send
         @Override
         public final void onChanged() {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
               ThreadDataProvider threadDataProvider = zoomMessenger.getThreadDataProvider();
               if (threadDataProvider != null) {
                  List<String> sendFailedMessages = zoomMessenger.getSendFailedMessages(ResultAdapter.this.sessionId);
                  if (AndroidUtils.isEmptyCollection(sendFailedMessages)) {
                     ResultAdapter.this.commentItems.clear();
                     ResultAdapter.this.pendingItems.clear();
                  } else {
                     HashSet failedIds = new HashSet(sendFailedMessages);
                     if (!AndroidUtils.isEmptyCollection(failedIds)) {
                        for (String threadKey : ResultAdapter.this.commentItems.keySet()) {
                           Map comments = (Map) ResultAdapter.this.commentItems.get(threadKey);
                           if (comments != null) {
                            Iterator commentIdIterator = new ArrayList(comments.keySet()).iterator();
                            while (commentIdIterator.hasNext()) {
                              String commentId = (String) commentIdIterator.next();
                              if (!failedIds.contains(commentId)) {
                                 comments.remove(commentId);
                              }
                            }
                              if (comments.isEmpty()) {
                                 ResultAdapter.this.pendingItems.remove(threadKey);
                              }
                           }
                        }
                        for (String pendingId : new ArrayList<>(ResultAdapter.this.pendingItems.keySet())) {
                           if (!failedIds.contains(pendingId) && !ResultAdapter.this.commentItems.containsKey(pendingId)) {
                              ResultAdapter.this.pendingItems.remove(pendingId);
                           }
                        }
                        ZoomChatSession session = zoomMessenger.findSessionById(ResultAdapter.this.sessionId);
                        if (session != null) {
                           MMFileContentMgr zoomFileContentMgr = PTApp.getInstance().getZoomFileContentMgr();
                           Iterator failedIterator = failedIds.iterator();
                           while (failedIterator.hasNext()) {
                              String failedId = (String) failedIterator.next();
                              if (!ResultAdapter.this.pendingItems.containsKey(failedId)) {
                                 ZoomMessage messageById = session.getMessageById(failedId);
                                 if (messageById != null) {
                                    if (messageById.isComment()) {
                                       String threadID = messageById.getThreadID();
                                       if (!app.util2.AppUtils.isEmpty(threadID)) {
                                          Map threadComments = (Map) ResultAdapter.this.commentItems.get(threadID);
                                          if (threadComments == null) {
                                             threadComments = new HashMap();
                                             ResultAdapter.this.commentItems.put(threadID, threadComments);
                                          }
                                          if (!threadComments.containsKey(failedId)) {
                                             ChatSession commentItem = ChatSession.create(messageById, ResultAdapter.this.sessionId, zoomMessenger, ResultAdapter.this.broadcastAllowed, true, ResultAdapter.this.context, ResultAdapter.this.addrBookItem, zoomFileContentMgr);
                                             if (commentItem != null) {
                                                threadComments.put(failedId, commentItem);
                                             }
                                          }
                                          ZoomMessage threadMessage;
                                          if (!ResultAdapter.this.pendingItems.containsKey(threadID) && (threadMessage = session.getMessageById(threadID)) != null) {
                                             ChatSession threadItem = ChatSession.create(threadMessage, ResultAdapter.this.sessionId, zoomMessenger, ResultAdapter.this.broadcastAllowed, true, ResultAdapter.this.context, ResultAdapter.this.addrBookItem, zoomFileContentMgr);
                                             if (threadItem != null) {
                                              threadItem.threadHasComments = threadDataProvider.threadHasCommentsOdds(threadMessage) ? 1 : 0;
                                                ResultAdapter.this.pendingItems.put(threadID, threadItem);
                                             }
                                          }
                                       }
                                    } else {
                                       ChatSession pendingItem = ChatSession.create(messageById, ResultAdapter.this.sessionId, zoomMessenger, ResultAdapter.this.broadcastAllowed, true, ResultAdapter.this.context, ResultAdapter.this.addrBookItem, zoomFileContentMgr);
                                       if (pendingItem != null) {
                                          ResultAdapter.this.pendingItems.put(failedId, pendingItem);
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
            ResultAdapter.this.rows.clear();
            if (ResultAdapter.this.headItem != null) {
               ResultAdapter.this.rows.add(new MessageRow(ResultAdapter.this.headItem));
            }
            boolean markShown = ResultAdapter.this.newMarkItem == null;
            boolean showMark = ResultAdapter.this.newMarkItem != null && (ResultAdapter.this.newMarkItem.key == 0 || (ResultAdapter.this.messages.size() > 0 && ((ChatSession) ResultAdapter.this.messages.get(0)).sortTime <= ResultAdapter.this.newMarkItem.key));
            ZoomMessenger currentMessenger = PTApp.getInstance().getZoomMessenger();
            ZoomChatSession sessionById;
            if (!(currentMessenger == null || (sessionById = currentMessenger.getSessionById(ResultAdapter.this.sessionId)) == null)) {
               int size = ResultAdapter.this.messages.size() - 1;
               boolean tailAssigned = false;
               while (size >= 0) {
                  ChatSession chatSession = (ChatSession) ResultAdapter.this.messages.get(size);
                  if (chatSession != null) {
                     boolean isStatus1 = chatSession.status == 1;
                     boolean isStatus6 = chatSession.status == 6;
                     boolean isStatus4 = chatSession.status == 4;
                     boolean eligibleForTail = false;
                     if (!isStatus4 && !isStatus1 && !isStatus6 && chatSession.canReply()) {
                        if (chatSession.type == 0 || chatSession.type == 1 || chatSession.type == 4 || chatSession.type == 5 || chatSession.type == 10 || chatSession.type == 11 || chatSession.type == 27 || chatSession.type == 28 || chatSession.type == 32 || chatSession.type == 33 || chatSession.type == 34 || chatSession.type == 35 || chatSession.type == 37 || chatSession.type == 38 || chatSession.type == 2 || chatSession.type == 3 || chatSession.type == 57 || chatSession.type == 56 || chatSession.type == 45 || chatSession.type == 46 || chatSession.type == 62 || chatSession.type == 63 || chatSession.type == 48 || chatSession.type == 50 || chatSession.type == 59 || chatSession.type == 60) {
                           eligibleForTail = true;
                        }
                     }
                     if (eligibleForTail) {
                        if (tailAssigned) {
                           chatSession.showBubbleTail = false;
                        } else {
                           chatSession.showBubbleTail = true;
                           chatSession.readOnly = ResultAdapter.this.readOnly;
                           tailAssigned = true;
                        }
                     }
                  }
                  size--;
               }
               int index = 0;
               while (index < ResultAdapter.this.messages.size()) {
                  ChatSession current = (ChatSession) ResultAdapter.this.messages.get(index);
                  if ((!ResultAdapter.this.pendingItems.containsKey(current.itemId) || (ResultAdapter.this.threadSortType != 0 && ResultAdapter.this.commentItems.containsKey(current.itemId))) && (!ResultAdapter.this.hideSelfSayHi || current.type != 58)) {
                     if (index != 0) {
                        current.senderHidden = false;
                        ChatSession previous = (ChatSession) ResultAdapter.this.messages.get(index - 1);
                        if (TextUtils.equals(previous.senderJid, current.senderJid) && !previous.read && previous.replyCount == 0 && previous.type != 48 && previous.type != 50 && !sessionById.isMessageMarkUnread(current.messageId) && !sessionById.isMessageMarkUnread(previous.messageId)) {
                           current.senderHidden = true;
                        }
                        if (ResultAdapter.this.rows.size() > 0) {
                           ChatSession lastRowItem = ((Row) CommonUtils.getLastNth(ResultAdapter.this.rows, 1)).item;
                           if (!(lastRowItem == null || lastRowItem.threadHasComments != 1)) {
                              current.senderHidden = false;
                           }
                        }
                        if (current.threadHasComments == 1) {
                           current.senderHidden = false;
                        }
                        if (current.isRecalled() || previous.isRecalled()) {
                           current.senderHidden = false;
                        }
                     } else {
                        current.senderHidden = false;
                     }
                     current.hasCommentReplies = false;
                     if (!markShown && showMark && current.sortTime > ResultAdapter.this.newMarkItem.key) {
                        int scan = index;
                        int hasUnread;
                        while (true) {
                           if (scan < ResultAdapter.this.messages.size()) {
                              ChatSession candidate = (ChatSession) ResultAdapter.this.messages.get(scan);
                              if (candidate != null && !candidate.read) {
                                 hasUnread = 1;
                                 break;
                              }
                              scan++;
                           } else {
                              hasUnread = 0;
                              break;
                           }
                        }
                        if (hasUnread != 0) {
                           ResultAdapter.this.rows.add(new MessageRow(ResultAdapter.this.newMarkItem));
                           ChatSession timeItem = new ChatSession();
                           timeItem.sessionId = ResultAdapter.this.sessionId;
                           timeItem.time = current.sortTime;
                           timeItem.key = current.sortTime;
                           timeItem.sortTime = current.sortTime;
                           timeItem.type = MessageItem.TYPE_TIME_MARKER;
                           timeItem.itemId = "time" + current.sortTime;
                           current.senderHidden = false;
                           ResultAdapter.this.rows.add(new MessageRow(timeItem));
                           markShown = true;
                        } else {
                           showMark = false;
                        }
                     }
                     ResultAdapter.this.addItem(current, true);
                  }
                  index++;
               }
               if (ResultAdapter.this.showTimeTail && ResultAdapter.this.messages.size() > 0) {
                  ResultAdapter.this.rows.add(new MessageRow(ChatSession.createDateRow(((ChatSession) CommonUtils.getLastNth(ResultAdapter.this.messages, 1)).sortTime)));
               }
            }
            ArrayList pendingList = new ArrayList(ResultAdapter.this.pendingItems.values());
            if (!AndroidUtils.isEmptyCollection(pendingList)) {
               Collections.sort(pendingList, new ItemComparator(ResultAdapter.this));
               Iterator pendingIterator = pendingList.iterator();
               while (pendingIterator.hasNext()) {
                  ChatSession pending = (ChatSession) pendingIterator.next();
                  if (ResultAdapter.this.threadSortType == 0 || !ResultAdapter.this.commentItems.containsKey(pending.itemId)) {
                     ResultAdapter.this.addItem(pending, false);
                  }
               }
            }
         }

         @Override
         public final void onItemRangeChanged(int start, int count) {
            if (start >= 0 && start < ResultAdapter.this.rows.size() && count > 0 && ResultAdapter.this.unreadComments != null) {
               for (int offset = 0; offset < count && start + offset < ResultAdapter.this.rows.size(); offset++) {
                  Row row = ResultAdapter.this.rows.get(start + offset);
                  if (row instanceof MessageRow) {
                     ChatSession chatSession = row.item;
                     if (chatSession == null) {
                        return;
                     }
                     ArrayList<String> commentIdsInThread = ResultAdapter.this.unreadComments.mentionIds(chatSession.itemId);
                     HashSet<String> commentIdSet = new HashSet<>();
                     if (commentIdsInThread != null) {
                        commentIdSet.addAll(commentIdsInThread);
                     }
                     int commentCountInThread = ResultAdapter.this.unreadComments.unreadCount(chatSession.itemId) - 0;
                     int atAllCount = 0;
                     int atMeCount = 0;
                     for (String commentId : commentIdSet) {
                        if (ResultAdapter.this.unreadComments.mentionsMe(commentId)) {
                           atMeCount++;
                        } else {
                           atAllCount++;
                        }
                     }
                     chatSession.markUnreadCount = Math.max(commentCountInThread, 0);
                     chatSession.atAllCount = Math.max(atAllCount, 0);
                     chatSession.atMeCount = Math.max(atMeCount, 0);
                  }
               }
            }
         }
      });
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      if (zoomMessenger == null) {
         return;
      }
      ThreadDataProvider threadDataProvider = zoomMessenger.getThreadDataProvider();
      if (threadDataProvider == null) {
         return;
      }
      this.threadSortType = threadDataProvider.getThreadSortType();
   }

   public final Row getRow(int position) {
      List<Row> list = this.rows;
      if (list == null) {
         return null;
      }
      if (position < 0 || position >= list.size()) {
         return null;
      }
      return this.rows.get(position);
   }

   public final void setNewMessageMark(long time) {
      if (time == 0) {
         this.newMarkItem = null;
      } else {
         ChatSession markItem = new ChatSession();
         markItem.itemId = "MSGID_NEW_MSG_MARK_ID";
         markItem.time = time;
         markItem.key = time;
         markItem.sortTime = time;
         markItem.type = 36;
         this.newMarkItem = markItem;
      }
      notifyDataSetChanged();
   }

   public final void addItem(ChatSession chatSession, boolean withTimeRow) {
      if (withTimeRow) {
         Row row = null;
         if (this.rows.size() > 0) {
            int size = this.rows.size() == 0 ? -1 : getItemCount() - 1;
            while (true) {
               if (size < 0) {
                  break;
               } else if ((this.rows.get(size) instanceof MessageRow) && ((MessageRow) this.rows.get(size)).item != null && ((MessageRow) this.rows.get(size)).item.type == MessageItem.TYPE_TIME_MARKER) {
                  break;
               } else {
                  size--;
               }
            }
            if (size >= 0) {
               row = this.rows.get(size);
            }
         }
         ChatSession lastTimeItem = row != null ? row.item : null;
         long time = chatSession.sortTime;
         if (time == 0) {
            time = chatSession.time;
         }
         // A time row goes before messages more than five minutes after, or clearly before, the last time row
         if (lastTimeItem == null || time - lastTimeItem.sortTime > 300000 || time + 999 < lastTimeItem.sortTime) {
            ChatSession timeItem = new ChatSession();
            timeItem.sessionId = this.sessionId;
            timeItem.time = time;
            timeItem.sortTime = time;
            timeItem.type = MessageItem.TYPE_TIME_MARKER;
            StringBuilder sb = new StringBuilder();
            sb.append("time");
            sb.append(time);
            timeItem.key = time;
            timeItem.itemId = sb.toString();
            if (!"TIMED_CHAT_MSG_ID".equals(chatSession.itemId)) {
               this.rows.add(new MessageRow(timeItem));
            }
            chatSession.senderHidden = false;
         }
      }
      this.rows.add(new MessageRow(chatSession));
      Map<String, ChatSession> map = this.commentItems.get(chatSession.itemId);
      if (map != null && map.size() > 0) {
         chatSession.hasCommentReplies = true;
      }
      if (chatSession.threadHasComments == 1 || chatSession.replyCount > 0 || !AndroidUtils.isEmptyCollection(chatSession.replies)) {
         if (this.unreadComments != null) {
            ArrayList<String> commentIdsInThread = this.unreadComments.mentionIds(chatSession.itemId);
            HashSet<String> commentIdSet = new HashSet<>();
            if (commentIdsInThread != null) {
               commentIdSet.addAll(commentIdsInThread);
            }
            int commentCountInThread = this.unreadComments.unreadCount(chatSession.itemId) - 0;
            int atAllCount = 0;
            int atMeCount = 0;
            for (String commentId : commentIdSet) {
               if (this.unreadComments.mentionsMe(commentId)) {
                  atMeCount++;
               } else {
                  atAllCount++;
               }
            }
            chatSession.markUnreadCount = Math.max(commentCountInThread, 0);
            chatSession.atAllCount = Math.max(atAllCount, 0);
            chatSession.atMeCount = Math.max(atMeCount, 0);
         }
      }
   }

   public final void replaceItem(ChatSession chatSession) {
      if (chatSession.valid) {
         for (int i = 0; i < this.messages.size(); i++) {
            if (TextUtils.equals(this.messages.get(i).itemId, chatSession.itemId)) {
               this.messages.set(i, chatSession);
               return;
            }
         }
      }
   }

   @Override
   public int getItemCount() {
      if (shouldShowFte()) {
         return 1;
      }
      List<Row> list = this.rows;
      return list == null ? 0 : list.size();
   }

   @Override
   public long getItemId(int position) {
      if (position >= 0 && position <= this.rows.size() - 1) {
         Row row = this.rows.get(position);
         if (row == null) {
            return super.getItemId(position);
         }
         if ((row instanceof MessageRow) && row.item != null && row.item.itemId != null) {
            return (long) row.item.itemId.hashCode();
         }
         if (row instanceof MarkerRow) {
            return super.getItemId(position);
         }
         return super.getItemId(position);
      }
      return -1L;
   }

   @Override
   public int getItemViewType(int position) {
      if (shouldShowFte() && position == 0) {
         return 51;
      }
      Row row = getRow(position);
      if (row instanceof MessageRow) {
         return ((MessageRow) row).item.type + 10000;
      } else if (row instanceof MarkerRow) {
         Objects.requireNonNull((MarkerRow) row);
         throw null;
      } else {
         return 3;
      }
   }

   public final int findPositionByKey(long key) {
      if (key <= 0) {
         return -1;
      }
      for (int i = 0; i < this.rows.size(); i++) {
         Row row = this.rows.get(i);
         if (row instanceof MessageRow && key == row.item.key) {
            return i;
         }
         if (row instanceof MarkerRow) {
            Objects.requireNonNull((MarkerRow) row);
            throw null;
         }
      }
      return -1;
   }

   public final ChatSession findItemByMsgId(String msgId) {
      for (ChatSession chatSession : this.messages) {
         if (TextUtils.equals(msgId, chatSession.itemId)) {
            return chatSession;
         }
      }
      return null;
   }

   public final void insertItem(ChatSession chatSession) {
      if (chatSession.valid) {
         int i = 0;
         while (true) {
            if (i >= this.messages.size()) {
               break;
            } else if (!TextUtils.equals(this.messages.get(i).itemId, chatSession.itemId)) {
               i++;
            } else if (this.threadSortType == 1) {
               this.messages.set(i, chatSession);
               return;
            } else {
               this.messages.remove(i);
               break;
            }
         }
         boolean inserted = false;
         int size = this.messages.size() - 1;
         while (true) {
            if (size < 0) {
               break;
            }
            ChatSession existing = this.messages.get(size);
            long existingTime = existing.sortTime;
            if (existingTime == 0) {
               existingTime = existing.time;
            }
            long newTime = chatSession.sortTime == 0 ? chatSession.time : chatSession.sortTime;
            if (existingTime < newTime || (existingTime == newTime && existing.key <= chatSession.key)) {
               this.messages.add(size + 1, chatSession);
               inserted = true;
               break;
            } else {
               size--;
            }
         }
         if (!inserted && !this.keepOrder) {
            this.messages.add(0, chatSession);
         }
      }
   }

   public final ChatSession findItemByTime(long key) {
      for (ChatSession chatSession : this.messages) {
         if (key == chatSession.key) {
            return chatSession;
         }
      }
      return null;
   }

   public final int findPositionByMsgId(String msgId) {
      if (msgId == null) {
         return -1;
      }
      for (int i = 0; i < this.rows.size(); i++) {
         Row row = this.rows.get(i);
         if (row instanceof MessageRow && TextUtils.equals(msgId, row.item.itemId)) {
            return i;
         }
         if (row instanceof MarkerRow) {
            Objects.requireNonNull((MarkerRow) row);
            throw null;
         }
      }
      return -1;
   }

   public final ChatSession findEarliestItem() {
      ChatSession earliest = null;
      for (ChatSession chatSession : this.messages) {
         if (chatSession.valid && (earliest == null || chatSession.sortTime < earliest.sortTime)) {
            earliest = chatSession;
         }
      }
      return earliest;
   }

   public final ChatSession findLatestItem() {
      ChatSession latest = null;
      for (ChatSession chatSession : this.messages) {
         if (chatSession.valid && (latest == null || chatSession.sortTime > latest.sortTime)) {
            latest = chatSession;
         }
      }
      return latest;
   }

   public final ChatSession findItemById(String id) {
      for (ChatSession chatSession : this.messages) {
         if (TextUtils.equals(id, chatSession.itemId)) {
            return chatSession;
         }
      }
      return null;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
      if (itemViewHolder.getItemViewType() == 51) {
            View view = itemViewHolder.itemView;
         if (view != null) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            String displayName = "";
            boolean isZoomRoom = false;
            if (zoomMessenger != null) {
               ZoomBuddy buddyWithJID = zoomMessenger.getBuddyWithJID(this.sessionId);
               if (buddyWithJID != null) {
                  displayName = BuddyNameUtil.getBuddyDisplayName(buddyWithJID, null);
                  isZoomRoom = buddyWithJID.isZoomRoom();
               }
            }
            Context viewContext = view.getContext();
            TextView messageView = (TextView) view.findViewById(R.id.txtMessage);
            TextView sayHiButton = (TextView) view.findViewById(R.id.btnSayHi);
            if (isZoomRoom) {
               if (PTApp.getInstance().getCallStatus() == 2) {
                  messageView.setText(viewContext.getString(R.string.zm_lbl_invite_somebody_to_meeting_194181, displayName));
                  sayHiButton.setText(viewContext.getString(R.string.zm_btn_invite));
               } else {
                  messageView.setText(viewContext.getString(R.string.zm_lbl_meet_with_somebody_194181, displayName));
                  sayHiButton.setText(viewContext.getString(R.string.zm_btn_meet_109011));
               }
            } else {
               String string = this.context.getString(R.string.zm_lbl_say_hi_to_somebody_79032, displayName);
               SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
               Matcher matcher = Pattern.compile(this.context.getString(R.string.zm_lbl_message_body_say_hi_79032)).matcher(string);
               while (matcher.find()) {
                  spannableStringBuilder.setSpan(new StyleSpan(1), matcher.start(), matcher.end(), 33);
               }
               messageView.setText(spannableStringBuilder);
               sayHiButton.setText(viewContext.getString(R.string.zm_lbl_say_hi_79032));
            }
            sayHiButton.setOnClickListener(new ThreadsClickListener(this));
            return;
         }
         return;
      }
      Row row = getRow(position);
      if (row != null) {
         int itemViewType = getItemViewType(position);
         switch (itemViewType) {
            case 2:
               CommentHeaderView commentHeaderView = (CommentHeaderView) itemViewHolder.itemView;
               ChatSession chatSession = row.item;
               commentHeaderView.item = chatSession;
               int replyCount = (int) chatSession.replyCount;
               if (replyCount == 0) {
                  replyCount = chatSession.replies.size();
               }
               if (replyCount == 0) {
                  commentHeaderView.replyCountView.setText(R.string.zm_lbl_reply_nosure_count_88133);
               } else {
                  commentHeaderView.replyCountView.setText(context.getResources().getQuantityString(R.plurals.zm_lbl_comment_more_reply_88133, replyCount, Integer.valueOf(replyCount)));
               }
               if (commentHeaderView.lastReplyIndicatorView != null) {
                  if (row.item.lastReplyTime > 0) {
                     commentHeaderView.hiddenIndicatorView.setVisibility(View.GONE);
                     commentHeaderView.lastReplyIndicatorView.setVisibility(View.VISIBLE);
                  } else {
                     commentHeaderView.hiddenIndicatorView.setVisibility(View.GONE);
                     commentHeaderView.lastReplyIndicatorView.setVisibility(View.GONE);
                  }
               }
               TextView markUnreadView = commentHeaderView.markUnreadView;
               if (markUnreadView != null) {
                  if (row.item.markUnreadCount > 0) {
                     markUnreadView.setText(context.getResources().getString(R.string.zm_lbl_comment_mark_unread_88133, Integer.valueOf(row.item.markUnreadCount)));
                     commentHeaderView.markUnreadView.setVisibility(View.VISIBLE);
                  } else {
                     markUnreadView.setVisibility(View.GONE);
                  }
               }
               TextView atAllView = commentHeaderView.atAllView;
               if (atAllView != null) {
                  if (row.item.atAllCount > 0) {
                     atAllView.setText(context.getResources().getString(R.string.zm_lbl_comment_at_all_88133, Integer.valueOf(row.item.atAllCount)));
                     commentHeaderView.atAllView.setVisibility(View.VISIBLE);
                  } else {
                     atAllView.setVisibility(View.GONE);
                  }
               }
               TextView atMeView = commentHeaderView.atMeView;
               if (atMeView == null) {
                  return;
               }
               if (row.item.atMeCount > 0) {
                  atMeView.setText(context.getResources().getString(R.string.zm_lbl_comment_at_me_88133, Integer.valueOf(row.item.atMeCount)));
                  commentHeaderView.atMeView.setVisibility(View.VISIBLE);
                  return;
               }
               atMeView.setVisibility(View.GONE);
               return;
            case 3:
               ((FteView) itemViewHolder.itemView).item = row.item;
               return;
            default:
               if (itemViewType >= 10000000) {
                  MarkerRow markerRow = (MarkerRow) row;
                  if (this.pinInfo != null) {
                     throw null;
                  }
                  if (!app.util2.AppUtils.isBlankString(this.pinnedMessageId)) {
                     throw null;
                  }
                  throw null;
               } else if (itemViewType >= 10000) {
                  ChatSession item = row.item;
                  if (this.pinInfo != null) {
                     item.pinnedMatch = app.util2.AppUtils.areNonEmptyEqual(item.itemId, this.pinInfo.getMessage().getGuid());
                     if (item.pinnedMatch) {
                        item.pinner = this.pinInfo.getPinner();
                     }
                  } else {
                     item.pinned = false;
                  }
                  if (!app.util2.AppUtils.isBlankString(this.pinnedMessageId) && app.util2.AppUtils.stringEquals(this.pinnedMessageId, item.itemId)) {
                     item.pinned = true;
                     if (this.lastPinnedViewTime == 0) {
                        this.lastPinnedViewTime = System.currentTimeMillis();
                     }
                  }
                  item.bindViewHolder(itemViewHolder);
                  MMThreadsRecyclerView.d threadsListener = this.listener;
                  if (threadsListener != null) {
                     threadsListener.W(item);
                     return;
                  }
                  return;
               } else {
                  return;
               }
         }
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      if (viewType == 3) {
         FteView fteView = new FteView(this.context);
         fteView.setOnClickListener(new ReplyClickListener(this, fteView));
         return new ItemViewHolder(fteView);
      } else if (viewType == 51) {
         ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
         View inflate = View.inflate(this.context, R.layout.zm_mm_chat_session_fte_view, null);
         inflate.setLayoutParams(layoutParams);
         return new ItemViewHolder(inflate);
      } else if (viewType == 2) {
         CommentHeaderView commentHeaderView = new CommentHeaderView(this.context);
         commentHeaderView.setOnClickListener(new CommentClickListener(this, commentHeaderView));
         return new ItemViewHolder(commentHeaderView);
      } else if (viewType >= 10000000) {
         int messageType = viewType - 10000000;
         if (messageType < 0) {
            return new RecyclerView.ViewHolder(new View(this.context)) {
            };
         }
         MessageItemView messageItemView = ChatSession.createMessageItemView(this.context, messageType);
         messageItemView.setOnShowContextMenuListener(this.listener);
         messageItemView.setOnClickMessageListener(this.listener);
         messageItemView.setOnClickStatusImageListener(this.listener);
         messageItemView.setOnClickAvatarListener(this.listener);
         messageItemView.setOnClickCancelListenter(this.listener);
         messageItemView.setOnLongClickAvatarListener(this.listener);
         messageItemView.setOnClickAddonListener(this.listener);
         messageItemView.setOnClickMeetingNOListener(this.listener);
         messageItemView.setmOnClickActionListener(this.listener);
         messageItemView.setmOnClickActionMoreListener(this.listener);
         messageItemView.setOnClickLinkPreviewListener(this.listener);
         messageItemView.setmOnClickGiphyBtnListener(this.listener);
         messageItemView.setmOnClickTemplateActionMoreListener(this.listener);
         messageItemView.setmOnClickTemplateListener(this.listener);
         messageItemView.setOnClickReactionLabelListener(this.listener);
         messageItemView.setOnClickPhoneNumberListener(this.listener);
         return new ItemViewHolder(messageItemView);
      } else if (viewType < 10000) {
         return new ItemViewHolder(new View(this.context));
      } else {
         int messageType = viewType - 10000;
         if (messageType < 0) {
            return new RecyclerView.ViewHolder(new View(this.context)) {
            };
         }
         MessageItemView messageItemView = ChatSession.createItemView(this.context, messageType);
         if (messageItemView == null) {
            return new MemberViewHolder(this, new View(this.context));
         }
         ItemViewHolder itemViewHolder = new ItemViewHolder(messageItemView);
         messageItemView.setOnShowContextMenuListener(this.listener);
         messageItemView.setOnClickMessageListener(this.listener);
         messageItemView.setOnClickStatusImageListener(this.listener);
         messageItemView.setOnClickAvatarListener(this.listener);
         messageItemView.setOnClickCancelListenter(this.listener);
         messageItemView.setOnLongClickAvatarListener(this.listener);
         messageItemView.setOnClickAddonListener(this.listener);
         messageItemView.setOnClickMeetingNOListener(this.listener);
         messageItemView.setmOnClickActionListener(this.listener);
         messageItemView.setmOnClickActionMoreListener(this.listener);
         messageItemView.setOnClickLinkPreviewListener(this.listener);
         messageItemView.setmOnClickGiphyBtnListener(this.listener);
         messageItemView.setmOnClickTemplateActionMoreListener(this.listener);
         messageItemView.setmOnClickTemplateListener(this.listener);
         messageItemView.setOnClickReactionLabelListener(this.listener);
         messageItemView.setOnClickPhoneNumberListener(this.listener);
         return itemViewHolder;
      }
   }

   public static class ItemViewHolder extends RecyclerView.ViewHolder {
      public ItemViewHolder(View view) {
         super(view);
      }
   }

   public final boolean isItemsEmpty() {
      return AndroidUtils.isEmptyCollection(this.messages);
   }

   public final List<ChatSession> findItemsByFileKey(String fileKey) {
      if (app.util2.AppUtils.isEmpty(fileKey)) {
         return null;
      }
      ArrayList<ChatSession> result = new ArrayList<>();
      for (int i = 0; i < this.messages.size(); i++) {
         ChatSession chatSession = this.messages.get(i);
         if (chatSession.type == 59 || chatSession.type == 60) {
            if (!AndroidUtils.isEmptyCollection(chatSession.fileIds)) {
               Iterator<ZoomMessage.FileID> fileIdIterator = chatSession.fileIds.iterator();
               while (true) {
                  if (!fileIdIterator.hasNext()) {
                     break;
                  } else if (fileKey.equals(fileIdIterator.next().fileWebID)) {
                     result.add(chatSession);
                     break;
                  }
               }
            }
         } else if (fileKey.equals(chatSession.fileKey)) {
            result.add(chatSession);
         }
      }
      return result;
   }

   public final boolean allItemsRead() {
      if (this.messages.isEmpty()) {
         return true;
      }
      for (ChatSession chatSession : this.messages) {
         if (!chatSession.read) {
            return false;
         }
      }
      return true;
   }

   public final ChatSession removeItem(String id) {
      if (id == null) {
         return null;
      }
      for (int i = 0; i < this.messages.size(); i++) {
         if (id.equals(this.messages.get(i).itemId)) {
            return this.messages.remove(i);
         }
      }
      return null;
   }

   public final boolean shouldShowFte() {
      ZoomBuddy sessionBuddy;
      ZoomMessenger groupMessenger;
      ZoomGroup groupById;
      ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
      boolean buddyStatusBlocks = false;
      if (zoomMessenger != null) {
            ZoomChatSession session = zoomMessenger.findSessionById(this.sessionId);
         if (!(session == null || session.isGroup() || (sessionBuddy = session.getSessionBuddy()) == null)) {
            buddyStatusBlocks = sessionBuddy.getAccountStatus() == 1;
         }
      }
      if (buddyStatusBlocks || !ChatUtils.canChatWithContact(this.sessionId)) {
         return false;
      }
      if (!this.broadcastAllowed || (groupMessenger = PTApp.getInstance().getZoomMessenger()) == null || (groupById = groupMessenger.getGroupById(this.sessionId)) == null || !groupById.isBroadcast()) {
    if (this.showFte) {
         List<Row> list = this.rows;
         if (list == null || list.size() == 0) {
            return true;
         }
        }
      }
      return false;
   }
}
