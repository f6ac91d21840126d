/*
 * Poll as a whole: id, name, overall and personal state codes, total voted user count, anonymity,
 * and access to its questions by index or id.
 */
package app.launch.polling;

public interface PollingInfo {
   String getPollingId();
   String getPollingName();
   int getPollingState();
   int getQuestionCount();
   PollingQuestion getQuestionAt(int index);
   PollingQuestion getQuestionById(String questionId);
   int getMyPollingState();
   int getTotalVotedUserCount();
   boolean isAnonymous();
}
