/*
 * Timer task that clears the ChatInputFragment's hasSticker flag when it fires.
 */
package app.chat.input;

import java.util.TimerTask;

public final class ResetFlagTask extends TimerTask
{
  public final ChatInputFragment owner;
  
  public ResetFlagTask(ChatInputFragment fragment) {
	  
	  owner = fragment;
  }
  
  public void run() {
    owner.hasSticker = false;
  }
}
