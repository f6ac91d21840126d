package meeting.api;

/**
 * Read-only view of a question that exposes only its string ID.
 */
public interface QuestionInfo {
    /**
     * Gets the ID of a question.
     *
     * @return the question ID
     */
    String getQuestionID();
}
