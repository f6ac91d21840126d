/*
 * Question list entry tagged with view type 2; it adds no fields of its own.
 */
package app.qa.item;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

public final class DismissedQuestion extends QuestionItem {
    public DismissedQuestion(String questionId, ZoomQAQuestion question) {
        super(questionId, question);
        this.type = 2;
    }
}
