/*
 * Builds an action sheet of caller ID numbers taken from the active meeting's enhanced call-in
 * country codes, optionally filtered by a country code passed in the arguments, and ending with a
 * default-number entry. initDataSet creates the adapter and fills it through setData. onItemClick
 * stores the chosen number as the call-out caller ID, or an empty string for the default entry. It
 * then notifies a CallOutListener fragment in the host activity and dismisses the sheet.
 */
package app.chat.input;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaceActionSheetAdapter;
import com.belrozo.videobox.confapp.meeting.actionsheet.ZmBaseActionSheet;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.MoreMenuItem;
import app.util2.AppUtils;
import us.zoom.androidlib.util.ZMLog;

/**
 * Selecting Caller ID via "Invite by Zoom Phone"
 */
public final class CallerIdSelectSheet extends ZmBaseActionSheet {

    @Override
    public void initDataSet() {
        Context context = getContext();
        // Without a context no adapter is created, and a later setData call returns at once
        // because the adapter is still null.
        if (context == null) {
            return;
        }
        mMenuAdapter = new ZmBaceActionSheetAdapter<>(context);
        setData(context);
    }

    @Override
    public void onItemClick(View view, int position) {
        MoreMenuItem item = null;
        if (mMenuAdapter != null) {
            item = (MoreMenuItem) mMenuAdapter.getDataAtPosition(position);
        }

        // The default-number entry is always appended last in setData, so this position clears the
        // caller ID instead of storing a label; with two matching numbers the adapter holds three
        // rows and position 2 picks the default.
        if (position == mMenuAdapter.getItemCount() - 1) {
            PTApp.getInstance().setCallOutCallerID("");
        } else if (item != null) {
            PTApp.getInstance().setCallOutCallerID(item.getLabel());
        }

        FragmentActivity activity = getActivity();
        // The callback fires only when the host is a SimpleActivity and the fragment obtained from
        // it implements CallOutListener; otherwise the sheet just dismisses.
        if (activity instanceof SimpleActivity) {
            Fragment fragment = ((SimpleActivity) activity).j();
            if (fragment instanceof CallOutListener) {
                ((CallOutListener) fragment).onCallerIdSelected();
            }
        }
        dismiss();
    }

    @Override
    public boolean onActionClick(MoreMenuItem item) {
        return false;
    }

    @Override
    public int onGetlayout() {
        return R.layout.zm_plist_invite_action_sheet;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvHeader = view.findViewById(R.id.header);
        tvHeader.setText(R.string.zm_invite_by_zoom_phone_caller_id_240490);
    }

    @Override
    public void setData(Context context) {
        if (mMenuAdapter == null) {
            return;
        }
        // An empty filter lets every country code through; a non-empty one keeps only entries
        // whose code equals it.
        String countryCode = "";
        if (getArguments() != null) {
            countryCode = getArguments().getString("keyCountryCode");
        }
        MeetingInfoProtos.MeetingInfoProto meetingInfoWithoutLock = PTApp.getInstance().getActiveMeetingItem();
        // With no active meeting the adapter keeps whatever rows it already had.
        if (meetingInfoWithoutLock == null) {
            return;
        }
        List<MeetingInfoProtos.CountryCode> countryCodes = meetingInfoWithoutLock.getEnhancedCallinCountryCodesList();

        List<MoreMenuItem> menuItems = new ArrayList<>();
        context.getResources().getColor(R.color.zm_v2_txt_primary);
        String callOutCallerID = PTApp.getInstance().getCallOutCallerID();
        for (MeetingInfoProtos.CountryCode code : countryCodes) {
            ZMLog.f(CallerIdSelectSheet.class.getSimpleName(), "setData: countryCode = " + code.getDisplaynumber() + ", "
                    + code.getCode() + ", " + code.getNumber() + ", " + code.getName() + ", " + code.getId());
            if (AppUtils.isEmpty(countryCode) || countryCode.equals(code.getCode())) {
                // A row is checked when its display number equals the stored caller ID.
                menuItems.add(new MoreMenuItem(code.getDisplaynumber(), AppUtils.stringEquals(callOutCallerID, code.getDisplaynumber()), R.drawable.ic_domains_selected));
            }

        }
        // Appended after the loop so it is always the last row, which onItemClick relies on; it is
        // checked when no caller ID is stored.
        menuItems.add(new MoreMenuItem(getString(R.string.zm_invite_by_zoom_phone_default_number_240490), AppUtils.isEmpty(callOutCallerID), R.drawable.ic_domains_selected));
        mMenuAdapter.setData(menuItems);
    }
}
