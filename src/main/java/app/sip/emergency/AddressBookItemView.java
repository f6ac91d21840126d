package app.sip.emergency;

import android.content.Context;
import android.view.View;

import com.belrozo.videobox.view.IMAddrBookItem;

import app.chat.ui.AddrBookItemView;

public class AddressBookItemView
  extends AddrBookItemView
{
  public AddressBookItemView(Context paramContext)
  {
    super(paramContext);
  }
  
  /**
   * After the base binding, presence is always hidden (8 is View.GONE). The custom message shows
   * dataItem's e0() text (its custom status message), or is hidden when there is no data item.
   */
  @Override
  public final void setData(IMAddrBookItem addrBookItem, boolean hasForwardOption, boolean hideCheckBox, boolean forceRefresh, int callMode)
  {
    super.setData(addrBookItem, hasForwardOption, hideCheckBox, forceRefresh, callMode);
    // Runs after super.setData, so these visibility values are the last ones applied.
    if (this.presenceView != null) {
      this.presenceView.setVisibility(View.GONE);
    }
    if (this.customMessageView != null)
    {
      if (this.dataItem != null)
      {
        this.customMessageView.setText(this.dataItem.e0());
        this.customMessageView.setVisibility(View.VISIBLE);
        return;
      }
      this.customMessageView.setVisibility(View.GONE);
    }
  }
}
