package app.chat.input;

import android.view.View;
import android.view.ViewStub;

/**
 * The contact profile's tip view is inflated on its first use: it is kept and the invitation tip
 * shown in it.
 */
public final class ClickHost implements ViewStub.OnInflateListener {
   public final AddrBookItemType fragment;

   public ClickHost(AddrBookItemType fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onInflate(ViewStub stub, View inflated) {
      fragment.tipsView = inflated;
      fragment.showTip(AddrBookItemType.TIP_INVITED);
   }
}
