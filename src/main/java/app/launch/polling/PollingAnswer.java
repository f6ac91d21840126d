/*
 * Single answer option within a poll question: its id and text, how many times it was selected,
 * and a settable checked state.
 */
package app.launch.polling;

public interface PollingAnswer {
   String getAnswerId();
   String getAnswerText();
   int getSelectedCount();
   boolean isChecked();
   void setChecked(boolean checked);
}
