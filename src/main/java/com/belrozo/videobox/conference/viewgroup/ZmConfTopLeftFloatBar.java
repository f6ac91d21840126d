package com.belrozo.videobox.conference.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.brivivel.zoom.R;

import java.util.HashSet;

import app.conf.floatbar.sinks.BandwidthLimitSink;
import app.conf.floatbar.sinks.LiveStreamStatusSink;
import app.conf.floatbar.sinks.NdiBroadcastStatusSink;
import app.conf.floatbar.sinks.RecordButtonSink;
import app.conf.floatbar.sinks.RefreshAudioWatermarkSink;
import app.conf.floatbar.sinks.RefreshUnmuteButtonSink;
import app.conf.message.ConfEvent;
import app.meeting.core.conf.event.result.data.RecordEventState;
import us.zoom.androidlib.app.ZMActivity;

/**
 * The indicators at the top left of the meeting screen: recording (a tap opens its controls for
 * whoever controls it), audio watermark, "the host may unmute you", bandwidth limit, live stream.
 * Each refresh is a UI task queued on the meeting screen, which runs it once the screen is active.
 */
public class ZmConfTopLeftFloatBar extends LinearLayout implements View.OnClickListener {

   /** The meeting events this bar refreshes on. */
   public static final HashSet<ConfEvent> confEvents = new HashSet<>();

   public View recordButton;
   public ImageView recordIcon;
   /** The blinking of the record icon while the recording runs. */
   public int recordAnimation = R.anim.zm_record_blink;
   public View bandwidthLimitView;
   public View audioWatermarkView;
   public View unmuteDirectlyView;
   public View liveStreamView;
   /** True for a webinar attendee, who only watches. */
   public boolean viewOnly;
   /** How many users broadcast the meeting over NDI, as last seen (the NDI tip shows on a rise from 0). */
   public int ndiBroadcastingUserCount;
   /** Whether the meeting was streamed live, and broadcast over NDI, at the last refresh: their sinks run on a change. */
   public boolean liveOn;
   public boolean ndiBroadcasting;

   public ZmConfTopLeftFloatBar(Context context) {
      this(context, null);
   }

   public ZmConfTopLeftFloatBar(Context context, AttributeSet attrs) {
      super(context, attrs);
      LayoutInflater.from(context).inflate(R.layout.zm_conf_top_left_float_bar, this, true);
      recordButton = findViewById(R.id.panelRecord);
      recordIcon = findViewById(R.id.imgRecord);
      bandwidthLimitView = findViewById(R.id.txtBandwidthLimit);
      audioWatermarkView = findViewById(R.id.imgAudioWatermark);
      unmuteDirectlyView = findViewById(R.id.imgUnmuteDirectly);
      liveStreamView = findViewById(R.id.txtLiveStream);
   }

   /** Queues the refresh of each indicator on the meeting screen. */
   public void refresh() {
      if (!(getContext() instanceof ZMActivity)) {
         return;
      }
      ZMActivity activity = (ZMActivity) getContext();
      ConfMgr confMgr = ConfMgr.getInstance();
      RecordMgr recordMgr = confMgr.getRecordMgr();
      CmmUser me = confMgr.getMyself();
      boolean recording = recordMgr != null && recordMgr.isCMRInProgress();
      // the one who can control the recording sees it as his own; the others see it as status
      boolean mine = recording && recordMgr.canControlCMR();
      boolean paused = recordMgr != null && recordMgr.isCMRPaused();
      viewOnly = me != null && me.isViewOnlyUser();
      activity.getNonNullEventTaskManagerOrThrowException().push("sinkRefreshRecordBtn",
            new RecordButtonSink(this, new RecordEventState(mine, recording && !mine, false, false, paused)));
      activity.getNonNullEventTaskManagerOrThrowException().push("sinkRefreshAudioWatermark", new RefreshAudioWatermarkSink(this));
      activity.getNonNullEventTaskManagerOrThrowException().push("sinkRefreshUnmuteButton", new RefreshUnmuteButtonSink(this));
      activity.getNonNullEventTaskManagerOrThrowException().push("sinkBandwidthLimitStatusChanged", new BandwidthLimitSink(this, "sinkBandwidthLimitStatusChanged"));
      refreshLiveStreamStatus();
      CmmConfStatus status = confMgr.getConfStatusObj();
      if (status != null && status.isLiveOn() != liveOn) {
         liveOn = status.isLiveOn();
         activity.getNonNullEventTaskManagerOrThrowException().push("sinkLiveStreamStatusChange", new LiveStreamStatusSink(this, "sinkLiveStreamStatusChange"));
      }
      if (status != null && status.isNDIBroadcasting() != ndiBroadcasting) {
         ndiBroadcasting = status.isNDIBroadcasting();
         activity.getNonNullEventTaskManagerOrThrowException().push("sinkNDIBroadCastStatusChanged", new NdiBroadcastStatusSink(this, "sinkNDIBroadCastStatusChanged"));
      }
   }

   /** Shows the live-stream mark while the meeting is streamed. */
   public void refreshLiveStreamStatus() {
      CmmConfStatus status = ConfMgr.getInstance().getConfStatusObj();
      liveStreamView.setVisibility(status != null && status.isLiveOn() ? View.VISIBLE : View.GONE);
   }

   @Override
   public void onClick(View v) {
      if (v == recordButton) {
         // the recording's controls open from the meeting screen's dialog session
         conf.contextgroup.ContextGroupSessionMgr.instance.sendInnerMsgToView(this,
               new app.conf.message.ConfInnerMsg<>(app.conf.message.ConfUiEvent.SHOW_DIALOG_FRAGMENT, conf.dialog.DialogType.RecordControl));
      }
   }
}
