/*
 * Opens the bookmark list dialog, prefilled with the browser panel's current page title and URL,
 * when the bookmark button is tapped.
 */
package app.annotate.ui;

import android.os.Bundle;
import android.view.View;

import app.bookmark.BookmarkListDialog;

import com.belrozo.videobox.SimpleActivity;

import us.zoom.androidlib.app.ZMActivity;

public final class BookmarkClickListener implements View.OnClickListener {
    public final BrowserPanel owner;

    public BookmarkClickListener(BrowserPanel owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        String title = this.owner.webView.getTitle();
        String url = this.owner.webView.getUrl();
        // Null or empty values are left out of the bundle entirely rather than stored as empty
        // strings.
        if (title != null && !title.isEmpty()) {
            bundle.putString("bookmark_title", title);
        }
        if (url != null && !url.isEmpty()) {
            bundle.putString("bookmark_url", url);
        }
        ZMActivity activity = ((ZMActivity) this.owner.context);
        int requestCode = BookmarkListDialog.REQUEST_CODE;
        // The cast two lines above already requires the context to be a ZMActivity, so this check
        // only skips a null context.
        if (activity != null) {
            SimpleActivity.D(activity, BookmarkListDialog.class.getName(), bundle, 1006);
        }
    }
}
