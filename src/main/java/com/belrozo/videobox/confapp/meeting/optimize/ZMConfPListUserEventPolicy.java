package com.belrozo.videobox.confapp.meeting.optimize;

import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import conf.contextgroup.ConfUserEventInfo;

/**
 * Batches the meeting's user events for a participant list: events that come in while the list is
 * shown are gathered per action and handed over together a moment later, as one small batch, or
 * as a whole refresh when too many users changed at once.
 */
public class ZMConfPListUserEventPolicy {
   /** What the list does with a batch. */
   public interface CallBack {
      /** Too many users changed: reload the whole list (isViewMode: at once). */
      void onRefreshAll(boolean isViewMode);

      /** Extra work for the users of a batch, before the batch itself. */
      void onPerformExtraActionForUsers(int action, Collection<Long> nodeIds);

      /** A few users changed by the action. */
      void onSmallBatchUsers(int action, Collection<Long> nodeIds);
   }

   /** Above this many users in one batch the whole list is reloaded. */
   public static final int MAX_SMALL_BATCH = 100;
   /** How long events are gathered before they are handed over, in ms. */
   public static final long BATCH_DELAY = 300L;

   private CallBack mCallBack;
   private boolean started;
   private final Map<Integer, Set<Long>> pending = new TreeMap<>();
   private final Handler handler = new Handler(Looper.getMainLooper());
   private final Runnable flushTask = this::flush;

   public void setmCallBack(CallBack callBack) {
      mCallBack = callBack;
   }

   /** The list is shown: events are gathered from now on. */
   public void start() {
      started = true;
   }

   /** The list is gone: pending events are dropped. */
   public void end() {
      started = false;
      pending.clear();
      handler.removeCallbacks(flushTask);
   }

   public void onReceiveUserEvent(int action, long userId) {
      if (!started) {
         return;
      }
      add(action).add(userId);
      schedule();
   }

   public void onReceiveUserEventForUserInfo(int action, List<ConfUserEventInfo> events) {
      if (!started || events == null) {
         return;
      }
      Set<Long> ids = add(action);
      for (ConfUserEventInfo event : events) {
         ids.add(event.getUserId());
      }
      schedule();
   }

   private Set<Long> add(int action) {
      Set<Long> ids = pending.get(action);
      if (ids == null) {
         ids = new LinkedHashSet<>();
         pending.put(action, ids);
      }
      return ids;
   }

   private void schedule() {
      handler.removeCallbacks(flushTask);
      handler.postDelayed(flushTask, BATCH_DELAY);
   }

   private void flush() {
      CallBack callBack = mCallBack;
      if (!started || callBack == null) {
         pending.clear();
         return;
      }
      int total = 0;
      for (Set<Long> ids : pending.values()) {
         total += ids.size();
      }
      if (total > MAX_SMALL_BATCH) {
         pending.clear();
         callBack.onRefreshAll(false);
         return;
      }
      for (Map.Entry<Integer, Set<Long>> entry : pending.entrySet()) {
         callBack.onPerformExtraActionForUsers(entry.getKey(), entry.getValue());
         callBack.onSmallBatchUsers(entry.getKey(), entry.getValue());
      }
      pending.clear();
   }
}
