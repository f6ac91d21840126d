/*
 * Shows a list of time-range choices, marks the selected one by showing only its image, and sends
 * the chosen type with start and end times back as the host activity's result. State lives in
 * whenType, startTime and endTime. Arguments seed them on first creation and saved state restores
 * them. On each resume the code either fills a custom range or sets the times to 0 for the other
 * types. Choosing custom range reveals from and to panels whose date pickers limit each other's
 * bounds, and their date-set listeners receive this fragment. Back and the back button both submit
 * the result and finish the fragment.
 */
package app.chat.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.zoom.R;
import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.SimpleActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.ui.quicksearch.DatePickerDialog;
import app.util.AppUtils.AndroidUtils;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

/**
 * Lets the user pick the time range of a search filter and returns it as the activity result.
 */
public class ParticipantStateHolder extends ZMDialogFragment implements View.OnClickListener, SimpleActivity.a {
    // 0 -- Anytime
    // 1 -- Today
    // 2 -- Yesterday
    // 3 -- Last 7 days
    // 4 -- Last 30 days
    // 5 -- Custom range
    public int whenType = 0;
    /**
     * Range bounds in epoch milliseconds, where 0 means unset. An unset bound makes
     * updateCustomRangeText build a default range and leaves the other picker's matching limit
     * off.
     */
    public long startTime = 0;
    public long endTime = 0;
    /**
     * Scratch calendar shared by dateToMillis and updateCustomRangeText. Both overwrite it, so its
     * value cannot be relied on after either call.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Year, month and day used to open the pickers on the current bounds. The month is zero-based,
     * as Calendar.MONTH returns it, and updateCustomRangeText keeps these fields in step with
     * startTime and endTime.
     */
    public int startYear = 0;
    public int startMonth = 0;
    public int startDay = 0;
    public int endYear = 0;
    public int endMonth = 0;
    public int endDay = 0;


    public ImageButton btnBack = null;

    public LinearLayout anytimePanel = null;
    public ImageView anytimeImage = null;
    public LinearLayout todayPanel = null;
    public ImageView todayImage = null;
    public LinearLayout yesterdayPanel = null;
    public ImageView yesterdayImage = null;
    public LinearLayout sevenDayPanel = null;
    public ImageView sevenDayImage = null;
    public LinearLayout thirtyDayPanel = null;
    public ImageView thirtyDayImage = null;
    public LinearLayout customRangePanel = null;
    public ImageView customRangeImage = null;
    public LinearLayout fromPanel = null;
    public TextView txtTimeFrom = null;
    public LinearLayout toPanel = null;
    public TextView txtTimeTo = null;

    /**
     * Display format for the from and to texts, created in onCreateView; until then
     * updateCustomRangeText does nothing.
     */
    public SimpleDateFormat mDateFormat;

    /**
     * Both pickers are kept so that opening one, or leaving custom range, can close whichever is
     * still showing.
     */
    public DatePickerDialog fromDatePicker;
    public DatePickerDialog toDatePicker;


    // Start of the given day, or its last second when dayEnd is set, in milliseconds.
    public static long dateToMillis(ParticipantStateHolder holder, int year, int month, int day, boolean dayEnd) {
        // Returns 0 when the calendar or the fragment's context is missing. Otherwise it sets
        // every field down to the millisecond, so nothing from an earlier use leaks in. With
        // dayEnd set the result is 23:59:59.000 of that day, and without it 00:00:00.000.
        if (holder.calendar == null) {
            return 0;
        }
        if (holder.getContext() == null) {
            return 0;
        }
        holder.calendar.set(Calendar.YEAR, year);
        holder.calendar.set(Calendar.MONTH, month);
        holder.calendar.set(Calendar.DAY_OF_MONTH, day);
        holder.calendar.set(Calendar.HOUR_OF_DAY, dayEnd ? 23 : 0);
        holder.calendar.set(Calendar.MINUTE, dayEnd ? 59 : 0);
        holder.calendar.set(Calendar.SECOND, dayEnd ? 59 : 0);
        holder.calendar.set(Calendar.MILLISECOND, 0);
        long time = holder.calendar.getTime().getTime();

        {
            // Logs the result with millisecond precision for tracing only; it does not change the
            // returned value.
            ZMLog.f("MMSearchFilterWhenFragment", "time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", AndroidUtils.getDisplayLocale()).format(time));
        }
        return time;
    }

    @Override
    public final boolean handleBackPressed() {
        // Back submits the current choice, and true is returned whether or not submitResult sent
        // anything.
        submitResult();
        return true;
    }

    public final void refreshPanels() {
        // If any of these views is missing from the layout, no visibility is changed at all.
        if (anytimeImage == null || todayImage == null || yesterdayImage == null
                || sevenDayImage == null || thirtyDayImage == null
                || customRangeImage == null || fromPanel == null || toPanel == null) {
            return;
        }
        // Only the image matching whenType is shown, and the from and to panels appear only for
        // custom range (5).
        anytimeImage.setVisibility(whenType == 0 ? View.VISIBLE : View.GONE);
        todayImage.setVisibility(whenType == 1 ? View.VISIBLE : View.GONE);
        yesterdayImage.setVisibility(whenType == 2 ? View.VISIBLE : View.GONE);
        sevenDayImage.setVisibility(whenType == 3 ? View.VISIBLE : View.GONE);
        thirtyDayImage.setVisibility(whenType == 4 ? View.VISIBLE : View.GONE);
        customRangeImage.setVisibility(whenType == 5 ? View.VISIBLE : View.GONE);
        fromPanel.setVisibility(whenType == 5 ? View.VISIBLE : View.GONE);
        // Leaving custom range also closes any open date picker, so no picker can edit bounds that
        // are no longer shown.
        if (whenType != 5) {
            if (fromDatePicker != null && fromDatePicker.isShowing()) {
                fromDatePicker.dismiss();
            }
            if (toDatePicker != null && toDatePicker.isShowing()) {
                toDatePicker.dismiss();
            }
        }
        toPanel.setVisibility(whenType == 5 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void dismiss() {
        // Dismissal goes to finishFragment(true), which submitResult relies on to close the screen
        // after setting the result.
        finishFragment(true);
    }

    /**
     * Brings the range texts, the picker day fields and the two times into agreement.
     */
    public final void updateCustomRangeText() {
        if (calendar == null) {
            return;
        }
        if (mDateFormat == null) {
            return;
        }
        if (txtTimeFrom == null || txtTimeTo == null) {
            return;
        }
        // A nonpositive clock value leaves the texts, fields and times unchanged.
        long now = CmmTime.getMMNow();
        if (now <= 0) {
            return;
        }
        // If either bound is unset, a default range is built: the end is now, and the start is six
        // months earlier with hour, minute and second zeroed. Calendar clamps the day, so going
        // back six months from the 31st of August gives the last day of February.
        if (startTime == 0 || endTime == 0) {
            this.calendar.setTimeInMillis(now);
            txtTimeTo.setText(mDateFormat.format(calendar.getTime()));
            endYear = calendar.get(Calendar.YEAR);
            endMonth = calendar.get(Calendar.MONTH);
            endDay = calendar.get(Calendar.DAY_OF_MONTH);

            // endTime is read before the calendar is moved back, so it keeps the current time of
            // day rather than the end of the day.
            this.endTime = this.calendar.getTimeInMillis();

            calendar.add(Calendar.MONTH, -6);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            txtTimeFrom.setText(mDateFormat.format(calendar.getTime()));
            startYear = calendar.get(Calendar.YEAR);
            startMonth = calendar.get(Calendar.MONTH);
            startDay = calendar.get(Calendar.DAY_OF_MONTH);

            this.startTime = this.calendar.getTimeInMillis();
        } else {
            // With both bounds set, the texts and the picker fields are derived from the stored
            // times rather than the other way round.
            txtTimeFrom.setText(mDateFormat.format(startTime));
            calendar.setTimeInMillis(startTime);
            startYear = calendar.get(Calendar.YEAR);
            startMonth = calendar.get(Calendar.MONTH);
            startDay = calendar.get(Calendar.DAY_OF_MONTH);

            txtTimeTo.setText(mDateFormat.format(endTime));
            calendar.setTimeInMillis(endTime);
            endYear = calendar.get(Calendar.YEAR);
            endMonth = calendar.get(Calendar.MONTH);
            endDay = calendar.get(Calendar.DAY_OF_MONTH);

        }
    }

    public final void submitResult() {
        // A fragment that is not attached sends nothing.
        if (!isAdded()) {
            return;
        }
        // The result is sent, and the fragment closed, only when both range panels were found in
        // the layout.
        if (fromPanel != null && toPanel != null) {
            fromPanel.setVisibility(View.GONE);
            toPanel.setVisibility(View.GONE);

            {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", AndroidUtils.getDisplayLocale());
                ZMLog.f("MMSearchFilterWhenFragment", "mStartTime: " + dateFormat.format(startTime));
                ZMLog.f("MMSearchFilterWhenFragment", "mEndTime: " + dateFormat.format(endTime));
            }

            // The times are sent as they stand whatever the type. onResume sets both to 0 only
            // when the type at that moment is not custom range.
            Intent data = new Intent();
            data.putExtra("when_type", whenType);
            data.putExtra("when_start_time", startTime);
            data.putExtra("when_end_time", endTime);
            Activity activity = getActivity();
            if (activity != null) {
                // The result is set on the host activity, so the caller reads it as an activity
                // result.
                activity.setResult(Activity.RESULT_OK, data);
            }
            dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This runs after onCreateView, so arguments are applied only on first creation and never
        // override the values restored from savedInstanceState.
        Bundle bundle = getArguments();
        if (bundle != null && savedInstanceState == null) {
            // These argument keys have no m prefix, unlike the saved-state keys. Both sets must be
            // kept in step when renaming.
            whenType = bundle.getInt("whenType");
            startTime = bundle.getLong("whenStartTime");
            endTime = bundle.getLong("whenEndTime");
        }
    }

    @Override
    public void onClick(View view) {

        if (view == null) {
            return;
        }
        // Checked once per click so that the chosen option can be announced to screen-reader
        // users.
        boolean isAccessibilityEnabled = AndroidUtils.isAccessibilityServiceActive(getContext());
        if (view == anytimePanel) {
            whenType = 0;
            if (isAccessibilityEnabled)
                AndroidUtils.announceViewResource(anytimePanel,
                        R.string.zm_lbl_filters_when_anytime_acc_text_212356);

            // Preset choices change only the type and the indicators; the times stay as they are
            // until the next resume.
            refreshPanels();
            return;
        }
        if (view == (todayPanel)) {
            whenType = 1;
            if (isAccessibilityEnabled)
                AndroidUtils.announceViewResource(todayPanel,
                        R.string.zm_lbl_filters_when_toady_acc_text_212356);

            refreshPanels();
            return;
        }
        if (view == yesterdayPanel) {
            whenType = 2;
            if (isAccessibilityEnabled)
                AndroidUtils.announceViewResource(yesterdayPanel,
                        R.string.zm_lbl_filters_when_yesterday_acc_text_212356);
            refreshPanels();
            return;
        }
        if (view == sevenDayPanel) {
            whenType = 3;
            if (isAccessibilityEnabled)
                AndroidUtils.announceViewResource(sevenDayPanel,
                        R.string.zm_lbl_filters_when_last_7_days_acc_text_212356);
            refreshPanels();
            return;
        }
        if (view == thirtyDayPanel) {
            whenType = 4;
            if (isAccessibilityEnabled)
                AndroidUtils.announceViewResource(thirtyDayPanel,
                        R.string.zm_lbl_filters_when_last_30_days_acc_text_212356);
            refreshPanels();
            return;
        }
        if (view == customRangePanel) {
            // Reselecting custom range does nothing, not even an announcement.
            if (whenType == 5) {
                return;
            }
            whenType = 5;
            if (isAccessibilityEnabled)
                AndroidUtils.announceViewResource(customRangePanel,
                        R.string.zm_lbl_filters_when_custom_range_acc_text_212356);

            // updateCustomRangeText fills default bounds when either time is 0, before
            // refreshPanels makes the range panels visible.
            if (calendar != null) {
                updateCustomRangeText();
                refreshPanels();
            }
            return;
        }
        if (view == fromPanel) {
            Activity activity = getActivity();
            if (activity != null) {
                // Only one picker is open at a time. The to picker is closed, then a new from
                // picker opens on the stored start day.
                if (toDatePicker != null && toDatePicker.isShowing()) {
                    toDatePicker.dismiss();
                }
                FromDateSetListener fromDateSetListener = new FromDateSetListener(this);
                fromDatePicker = new DatePickerDialog(activity, fromDateSetListener,
                        startYear,
                        startMonth,
                        startDay);
                try {
                    SimpleDateFormat dateFormat;
                    Date date;
                    {
                        dateFormat = new SimpleDateFormat("yyyy-MM-dd", AndroidUtils.getDisplayLocale());
                    }
                    // The from picker's earliest day comes from parsing a fixed date in the
                    // display locale; if parsing fails, no minimum is set.
                    date = dateFormat.parse("2011-01-01");
                    if (date != null) {
                        long minDate = date.getTime();
                        DatePicker picker = fromDatePicker.datePicker;
                        if (picker != null) {
                            picker.setMinDate(minDate);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The start cannot be later than the current end. An endTime of 0 means there is
                // no end yet, so no maximum is set.
                if (endTime != 0) {
                    DatePicker picker = fromDatePicker.datePicker;
                    if (picker != null) {
                        picker.setMaxDate(endTime);
                    }
                }

                fromDatePicker.show();
            }
            return;
        }
        if (view == toPanel) {
            Activity activity = getActivity();
            if (activity != null) {
                if (fromDatePicker != null && fromDatePicker.isShowing()) {
                    fromDatePicker.dismiss();
                }
                ToDateSetListener toDateSetListener = new ToDateSetListener(this);
                toDatePicker = new DatePickerDialog(activity, toDateSetListener, endYear, endMonth, endDay);
                // The end cannot come before the start or after the current messaging time.
                if (startTime != 0) {
                    DatePicker picker = toDatePicker.datePicker;
                    if (picker != null) {
                        picker.setMinDate(startTime);
                    }
                }

                // CmmTime.getMMNow supplies the current time; a nonpositive value sets no maximum.
                long now = CmmTime.getMMNow();
                if (now > 0) {
                    DatePicker picker = toDatePicker.datePicker;
                    if (picker != null) {
                        picker.setMaxDate(now);
                    }
                }
                toDatePicker.show();
            }
            return;
        }
        if (view == btnBack) {
            submitResult();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_search_filter_when_fragment, container, false);

        btnBack = view.findViewById(R.id.btnBack);

        anytimePanel = view.findViewById(R.id.panelAnyTime);
        anytimeImage = view.findViewById(R.id.imgAnytime);
        todayPanel = view.findViewById(R.id.panelToday);
        todayImage = view.findViewById(R.id.imgToday);
        yesterdayPanel = view.findViewById(R.id.panelYesterday);
        yesterdayImage = view.findViewById(R.id.imgYesterday);
        sevenDayPanel = view.findViewById(R.id.panelLast7Day);
        sevenDayImage = view.findViewById(R.id.imgLast7Day);
        thirtyDayPanel = view.findViewById(R.id.panelLast30Day);
        thirtyDayImage = view.findViewById(R.id.imgLast30Day);
        customRangePanel = view.findViewById(R.id.panelCustomRange);
        customRangeImage = view.findViewById(R.id.imgCustomRange);
        fromPanel = view.findViewById(R.id.panelFrom);
        txtTimeFrom = view.findViewById(R.id.txtTimeFrom);
        toPanel = view.findViewById(R.id.panelTo);
        txtTimeTo = view.findViewById(R.id.txtTimeTo);

        // The back button and every panel route to onClick, which tells them apart by identity.
        if (btnBack != null)
            btnBack.setOnClickListener(this);
        if (anytimePanel != null)
            anytimePanel.setOnClickListener(this);
        if (todayPanel != null)
            todayPanel.setOnClickListener(this);
        if (yesterdayPanel != null)
            yesterdayPanel.setOnClickListener(this);
        if (sevenDayPanel != null)
            sevenDayPanel.setOnClickListener(this);
        if (thirtyDayPanel != null)
            thirtyDayPanel.setOnClickListener(this);
        if (customRangePanel != null)
            customRangePanel.setOnClickListener(this);
        if (fromPanel != null)
            fromPanel.setOnClickListener(this);
        if (toPanel != null)
            toPanel.setOnClickListener(this);

        // These are restored before onActivityCreated, which then leaves them as they are.
        if (savedInstanceState != null) {
            whenType = savedInstanceState.getInt("mWhenType");
            startTime = savedInstanceState.getLong("mStartTime");
            endTime = savedInstanceState.getLong("mEndTime");
        }


        // Created here so that onResume's updateCustomRangeText can format the texts; MMM gives
        // short month names in the display locale.
        mDateFormat = new SimpleDateFormat("MMM dd, yyyy", AndroidUtils.getDisplayLocale());
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

        // On each resume a custom range has its texts and fields refreshed, or its defaults
        // filled, while any other type sets both times to 0.
        if (whenType == 5) {
            updateCustomRangeText();
        } else {
            startTime = 0;
            endTime = 0;
        }
        refreshPanels();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the m-prefixed keys that onCreateView reads back.
        outState.putInt("mWhenType", whenType);
        outState.putLong("mStartTime", startTime);
        outState.putLong("mEndTime", endTime);
    }

    @Override
    public final boolean handleSearchKey() {
        // The search key is left unhandled here.
        return false;
    }

    @Override
    public void onKeyboardOpened() {

    }

    @Override
    public void onKeyboardClosed() {

    }
}
