package app.camera2;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.Locale;

import app.im.util.SipCallManager;
import us.zoom.androidlib.app.ZMActivity;

/**
 * The main side's answers to the meeting side (IConfService), read from the engine of the main
 * side; in this one-process app the call is direct.
 */
public class PtConfService implements IConfService {

   @Override
   public boolean isSignedIn() {
      return PTApp.getInstance().isWebSignedOn();
   }

   @Override
   public boolean isSignedInStrict() {
      return PTApp.getInstance().isWebSignedOn() && PTApp.getInstance().getPTLoginType() >= 0;
   }

   /** Phone audio is never turned off by the main side here (no policy asks for it). */
   @Override
   public boolean disablePhoneAudio() {
      return false;
   }

   @Override
   public int getPTLoginType() {
      return PTApp.getInstance().getPTLoginType();
   }

   @Override
   public boolean isTaiWanZH() {
      Locale l = Locale.getDefault();
      return "zh".equals(l.getLanguage()) && "TW".equals(l.getCountry());
   }

   /** No room system is paired with this device. */
   @Override
   public boolean isPairedZR() {
      return false;
   }

   @Override
   public boolean canControlZRMeeting() {
      return isPairedZR();
   }

   @Override
   public boolean hasActivePhoneCall() {
      return PTApp.getInstance().hasActiveCall();
   }

   @Override
   public boolean isZoomPhoneSupported() {
      return SipCallManager.isSipCallEnabled();
   }

   @Override
   public boolean isInFront() {
      return ZMActivity.getFrontActivity() != null;
   }

   /** Nothing is run for the meeting side: 0 items handled. */
   @Override
   public int invokeConfService(String[] pbData, String[] dataPath, String identity, long data, String filePrefix,
         int fileType) {
      return 0;
   }

   @Override
   public byte[] getFavoriteListWithFilter(String filter) {
      return null;
   }

   @Override
   public String getLocalPicturePath(String jid) {
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      ZoomBuddy buddy = messenger == null ? null : messenger.getBuddyWithJID(jid);
      return buddy == null ? null : buddy.getLocalPicturePath();
   }

   @Override
   public String getURLByType(int type) {
      return PTApp.getInstance().getURLByType(type);
   }

   @Override
   public String syncConfChatOption(String pbData, int size) {
      return "";
   }
}
