/*
 * Fills one row per meeting with its start time, topic, meeting id and an action button, and
 * forwards button taps to the MeetingClickCallback given at construction. The button label depends
 * on invite mode, on whether the row's meeting is the one now running, and on whether the meeting
 * can be started. The button carries the meeting item as its tag, so the callback can tell which
 * meeting was tapped from the view it receives.
 */
package app.meeting.settings.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.camera2.AppContext2;
import app.chat.ui.MeetingItem2;
import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.List;

public class MeetingListAdapter extends BaseAdapter implements View.OnClickListener {
    public final Context context;
    public final MeetingClickCallback mCallback;
    /**
     * When true, every row that has a button shows Invite instead of Back, Start or Join.
     */
    public boolean mInviteMode;
    /**
     * May be null, and then getCount reports 0.
     */
    public List<MeetingItem2> meetings;

    public interface MeetingClickCallback {
        void onMeetingClick(View view);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    public MeetingListAdapter(Context context, MeetingClickCallback meetingClickCallback) {
        this.context = context;
        this.mCallback = meetingClickCallback;
        this.mInviteMode = false;
    }

    public MeetingListAdapter(Context context, boolean inviteMode, MeetingClickCallback callback) {
        this.context = context;
        this.mCallback = callback;
        this.mInviteMode = inviteMode;
    }

    @Override
    public int getCount() {
        List<MeetingItem2> list = this.meetings;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.meetings.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A view is reused only if it carries this adapter's tag; any other view is replaced by a
        // new one.
        if (view == null || !"ZMLatestMeetingAdapter".equals(view.getTag())) {
            LayoutInflater from = LayoutInflater.from(this.context);
            if (from == null) {
                return null;
            }
            view = from.inflate(R.layout.zm_item_latest_upcoming_meeting_item, viewGroup, false);
            view.setTag("ZMLatestMeetingAdapter");
        }
        MeetingItem2 meetingItem = (MeetingItem2) this.meetings.get(i);
        if (meetingItem == null) {
            // A null meeting returns the view without changing what it shows.
            return view;
        }
        TextView topicView = (TextView) view.findViewById(R.id.txtTopic);
        TextView timeView = (TextView) view.findViewById(R.id.txtTime);
        TextView meetingIdView = (TextView) view.findViewById(R.id.txtMeetingId);
        Button button = (Button) view.findViewById(R.id.btnStart);
        String formatTimeOnly = AppUtils.formatTimeOnly(this.context, meetingItem.getStartTime());
        if (!AppUtils.isEmpty(formatTimeOnly)) {
            // Each space becomes a line break, so a time such as "10:30 AM" shows as "10:30" above
            // "AM". An empty result hides the view but keeps its space.
            timeView.setText(formatTimeOnly.replace(" ", "\n"));
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.INVISIBLE);
        }
        topicView.setText(meetingItem.getTopic());
        // A row for which isZoomMeeting is false shows a fixed description, hides the button and
        // returns before the tag and listener below are set.
        if (!meetingItem.isZoomMeeting()) {
            meetingIdView.setText(R.string.zm_description_not_zoom_meeting_63007);
            button.setVisibility(View.GONE);
            return view;
        }
        if (meetingItem.isMeetingIdHidden()) {
            meetingIdView.setVisibility(View.GONE);
        } else if (meetingItem.getMeetingNo() != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.context.getText(R.string.zm_lbl_meeting_id));
            sb.append(" ");
            sb.append(AppUtils.formatWithSpaces(meetingItem.getMeetingNo()));
            meetingIdView.setText(sb.toString());
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(this.context.getText(R.string.zm_lbl_meeting_id));
            sb.append(" ");
            sb.append(meetingItem.getDisplayId());
            meetingIdView.setText(sb.toString());
        }
        button.setVisibility(View.VISIBLE);
        if (this.mInviteMode) {
            button.setText(R.string.zm_btn_invite);
        } else {
            // "Back" when this item is the meeting that is currently running
            boolean isRunningMeeting = PTApp.getInstance().hasActiveCall() && AppContext2.getInstance().isMeetingActive();
            if (isRunningMeeting && PTApp.getInstance().getActiveMeetingNo() == meetingItem.getMeetingNo()) {
                isRunningMeeting = true;
            } else if (isRunningMeeting) {
                String activeCallId = PTApp.getInstance().getActiveCallId();
                isRunningMeeting = activeCallId != null && activeCallId.equals(meetingItem.getCallId());
            }
            // Join is the default, and Back outranks Start, so a running meeting that could also
            // be started still shows Back.
            int buttonText = R.string.zm_btn_join;
            if (isRunningMeeting) {
                buttonText = R.string.zm_btn_back;
            } else if (meetingItem.canStart()) {
                buttonText = R.string.zm_btn_start;
            }
            button.setText(buttonText);
        }
        button.setTag(meetingItem);
        button.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The callback receives the tapped button, whose tag is the row's meeting item, not the
        // whole row.
        this.mCallback.onMeetingClick(view);
    }
}
