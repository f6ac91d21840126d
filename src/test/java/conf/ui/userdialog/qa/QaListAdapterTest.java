/*
 * Opens a meeting screen through MeetingFixture, asks one question through the Q&A panel's input,
 * and answers it on the Q&A component. It then reads rows from the panel list's adapter with
 * getView. Because the answer is given on the component and not through the screen, refresh() is
 * called before the list is read. The upvote is made by tapping the question row and is checked
 * both on the component and on a freshly built row.
 */
package conf.ui.userdialog.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.brivivel.zoom.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.meeting.MeetingFixture;

/** The meeting's Q&A panel lists questions and answers by row type; a tap upvotes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QaListAdapterTest {

   /**
    * Leaves the meeting joined during the test, so the ConfMgr singleton starts clean for the next
    * one.
    */
   @After
   public void leave() {
      ConfMgr.getInstance().leaveConference();
   }

   @Test
   public void questionAndAnswerRowsAndUpvote() {
      ConfActivity screen = MeetingFixture.openMeeting().get();
      screen.findViewById(R.id.btnQA).performClick();
      ((EditText) screen.findViewById(R.id.edtMessage)).setText("when?");
      screen.findViewById(R.id.btnSend).performClick();
      ZoomQAComponent qa = ConfMgr.getInstance().getQAComponent();
      // Answers question 0 with true as the last argument; the answer row is then expected to show
      // txtPrivateAnswer.
      qa.answerQuestion(qa.getQuestionAt(0), "at noon", true);
      // Called after answering on the component, so the list read below includes the answer row.
      screen.refresh();

      ListView list = screen.findViewById(R.id.panelList);
      QaListAdapter adapter = (QaListAdapter) list.getAdapter();
      // question, one answer, action row (the host may answer), divider
      assertEquals(4, adapter.getCount());
      // The FrameLayout only serves as the parent getView inflates rows against.
      FrameLayout parent = new FrameLayout(screen);
      // A null convertView makes each call build a new row, so the rows checked are not recycled
      // from one another.
      View question = adapter.getView(0, null, parent);
      assertEquals("when?", ((TextView) question.findViewById(R.id.txtQuestion)).getText().toString());
      // The asker is the local user, so the name shows the zm_qa_you string rather than the screen
      // name.
      assertEquals(screen.getString(R.string.zm_qa_you),
            ((TextView) question.findViewById(R.id.txtQuestionName)).getText().toString());
      assertEquals(View.VISIBLE, question.findViewById(R.id.dividerLine).getVisibility());
      // the asker is a meeting user: their initials, not the blank avatar
      assertNull(((android.widget.ImageView) question.findViewById(R.id.avatarView)).getDrawable());
      View answer = adapter.getView(1, null, parent);
      assertEquals("at noon", ((TextView) answer.findViewById(R.id.txtAnswer)).getText().toString());
      assertEquals(View.VISIBLE, answer.findViewById(R.id.txtPrivateAnswer).getVisibility());
      assertEquals(View.VISIBLE, adapter.getView(2, null, parent).findViewById(R.id.btnAnswer).getVisibility());

      question.findViewById(R.id.llUpvote).performClick();
      assertEquals(1, qa.getQuestionAt(0).getUpvoteNum());
      assertTrue(qa.getQuestionAt(0).isMySelfUpvoted());
      // A new getView after the click, so the count text reflects the component's new upvote
      // number of 1.
      View refreshed = ((QaListAdapter) list.getAdapter()).getView(0, null, parent);
      assertEquals("1", ((TextView) refreshed.findViewById(R.id.txtUpVoteCount)).getText().toString());
   }
}
