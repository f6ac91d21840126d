/*
 * A TabHost content factory that returns a new empty View for every tab tag; the pager adapter
 * passed to its constructor is not stored.
 */
package app.domains.v3.tabs;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

public final class TabViewFactory implements TabHost.TabContentFactory {
    public final Context context;

    public TabViewFactory(TabsPagerAdapter tabsPagerAdapter, Context context) {
        this.context = context;
    }

    public final View createTabContent(String tag) {
        return new View(this.context);
    }
}
