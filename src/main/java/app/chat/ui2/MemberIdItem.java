/*
 * Menu item made of text and an int value. The byte argument only selects the second constructor.
 */
package app.chat.ui2;

import app.ui.quicksearch.MenuItem2;

public final class MemberIdItem extends MenuItem2 {
  public MemberIdItem(String text, int value) {
    super(value, text);
  }

  public MemberIdItem(String text, int value, byte marker) {
    super(3, text, value);
  }
}
