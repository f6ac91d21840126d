package com.belrozo.videobox.confapp.meeting.premeeting.joinscene;

import android.net.Uri;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;

/**
 * Starts an instant meeting as its host. callType 3 starts with video on, 4 with video off; a file
 * Uri is kept with it (nothing shares it yet).
 */
public class ZMStartGroupCall extends ZMBaseJoinScene {
   public final String topic;
   public final int callType;
   public final String fileUri;
   private final long number;

   public ZMStartGroupCall(String topic, int callType, Uri fileUri) {
      this.topic = topic;
      this.callType = callType;
      this.fileUri = fileUri == null ? null : fileUri.toString();
      // an instant meeting gets a fresh 10-digit number, or my personal meeting's when the start saved "use PMI"
      MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
      MeetingInfoProtos.MeetingInfoProto pmi = helper != null && helper.usePMIByDefault() ? helper.getPmiMeetingItem() : null;
      this.number = pmi != null ? pmi.getMeetingNumber() : newMeetingNumber();
   }

   @Override
   public long getMeetingNumber() {
      return number;
   }

   @Override
   public String getTopic() {
      return topic;
   }

   @Override
   public boolean isHost() {
      return true;
   }

   public boolean isVideoOn() {
      return callType == 3;
   }
}
