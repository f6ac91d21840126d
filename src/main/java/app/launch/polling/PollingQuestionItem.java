package app.launch.polling;

import java.util.ArrayList;
import java.util.List;

/** One question of a poll's results: its text, kind (1: multiple choice) and answers with counts. */
public class PollingQuestionItem {

   /** One answer of a question: its text, how many picked it and their share in percent. */
   public static class PollingAnswerItem {
      public String text;
      public int count;
      public float percent;
   }

   public String text;
   public int type;
   /** Whether the number of people who picked each answer is shown beside it. */
   public boolean showCount;
   public final List<PollingAnswerItem> answers = new ArrayList<>();

   public PollingAnswerItem getAnswer(int index) {
      return index >= 0 && index < answers.size() ? answers.get(index) : null;
   }
}
