/*
 * Makes the panel's tab selection follow the pager. Each time a page is selected, its position is
 * passed unchanged to setCurrentTab on the panel's b member.
 */
package app.login.mfa;

import androidx.viewpager.widget.ViewPager;

import com.belrozo.videobox.login.view.ZmChinaLoginPanel;

public final class ChinaLoginPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final ZmChinaLoginPanel panel;

    public ChinaLoginPageListener(ZmChinaLoginPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onPageSelected(int position) {
        panel.b.setCurrentTab(position);
    }
}
