/*
 * Handles a tap on one domain row: switches the engine's sign-in workspace to the row's URL and
 * reloads the adapter's rows from the engine; when the adapter's listener is a DomainsFragment, it
 * also tells the sign-in activity and any SSO screen under the sheet, then closes the sheet.
 */
package app.domains.v3;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.camera2.LoginActivity;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos.ZoomWorkSpace;

/** A tap on a domain row makes it the active sign-in domain and closes the sheet. */
public final class DomainSelectListener implements View.OnClickListener {
   public final DomainsAdapter adapter;
   public final ZoomWorkSpace workspace;

   public DomainSelectListener(DomainsAdapter adapter, ZoomWorkSpace workspace) {
      this.adapter = adapter;
      this.workspace = workspace;
   }

   @Override
   public void onClick(View view) {
      PTApp.getInstance().switchZoomWorkspace(workspace.getUrl());
      // The rows are re-read after the switch so they show the engine's list as it now stands.
      adapter.setWorkspaces(PTApp.getInstance().getZoomWorkspaceList());
      // With any other listener the switch and the reload still happen, but no screen is told and
      // the sheet stays open.
      if (adapter.listener instanceof DomainsFragment) {
         DomainsFragment fragment = (DomainsFragment) adapter.listener;
         FragmentActivity activity = fragment.getActivity();
         if (activity instanceof LoginActivity) {
            ((LoginActivity) activity).onWorkspaceChanged();
         }
         // The SSO screen under the sheet shows the domain picked.
         if (activity != null) {
            androidx.fragment.app.Fragment sso = activity.getSupportFragmentManager().findFragmentByTag("MMSSOLoginFragment");
            if (sso instanceof app.chat.input.SsoLoginFragment) {
               ((app.chat.input.SsoLoginFragment) sso).populateWorkspaceInfo();
            }
         }
         // The sheet closes only after the screens beneath it have been updated.
         fragment.dismiss();
      }
   }
}
