package app.chat.input;

import android.content.DialogInterface;

import com.belrozo.videobox.util.UrlHelper;

import app.util2.AppUtils;
import us.zoom.androidlib.app.ZMActivity;

/**
 * The click opens the URL returned by UrlHelper.getScheduleDialogUrl in the activity. The dialog argument is not stored.
 */
public final class ScheduleUrlClickListener implements DialogInterface.OnClickListener
{
  public final ZMActivity activity;

  public ScheduleUrlClickListener(DialogHost dialog, ZMActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    final String url = UrlHelper.getScheduleDialogUrl();
    final ZMActivity activity = this.activity;

    // A null activity makes the click a no-op.
    if (activity != null)
    {
      AppUtils.openUrl(activity, url);
    }
  }
}
