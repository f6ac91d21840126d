/*
 * Base for bottom-sheet dialog fragments. onCreateView wraps the subclass content in a shared
 * layout, onCreateDialog sizes the dialog window, and onViewCreated expands the sheet fully and
 * applies the top-bar visibility. Creation steps that fail set mNeedDismissWhenShow instead of
 * throwing, and onStart then dismisses the sheet. The behavior captured in onViewCreated carries a
 * logging callback between onResume and onPause. Every lifecycle step is logged, and show and
 * showNow do nothing once state is saved or the sheet is already added.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import app.util2.AppUtils;
import app.util2.UiUtils;

import com.brivivel.zoom.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public abstract class BaseBottomSheet extends BottomSheetDialogFragment {
    public static final String PARAMS = "bottom_sheet_fragment_parameters";
    private static final String TAG = "ZMBaseBottomSheetFragment";
    /**
     * Set in onViewCreated from the dialog. It stays null when there is no dialog, and then
     * onResume and onPause skip the callback.
     */
    private BottomSheetBehavior<FrameLayout> mBehavior;
    /**
     * Only logs state changes. It is added on resume and removed on pause, so it fires only while
     * the fragment is resumed.
     */
    private BottomSheetBehavior.BottomSheetCallback mCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(View view, float f) {
        }

        @Override
        public void onStateChanged(View view, int i) {
            StringBuilder sb = new StringBuilder();
            sb.append("onStateChanged, new state is ");
            sb.append(i);
            sb.append(", object=");
            sb.append(BaseBottomSheet.this);
            ZMLog.f(BaseBottomSheet.TAG, sb.toString(), new Object[0]);
        }
    };
    /**
     * Computed in onCreateDialog and read later by the dialog's onCreate when it sets the window
     * layout.
     */
    private int mMaxHeight;
    /**
     * Set when dialog creation, view inflation or behavior setup fails. onStart then dismisses the
     * sheet instead of leaving it shown half-built.
     */
    private boolean mNeedDismissWhenShow = false;
    private ImageView topBar;
    /**
     * Stored so that setTopbar can be called before the view exists; onViewCreated applies it.
     */
    private boolean topBarVisibility = true;

    /**
     * Returns true only when a fragment with the tag was found and dismissed. A null manager, an
     * empty tag or any exception, including a failed cast when the tagged fragment is of another
     * type, gives false.
     */
    public static boolean dismiss(FragmentManager fragmentManager, String tag) {
        if (fragmentManager == null || AppUtils.isEmpty(tag)) {
            return false;
        }
        try {
            BaseBottomSheet baseBottomSheet = (BaseBottomSheet) fragmentManager.findFragmentByTag(tag);
            if (baseBottomSheet != null) {
                baseBottomSheet.dismiss();
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean shouldShow(FragmentManager fragmentManager, String tag, Parcelable parcelable) {
        return ZMDialogFragment.shouldShow(fragmentManager, tag, parcelable);
    }

    public BaseBottomSheet() {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        StringBuilder sb = new StringBuilder();
        sb.append("onConfigurationChanged, object=");
        sb.append(this);
        ZMLog.f(TAG, sb.toString(), new Object[0]);
        try {
            dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Subclasses supply the content view; onCreateView adds it to the base layout passed as the
     * parent. Returning null marks the sheet for dismissal in onStart.
     */
    public abstract View onGetContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        sb.append("onCreateDialog, object=");
        sb.append(this);
        ZMLog.f(TAG, sb.toString(), new Object[0]);
        Context context;
        try {
            context = getContext();
            // Without a context no size can be computed, so the default dialog is returned and
            // dismissed at onStart.
            if (context == null) {
                this.mNeedDismissWhenShow = true;
                return super.onCreateDialog(bundle);
            }
            // Cap the height a tenth of the shorter screen side below the screen height; full width in portrait.
            int min = Math.min(UiUtils.getScreenHeight(context), UiUtils.getScreenWidth(context));
            // On a 1080×2340 portrait screen, min is 1080, the height is 2340 − 108 = 2232 and the
            // width is -1, which is MATCH_PARENT. On a 2340×1080 landscape screen the height is
            // 972 and the width is 1080.
            this.mMaxHeight = UiUtils.getScreenHeight(context) - (min / 10);
            min = !UiUtils.isPortrait(context) ? min : -1;
            // Copied to a final local so that the anonymous dialog can capture it.
            final int i = min;
            BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.ZMRoundBottomSheetDialogTheme) {
                @Override
                public void onCreate(Bundle bundle) {
                    super.onCreate(bundle);
                    Window window = getWindow();
                    if (window != null) {
                        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        window.setLayout(i, BaseBottomSheet.this.mMaxHeight);
                    }
                }
            };
            return dialog;
        } catch (Exception e) {
            this.mNeedDismissWhenShow = true;
            return super.onCreateDialog(bundle);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        sb.append("onCreateView, object=");
        sb.append(this);
        ZMLog.f(TAG, sb.toString(), new Object[0]);
        ViewGroup inflate = (ViewGroup) layoutInflater.inflate(R.layout.zm_base_bottom_sheet, viewGroup, false);
        View onGetContentView = onGetContentView(layoutInflater, inflate, bundle);
        // When the content view is null, the empty base layout is still returned, and onStart then
        // dismisses it.
        if (inflate == null || onGetContentView == null) {
            this.mNeedDismissWhenShow = true;
        } else {
            inflate.addView(onGetContentView);
        }
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StringBuilder sb = new StringBuilder();
        sb.append("onDestroy, object=");
        sb.append(this);
        ZMLog.f(TAG, sb.toString(), new Object[0]);
    }

    @Override
    public void onPause() {
        super.onPause();
        StringBuilder sb = new StringBuilder();
        sb.append("onPause, object=");
        sb.append(this);
        ZMLog.f(TAG, sb.toString(), new Object[0]);
        try {
            if (this.mBehavior != null) {
                BottomSheetBehavior.BottomSheetCallback callback = this.mCallback;
                this.mBehavior.removeBottomSheetCallback(callback);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StringBuilder sb = new StringBuilder();
        sb.append("onResume, object=");
        sb.append(this);
        ZMLog.f(TAG, sb.toString(), new Object[0]);
        try {
            if (this.mBehavior != null) {
                this.mBehavior.addBottomSheetCallback(this.mCallback);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        StringBuilder sb = new StringBuilder();
        sb.append("onStart, object=");
        sb.append(this);
        ZMLog.f(TAG, sb.toString(), new Object[0]);
        // A flag set during creation is acted on here, once the dialog exists and the fragment has
        // started.
        if (this.mNeedDismissWhenShow) {
            try {
                dismiss();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        StringBuilder sb = new StringBuilder();
        sb.append("onStop, object=");
        sb.append(this);
        ZMLog.f(TAG, sb.toString(), new Object[0]);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        sb.append("onViewCreated, object=");
        sb.append(this);
        ZMLog.f(TAG, sb.toString(), new Object[0]);
        try {
            // An exception from the cast or from behavior setup marks the sheet for dismissal, but
            // the top bar below is still set up.
            BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
            if (dialog != null) {
                this.mBehavior = dialog.getBehavior();
                // The sheet opens at full height, and dragging it down skips the collapsed peek
                // state.
                this.mBehavior.setSkipCollapsed(true);
                this.mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                // Without a dialog the method returns before the top bar is looked up, so
                // topBarVisibility is not applied to the view.
                return;
            }
        } catch (Exception e) {
            this.mNeedDismissWhenShow = true;
        }
        this.topBar = (ImageView) view.findViewById(R.id.zm_bottom_sheet_top_img);
        if (this.topBar != null) {
            int i = 0;
            if (!this.topBarVisibility) {
                // 8 is View.GONE and 0 is View.VISIBLE.
                i = 8;
            }
            this.topBar.setVisibility(i);
        }
    }

    /**
     * Can be called before the view exists: the value is stored and applied later by
     * onViewCreated.
     */
    public void setTopbar(boolean visible) {
        this.topBarVisibility = visible;
        if (this.topBar != null) {
            this.topBar.setVisibility(this.topBarVisibility ? 0 : 8);
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Once its or the manager's state is saved, or the sheet is already added, the call is silently
        // ignored.
        if (!isStateSaved() && !fragmentManager.isStateSaved() && !isAdded()) {
            super.show(fragmentManager, tag);
        }
    }

    @Override
    public void showNow(FragmentManager fragmentManager, String tag) {
        // Same guard as show. showNow commits synchronously, and FragmentManager throws on a
        // commit after state is saved.
        if (!isStateSaved() && !fragmentManager.isStateSaved() && !isAdded()) {
            super.showNow(fragmentManager, tag);
        }
    }
}
