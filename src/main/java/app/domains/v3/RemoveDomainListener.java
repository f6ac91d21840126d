/*
 * A dialog confirmation listener that removes a vanity URL through PTApp. When asked to, it then
 * switches to the workspace PTApp now reports as active. Finally it reloads the owning fragment's
 * adapter from PTApp's workspace list.
 */
package app.domains.v3;

import android.content.DialogInterface;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos.ZoomWorkSpace;

public final class RemoveDomainListener implements DialogInterface.OnClickListener {
    public final String url;
    public final boolean switchToActive;
    public final DomainsFragment owner;

    public RemoveDomainListener(DomainsFragment fragment, String url, boolean switchToActive) {
        this.owner = fragment;
        this.url = url;
        this.switchToActive = switchToActive;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PTApp.getInstance().removeVanityUrl(this.url);
        // The switch is skipped when PTApp reports no active workspace after the removal.
        if (this.switchToActive) {
            ZoomWorkSpace active = PTApp.getInstance().getActiveZoomWorkspace();
            if (active != null) {
                PTApp.getInstance().switchZoomWorkspace(active.getUrl());
            }
        }

        DomainsAdapter adapter = this.owner.adapter;
        // The adapter is null until the fragment's onViewCreated has run, and in that case the
        // refresh is skipped.
        if (adapter != null) {
            adapter.setWorkspaces(PTApp.getInstance().getZoomWorkspaceList());
        }

    }
}
