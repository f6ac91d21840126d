/*
 * Question list entry with view type 3 plus a position. Unlike its siblings, it counts the
 * position in equality and hashing.
 */
package app.qa.item;

import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

public final class SortedQuestion extends QuestionItem {
    public int position;

    public SortedQuestion(String questionId, ZoomQAQuestion question, int position) {
        super(questionId, question);
        this.type = 3;
        this.position = position;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && SortedQuestion.class == o.getClass()) {
            // The base check adds type and id, so entries are equal only when class, type, id and
            // position all match.
            if (!super.equals(o)) {
                return false;
            } else {
                SortedQuestion other = (SortedQuestion) o;
                return this.position == other.position;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Extends the base hash with the position: a base of 3101 and position 2 give 31*3101+2 =
        // 96133.
        int hash = super.hashCode();
        return 31 * hash + this.position;
    }
}
