package com.brivivel.android.app.adapters.delegates;

import java.util.function.Consumer;

/**
 * Binds one kind of item of a guide list (sessions, speakers, exhibitors ...); GuideClickListener
 * reports a tapped item to {@link #clickListener}.
 */
public abstract class BaseGuideDelegate<T> {

   public final Consumer<T> clickListener;

   protected BaseGuideDelegate(Consumer<T> clickListener) {
      this.clickListener = clickListener;
   }
}
