/*
 * Lets the user pick how meeting audio auto-connects: off, internet, call me or auto select, kept
 * as an int code in selectType. onCreate restores the choice from saved state or
 * MeetingPreferences, onCreateView hides the options that policy or PTSettingHelper disallow and
 * caches the icon and text views, and onResume and each option click call updateViews to redraw
 * the checkmarks. Choosing call me or auto select with no auto-call number stored opens the phone
 * number page. Leaving by back goes through confirmAndDismiss, which warns when a phone-based
 * option has no number, and dismiss writes the choice to ZMPolicyDataHelper before the fragment
 * finishes.
 */
package app.chat.input;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.util.MeetingPreferences;

import app.conf.intent.MeetingUtils;
import app.ui.quicksearch.AlertDialogBuilder;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.DeviceUtils;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMAlertDialog;

public class ActionFragment extends ZMDialogFragment implements View.OnClickListener,
        SimpleActivity.a {

    /**
     * Selection codes held in selectType and persisted by dismiss; only TYPE_OFF is public, and a
     * code outside 0 to 3 reaches the default branches, where getSelectLabel returns an empty
     * string and updateViews shows no icon.
     */
    public static final int TYPE_OFF = 0;
    private static final int TYPE_INTERNET = 1;
    private static final int TYPE_CALL_ME = 2;
    private static final int TYPE_AUTO_SELECT = 3;

    /**
     * Set in onCreate, changed by onClick, saved in onSaveInstanceState and stored by dismiss; it
     * may name an option that is no longer allowed, and updateViews then shows the off icon.
     */
    public int selectType = TYPE_OFF;

    /**
     * Assigned in onCreateView and dereferenced by updateViews, so updateViews must run only once
     * the view exists, as it does from onResume and from clicks.
     */
    public ImageView offIcon;
    public ImageView internetIcon;
    public ImageView callIcon;
    public ImageView autoIcon;
    public View autoConnectPanel;
    public TextView myPhoneNumberText;
    public TextView callMeText;

    public ActionFragment() {
    }

    /**
     * Static label lookup used by onClick for the announcement; a null context gives an empty
     * string. A disallowed option reads as the off label, matching updateViews, so TYPE_CALL_ME
     * when canSetAutoCallMyPhone is false returns the off text.
     */
    public static String getSelectLabel(Context context, int selectType) {
        if (context == null) return "";
        switch (selectType) {
            case TYPE_OFF:
                return context.getString(R.string.zm_lbl_auto_connect_audio_off_170517);
            case TYPE_INTERNET:
                // The internet wording depends on whether the device reports the telephony
                // feature, choosing between two internet labels; when us.belrozo.mdm.a.f() is true
                // the off label is returned instead.
                if (!us.belrozo.mdm.a.f()) {
                    return DeviceUtils.cachedHasFeature(context, PackageManager.FEATURE_TELEPHONY, false)
                            ? context.getString(R.string.zm_lbl_auto_connect_audio_internet_251315)
                            : context.getString(R.string.zm_lbl_auto_connect_audio_internet_wifi_256074);
                }
                return context.getString(R.string.zm_lbl_auto_connect_audio_off_170517);
            case TYPE_CALL_ME:
                // For call me the label is the stored auto-call number itself, read with an
                // empty-string fallback.
                return PTSettingHelper.canSetAutoCallMyPhone()
                        ? PTSettingHelper.getAutoCallPhoneNumber(context, "")
                        : context.getString(R.string.zm_lbl_auto_connect_audio_off_170517);
            case TYPE_AUTO_SELECT:
                return isCallMeAllowed()
                        ? context.getString(R.string.zm_lbl_auto_connect_audio_auto_select_abbr_92027)
                        : context.getString(R.string.zm_lbl_auto_connect_audio_off_170517);
            default:
                return "";
        }
    }

    /**
     * Gates the internet option; getSelectLabel repeats the same negated check inline.
     */
    public static boolean isPolicyAllowed() {
        return !us.belrozo.mdm.a.f();
    }

    /**
     * Auto select needs both the policy gate and the ability to set an auto-call number.
     */
    public static boolean isCallMeAllowed() {
        return isPolicyAllowed()
                && PTSettingHelper.canSetAutoCallMyPhone();
    }

    public final boolean isAutoCallPhoneNumberEmpty() {
        String number = PTSettingHelper.getAutoCallPhoneNumber(getContext(), "");
        return AppUtils.isEmpty(number);
    }

    /**
     * Does nothing when the fragment has no activity; otherwise opens CallMeNumberFragment through
     * SimpleActivity.I with an empty Bundle and the arguments 1019, true and 1. onActivityResult
     * only forwards to super, but updateViews re-reads the number each time it runs, including in
     * onResume.
     */
    public final void openPhoneNumberPage() {
        final ZMActivity parentActivity = (ZMActivity) getActivity();
        if (parentActivity == null) {
            return;
        }
        final Bundle args = new Bundle();
        SimpleActivity.I(parentActivity, CallMeNumberFragment.class.getName(), args,
                1019, true, 1);
    }

    /**
     * A stored choice only counts while the option is still allowed, so a selection made before a
     * setting change is treated as not selected.
     */
    public final boolean isCallMeSelected() {
        return selectType == TYPE_CALL_ME && PTSettingHelper.canSetAutoCallMyPhone();
    }

    public final boolean isAutoSelectSelected() {
        return selectType == TYPE_AUTO_SELECT && isCallMeAllowed();
    }

    /**
     * Returns true to consume the back press, so leaving always passes through the confirmation
     * check.
     */
    @Override
    public final boolean handleBackPressed() {
        confirmAndDismiss();
        return true;
    }

    public final void confirmAndDismiss() {
        // Confirmation is needed only for an active phone-based option with no stored number; for
        // example auto select with an empty number shows the alert, while internet dismisses at
        // once.
        boolean needConfirm = (isCallMeSelected() || isAutoSelectSelected()) && isAutoCallPhoneNumberEmpty();
        if (!needConfirm) {
            dismiss();
            return;
        }
        final Context activity = getActivity();
        if (activity != null) {
            // The alert cannot be cancelled by tapping outside; OK is handled by
            // ActionClickListener with this fragment, and Cancel has no listener of its own.
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            builder.title = activity.getString(R.string.zm_lbl_auto_connect_audio_alert_title_92027);
            builder.style = 1;
            builder.setMessage(builder.context.getString(R.string.zm_lbl_auto_connect_audio_alert_message_92027));
            builder.cancelable = false;
            builder.positiveListener = new ActionClickListener(this);
            builder.positiveText = builder.context.getString(R.string.zm_btn_ok);
            builder.negativeText = builder.context.getString(R.string.zm_btn_cancel);
            builder.negativeListener = null;
            // The dialog is assembled by hand from the builder's fields; the builder keeps a
            // reference to it, and a dismiss listener is attached only when the builder has one.
            ZMAlertDialog dialog = new ZMAlertDialog(builder, builder.theme);
            builder.dialog = dialog;
            dialog.setCancelable(builder.cancelable);
            DialogInterface.OnDismissListener dismissListener = builder.dismissListener;
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            dialog.show();
        }
    }

    /**
     * Every exit that reaches dismiss, including the confirm path, stores the raw selectType under
     * keys 37 and 293, the first as a boolean for whether internet was chosen, then hides the
     * keyboard and finishes with 0.
     */
    @Override
    public void dismiss() {
        // store the selection in the policy data
        ZMPolicyDataHelper.getInstance().setBoolean(37, selectType == TYPE_INTERNET);
        ZMPolicyDataHelper.getInstance().setInt(293, selectType);
        AndroidUtils.hideSoftInput(getActivity(), getView(), 0);
        finishFragment(0);
    }

    public final void updateViews() {
        // The off checkmark shows for TYPE_OFF and for any choice whose option is now disallowed,
        // so for codes 0 to 3 exactly one of the four icons is visible.
        offIcon.setVisibility((selectType == TYPE_OFF
                || (selectType == TYPE_INTERNET && !isPolicyAllowed())
                || (selectType == TYPE_CALL_ME && !PTSettingHelper.canSetAutoCallMyPhone())
                || (selectType == TYPE_AUTO_SELECT && !isCallMeAllowed()))
                ? View.VISIBLE : View.GONE);
        internetIcon.setVisibility((selectType == TYPE_INTERNET && isPolicyAllowed()) ? View.VISIBLE : View.GONE);
        callIcon.setVisibility(isCallMeSelected() ? View.VISIBLE : View.GONE);
        autoIcon.setVisibility(isAutoSelectSelected() ? View.VISIBLE : View.GONE);

        // The my-phone-number row appears only while call me or auto select is active.
        autoConnectPanel.setVisibility(isCallMeSelected() || isAutoSelectSelected() ? View.VISIBLE : View.GONE);
        myPhoneNumberText.setText(PTSettingHelper.getAutoCallPhoneNumber(getContext(),
                getString(R.string.zm_mm_lbl_not_set)));

        // Read again with a null fallback so a missing number can be told apart; the call-me label
        // includes the number only when call me is selected and a number exists.
        String phonenumber = PTSettingHelper.getAutoCallPhoneNumber(getContext(), null);
        if (selectType == TYPE_CALL_ME && phonenumber != null) {
            callMeText.setText(getString(R.string.zm_lbl_auto_connect_audio_call_me_with_number_92027, phonenumber));
        } else {
            callMeText.setText(R.string.zm_lbl_auto_connect_audio_call_me_92027);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each option click sets selectType and redraws at once; only option clicks leave
     * isRadioSelected true, so back, the phone row and unknown ids are not announced.
     */
    @Override
    public void onClick(View v) {
        boolean isRadioSelected = true;
        final int id = v.getId();
        if (id == R.id.btnBack) {
            confirmAndDismiss();
            isRadioSelected = false;
        } else if (id == R.id.panel_off) {
            selectType = TYPE_OFF;
            updateViews();
        } else if (id == R.id.panel_internet) {
            selectType = TYPE_INTERNET;
            updateViews();
        } else if (id == R.id.panel_call_me) {
            selectType = TYPE_CALL_ME;
            updateViews();
            // Picking call me with no stored number goes straight to the number page.
            if (isAutoCallPhoneNumberEmpty()) {
                openPhoneNumberPage();
            }
        } else if (id == R.id.panel_auto_select) {
            selectType = TYPE_AUTO_SELECT;
            updateViews();
            if (isAutoCallPhoneNumberEmpty()) {
                openPhoneNumberPage();
            }
        } else if (id == R.id.option_my_phone_number) {
            openPhoneNumberPage();
            isRadioSelected = false;
        } else {
            isRadioSelected = false;
        }

        if (isRadioSelected) {
            // Announces the new option's label through MeetingUtils.announceCountryCode, passing
            // the clicked view.
            MeetingUtils.announceCountryCode(v, getSelectLabel(getContext(), selectType));
        }

    }

    /**
     * Saved state takes priority over MeetingPreferences so a re-created fragment keeps an unsaved
     * choice; the key matches onSaveInstanceState.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            selectType = savedInstanceState.getInt("select_type", TYPE_OFF);
        } else {
            selectType = MeetingPreferences.getAutoConnectAudio();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_auto_connect_audio, container, false);
        final View panelInternet = view.findViewById(R.id.panel_internet);
        final View panelCallMe = view.findViewById(R.id.panel_call_me);
        final TextView panelAutoSelectDes = view.findViewById(R.id.txt_auto_select_description);
        final TextView txtCallMeDescription = view.findViewById(R.id.txt_call_me_description);

        final View panelAutoSelect = view.findViewById(R.id.panel_auto_select);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        view.findViewById(R.id.panel_off).setOnClickListener(this);
        view.findViewById(R.id.option_my_phone_number).setOnClickListener(this);
        panelInternet.setOnClickListener(this);
        panelCallMe.setOnClickListener(this);
        panelAutoSelect.setOnClickListener(this);

        // mdm
        panelInternet.setVisibility(isPolicyAllowed() ? View.VISIBLE : View.GONE);
        // Panels use the same checks as updateViews and getSelectLabel; the call-me description
        // follows canSetAutoCallMyPhone and the auto-select description follows isCallMeAllowed.
        panelCallMe.setVisibility(PTSettingHelper.canSetAutoCallMyPhone() ? View.VISIBLE : View.GONE);
        panelAutoSelect.setVisibility(isCallMeAllowed() ? View.VISIBLE : View.GONE);
        panelAutoSelectDes.setVisibility(isCallMeAllowed() ? View.VISIBLE : View.GONE);
        txtCallMeDescription.setVisibility(PTSettingHelper.canSetAutoCallMyPhone() ? View.VISIBLE : View.GONE);

        // These ids must exist in the layout, since updateViews calls methods on each view.
        offIcon = view.findViewById(R.id.img_off);
        internetIcon = view.findViewById(R.id.img_internet);
        callIcon = view.findViewById(R.id.img_call_me);
        autoIcon = view.findViewById(R.id.img_auto_select);
        autoConnectPanel = view.findViewById(R.id.panel_auto_connect_my_phone_number);
        myPhoneNumberText = view.findViewById(R.id.txt_my_phone_number);
        callMeText = view.findViewById(R.id.txt_call_me);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a number set on the phone number page shows up on return.
        updateViews();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("select_type", selectType);
    }

    @Override
    public final boolean handleSearchKey() {
        return false;
    }

    @Override
    public void onKeyboardOpened() {
    }

    @Override
    public void onKeyboardClosed() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
