/*
 * Poll question: its id, text and type code, with its answers available by index or by id.
 */
package app.launch.polling;

public interface PollingQuestion {
   int getAnswerCount();
   PollingAnswer getAnswerAt(int index);
   PollingAnswer getAnswerById(String answerId);
   String getQuestionId();
   String getQuestionText();
   int getQuestionType();
}
