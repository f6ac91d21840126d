/*
 * An AddrBookItemView subclass that adds no behaviour and only passes the context to the base
 * constructor.
 */
package app.sip.emergency;

import android.content.Context;

import app.chat.ui.AddrBookItemView;

public class SharedLineItemView
  extends AddrBookItemView
{
  public SharedLineItemView(Context paramContext)
  {
    super(paramContext);
  }
}
