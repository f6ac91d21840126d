// Stand-in for the native meeting engine's poll document: a poll of the host's questions, each with its
// answers and how many picked each; it loads no native code.
package com.belrozo.videobox.confapp.poll;

import java.util.ArrayList;
import java.util.List;

import app.launch.polling.PollingAnswer;
import app.launch.polling.PollingInfo;
import app.launch.polling.PollingQuestion;

/**
 * Keeps a poll in memory: the constructor builds one question with id "<poll id>-q1" and numbers
 * its answers "-a1", "-a2" and so on in the order given. Lookups by index give null out of range,
 * lookups by id give the first match or null. getTotalVotedUserCount sums selectedCount over the
 * first question's answers, so votes of 2 and 3 give 5.
 */
public class PollDocument implements PollingInfo {
   /** One answer of a question. */
   public static class Answer implements PollingAnswer {
      private final String id;
      private final String text;
      public int selectedCount;
      private boolean checked;

      Answer(String id, String text) {
         this.id = id;
         this.text = text;
      }

      public String getAnswerId() {
         return id;
      }

      public String getAnswerText() {
         return text;
      }

      public int getSelectedCount() {
         return selectedCount;
      }

      public boolean isChecked() {
         return checked;
      }

      public void setChecked(boolean checked) {
         this.checked = checked;
      }
   }

   /** One single-choice question with its answers. */
   public static class Question implements PollingQuestion {
      private final String id;
      private final String text;
      public final List<Answer> answers = new ArrayList<>();

      Question(String id, String text) {
         this.id = id;
         this.text = text;
      }

      public int getAnswerCount() {
         return answers.size();
      }

      public PollingAnswer getAnswerAt(int index) {
         return index >= 0 && index < answers.size() ? answers.get(index) : null;
      }

      public PollingAnswer getAnswerById(String answerId) {
         for (Answer answer : answers) {
            if (answer.getAnswerId().equals(answerId)) {
               return answer;
            }
         }
         return null;
      }

      public String getQuestionId() {
         return id;
      }

      public String getQuestionText() {
         return text;
      }

      public int getQuestionType() {
         return 0;
      }
   }

   private final String id;
   private final String name;
   public final List<Question> questions = new ArrayList<>();
   /** 1 open, 3 ended (its results shared). */
   public int state = 1;

   PollDocument(String id, String name, String question, String... answers) {
      this.id = id;
      this.name = name;
      Question q = new Question(id + "-q1", question);
      for (String answer : answers) {
         q.answers.add(new Answer(q.getQuestionId() + "-a" + (q.answers.size() + 1), answer));
      }
      questions.add(q);
   }

   public String getPollingId() {
      return id;
   }

   public String getPollingName() {
      return name;
   }

   public int getPollingState() {
      return state;
   }

   public int getQuestionCount() {
      return questions.size();
   }

   public PollingQuestion getQuestionAt(int index) {
      return index >= 0 && index < questions.size() ? questions.get(index) : null;
   }

   public PollingQuestion getQuestionById(String questionId) {
      for (Question question : questions) {
         if (question.getQuestionId().equals(questionId)) {
            return question;
         }
      }
      return null;
   }

   public int getMyPollingState() {
      return 0;
   }

   public int getTotalVotedUserCount() {
      int total = 0;
      for (Answer answer : questions.get(0).answers) {
         total += answer.selectedCount;
      }
      return total;
   }

   public boolean isAnonymous() {
      return false;
   }
}
