/*
 * Base for question list entries. Each entry pairs a question id with its question object and an
 * integer type returned by getType, which subclasses set in their constructors. Equality uses only
 * runtime class, type and id, so the question object itself never affects equals or hashCode.
 */
package app.qa.item;

import app.ui.quicksearch.list.TypedItem;
import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

public abstract class QuestionItem implements TypedItem {
    public String questionId;
    public int type;
    public ZoomQAQuestion question;

    public QuestionItem(String questionId, ZoomQAQuestion question) {
        this.questionId = questionId;
        this.question = question;
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            QuestionItem other = (QuestionItem) o;
            if (this.type != other.type) {
                return false;
            } else {
                return this.questionId != null ? this.questionId.equals(other.questionId) : other.questionId == null;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A null id hashes as 0; for example an id hash of 100 and type 1 give 31*100+1 = 3101.
        int hash = this.questionId != null ? this.questionId.hashCode() : 0;
        return 31 * hash + this.type;
    }
}
