/*
 * Popup tip fragment, found by its tag, that shows a card with a start button to the host or a
 * co-host. onCreateTip inflates the card, keeps its views, sizes it and anchors it to a view whose
 * ID comes from the arguments. A click on start opens a confirmation dialog, which is built once
 * and reused; its positive action swaps the button for a progress bar and sends a conference
 * command. onResume adds a listener for command-status events and onPause removes it. A tip
 * rebuilt from saved state dismisses itself on resume.
 */
package app.chat.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.model.data.CmdResult;
import com.belrozo.videobox.conference.model.message.ConfUICommand;

import java.util.Objects;

import app.conf.handler.WeakConfUIHandler;
import app.conf.intent.ConfUiHelper;
import app.conf.message.ConfEvent;
import app.ui.TipDialogBase;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.TipPopupView;
import app.util2.UiUtils;
import conf.contextgroup.ConfWindowType;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;

public final class WebinarCardTip extends TipDialogBase implements View.OnClickListener {
    /**
     * isTipShowing and dismissTip look up the fragment by this tag, so they only find instances
     * added under it.
     */
    public static final String TAG = "ZmWebinarCardViewTip";
    @Nullable
    public ZMAlertDialog confirmDialog;

    @Nullable
    public TextView startButton;
    @Nullable
    public View startArea;
    @Nullable
    public ProgressBar progressBar;
    /**
     * Set in onCreateTip only when the host activity is a ConfActivityNormal; while it is null,
     * clicks do nothing and no anchor is looked up.
     */
    public ConfActivity conferenceActivity;
    @Nullable
    public TipUiListener tipListener;
    @Nullable
    public SparseArray<Parcelable> tipState = null;
    /**
     * Returns false for a null manager and true whenever a fragment is registered under TAG.
     */
    public static boolean isTipShowing(@Nullable FragmentManager androidx) {
        if (androidx == null) {
            return false;
        }
        WebinarCardTip tip = (WebinarCardTip) androidx.findFragmentByTag(TAG);
        return tip != null;
    }public static boolean dismissTip(@Nullable FragmentManager mgr) {
        if (mgr == null) {
            return false;
        }
        WebinarCardTip tip = (WebinarCardTip) mgr.findFragmentByTag(TAG);
        if (tip != null) {
            tip.dismiss();
            return true;
        }
        return false;
    }
    @Override
    public final void dismiss() {
        // Closes the confirmation dialog before the tip goes away; a dialog that is not showing
        // stays cached.
        if (confirmDialog != null && confirmDialog.isShowing())  {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        super.dismiss();
    }
    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ZMLog.log(TAG,"onAttach");
    }
    @Override
    public final void onClick(View v) {
        // The dialog needs the conference activity as its context, so without one the click is
        // ignored.
        if (conferenceActivity == null) {
            return;
        }
        if (confirmDialog == null) {
            AlertDialogBuilder builder = new AlertDialogBuilder(conferenceActivity);
            builder.title = builder.context.getString(R.string.zm_webinar_practice_mode_dlg_title_244724);
            builder.titleStyle = 1;
            builder.setMessage(builder.context.getString(R.string.zm_webinar_practice_mode_dlg_txt_244724));
            builder.positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // Only when both views exist does it hide the button, show the progress bar
                    // and send the command; the dialog is dismissed either way.
                    if (startButton != null && progressBar != null) {
                        startButton.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        ConfMgr.getInstance().handleConfCmd(116);
                    }
                    dialog.dismiss();
                }
            };
            builder.positiveText = builder.context.getString(R.string.zm_btn_start);
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            builder.negativeText = builder.context.getString(R.string.zm_btn_cancel);
            builder.negativeListener = cancelListener;
            // The dialog keeps a back-reference in the builder and copies its cancelable flag and
            // any dismiss listener, which this code leaves at the builder's defaults.
            ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
            builder.dialog = dialog;
            dialog.setCancelable(builder.cancelable);
            DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            confirmDialog = dialog;
        }
        // Shows the cached dialog again on each later click.
        confirmDialog.show();
    }
    @NonNull
    @Override
    public final TipPopupView onCreateTip(@NonNull Context context,@NonNull LayoutInflater inflater, @Nullable Bundle bundle) {
        View cardView = inflater.inflate(R.layout.zm_cardview_webinar_practice_session, null);
        startArea = cardView.findViewById(R.id.zmStartArea);
        startButton = (TextView)cardView.findViewById(R.id.zmBtnStartWebinar);
        progressBar = cardView.findViewById(R.id.progressBarBroadcasting);
        ZMActivity activity = (ZMActivity) getActivity();
        if (activity instanceof ConfActivityNormal) {
            conferenceActivity = (ConfActivity) activity;
        }
        if (bundle != null) {
            tipState = bundle.getSparseParcelableArray("tipState");
        }
        // The width is the smaller screen side minus two margins, so the card fits in both
        // orientations. Example: 1080x2340 with a 32 px margin gives 1016 px, with 32 px on each
        // side.
        int n = getResources().getDimensionPixelSize(R.dimen.zm_margin_medium);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Math.min(UiUtils.getScreenWidth(context), UiUtils.getScreenHeight(context)) - n * 2, -2);
        layoutParams.leftMargin = n;
        layoutParams.rightMargin = n;
        layoutParams.gravity = 1;
        cardView.setLayoutParams(layoutParams);
        TipPopupView tip = new TipPopupView(context);
        tip.setBackgroundColor(0);
        tip.setBorderColor(0);
        tip.addView(cardView);
        tip.setShadowColor(0);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // A missing or zero anchorId means no anchor; the anchor is reset and refreshed only
            // when the found view differs from the current one.
            int anchorId = arguments.getInt("anchorId", 0);
            if (anchorId > 0) {
                ConfActivity confActivity = this.conferenceActivity;
                if (confActivity != null) {
                    View anchor = confActivity.findViewById(anchorId);
                    if (anchor != null && tip.anchorView != anchor) {
                        tip.anchorView = anchor;
                        tip.arrowPosition = 1;
                        tip.refresh();
                    }
                }
            }
        }
        tip.setEnterAnimation(R.anim.zm_drop_down_in);
        // The click handler is attached after the tip is built, so it routes to onClick above.
        if (startButton != null) {
            startButton.setOnClickListener(this);
        }
        return tip;
    }
    @Override
    public final void onDestroyView() {
        ZMLog.log(TAG,"onDestroyView");
        super.onDestroyView();
    }
    @Override
    public final void onDetach() {
        super.onDetach();
    }
    @Override
    public final void onPause() {
        super.onPause();
        ZMLog.log(TAG,"onPause");
        // Mirrors the registration in onResume; the guard covers a pause before any listener was
        // created.
        if (this.tipListener != null) {
            ConfUiHelper.removeConfUICommand(this, ConfWindowType.Tip, tipListener, ConfEvent.CONF_CMD_STATUS_CHANGED, false);
        }
    }
    @Override
    public final void onResume() {
        super.onResume();
        // A restored tip dismisses itself and returns before registering, so tipListener is not
        // added on this resume.
        if (this.tipState != null) {
            this.dismiss();
            return;
        }
        if (tipListener == null) {
            tipListener = new TipUiListener(this);
        } else  {
            tipListener.setTarget(this);
        }
        ConfUiHelper.addConfUICommand(this, ConfWindowType.Tip, this.tipListener, ConfEvent.CONF_CMD_STATUS_CHANGED);
        if (this.startArea != null) {
            // The start area is visible only to the host or a co-host; a null current user hides
            // it.
            CmmUser user = ConfMgr.getInstance().getMyself();
            if (user == null || !user.isHost() && !user.isCoHost()) {
                startArea.setVisibility(View.GONE);
            } else {
                startArea.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public final void onStop() {
        super.onStop();
    }
    /**
     * Holds its tip through mRef; when mRef is null or its target is gone, the command is ignored.
     */
    public static final class TipUiListener extends WeakConfUIHandler<WebinarCardTip> {
        public TipUiListener(@Nullable WebinarCardTip target) {
            super(target);
        }
        @Override
        public final <T> boolean handleUICommand(ConfUICommand<T> uiCommand) {
            ZMLog.log(TipUiListener.class.getName(),"handleUICommand cmd=%s", uiCommand.toString());
            if (this.mRef == null) {
                return false;
            }
            WebinarCardTip moveToTip = this.mRef.get();
            if (moveToTip == null) {
                return false;
            }
            ConfEvent event = uiCommand.type;
            Object param = uiCommand.data;
            // Every path returns false, so this handler never reports a command as consumed.
            if (event == ConfEvent.CONF_CMD_STATUS_CHANGED
                    && param instanceof CmdResult) {
                Objects.requireNonNull((CmdResult) param);
            }
            return false;
        }
    }
}
