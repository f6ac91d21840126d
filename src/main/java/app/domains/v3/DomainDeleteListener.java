package app.domains.v3;

import android.view.View;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTAppProtos.ZoomWorkSpace;

import app.ui.quicksearch.AlertDialogBuilder;

/** The delete icon of a row in edit mode: asks before the domain is removed. */
public final class DomainDeleteListener implements View.OnClickListener {
   public final DomainsAdapter adapter;
   public final ZoomWorkSpace workspace;

   public DomainDeleteListener(DomainsAdapter adapter, ZoomWorkSpace workspace) {
      this.adapter = adapter;
      this.workspace = workspace;
   }

   @Override
   public void onClick(View view) {
      if (!(adapter.listener instanceof DomainsFragment)) {
         return;
      }
      DomainsFragment fragment = (DomainsFragment) adapter.listener;
      if (fragment.getActivity() == null) {
         return;
      }
      AlertDialogBuilder builder = new AlertDialogBuilder(fragment.getActivity());
      builder.setTitle(fragment.getString(R.string.zm_domains_remove_title_shell, workspace.getUrl()));
      // Removing the active domain makes the one the engine then marks active current again.
      builder.setPositiveButton(R.string.zm_btn_remove_shell, new RemoveDomainListener(fragment, workspace.getUrl(), workspace.getBActive()));
      builder.setNegativeButton(R.string.zm_btn_cancel, new DismissListener(fragment));
      fragment.alertDialog = builder.create();
      fragment.alertDialog.show();
   }
}
