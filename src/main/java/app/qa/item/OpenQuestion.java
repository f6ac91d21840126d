/*
 * Question list entry tagged with view type 1, with no extra fields.
 */
package app.qa.item;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

public final class OpenQuestion extends QuestionItem {
    public OpenQuestion(String questionId, ZoomQAQuestion question) {
        super(questionId, question);
        this.type = 1;
    }
}
