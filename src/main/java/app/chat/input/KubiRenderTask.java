/*
 * Runnable that renders the best entry from the fragment's kubiList. It acts only when the list
 * exists, the fragment is resumed and rendering is allowed.
 */
package app.chat.input;

import com.belrozo.videobox.kubi.d;

import java.util.ArrayList;

public final class KubiRenderTask implements Runnable
{
  public final DialogViews fragment;

  public KubiRenderTask(DialogViews fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    DialogViews fragment = this.fragment;

    if(fragment.kubiList != null && fragment.isResumed() && DialogViews.isRenderAllowed())
    {
      d info = null;
      ArrayList<d> kubiList = fragment.kubiList;

      if(kubiList != null)
      {
        int maxPriority = Integer.MIN_VALUE;

        // Pick the non-null entry with the largest b value.
        for(d info0 : kubiList)
        {
          // The comparison is strict, so with b values 3, 7, 7 the first 7 wins. An entry whose b
          // is Integer.MIN_VALUE is never picked, and an empty list renders nothing.
          if(info0 != null && maxPriority < info0.b)
          {
            info = info0;
            maxPriority = info0.b;
          }
        }
      }

      if(info != null)
      {
        fragment.renderKubi(fragment.buildKubiUrl(info), info);
      }
    }
  }
}
