/*
 * Shows a small tip dialog with an optional title, message and icon, which can point at an anchor
 * view. The static show methods pack their arguments into a Bundle. onCreateTip reads that Bundle
 * back, builds the layout and wraps it in a TipPopupView with the tip colors and shadow. isShowing
 * and dismissIfShowing find an existing tip by its fragment tag.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;

import app.common.util.CommonUtils;
import app.ui.TipDialogBase;
import app.ui.quicksearch.TipPopupView;
import app.util2.AppUtils;

/**
 * Message tip.
 */
public final class MessageTipFragment extends TipDialogBase {

    /**
     * Means no icon, no anchor or no arrow direction. An icon of NONE hides the icon view.
     */
    public static final int NONE = 0;

    /**
     * Show a tip with a message only, without title, icon or anchor.
     */
    public static void showAnchored(FragmentManager fm, String tag, String message, long duration) {
        show(fm, tag, null, message, NONE, NONE, NONE, duration);
    }

    /**
     * Show a tip pointing at the view with the given anchor id.
     */
    public static void showWithIcon(FragmentManager fm, String tag, String title, String message, int anchor,
                                    int direction) {
        // The icon is always NONE here, so the icon view is hidden, and the duration passed is 0.
        show(fm, tag, title, message, NONE, anchor, direction, 0L);
    }

    public static void show(FragmentManager fm, String tag, String title, String message, int icon, int anchor,
                            int direction, long duration) {
        // These keys must match the ones read in onCreateTip. enableMovementMethod and autoFocus
        // are never put here, so tips shown this way use a plain String message and keep
        // mAutoFocus true.
        Bundle args = CommonUtils.createTwoStringBundle("title", title, "message", message);
        args.putInt("icon", icon);
        args.putInt("anchor", anchor);
        args.putInt("arrowDirection", direction);
        MessageTipFragment frag = new MessageTipFragment();
        frag.setArguments(args);
        frag.show(fm, tag, duration);
    }

    /**
     * Check whether the dialog with the given tag is shown.
     */
    public static boolean isShowing(FragmentManager fm, String tag) {
        // Only tests that a fragment with this tag exists. The tag must belong to a
        // MessageTipFragment, or the cast throws ClassCastException.
        MessageTipFragment fragment = (MessageTipFragment) fm.findFragmentByTag(tag);
        return fragment != null;
    }

    /**
     * Dismiss the dialog with the tag if it's been created.
     */
    public static boolean dismissIfShowing(FragmentManager fm, String tag) {
        TipDialogBase frag = (MessageTipFragment) fm.findFragmentByTag(tag);
        // Returns true only when a tip was found and dismissed.
        if (frag != null) {
            frag.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public TipPopupView onCreateTip(Context context, LayoutInflater inflater, Bundle savedInstanceState) {
        String title = "";
        String msg = "";
        int icon = NONE;
        int anchor = NONE;
        int arrowDir = NONE;
        CharSequence msgExt = "";
        boolean useMovementMethod = false;

        // With no arguments every value keeps its default: empty title and message, no icon and no
        // anchor.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            useMovementMethod = args.getBoolean("enableMovementMethod", false);
            // The message is read as a CharSequence so that spans such as links survive; otherwise
            // it is read as a plain String.
            if (useMovementMethod) {
                msgExt = args.getCharSequence("message");
            } else {
                msg = args.getString("message");
            }
            icon = args.getInt("icon");
            anchor = args.getInt("anchor");
            arrowDir = args.getInt("arrowDirection");

            mAutoFocus = args.getBoolean("autoFocus", true);
        }

        View root = inflater.inflate(R.layout.zm_normal_message_tip, null);
        TextView titleView = root.findViewById(R.id.txtTitle);
        TextView messageView = root.findViewById(R.id.txtMessage);
        ImageView imgIcon = root.findViewById(R.id.imgIcon);

        // The title and message views are made non-focusable so the tip does not take focus.
        titleView.setFocusable(false);
        messageView.setFocusable(false);

        // An empty title hides the title view instead of leaving a blank line.
        if (AppUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        if (useMovementMethod) {
            messageView.setText(msgExt);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            messageView.setText(msg);
        }

        // Only positive resource ids are treated as icons, and NONE hides the image.
        if (icon > 0) {
            imgIcon.setImageResource(icon);
        } else {
            imgIcon.setVisibility(View.GONE);
        }

        TipPopupView popupView = new TipPopupView(context);

        popupView.addView(root);

        root.setFocusable(false);

        Activity activity = getActivity();
        // The tip can only be anchored while it is attached to an activity. Without an activity,
        // setAnchor is never called.
        if (activity != null) {
            View anchorView = activity.findViewById(anchor);
            popupView.setAnchor(anchorView, arrowDir);
        }

        popupView.setFocusable(false);
        // Background, border and shadow colors are read from resources each time a tip is built.
        popupView.setBackgroundColor(context.getResources().getColor(R.color.zm_message_tip_background));
        popupView.setBorderColor(context.getResources().getColor(R.color.zm_message_normal_tip_border));
        popupView.setShadow(4.0f, 0, 0, context.getResources().getColor(R.color.zm_message_tip_shadow));

        return popupView;
    }
}
