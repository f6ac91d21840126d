package com.brivivel.android.app.model.features.items;


/**
 * A web page the event shows in the app or in the browser. Its value class is generated ($$AutoValue_*).
 */
public abstract class WebViewItem {
   public abstract boolean openExternal();

   public abstract String url();
}
