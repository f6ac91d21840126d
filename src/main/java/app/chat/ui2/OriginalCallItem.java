package app.chat.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A file row of a files list: the name (the parts that matched a search in bold), the size and
 * the time it was shared; a check box while the list picks files. A tap goes to the list.
 */
public class OriginalCallItem extends LinearLayout {

   /** Told to share a file into chats (sessions) and with contacts (buddies). */
   public interface AdapterCallback {
      void onMoreShareAction(String webFileId, ArrayList<String> sessionIds, ArrayList<String> buddyJids);
   }

   /** Told which file row was tapped. */
   public interface OnClickOperatorListener {
      void onClickFile(ContentFile file);
   }

   public ContentFile file;
   public final CheckBox checkBox;
   public final TextView nameView;
   public final TextView infoView;
   public OnClickOperatorListener operatorListener;
   public AdapterCallback shareListener;

   public OriginalCallItem(Context context) {
      super(context);
      setOrientation(HORIZONTAL);
      checkBox = new CheckBox(context);
      checkBox.setClickable(false);
      checkBox.setFocusable(false);
      addView(checkBox);
      LinearLayout texts = new LinearLayout(context);
      texts.setOrientation(VERTICAL);
      nameView = new TextView(context);
      infoView = new TextView(context);
      texts.addView(nameView);
      texts.addView(infoView);
      addView(texts);
      setOnClickListener(v -> {
         if (operatorListener != null && file != null) {
            operatorListener.onClickFile(file);
         }
      });
   }

   public void setOnClickOperatorListener(OnClickOperatorListener listener) {
      this.operatorListener = listener;
   }

   public void setOnMoreShareActionListener(AdapterCallback listener) {
      this.shareListener = listener;
   }

   /** Shows the file; selectMode shows its check box; sessionId: the chat the list keeps to (null: all). */
   public void bind(ContentFile file, boolean selectMode, String sessionId) {
      this.file = file;
      String name = file.getName() == null ? "" : file.getName();
      SpannableString text = new SpannableString(name);
      for (ContentFile.MatchInfo info : file.getMatchInfos()) {
         if (info.type != 1) {
            continue;
         }
         for (ContentFile.HighlightRange range : info.ranges) {
            int start = Math.min(range.start, name.length());
            int end = Math.min(range.end, name.length());
            if (start < end) {
               text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
         }
      }
      nameView.setText(text);
      infoView.setText(Formatter.formatShortFileSize(getContext(), file.getFileSize()) + " · "
            + DateUtils.getRelativeTimeSpanString(file.getTimeStamp()));
      checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
      checkBox.setChecked(file.isSelected());
   }
}
