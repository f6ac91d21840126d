/*
 * Question list entry tagged with view type 6; it adds no fields of its own.
 */
package app.qa.item;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

public final class HighlightedQuestion extends QuestionItem {
    public HighlightedQuestion(String questionId, ZoomQAQuestion question) {
        super(questionId, question);
        this.type = 6;
    }
}
