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
   * dataItem's f0 text, or is hidden when there is no data item.
   */
  @Override
  public final void setData(IMAddrBookItem paramIMAddrBookItem, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, int paramInt)
  {
    super.setData(paramIMAddrBookItem, paramBoolean1, paramBoolean2, paramBoolean3, paramInt);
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
