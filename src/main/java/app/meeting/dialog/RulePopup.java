/*
 * Shows a non-focusable popup listing rules parsed from a string, dropped down below an anchor
 * view. show records the anchor and registers a global layout listener that closes the popup once
 * the anchor is largely pushed below the visible window frame. dismissPopup both hides the popup
 * and unregisters that listener. updateRule changes one rule, rebuilds the adapter's items and,
 * while an accessibility service is active, announces the unmet rules on the anchor.
 */
package app.meeting.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.meeting.PRules;

import app.meeting.settings.ui.PRuleAdapter;
import app.util.AppUtils;

public final class RulePopup {

	public PopupWindow popupWindow;
	public RecyclerView rulesList;
	public PRuleAdapter adapter;
	public Context context;
	public View anchorView;
	public PRules rules = null;
	/**
	 * Counted once in the constructor and never refreshed by updateRule; a count of zero turns off
	 * the accessibility announcement.
	 */
	public int ruleCount = 0;

	public ViewTreeObserver.OnGlobalLayoutListener
			layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public final void onGlobalLayout() {
			// Non-null here because the listener is registered only in show, after anchorView has
			// been set.
			View anchorView = RulePopup.this.anchorView;
			Rect rect = new Rect();
			// For example, with anchor bottom 500, height 100 and frame bottom 480: 500 - 480 = 20
			// is not over 25, so the popup stays.
			anchorView.getWindowVisibleDisplayFrame(rect);
			// Dismiss once more than a quarter of the anchor view lies below the visible frame
			if ((anchorView.getBottom() - rect.bottom > anchorView.getHeight() / 4 ? 1 : 0) != 0) {
				// dismissPopup also removes this listener, so it stops firing after the first
				// dismissal.
				dismissPopup();
			}
		}
	};

	public RulePopup(Context context, String originalPRules) {
		this.context = context;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View contentView = layoutInflater.inflate(R.layout.zm_schedule_p_popview, null);
		rulesList = contentView.findViewById(R.id.rvPList);

		rules = new PRules(originalPRules);
		ruleCount = rules.getmRuleListSize();
		adapter = new PRuleAdapter(this.context, rules);
		rulesList.setLayoutManager(new LinearLayoutManager(this.context));
		rulesList.setAdapter(adapter);

		// The final false makes the popup non-focusable, so keyboard focus stays on the anchor
		// while the popup is shown.
		this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		this.popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.zm_corner_bg_white_gray));

		// INPUT_METHOD_NEEDED lets the popup coexist with an open soft keyboard, and ADJUST_RESIZE
		// resizes the popup window when the keyboard appears.
		this.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	public final void updateRule(String index, String content) {
		if (rules == null || adapter == null) {
			return;
		}
		rules.updateRulesItem(index, content);
		adapter.rules = rules;
		// buildRuleItems runs before notifyDataSetChanged so the rebind sees the updated rule items.
		adapter.buildRuleItems();
		adapter.notifyDataSetChanged();

		if (AppUtils.AndroidUtils.isAccessibilityServiceActive(this.context) && ruleCount != 0) {
			if (rules != null) {
				StringBuffer buffer = rules.getUnmetRules();
				// An empty buffer means every rule is met, so nothing is announced.
				if (buffer.length() != 0) {
					buffer.insert(0, context.getString(R.string.zm_accessibility_passcode_not_met_171920));
					// anchorView is set only by show, so the announcement targets the anchor
					// passed there.
					AppUtils.AndroidUtils.sendAccessibilityAnnouncement(anchorView, buffer, true);
				}
			}
		}
	}

	/** Shows the rules under the anchor (the passcode field); it closes when the anchor is pushed out of view. */
	public final void show(View anchor) {
		this.anchorView = anchor;
		anchor.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
		this.popupWindow.showAsDropDown(anchor);
	}

	public final void dismissPopup() {
		final PopupWindow popupWindow = this.popupWindow;
		if (popupWindow != null) {
			// The isShowing check lets dismissPopup be called more than once, whether from the
			// layout listener or from elsewhere.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}

		if (this.anchorView != null) {
			this.anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
		}
	}
}
