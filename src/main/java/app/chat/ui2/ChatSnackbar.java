/*
 * Builds and configures a custom bottom bar for chat messages, showing text and an optional image
 * inside an inflated ZMSnackbarView. The static make method finds a parent by walking up from a
 * view, inflates the content and fills in the text. It also fixes width and gravity and turns off
 * swipe dismissal. The chainable setters then adjust the image and width before show() is called.
 * The display time returned by getDuration is adjusted for accessibility settings using the
 * AccessibilityManager taken at construction.
 */
package app.chat.ui2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.brivivel.zoom.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.ContentViewCallback;
import com.belrozo.videobox.view.ZMGifView;
import com.belrozo.videobox.view.mm.ZMSnackbarView;

import app.util2.UiUtils;
import app.common.util.CommonUtils;

public final class ChatSnackbar extends BaseTransientBottomBar<ChatSnackbar> {

    /**
     * Taken from the parent's context and read only by getDuration; if it is null, the bar stays
     * up until dismissed.
     */
    public final AccessibilityManager accessibilityManager;
    /**
     * When true, getDuration adds the controls flag to the timeout request, and before API 29 it
     * keeps the bar up under touch exploration; nothing shown here sets it.
     */
    public boolean accessibilityExtended;
    /**
     * Overwritten in the constructor with a localized prefix, which make prepends to the message's
     * content description.
     */
    public String accessibilityPrefix = "";

    public static final int NO_FLAGS = 0;

    public ChatSnackbar(
            @NonNull ViewGroup parent,
            @NonNull View content,
            @NonNull ContentViewCallback contentViewCallback) {
        super(parent, content, contentViewCallback);
        this.accessibilityManager =
                (AccessibilityManager) parent.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        this.accessibilityPrefix = getContext().getString(R.string.zm_description_snackbar_message_prefix_196619);
        // The base wrapper gets a transparent background and no padding, so only the inflated
        // ZMSnackbarView's own styling shows.
        getView().setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), android.R.color.transparent));
        getView().setPadding(0, 0, 0, 0);
    }

    @NonNull
    public static ChatSnackbar make(@NonNull View view, @NonNull CharSequence text, int duration) {
        // The last FrameLayout passed on the way up is kept as a fallback, so the outermost plain
        // FrameLayout is used when neither stop condition is met.
        ViewGroup parent = null;
        View currentView = view;
        // Walks from the given view toward the root and stops at the first CoordinatorLayout or at
        // the activity content frame (android.R.id.content). For example, a view inside a
        // FrameLayout inside a CoordinatorLayout gets the CoordinatorLayout.
        while (currentView instanceof View) {
            if (currentView instanceof CoordinatorLayout) {
                parent = (ViewGroup) currentView;
                break;
            } else if (currentView instanceof FrameLayout) {
                if (currentView.getId() == android.R.id.content) {
                    parent = (ViewGroup) currentView;
                    break;
                } else {
                    parent = (ViewGroup) currentView;
                }
            }
            ViewParent parentView = currentView.getParent();
            currentView = (parentView instanceof View) ? (View) parentView : null;
            if (currentView == null) {
                break;
            }
        }
        // Reached only when no CoordinatorLayout or FrameLayout exists anywhere above the view,
        // including the view itself.
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        // The view is inflated against the parent for layout params but not attached, because the
        // base class adds it on show; it is passed both as the content and as the
        // ContentViewCallback.
        ZMSnackbarView content = (ZMSnackbarView) CommonUtils.inflateLayout(parent, R.layout.zm_snackbar_view, parent, false);
        final ChatSnackbar snackbar = new ChatSnackbar(parent, content, content);
        ZMSnackbarView snackbarLayout = snackbar.view.findViewById(R.id.zm_snackbar_view);
        if (snackbarLayout != null) {
            final TextView textView = snackbarLayout.findViewById(R.id.snackbar_message);
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
            // The localized prefix set in the constructor lets screen readers announce the text as
            // a bar message rather than plain text.
            textView.setContentDescription(snackbar.accessibilityPrefix + text.toString());
        }
        snackbar.setDuration(duration);

        // The bar spans the full parent width, and the gravity below centres it horizontally.
        snackbar.setSnackbarWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams layoutParams = snackbar.getView().getLayoutParams();
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL;
        } else {
            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL;
        }
        snackbar.getView().setLayoutParams(layoutParams);

        // With swipe dismissal disabled, the bar leaves only through its timeout or an explicit
        // dismiss().
        snackbar.setBehavior(new BaseTransientBottomBar.Behavior() {
            @Override
            public boolean canSwipeDismissView(@NonNull View child) {
                return false;
            }
        });

        return snackbar;
    }

    @NonNull
    public final ChatSnackbar applyIconPadding() {
        // If the inner layout is missing, the bar is returned unchanged, so the call is a no-op.
        ZMSnackbarView snackbarView = (ZMSnackbarView)view.findViewById(R.id.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ZMGifView imageView = (ZMGifView)snackbarView.findViewById(R.id.snackbar_message_image);
        imageView.setVisibility(View.VISIBLE);
        int padding = UiUtils.dpToPx(getContext(), 4.0F);
        imageView.setPadding(padding, padding, padding, padding);
        return this;
    }

    @NonNull
    public final ChatSnackbar setMessageIcon(int resId) {
        ZMSnackbarView snackbarView = (ZMSnackbarView)view.findViewById(R.id.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ZMGifView imageView = (ZMGifView)snackbarView.findViewById(R.id.snackbar_message_image);
        imageView.setImageResource(resId);
        imageView.setVisibility(View.VISIBLE);
        // The 4 dp corner radius is converted to pixels for the current screen density.
        imageView.setRadius(UiUtils.dpToPx(getContext(), 4.0F));
        return this;
    }

    @NonNull
    public final ChatSnackbar setMessageImage(Drawable drawable) {
        ZMSnackbarView snackbarView = (ZMSnackbarView)view.findViewById(R.id.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ZMGifView imageView = (ZMGifView)snackbarView.findViewById(R.id.snackbar_message_image);
        imageView.setImageDrawable(drawable);
        imageView.setVisibility(View.VISIBLE);
        imageView.setRadius(UiUtils.dpToPx(getContext(), 4.0F));
        return this;
    }

    @NonNull
    public final ChatSnackbar setSnackbarWidth(int width) {
        ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
        // Only CoordinatorLayout or FrameLayout params are expected; params of any other type fail
        // the cast.
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) layoutParams).width = width;
        } else {
            ((FrameLayout.LayoutParams) layoutParams).width = width;
        }
        getView().setLayoutParams(layoutParams);
        return this;
    }

    @Override
    public int getDuration() {
        int duration = super.getDuration();
        // An indefinite bar stays indefinite regardless of accessibility settings.
        if (duration == LENGTH_INDEFINITE) {
            return LENGTH_INDEFINITE;
        } else
        if (accessibilityManager == null) {
            return LENGTH_INDEFINITE;
        } else {
            // Icons and text are always declared as content, and controls only when
            // accessibilityExtended is set, so the system can lengthen the timeout for them.
            int flags = AccessibilityManager.FLAG_CONTENT_ICONS | AccessibilityManager.FLAG_CONTENT_TEXT
                    | (accessibilityExtended ? AccessibilityManager.FLAG_CONTENT_CONTROLS : 0);
            if (Build.VERSION.SDK_INT >= 29) {
                // On API 29 and later the system may return a longer time than requested, based on
                // the user's accessibility timeout preference.
                return accessibilityManager.getRecommendedTimeoutMillis(duration, flags);
            } else if (accessibilityExtended && accessibilityManager.isTouchExplorationEnabled()) {
                // keep the snackbar on screen while touch exploration is active
                return LENGTH_INDEFINITE;
            } else {
                // Below API 29, without touch exploration or the extended flag, the requested
                // duration is used as is.
                return duration;
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean isShown() {
        return super.isShown();
    }

    @Override
    public void show() {
        super.show();
    }
}
