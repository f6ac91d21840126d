package app.domains.v3;

import android.view.View;

/** The "add URL" row's icon: the SSO screen in add mode, over the sheet's host. */
public final class DomainAddListener implements View.OnClickListener {
   public final DomainsAdapter adapter;

   public DomainAddListener(DomainsAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onClick(View view) {
      if (adapter.listener instanceof DomainsFragment) {
         ((DomainsFragment) adapter.listener).returnToSession();
      }
   }
}
