/*
 * Holds share runtime flags: an int level plus paused, started and visible switches.
 */
package app.annotate.ui;

/**
 * <p>Records share runtime state.</p>
 */
public final class ShareState {
  public int level = 0;
  public boolean paused = false;
  public boolean started = false;
  public boolean visible = false;

  public ShareState() {
  }
}
