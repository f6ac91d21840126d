package app.conf.audio;

import java.util.HashMap;

/** Holds conference view state flags and counts per key. */
public final class ConfState {
  public static ConfState instance = new ConfState();

  public int selectedIndex = -1;
  public boolean active = false;
  public boolean paused = false;
  public boolean enabled = true;

  public HashMap<String, Integer> counts = new HashMap<>();
  public String key = "";

  /** Returns the count stored for the current key, or 0 if there is none. */
  public final int getCount() {
    // A key with no stored count, or a key never set, yields 0.
    Integer value = counts.get(key);
    // The null check keeps unboxing a missing entry from throwing NullPointerException.
    return value == null ? 0 : value;
  }

}
