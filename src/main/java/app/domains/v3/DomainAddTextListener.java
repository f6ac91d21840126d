package app.domains.v3;

import android.view.View;

/** The "add URL" row's text: the SSO screen in add mode, over the sheet's host. */
public final class DomainAddTextListener implements View.OnClickListener {
   public final DomainsAdapter adapter;

   public DomainAddTextListener(DomainsAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onClick(View view) {
      if (adapter.listener instanceof DomainsFragment) {
         ((DomainsFragment) adapter.listener).returnToSession();
      }
   }
}
