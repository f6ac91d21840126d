/*
 * List adapter that draws poll results with one row per PollingQuestionItem. Each row shows the
 * question number and text, tagged as multiple choice for type 1, then one line per answer with
 * its text, percentage, optional count, and a progress bar. The highest-count answers are drawn as
 * secondary progress. Question rows and answer views are reused through string tags, and all rows
 * are non-interactive.
 */
package app.launch.polling;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.common.util.CommonUtils;

import com.brivivel.zoom.R;

import java.text.NumberFormat;
import java.util.ArrayList;

public class PollingResultAdapter extends BaseAdapter {
   public Context context;
   /**
    * Holds the questions the list shows. Its size is the row count, and an item's position is also
    * its number.
    */
   public ArrayList<PollingQuestionItem> items = new ArrayList();

   public PollingResultAdapter(Context context) {
      this.context = context;
   }

   @Override
   public int getCount() {
      return this.items.size();
   }

   @Override
   public Object getItem(int position) {
      // An out-of-range position gives null, and getView then returns null for it.
      if (position >= 0 && position < this.getCount()) {
         return this.items.get(position);
      } else {
         return null;
      }
   }

   @Override
   public long getItemId(int position) {
      return (long)position;
   }

   @Override
   public int getItemViewType(int position) {
      // All rows share one layout type, which matches getViewTypeCount returning 1.
      return 0;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      PollingQuestionItem question = (PollingQuestionItem)this.getItem(position);
      View answerView = null;
      if (question == null) {
         return null;
      }

      Context context = this.context;
      LayoutInflater inflater = LayoutInflater.from(context);
      View questionView;
      // A recycled view is reused only if it carries the question-row tag. Anything else gets a
      // fresh inflate.
      if (convertView != null && "PollingResultItemView".equals(convertView.getTag())) {
         questionView = convertView;
      } else {
         questionView = inflater.inflate(R.layout.zm_polling_result_question, parent, false);
         questionView.setTag("PollingResultItemView");
      }

      TextView txtQuestion = (TextView)questionView.findViewById(R.id.txtQuestion);
      ViewGroup answersContainer = (ViewGroup)questionView.findViewById(R.id.panelAnswersContainer);
      // Rows are numbered from 1, so position 0 shows as "1. <text>".
      String title = position + 1 + ". " + question.text;
      // multiple-choice questions get a suffix after the title
      txtQuestion.setText(question.type == 1
            ? CommonUtils.newBuilderWithTwo(title, " (").append(context.getString(R.string.zm_polling_multiple_choice)).append(")").toString()
            : title);

      // keep the old answer views so they can be reused
      int childCount = answersContainer.getChildCount();
      // The current children are copied out before removeAllViews so they can be put back in
      // answer order.
      View[] oldViews = new View[childCount];
      for (int i = 0; i < childCount; i++) {
         oldViews[i] = answersContainer.getChildAt(i);
      }
      answersContainer.removeAllViews();

      // indices of the answers with the highest selected count
      ArrayList<Integer> topAnswers = new ArrayList<>();
      int answerCount = question.answers.size();
      if (answerCount > 0) {
         question.getAnswer(0);
         // Starting from 0, if every count is 0 then every answer ties as top. For counts [3, 5,
         // 5], maxCount becomes 5, and indices 1 and 2 are top.
         int maxCount = 0;
         for (int i = 0; i < answerCount; i++) {
            PollingQuestionItem.PollingAnswerItem answer = question.getAnswer(i);
            if (answer != null) {
               int count = answer.count;
               if (maxCount < count) {
                  maxCount = count;
               }
            }
         }

         for (int i = 0; i < answerCount; i++) {
            PollingQuestionItem.PollingAnswerItem answer = question.getAnswer(i);
            if (answer != null && answer.count == maxCount) {
               topAnswers.add(Integer.valueOf(i));
            }
         }
      }

      int size = question.answers.size();
      int index = 0;
      while (index < size) {
         PollingQuestionItem.PollingAnswerItem answer = question.getAnswer(index);
         // A null answer adds no view but still advances the index. Old views stay matched to
         // answer positions, not to the number of views added.
         if (answer != null) {
            // The reused view is matched by answer index. Once the index goes past the old child
            // count, answerView stays null and a new view is inflated.
            if (index < childCount) {
               answerView = oldViews[index];
            }

            boolean isTop = topAnswers.contains(index);
            // Only a view tagged as an answer view is reused. An untagged or wrongly tagged old
            // child is replaced by a fresh inflate.
            if (answerView == null || !"AnswerView".equals(answerView.getTag())) {
               answerView = inflater.inflate(R.layout.zm_polling_result_answer, answersContainer, false);
               answerView.setTag("AnswerView");
            }

            TextView txtAnswer = (TextView)answerView.findViewById(R.id.txtAnswer);
            TextView txtPercent = (TextView)answerView.findViewById(R.id.txtPercent);
            TextView txtSelectedCount = (TextView)answerView.findViewById(R.id.txtSelectedCount);
            ProgressBar progressBar = (ProgressBar)answerView.findViewById(R.id.percent);
            txtAnswer.setText(answer.text);
            txtSelectedCount.setText("(" + answer.count + ")");
            if (question.showCount) {
               txtSelectedCount.setVisibility(View.VISIBLE);
            } else {
               txtSelectedCount.setVisibility(View.GONE);
            }

            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMaximumFractionDigits(1);
            // Shows at most one decimal in the default locale's format, so 33.333 shows as
            // "33.3%".
            txtPercent.setText(numberFormat.format(answer.percent) + "%");
            // top answers are drawn with the secondary progress
            if (isTop) {
               progressBar.setProgress(0);
               // Adding 0.5 before the int cast rounds to nearest for non-negative values: 66.7
               // becomes 67 and 33.3 becomes 33. Top answers fill only the secondary bar, so they
               // render in the secondary progress style.
               progressBar.setSecondaryProgress((int)(answer.percent + 0.5F));
            } else {
               progressBar.setProgress((int)(answer.percent + 0.5F));
               progressBar.setSecondaryProgress(0);
            }

            answersContainer.addView(answerView);
         }

         index++;
         // Cleared so a view taken at one index never carries over to the next index when no old
         // view exists there.
         answerView = null;
      }

      return questionView;
   }

   @Override
   public int getViewTypeCount() {
      return 1;
   }

   @Override
   public boolean isEnabled(int position) {
      // Rows cannot be clicked or selected, which leaves the list display-only.
      return false;
   }
}
