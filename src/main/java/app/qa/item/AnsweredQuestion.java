/*
 * Question list entry with view type 4 that also carries a pin flag and an integer rank for
 * display.
 */
package app.qa.item;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

public final class AnsweredQuestion extends QuestionItem {
    public int rank;
    public boolean pinned;

    public AnsweredQuestion(String questionId, ZoomQAQuestion question, boolean pinned, int rank) {
        super(questionId, question);
        this.type = 4;
        this.pinned = pinned;
        this.rank = rank;
    }
}
