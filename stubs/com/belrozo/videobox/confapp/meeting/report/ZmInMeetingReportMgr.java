// Stand-in for the meeting engine's in-meeting report manager (reports a participant to the
// server): it only remembers that a report was started, from which screen.
package com.belrozo.videobox.confapp.meeting.report;

import android.app.Activity;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.ArrayList;
import java.util.List;

public class ZmInMeetingReportMgr {
   private static final ZmInMeetingReportMgr INSTANCE = new ZmInMeetingReportMgr();

   private int reportsStarted;
   private final UserCtrl userCtrl = new UserCtrl();

   /** The participants that can be reported: everyone in the meeting but the user. */
   public static class UserCtrl {
      public List<ChooseReportParticipantItem> getOriUserList() {
         List<ChooseReportParticipantItem> result = new ArrayList<>();
         CmmUserList users = ConfMgr.getInstance().getUserList();
         if (users == null) {
            return result;
         }
         CmmUser myself = users.getMyself();
         for (int i = 0; i < users.getUserCount(); i++) {
            CmmUser user = users.getUserAt(i);
            if (user != null && (myself == null || user.getNodeId() != myself.getNodeId())) {
               result.add(new ChooseReportParticipantItem(user));
            }
         }
         return result;
      }
   }

   public UserCtrl getUserCtrl() {
      return userCtrl;
   }

   public static ZmInMeetingReportMgr getInstance() {
      return INSTANCE;
   }

   public void startReport(Activity activity) {
      if (activity != null) {
         reportsStarted++;
      }
   }

   public int getReportsStarted() {
      return reportsStarted;
   }
}
