/*
 * Question list entry with view type 7 that stores an extra integer index alongside the question.
 */
package app.qa.item;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

public final class RankedQuestion extends QuestionItem {
    public int index;

    public RankedQuestion(String questionId, ZoomQAQuestion question, int index) {
        super(questionId, question);
        this.type = 7;
        this.index = index;
    }
}
