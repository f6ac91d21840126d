package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.WrapContentLayoutManager;

/** The contacts directory list: rows as wide as the list, each as tall as its content. */
public class IMDirectoryRecyclerView extends RecyclerView {

   public IMDirectoryRecyclerView(Context context) {
      this(context, null);
   }

   public IMDirectoryRecyclerView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setLayoutManager(new WrapContentLayoutManager(this, context));
   }
}
