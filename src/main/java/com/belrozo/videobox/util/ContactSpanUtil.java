/*
 * Keeps alternative-host chips in a ZMEditText: each chosen BuddyItem is shown as a ContextItem
 * span over a padded, shortened copy of its screen name, with the item stored on the span as
 * itemSource. Adding or removing first scans the existing spans with isSameBuddy, so a buddy
 * already shown has its span's item replaced rather than getting a second chip. A new chip is
 * appended at the end of the text, after any typed text past the last chip has been deleted. The
 * other helpers build BuddyItems from an email or a SelectAlterHostItem and use the messenger only
 * when its connection is good.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;

import app.common.util.CommonUtils;
import app.camera2.AppContext2;
import app.chat.ui.RoundedBackgroundSpan;
import app.chat.ui.ContextItem;
import app.chat.ui2.BuddyItem;
import app.util2.UiUtils;
import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.meeting.SelectAlterHostItem;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.IMAddrBookItem;

import us.zoom.androidlib.widget.ZMEditText;

public final class ContactSpanUtil {
   /**
    * A null Editable or a null span array both count as 0 chips.
    */
   private static int getSpanCount(ZMEditText editText) {
      Editable text = editText.getText();
      int count;
      if (text == null) {
         count = 0;
      } else {
         ContextItem[] spans = text.getSpans(0, text.length(), ContextItem.class);
         if (spans == null) {
            count = 0;
         } else {
            count = spans.length;
         }
      }

      return count;
   }

   /**
    * Builds a checked, enabled alternative-host item for a typed email; wherever the BuddyItem
    * built from the address-book entry leaves email or screen name empty, the raw email fills it
    * in.
    */
   private static BuddyItem createItemFromEmail(String email) {
      IMAddrBookItem addrBookItem = new IMAddrBookItem();
      addrBookItem.setAccountEmail(email);
      BuddyItem item = new BuddyItem(addrBookItem);
      if (AppUtils.isEmpty(addrBookItem.getAccountEmail())) {
         addrBookItem.setAccountEmail(email);
      }

      if (AppUtils.isEmpty(addrBookItem.getScreenName())) {
         addrBookItem.setScreenName(email);
      }

      if (AppUtils.isEmpty(item.email)) {
         item.email = email;
      }

      if (AppUtils.isEmpty(item.screenName)) {
         item.screenName = email;
      }

      item.disabled = false;
      item.isChecked = true;
      item.isAlternativeHost = true;
      return item;
   }

   /**
    * With add true, updates the matching chip's item or appends a new chip; with add false,
    * deletes the matching chip's text and span, and does nothing if none matches. A null item or
    * context makes the call a no-op.
    */
   public static void updateAlternativeHostSpan(Context context, ZMEditText editText, boolean add, BuddyItem item) {
      if (item != null) {
         if (context != null) {
            Editable text = editText.getText();
            int length = text.length();
            ContextItem[] spans = text.getSpans(0, length, ContextItem.class);
            ContextItem noMatch = null;
            int count = spans.length;
            int index = 0;

            // Look for an existing span that shows the same buddy
            ContextItem match;
            // Ends with match null when no span's itemSource is the same buddy; the comparison
            // mode comes from the stored item's isAlternativeHost flag, not from the new item.
            while(true) {
               match = noMatch;
               if (index >= count) {
                  break;
               }

               match = spans[index];
               BuddyItem source = match.itemSource;
               if (source != null && isSameBuddy(source.isAlternativeHost, source, item)) {
                  break;
               }

               ++index;
            }

            if (add) {
               if (match != null) {
                  // Only the span's data changes; the shown label keeps the old screen name.
                  match.itemSource = item;
               } else {
                  int spanCount = spans.length;
                  StringBuilder builder;
                  // Drop any plain text typed after the last span
                  if (spanCount > 0) {
                     // Example: chips end at offset 12 and the text is 15 long, so offsets 12 to
                     // 14 are deleted and the new chip starts at 12. With no chips the whole text
                     // is cleared.
                     int lastEnd = text.getSpanEnd(spans[spanCount - 1]);
                     int textLength = text.length();
                     if (lastEnd < textLength) {
                        text.delete(lastEnd, textLength);
                     }
                  } else {
                     text.clear();
                  }

                  RoundedBackgroundSpan itemSpan = new ContextItem(context, item);
                  itemSpan.horizontalPadding = UiUtils.dpToPx(context, 2.0F);
                  String screenName = item.screenName;
                  String label;
                  if (!TextUtils.isEmpty(screenName)) {
                     IMAddrBookItem addrBookItem = item.getAddrBookItem();
                     if (addrBookItem != null && (addrBookItem.isExternalUser() || addrBookItem.isExternalContact())) {
                        // External users and contacts get the external suffix and are cut in the
                        // middle, so both the start of the name and the suffix stay visible within
                        // about 150 dp.
                        CharSequence ellipsized = TextUtils.ellipsize(CommonUtils.newBuilderWithString(screenName).append(context.getString(R.string.zm_lbl_external_value_128508)).toString(), editText.getPaint(), UiUtils.dpToPx(AppContext2.getContext(), 150.0F), TextUtils.TruncateAt.MIDDLE);
                        builder = new StringBuilder();
                        builder.append(" ");
                        builder.append(ellipsized);
                        builder.append(" ");
                        label = builder.toString();
                     } else {
                        // Plain names are cut at the end to fit 150 dp; the spaces on both sides
                        // leave room for the rounded background.
                        CharSequence ellipsized = TextUtils.ellipsize(screenName, editText.getPaint(), UiUtils.dpToPx(AppContext2.getContext(), 150.0F), TextUtils.TruncateAt.END);
                        builder = new StringBuilder();
                        builder.append(" ");
                        builder.append(ellipsized);
                        builder.append(" ");
                        label = builder.toString();
                     }
                  } else {
                     label = "";
                  }

                  int start = text.length();
                  int end = label.length() + start;
                  text.append(label);
                  // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed right before or after the
                  // chip is not pulled into it. Example: text length 12 and label " Ann " give a
                  // span over 12 to 17, with the cursor at 17.
                  text.setSpan(itemSpan, start, end, 33);
                  editText.setSelection(end);
                  editText.setCursorVisible(true);
               }
            } else if (match != null) {
               int spanStart = text.getSpanStart(match);
               int spanEnd = text.getSpanEnd(match);
               // A span no longer attached reports -1 offsets, so the guard skips the delete in
               // that case.
               if (spanStart >= 0 && spanEnd >= 0 && spanEnd >= spanStart) {
                  text.delete(spanStart, spanEnd);
                  text.removeSpan(match);
               }
            }
         }
      }

   }

   /**
    * Same find-or-append logic as the add branch of updateAlternativeHostSpan, but it also
    * attaches the given ClickableSpan to each new chip and never adds the external suffix; an
    * existing match only gets its item replaced.
    */
   public static void insertAlternativeHostSpan(Context context, ZMEditText editText, BuddyItem item, ClickableSpan clickSpan) {
      if (item != null) {
         if (context != null) {
            Editable text = editText.getText();
            int length = text.length();
            ContextItem[] spans = text.getSpans(0, length, ContextItem.class);
            ContextItem noMatch = null;
            int count = spans.length;
            int index = 0;

            // Look for an existing span that shows the same buddy
            ContextItem match;
            while(true) {
               match = noMatch;
               if (index >= count) {
                  break;
               }

               ContextItem span = spans[index];
               BuddyItem source = span.itemSource;
               if (source != null && isSameBuddy(source.isAlternativeHost, source, item)) {
                  match = span;
                  break;
               }

               ++index;
            }

            if (match != null) {
               match.itemSource = item;
            } else {
               int spanCount = spans.length;
               // Drop any plain text typed after the last span
               if (spanCount > 0) {
                  int lastEnd = text.getSpanEnd(spans[spanCount - 1]);
                  int textLength = text.length();
                  if (lastEnd < textLength) {
                     text.delete(lastEnd, textLength);
                  }
               } else {
                  text.clear();
               }

               RoundedBackgroundSpan itemSpan = new ContextItem(context, item);
               itemSpan.horizontalPadding = UiUtils.dpToPx(context, 2.0F);
               String label = item.screenName;
               if (!TextUtils.isEmpty(label)) {
                  CharSequence ellipsized = TextUtils.ellipsize(label, editText.getPaint(), UiUtils.dpToPx(AppContext2.getContext(), 150.0F), TextUtils.TruncateAt.END);
                  StringBuilder builder = new StringBuilder();
                  builder.append(" ");
                  builder.append(ellipsized);
                  builder.append(" ");
                  label = builder.toString();
               } else {
                  label = "";
               }

               int start = text.length();
               int labelLength = label.length();
               int end = start + labelLength;
               // The click span leaves out the trailing space
               int clickEnd;
               // Example: a label " Bob " from 20 to 25 gets its click span over 20 to 24, leaving
               // out the trailing space; an empty label keeps both ends equal.
               if (end > start) {
                  clickEnd = end - 1;
               } else {
                  clickEnd = end;
               }

               text.append(label);
               text.setSpan(itemSpan, start, end, 33);
               text.setSpan(clickSpan, start, clickEnd, 33);
               editText.setSelection(end);
               editText.setCursorVisible(true);
               // LinkMovementMethod routes taps to ClickableSpans in the text; without it the
               // click span would not fire.
               editText.setMovementMethod(LinkMovementMethod.getInstance());
            }
         }
      }

   }

   /**
    * Both items must be non-null. Outside alternative-host mode only the jids are compared; in it,
    * emails are compared too, so an item made from a typed email can match a buddy with the same
    * email.
    */
   public static boolean isSameBuddy(boolean alternativeHost, BuddyItem first, BuddyItem second) {
      if (alternativeHost) {
         return AppUtils.areNonEmptyEqual(first.buddyJid, second.buddyJid) || AppUtils.areNonEmptyEqual(first.email, second.email);
      } else {
         return AppUtils.areNonEmptyEqual(first.buddyJid, second.buddyJid);
      }
   }

   /**
    * Returns false when there is no messenger or its connection is not good, so false does not
    * tell a failed search apart from no connection.
    */
   public static boolean searchBuddy(String key) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      boolean notFound = false;
      boolean found = notFound;
      if (messenger != null) {
         found = notFound;
         if (messenger.isConnectionGood()) {
            found = messenger.searchBuddyByKey(key);
         }
      }

      return found;
   }

   /**
    * Returns null both when no messenger exists and when its connection is down; callers must
    * check.
    */
   public static ZoomMessenger getConnectedZoomMessenger() {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger != null && messenger.isConnectionGood()) {
         return messenger;
      } else {
         return null;
      }
   }

   /**
    * Same pattern as createItemFromEmail, but copies email, PMI, screen name and host id from the
    * picked host, and refills email and screen name if the BuddyItem comes out with them empty.
    */
   private static BuddyItem createItemFromHostItem(SelectAlterHostItem hostItem) {
      IMAddrBookItem addrBookItem = new IMAddrBookItem();
      addrBookItem.setAccountEmail(hostItem.getEmail());
      addrBookItem.setPmi(hostItem.getPmi());
      addrBookItem.setScreenName(hostItem.getScreenName());
      addrBookItem.setHostId(hostItem.getHostID());
      BuddyItem item = new BuddyItem(addrBookItem);
      if (AppUtils.isEmpty(addrBookItem.getAccountEmail())) {
         addrBookItem.setAccountEmail(hostItem.getEmail());
      }

      if (AppUtils.isEmpty(addrBookItem.getScreenName())) {
         addrBookItem.setScreenName(hostItem.getScreenName());
      }

      if (AppUtils.isEmpty(item.email)) {
         item.email = hostItem.getEmail();
      }

      if (AppUtils.isEmpty(item.screenName)) {
         item.screenName = hostItem.getScreenName();
      }

      item.disabled = false;
      item.isChecked = true;
      item.isAlternativeHost = true;
      return item;
   }
}
