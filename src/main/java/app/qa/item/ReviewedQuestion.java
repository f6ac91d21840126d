/*
 * Question list entry tagged with view type 5; it adds no fields of its own.
 */
package app.qa.item;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

public final class ReviewedQuestion extends QuestionItem {
    public ReviewedQuestion(String questionId, ZoomQAQuestion question) {
        super(questionId, question);
        this.type = 5;
    }
}
