package app.domains.v3;

import android.view.View;

/** The "add URL" row's text: does what the row's icon does (DomainAddListener). */
public final class DomainAddTextListener implements View.OnClickListener {
   public final DomainsAdapter adapter;

   public DomainAddTextListener(DomainsAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onClick(View view) {
      new DomainAddListener(adapter).onClick(view);
   }
}
