package com.belrozo.videobox.conference.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.zoom.R;

import java.util.HashSet;

import app.conf.floatbar.sinks.InterpretationLanguageSink;
import app.conf.floatbar.sinks.PollButtonRefreshSink;
import app.conf.message.ConfEvent;
import us.zoom.androidlib.app.ZMActivity;

/**
 * The prompts at the top of the meeting screen: the interpretation language I listen to, and the
 * poll button (a poll opened by the host, then its shared results). Each refresh is a UI task queued
 * on the meeting screen.
 */
public class ZmConfTopFloatBar extends LinearLayout {

   /** The meeting events this bar refreshes on. */
   public static final HashSet<ConfEvent> confEvents = new HashSet<>();

   public View interpretationLayout;
   public TextView interpretationName;
   public TextView interpretationImage;
   public TextView pollButton;
   /** The poll the host opened, or null. */
   public String openPollId;
   public boolean pollResultShared;

   public ZmConfTopFloatBar(Context context) {
      this(context, null);
   }

   public ZmConfTopFloatBar(Context context, AttributeSet attrs) {
      super(context, attrs);
      LayoutInflater.from(context).inflate(R.layout.zm_conf_top_float_bar, this, true);
      interpretationLayout = findViewById(R.id.panelLanguageInterpretation);
      interpretationName = findViewById(R.id.showLanguageName);
      interpretationImage = findViewById(R.id.showLanguageImg);
      pollButton = findViewById(R.id.btnPoll);
   }

   /** Queues the refresh of the poll button and of the interpretation language on the meeting screen. */
   public void refresh() {
      if (getContext() instanceof ZMActivity) {
         ZMActivity activity = (ZMActivity) getContext();
         activity.getNonNullEventTaskManagerOrThrowException().push("sinkRefreshPollButton", new PollButtonRefreshSink(this, "sinkRefreshPollButton"));
         activity.getNonNullEventTaskManagerOrThrowException().push("sinkRefreshInterpretationLanguage",
               new InterpretationLanguageSink(this, "sinkRefreshInterpretationLanguage"));
      }
   }

   /** Shows the poll button while a poll is open. */
   public void refreshPollButton() {
      pollButton.setVisibility(openPollId != null ? View.VISIBLE : View.GONE);
      pollButton.setText(pollResultShared ? R.string.zm_polling_btn_view_result : R.string.zm_polling_btn_open_poll);
   }

   /** The host opened a poll: its button appears. */
   public void openPoll(String pollId) {
      openPollId = pollId;
      pollResultShared = false;
      refreshPollButton();
   }

   /** The host shared the results of the poll. */
   public void showPollShareResult(String pollId) {
      openPollId = pollId;
      pollResultShared = true;
      refreshPollButton();
   }
}
