/*
 * Plain data holder for a status, jid, title and update time.
 */
package app.chat.ui2;

public final class SyncRecord {
  public int status;
  public String jid;
  public String title;
  public long updateTime;
}
