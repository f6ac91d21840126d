/*
 * Dialog button listener that commits the stored DLP policy event builder through DlpPolicyUtil on
 * any button click. It keeps only the event builder.
 */
package app.chat.input;

import android.content.DialogInterface;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.util.DlpPolicyUtil;

public final class DlpPolicyClickListener implements DialogInterface.OnClickListener
{
  public final IMProtos.DlpPolicyEvent.Builder event;

  public DlpPolicyClickListener(ChatFragment fragment, IMProtos.DlpPolicyEvent.Builder event)
  {
    this.event = event;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    DlpPolicyUtil.commitDlpUserAction(event);
  }
}
