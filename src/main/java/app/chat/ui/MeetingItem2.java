/*
 * Holds one meeting's data for the meeting lists and draws its list row. Items come from fromProto
 * for meetings the engine lists, or from the two calendar-event factories, which fill only the
 * number, the start time and the start rules. copyOf and copyFrom duplicate an item field by
 * field. getView reuses or inflates a row tagged "MeetingItem2", and initViews fills it from the
 * fields and puts the item itself on the start button's tag. The number shown falls back to the
 * string id, while the number to start with falls back to the room's id.
 */
package app.chat.ui;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brivivel.zoom.R;

import java.io.Serializable;

/**
 * A scheduled (or calendar) meeting as the meeting lists show it: its number, topic, times,
 * repeat rule and the options it was scheduled with. It is also the list row's binder: getView
 * inflates the row and initViews fills it.
 */
public class MeetingItem2 implements Serializable {
   private static final long serialVersionUID = 1L;

   public long id;
   public long meetingNo;
   /**
    * fromProto sets it to the same number as meetingNo, and copyFrom carries it over, so a copy
    * keeps it even if meetingNo is changed afterwards.
    */
   public long originalMeetingNo;
   public long pmi;
   public long roomMeetingId;
   public String meetingId;
   public String topic;
   public String password;
   public String joinUrl;
   public String hostJoinUrl;
   public String joinId;
   public String hostId;
   public String hostUserId;
   public String authId;
   public String callId;
   public String otherAudioInfo;
   /**
    * Milliseconds, as formatDateTime and parseTime read them; 0 or below means there is no time,
    * and the row's time is hidden.
    */
   public long startTime;
   /**
    * 0 means unset, and getRealStartTime then gives startTime.
    */
   public long realStartTime;
   public long duration;
   public long repeatEndTime;
   public int repeatType;
   /**
    * The ordinal of the proto's MeetingType, so its value depends on that enum's order.
    */
   public int meetingType;
   public int type;
   public int viewType;
   /**
    * Defaults to true, and fromCalendarEvent sets it false; initViews shows the start button only
    * while it is true.
    */
   public boolean zoomMeeting = true;
   public boolean recurring;
   public boolean recurringOccurrence;
   public boolean hidden;
   public boolean meetingIdHidden;
   public boolean usePmi;
   public boolean hostVideoOn;
   public boolean attendeeVideoOn;
   public boolean voipOff;
   public boolean telephonyOff;
   public boolean selfTelephonyOn;
   public boolean canJoinBeforeHost;
   public boolean onlyAuthUsersCanJoin;
   public boolean enableWaitingRoom;
   public boolean hasWaitingRoomSetting;
   public boolean e2eeMeeting;
   public boolean ticketMeeting;
   /**
    * With canStart, it picks the button's label: both true (the defaults) give Start, and either
    * false gives Join.
    */
   public boolean hostMeeting = true;
   public boolean uiSelect;
   public boolean canStart = true;
   public boolean cnMeeting;
   public boolean unmuteAllEnabled;
   public boolean audioWatermarkEnabled;
   public boolean cloudRecordingEnabled;
   public boolean localRecordingEnabled;

   /** The number to start or join with: the meeting number, or the room's when it is unset. */
   public static long getMeetingNumber(MeetingItem2 item) {
      // A null item gives 0, the same as a meeting with neither number.
      if (item == null) {
         return 0L;
      }
      // For example, meetingNo 0 and roomMeetingId 42 give 42, while meetingNo 7 gives 7 whatever
      // the room's id is.
      return item.meetingNo != 0L ? item.meetingNo : item.roomMeetingId;
   }

   public static String getMeetingId(MeetingItem2 item) {
      return item == null ? null : item.meetingId;
   }

   public static MeetingItem2 copyOf(MeetingItem2 item) {
      // copyFrom needs a non-null source; strings are shared rather than duplicated, as String is
      // immutable.
      MeetingItem2 copy = new MeetingItem2();
      copy.copyFrom(item);
      return copy;
   }

   public void copyFrom(MeetingItem2 o) {
      // Copies every field the class declares, one by one; a field added to the class is lost by
      // copies unless it is added here too.
      id = o.id; meetingNo = o.meetingNo; originalMeetingNo = o.originalMeetingNo; pmi = o.pmi;
      roomMeetingId = o.roomMeetingId; meetingId = o.meetingId; topic = o.topic; password = o.password;
      joinUrl = o.joinUrl; hostJoinUrl = o.hostJoinUrl; joinId = o.joinId; hostId = o.hostId;
      hostUserId = o.hostUserId; authId = o.authId; callId = o.callId; otherAudioInfo = o.otherAudioInfo;
      startTime = o.startTime; realStartTime = o.realStartTime; duration = o.duration;
      repeatEndTime = o.repeatEndTime; repeatType = o.repeatType; meetingType = o.meetingType; type = o.type;
      viewType = o.viewType; zoomMeeting = o.zoomMeeting; recurring = o.recurring;
      recurringOccurrence = o.recurringOccurrence; hidden = o.hidden; meetingIdHidden = o.meetingIdHidden;
      usePmi = o.usePmi; hostVideoOn = o.hostVideoOn; attendeeVideoOn = o.attendeeVideoOn; voipOff = o.voipOff;
      telephonyOff = o.telephonyOff; selfTelephonyOn = o.selfTelephonyOn; canJoinBeforeHost = o.canJoinBeforeHost;
      onlyAuthUsersCanJoin = o.onlyAuthUsersCanJoin; enableWaitingRoom = o.enableWaitingRoom;
      hasWaitingRoomSetting = o.hasWaitingRoomSetting; e2eeMeeting = o.e2eeMeeting; ticketMeeting = o.ticketMeeting;
      hostMeeting = o.hostMeeting; uiSelect = o.uiSelect; canStart = o.canStart;
      cnMeeting = o.cnMeeting; unmuteAllEnabled = o.unmuteAllEnabled; audioWatermarkEnabled = o.audioWatermarkEnabled;
      cloudRecordingEnabled = o.cloudRecordingEnabled; localRecordingEnabled = o.localRecordingEnabled;
   }

   public long getId() { return id; }
   public long getMeetingNo() { return meetingNo; }
   /**
    * Gives meetingNo alone, with no fallback, unlike the static getMeetingNumber;
    * getStartMeetingNumber is the getter that has the room fallback.
    */
   public long getMeetingNumber() { return meetingNo; }
   public long getStartMeetingNumber() { return getMeetingNumber(this); }
   public String getStartMeetingId() { return meetingId; }
   /**
    * Gives the number as a long, not the string id; that string comes from getStartMeetingId or
    * from the static getMeetingId.
    */
   public long getMeetingId() { return meetingNo; }
   public String getTopic() { return topic; }
   public String getMeetingTopic() { return topic; }
   public String getPassword() { return password; }
   public String getJoinUrl() { return joinUrl; }
   public String getHostJoinUrl() { return hostJoinUrl; }
   public String getJoinId() { return joinId; }
   public String getHostID() { return hostId; }
   public String getHostUserId() { return hostUserId; }
   public String getCallId() { return callId; }
   public String getOtherAudioInfo() { return otherAudioInfo; }
   public long getStartTime() { return startTime; }
   /**
    * For example, realStartTime 0 and startTime 1000 give 1000; after setRealStartTime(2000) has
    * run, the result is 2000.
    */
   public long getRealStartTime() { return realStartTime != 0L ? realStartTime : startTime; }
   public void setRealStartTime(long time) { realStartTime = time; }
   public long getRepeatEndTime() { return repeatEndTime; }
   public int getRepeatType() { return repeatType; }
   public int getMeetingType() { return meetingType; }
   public int getType() { return type; }
   public int getViewType() { return viewType; }
   public boolean isZoomMeeting() { return zoomMeeting; }
   public boolean isRecurring() { return recurring; }
   public void setRecurringOccurrence(boolean occurrence) { recurringOccurrence = occurrence; }
   public boolean isHidden() { return hidden; }
   public boolean isMeetingIdHidden() { return meetingIdHidden; }
   public boolean isUsePmi() { return usePmi; }
   public boolean isHostVideoOn() { return hostVideoOn; }
   public boolean isAttendeeVideoOn() { return attendeeVideoOn; }
   public boolean isVoipOff() { return voipOff; }
   public boolean isTelephonyOff() { return telephonyOff; }
   public boolean isSelfTelephonyOn() { return selfTelephonyOn; }
   public boolean isCanJoinBeforeHost() { return canJoinBeforeHost; }
   public boolean isOnlyAuthUsersCanJoin() { return onlyAuthUsersCanJoin; }
   public boolean isEnableWaitingRoom() { return enableWaitingRoom; }
   public boolean hasWaitingRoomSetting() { return hasWaitingRoomSetting; }
   public boolean isE2eeMeeting() { return e2eeMeeting; }
   public boolean isTicketMeeting() { return ticketMeeting; }
   public boolean isHostMeeting() { return hostMeeting; }
   public boolean canStart() { return canStart; }
   /**
    * Both return the inverse of the stored on flags, which fromProto in turn made by inverting the
    * proto's off flags.
    */
   public boolean isHostVideoOff() { return !hostVideoOn; }
   public boolean isAttendeeVideoOff() { return !attendeeVideoOn; }
   public boolean isCnMeeting() { return cnMeeting; }
   public boolean isUnmuteAllEnabled() { return unmuteAllEnabled; }
   public boolean isAudioWatermarkEnabled() { return audioWatermarkEnabled; }
   public boolean isCloudRecordingEnabled() { return cloudRecordingEnabled; }
   public boolean isLocalRecordingEnabled() { return localRecordingEnabled; }
   public boolean isWaitingRoomEnabled() { return enableWaitingRoom; }
   /** A meeting has a passcode when one is set. */
   public boolean isPasswordEnabled() { return password != null && !password.isEmpty(); }

   /** The number as the lists show it when the meeting has none (calendar events): its id. */
   public String getDisplayId() {
      if (meetingNo != 0L) {
         return String.valueOf(meetingNo);
      }
      // For example, meetingNo 0 and meetingId null give the empty string, which initViews takes
      // as no number, so it hides the number line.
      return meetingId == null ? "" : meetingId;
   }

   /** The list row of this meeting, reusing convertView when it is one of these rows. */
   public View getView(Context context, View convertView, ViewGroup parent) {
      View view = convertView;
      // A recycled view without this tag may be another kind of row that lacks the ids initViews
      // looks up, so such a view is not reused.
      if (view == null || !"MeetingItem2".equals(view.getTag())) {
         view = LayoutInflater.from(context).inflate(R.layout.chatui_meeting_item, parent, false);
         view.setTag("MeetingItem2");
      }
      initViews(context, view);
      return view;
   }

   /** Fills the row: topic, start time, the meeting number and the start button. */
   public void initViews(Context context, View view) {
      TextView txtTopic = view.findViewById(R.id.txtTopic);
      TextView txtTime = view.findViewById(R.id.txtTime);
      TextView txtMeetingId = view.findViewById(R.id.txtMeetingId);
      Button btnStart = view.findViewById(R.id.btnStart);
      txtTopic.setText(topic);
      // Calendar items whose start text was empty have 0 here; their time becomes INVISIBLE, which
      // still keeps its space in the row.
      if (startTime > 0L) {
         txtTime.setVisibility(View.VISIBLE);
         txtTime.setText(DateUtils.formatDateTime(context, startTime,
               DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE));
      } else {
         txtTime.setVisibility(View.INVISIBLE);
      }
      // The number line is dropped when the meeting hides its id or has neither a number nor an
      // id.
      if (meetingIdHidden || TextUtils.isEmpty(getDisplayId())) {
         txtMeetingId.setVisibility(View.GONE);
      } else {
         txtMeetingId.setVisibility(View.VISIBLE);
         // The label string and getDisplayId are joined with a single space.
         txtMeetingId.setText(context.getString(R.string.chatui_meeting_id) + " " + getDisplayId());
      }
      btnStart.setVisibility(zoomMeeting ? View.VISIBLE : View.GONE);
      btnStart.setText(hostMeeting && canStart ? R.string.chatui_start : R.string.chatui_join);
      // The item itself rides on the button, so a click handler can read which meeting the row
      // stands for without looking up a position.
      btnStart.setTag(this);
   }

   /** The row of a meeting of the engine's list. */
   public static MeetingItem2 fromProto(com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto proto) {
      MeetingItem2 item = new MeetingItem2();
      item.meetingId = proto.getId();
      item.meetingNo = proto.getMeetingNumber();
      item.originalMeetingNo = proto.getMeetingNumber();
      item.password = proto.getPassword();
      item.topic = proto.getTopic();
      item.startTime = proto.getStartTime();
      item.duration = proto.getDuration();
      item.hostId = proto.getMeetingHostID();
      item.pmi = proto.getPmi();
      item.usePmi = proto.getUsePmiAsMeetingID();
      item.canJoinBeforeHost = proto.getCanJoinBeforeHost();
      // The proto holds off flags while the item keeps on flags, so each is negated here.
      item.hostVideoOn = !proto.getHostVideoOff();
      item.attendeeVideoOn = !proto.getAttendeeVideoOff();
      item.voipOff = proto.getVoipOff();
      item.telephonyOff = proto.getTelephonyOff();
      item.selfTelephonyOn = proto.getIsSelfTelephonyOn();
      item.authId = proto.getAuthId();
      item.joinUrl = proto.getJoinMeetingUrlForInvite();
      // recurring records only whether the type is RECURRING; meetingType keeps the full type as
      // its ordinal.
      item.recurring = proto.getType() == com.belrozo.videobox.ptapp.MeetingInfoProtos.MeetingInfoProto.MeetingType.RECURRING;
      item.meetingType = proto.getType().ordinal();
      item.cnMeeting = proto.getIsCnMeeting();
      item.unmuteAllEnabled = proto.getIsEnableUnmuteAll();
      item.audioWatermarkEnabled = proto.getIsEnableAudioWatermark();
      item.cloudRecordingEnabled = proto.getIsEnableAutoRecordingCloud();
      item.localRecordingEnabled = proto.getIsEnableAutoRecordingLocal();
      item.enableWaitingRoom = proto.getIsEnableWaitingRoom();
      item.hasWaitingRoomSetting = proto.getIsSupportWaitingRoom();
      item.onlyAuthUsersCanJoin = proto.getIsOnlySignJoin();
      item.e2eeMeeting = proto.getIsE2EMeeting();
      return item;
   }

   /** A calendar event without a meeting: a plain calendar row (no start button) at its start time. */
   public static MeetingItem2 fromCalendarEvent(com.belrozo.videobox.ptapp.PTAppProtos.GoogCalendarEvent event) {
      MeetingItem2 item = new MeetingItem2();
      // A missing or empty start text gives 0, which hides the row's time.
      item.startTime = parseTime(event.getStartTime());
      // No meeting stands behind this event, so its row gets no start button.
      item.zoomMeeting = false;
      return item;
   }

   /** A calendar event of a meeting: its number and start time; it can be started only when canStart. */
   public static MeetingItem2 fromMeetingCalendarEvent(com.belrozo.videobox.ptapp.PTAppProtos.GoogCalendarEvent event, boolean canStart) {
      MeetingItem2 item = new MeetingItem2();
      item.meetingNo = event.getMeetNo();
      item.startTime = parseTime(event.getStartTime());
      // false makes the row's button read Join instead of Start, since hostMeeting stays at its
      // default of true.
      item.canStart = canStart;
      return item;
   }

   private static long parseTime(String millis) {
      // Null or empty text gives 0; any other text must be a decimal long, or Long.parseLong
      // throws NumberFormatException.
      return millis == null || millis.isEmpty() ? 0L : Long.parseLong(millis);
   }
}
