/*
 * Relays the access presenter's View callbacks to optional callbacks the inline player sets:
 * opened goes to onOpened, automatic join goes to onJoin with true, and closed goes to
 * onSessionEnded. Each callback is null-checked, so one left unset is ignored. upcomingStart holds
 * the start time from onSessionUpcoming, and every other callback here resets it to null.
 */
package com.brivivel.android.app.fragments.schedule.stream;

import android.view.View;

import com.brivivel.android.app.mvp.schedule.stream.VirtualSessionAccessPresenter;

import org.threeten.bp.LocalDateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Hands an inline player what the session's access presenter decides: the session opened, joined
 * by itself at its start ({@code onJoin(true)}), ended.
 */
public class VirtualSessionAccessHelper implements VirtualSessionAccessPresenter.View {
   private final View view;
   /**
    * In this class it is called only from onAutoJoin, with true.
    */
   private Function1<? super Boolean, Unit> onJoin;
   private Function0<Unit> onOpened;
   private Function0<Unit> onCancelJoin;
   private Function0<Unit> onSessionEnded;
   /** The start of a session not yet begun, else null. */
   private LocalDateTime upcomingStart;

   public VirtualSessionAccessHelper(View view) {
      this.view = view;
   }

   public Function1<? super Boolean, Unit> getOnJoin() {
      return onJoin;
   }

   public void setOnJoin(Function1<? super Boolean, Unit> onJoin) {
      this.onJoin = onJoin;
   }

   public void setOnOpened(Function0<Unit> onOpened) {
      this.onOpened = onOpened;
   }

   public Function0<Unit> getOnCancelJoin() {
      return onCancelJoin;
   }

   public void setOnCancelJoin(Function0<Unit> onCancelJoin) {
      this.onCancelJoin = onCancelJoin;
   }

   public void setOnSessionEnded(Function0<Unit> onSessionEnded) {
      this.onSessionEnded = onSessionEnded;
   }

   @Override
   public void onSessionUpcoming(LocalDateTime startTime) {
      // Only records the time; no callback is invoked for an upcoming session.
      upcomingStart = startTime;
   }

   @Override
   public void onSessionOpened() {
      upcomingStart = null;
      if (onOpened != null) {
         onOpened.invoke();
      }
   }

   @Override
   public void onAutoJoin() {
      // Cleared first, so the time is already null when onJoin runs.
      upcomingStart = null;
      if (onJoin != null) {
         onJoin.invoke(true);
      }
   }

   @Override
   public void onSessionClosed() {
      upcomingStart = null;
      if (onSessionEnded != null) {
         onSessionEnded.invoke();
      }
   }
}
