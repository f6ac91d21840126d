// Stand-in for the meeting engine's in-meeting report manager (reports a participant to the
// server): it opens the report's steps (participants, issues), keeps the sent reports and shows
// the result.
package com.belrozo.videobox.confapp.meeting.report;

import android.app.Activity;

import com.belrozo.videobox.confapp.CmmUser;

import java.util.ArrayList;
import java.util.List;

public class ZmInMeetingReportMgr {
   private static final ZmInMeetingReportMgr INSTANCE = new ZmInMeetingReportMgr();

   private final UserCtrl userCtrl = new UserCtrl();

   /** The participants that can be reported: everyone in the meeting but the user. */
   public static class UserCtrl {
      public List<ChooseReportParticipantItem> getOriUserList() {
         List<ChooseReportParticipantItem> result = new ArrayList<>();
         for (CmmUser user : com.belrozo.videobox.confapp.meeting.ZmRemoveParticipantMgr.getOtherUsers()) {
            result.add(new ChooseReportParticipantItem(user));
         }
         return result;
      }

      private final java.util.Set<Long> chosenUsers = new java.util.LinkedHashSet<>();
      private android.content.Context context;
      private app.chat.ui.ReportParticipantListAdapter adapter;
      private long[] reportedUsers = new long[0];

      public void setContext(android.content.Context context) {
         this.context = context;
      }

      public void setAdapter(app.chat.ui.ReportParticipantListAdapter adapter) {
         this.adapter = adapter;
      }

      /** Toggles the participant in the chosen set; returns how many are chosen now. */
      public int onClickUser(ChooseReportParticipantItem item) {
         CmmUser user = item.getCmmUser();
         if (user != null) {
            long id = user.getNodeId();
            item.selected = chosenUsers.add(id) || !chosenUsers.remove(id);
         }
         if (adapter != null) {
            adapter.notifyDataSetChanged();
         }
         return chosenUsers.size();
      }

      public java.util.Set<Long> getChosenUsersSet() {
         return chosenUsers;
      }

      /** Next: the chosen participants become the ones the issue step reports. */
      public void done() {
         reportedUsers = new long[chosenUsers.size()];
         int i = 0;
         for (Long id : chosenUsers) {
            reportedUsers[i++] = id;
         }
         // the next step, the issues, over the same activity
         if (reportedUsers.length > 0 && context instanceof androidx.fragment.app.FragmentActivity) {
            androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager();
            if (us.zoom.androidlib.app.ZMDialogFragment.shouldShow(fm, app.chat.input.ReportParticipantIssuesFragment.class.getName(), null)) {
               new app.chat.input.ReportParticipantIssuesFragment().show(fm, app.chat.input.ReportParticipantIssuesFragment.class.getName());
            }
         }
      }

      public long[] getReportedUsers() {
         return reportedUsers;
      }
   }

   public UserCtrl getUserCtrl() {
      return userCtrl;
   }

   public static ZmInMeetingReportMgr getInstance() {
      return INSTANCE;
   }

   /** Opens the report's first step, the participant picker, over the activity. */
   public void startReport(Activity activity) {
      if (activity != null) {
         if (activity instanceof androidx.fragment.app.FragmentActivity) {
            androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager();
            if (us.zoom.androidlib.app.ZMDialogFragment.shouldShow(fm, app.chat.input.ChooseReportParticipantFragment.class.getName(), null)) {
               new app.chat.input.ChooseReportParticipantFragment().show(fm, app.chat.input.ChooseReportParticipantFragment.class.getName());
            }
         }
      }
   }

   /** One report as the engine would send it to the server. */
   public static class Report {
      public final long[] users;
      public final int issues;
      public final List<String> images;

      Report(long[] users, int issues, List<String> images) {
         this.users = users;
         this.issues = issues;
         this.images = images;
      }
   }

   private final List<Report> sentReports = new ArrayList<>();
   private final IssueCtrl issueCtrl = new IssueCtrl();
   private final ZmInMeetingReportDialogController dialogCtrl = new ZmInMeetingReportDialogController();

   /** The issue step: one chosen issue (a bit value), the reporter's e-mail and one image. */
   public class IssueCtrl {
      private int chosenIssues;
      private String msgEmail = "";
      private final ArrayList<String> chosenImages = new ArrayList<>();

      public void setContext(android.content.Context context) {
      }

      public void saveIssues(int issue) {
         chosenIssues = issue;
      }

      public int getChosenIssues() {
         return chosenIssues;
      }

      public void saveMsgEmaill(CharSequence email) {
         msgEmail = email == null ? "" : email.toString();
      }

      public String getMsgEmail() {
         return msgEmail;
      }

      public void saveImages(List<String> images) {
         chosenImages.clear();
         if (images != null) {
            chosenImages.addAll(images);
         }
      }

      public ArrayList<String> getChosenImagesList() {
         return chosenImages;
      }

      public void onClickDeleteImage() {
         chosenImages.clear();
      }

      /** Send: the report is kept as sent and the whole report state starts over. */
      public void done() {
         if (!isDataComplete()) {
            return;
         }
         sentReports.add(new Report(userCtrl.getReportedUsers(), chosenIssues, new ArrayList<>(chosenImages)));
         dialogCtrl.lastResult = ZmInMeetingReportDialogController.DialogType.RESULT_SUCCESS;
         chosenIssues = 0;
         msgEmail = "";
         chosenImages.clear();
         userCtrl.getChosenUsersSet().clear();
         userCtrl.reportedUsers = new long[0];
         // the server's answer: the result dialog, over the meeting screen in front
         app.ui.ForegroundTaskManager.getInstance().postTask(new app.meeting.dialogs.ReportResultDialog.ReportResultDialogAction());
      }
   }

   public IssueCtrl getIssueCtrl() {
      return issueCtrl;
   }

   public ZmInMeetingReportDialogController getDialogCtrl() {
      return dialogCtrl;
   }

   /** A report needs at least one participant and one issue. */
   public boolean isDataComplete() {
      return userCtrl.getReportedUsers().length > 0 && issueCtrl.getChosenIssues() != 0;
   }

   /** Reads out the option's state for accessibility. */
   public void announceOnClickOption(android.view.View view, String tip, boolean selected) {
      view.announceForAccessibility(tip);
   }

   public List<Report> getSentReports() {
      return sentReports;
   }
}
