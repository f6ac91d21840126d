package com.belrozo.videobox.util;

import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Turns the web addresses in a text view's text into links. The Q&A list calls it on an answer's
 * text right after giving the view ZMTextView's link movement, which acts on such links.
 */
public final class WebLinks {
   private WebLinks() {
   }

   public static void addWebLinks(TextView textView) {
      Linkify.addLinks(textView, Linkify.WEB_URLS);
   }
}
