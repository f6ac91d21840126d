package app.camera.control;

import com.belrozo.videobox.confapp.meeting.ConfParams;

/**
 * The options the app that started the meeting set for its meeting screens: which rows and
 * actions to hide (flags 0x40 hides the passcode), the parameters of the meeting.
 */
public final class MeetingDataHolder {

   private static final MeetingDataHolder instance = new MeetingDataHolder();

   public int flags;
   public ConfParams confParams;
   public boolean hidePromoteRole;
   public boolean changeRoleBlocked;

   public static MeetingDataHolder getInstance() {
      return instance;
   }
}
