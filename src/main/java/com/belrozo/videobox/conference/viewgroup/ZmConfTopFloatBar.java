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
      pollButton.setOnClickListener(v -> showPoll());
   }

   /** Told by the meeting's poll engine of a poll the host opened (its document) and of its shared results. */
   public final PollListener pollListener = new PollListener(this);
   /** The poll or its results, while shown. */
   public androidx.appcompat.app.AlertDialog pollDialog;

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      com.belrozo.videobox.confapp.poll.PollingUI.addListener(pollListener);
   }

   @Override
   protected void onDetachedFromWindow() {
      com.belrozo.videobox.confapp.poll.PollingUI.removeListener(pollListener);
      super.onDetachedFromWindow();
   }

   /** Queues the poll sinks on the meeting screen: the poll opened (or its document failed), its results shared. */
   public static final class PollListener extends app.conf.handler.WeakPollingListener<ZmConfTopFloatBar> {
      public PollListener(ZmConfTopFloatBar bar) {
         super(bar);
      }

      @Override
      public void onPollingDocReceived() {
         ZmConfTopFloatBar bar = ref.get();
         com.belrozo.videobox.confapp.poll.PollingMgr polls = com.belrozo.videobox.confapp.ConfMgr.getInstance().getPollObj();
         if (bar == null || polls == null || !(bar.getContext() instanceof ZMActivity)) {
            return;
         }
         String pollId = polls.getActivePollingId();
         ((ZMActivity) bar.getContext()).getNonNullEventTaskManagerOrThrowException().push("sinkPollOpen", polls.getPollingDocById(pollId) == null
               ? new app.conf.floatbar.sinks.PollRetrieveFailedSink(bar, "sinkPollingRetrieveDocFailed", polls.getLastErrorCode())
               : new app.conf.floatbar.sinks.PollOpenSink(bar, "sinkPollOpen", pollId));
      }

      @Override
      public void onPollingResultUpdated(String pollingId) {
         ZmConfTopFloatBar bar = ref.get();
         if (bar != null && bar.getContext() instanceof ZMActivity) {
            ((ZMActivity) bar.getContext()).getNonNullEventTaskManagerOrThrowException().push("sinkPollShareResult",
                  new app.conf.floatbar.sinks.PollShareResultSink(bar, "sinkPollShareResult", pollingId));
         }
      }
   }

   /** The Poll button: the open poll's questions and answers, or once shared its results with the votes. */
   public void showPoll() {
      com.belrozo.videobox.confapp.poll.PollingMgr polls = com.belrozo.videobox.confapp.ConfMgr.getInstance().getPollObj();
      app.launch.polling.PollingInfo poll = polls == null ? null : polls.getPollingDocById(openPollId);
      if (poll == null) {
         return;
      }
      app.launch.polling.PollingResultAdapter adapter = new app.launch.polling.PollingResultAdapter(getContext());
      int total = poll.getTotalVotedUserCount();
      for (int i = 0; i < poll.getQuestionCount(); i++) {
         app.launch.polling.PollingQuestion question = poll.getQuestionAt(i);
         app.launch.polling.PollingQuestionItem item = new app.launch.polling.PollingQuestionItem();
         item.text = question.getQuestionText();
         item.type = question.getQuestionType();
         item.showCount = pollResultShared;
         for (int j = 0; j < question.getAnswerCount(); j++) {
            app.launch.polling.PollingQuestionItem.PollingAnswerItem answer = new app.launch.polling.PollingQuestionItem.PollingAnswerItem();
            answer.text = question.getAnswerAt(j).getAnswerText();
            answer.count = question.getAnswerAt(j).getSelectedCount();
            answer.percent = total == 0 ? 0f : 100f * answer.count / total;
            item.answers.add(answer);
         }
         adapter.items.add(item);
      }
      pollDialog = new androidx.appcompat.app.AlertDialog.Builder(getContext()).setTitle(poll.getPollingName())
            .setAdapter(adapter, null).setPositiveButton(R.string.zm_btn_ok, null).show();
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
