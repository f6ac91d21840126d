package com.brivivel.android.app.adapters.delegates;

import android.view.View;

import java.util.function.Consumer;

import app.ui.guide.clicks.GuideClickListener;

/**
 * Binds one kind of item of a guide list (sessions, speakers, exhibitors ...) and reports a tap on
 * an item to {@link #clickListener}.
 */
public abstract class BaseGuideDelegate<T> {

   public final Consumer<T> clickListener;

   protected BaseGuideDelegate(Consumer<T> clickListener) {
      this.clickListener = clickListener;
   }

   /** Makes a tap on [view] report [item]. */
   protected void bindClick(View view, T item) {
      view.setOnClickListener(new GuideClickListener(this, item));
   }
}
