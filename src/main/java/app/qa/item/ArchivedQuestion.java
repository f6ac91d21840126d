/*
 * Question list entry tagged with view type 8; it adds no fields of its own.
 */
package app.qa.item;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

public final class ArchivedQuestion extends QuestionItem {
    public ArchivedQuestion(String questionId, ZoomQAQuestion question) {
        super(questionId, question);
        this.type = 8;
    }
}
