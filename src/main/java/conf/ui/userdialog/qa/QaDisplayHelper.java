package conf.ui.userdialog.qa;

import android.content.Context;
import android.text.format.DateUtils;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

import java.util.ArrayList;
import java.util.List;

import app.qa.item.AnsweredQuestion;
import app.qa.item.DismissedQuestion;
import app.qa.item.OpenQuestion;
import app.qa.item.QuestionItem;
import app.qa.item.ReviewedQuestion;
import app.qa.item.SortedQuestion;

/**
 * What the Q&A list shows to the local user, and the rows of {@link QaListAdapter} for the
 * meeting's questions.
 */
public final class QaDisplayHelper {
   private QaDisplayHelper() {
   }

   /** Anyone in a meeting with Q&A may upvote (the engine counts one vote a user). */
   public static boolean canUpvote() {
      return ConfMgr.getInstance().getQAComponent() != null && ConfMgr.getInstance().getMyself() != null;
   }

   /** Only the host and co-hosts answer questions. */
   public static boolean canAnswer() {
      CmmUser myself = ConfMgr.getInstance().getMyself();
      return ConfMgr.getInstance().getQAComponent() != null && myself != null && myself.isHostCoHost();
   }

   /** How long the question has waited since it was asked, as "MM:SS". */
   public static String getWaitingDuration(Context context, ZoomQAQuestion question) {
      long waited = Math.max(0L, System.currentTimeMillis() - question.getTimeStamp());
      return DateUtils.formatElapsedTime(waited / 1000L);
   }

   /**
    * The rows of each question, by the adapter's row types: the question (1), its live-answer
    * state while it has one (2), each answer (3), the action row (4) and a divider (5).
    */
   public static List<QuestionItem> buildItems(ZoomQAComponent qa) {
      List<QuestionItem> items = new ArrayList<>();
      for (int i = 0; qa != null && i < qa.getQuestionCount(); i++) {
         ZoomQAQuestion question = qa.getQuestionAt(i);
         String id = String.valueOf(i);
         items.add(new OpenQuestion(id, question));
         if (question.hasLiveAnswers() || question.getLiveAnsweringCount() > 0) {
            items.add(new DismissedQuestion(id, question));
         }
         for (int a = 0; a < question.getAnswerCount(); a++) {
            items.add(new SortedQuestion(id, question, a));
         }
         items.add(new AnsweredQuestion(id, question, false, question.getAnswerCount()));
         items.add(new ReviewedQuestion(id, question));
      }
      return items;
   }
}
