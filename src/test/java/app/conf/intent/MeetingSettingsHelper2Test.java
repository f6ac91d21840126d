/*
 * Sets per-user account flags through PTUserSetting.set and checks how MeetingSettingsHelper2
 * derives scheduling rules from them. The rules covered are the default audio type, whether a
 * passcode is missing or required, and whether end-to-end encryption is enabled. Each test uses
 * its own address as the user key, so flags set in one test do not reach another, even though all
 * tests share one settings object.
 */
package app.conf.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The scheduling rules follow the account's settings. */
@RunWith(RobolectricTestRunner.class)
public class MeetingSettingsHelper2Test {

   /**
    * Taken from the PTApp instance; every test writes to this same settings object.
    */
   private final PTUserSetting settings = PTApp.getInstance().getUserSetting();

   @Test
   public void defaultAudioFollowsAccountSettings() {
      String user = "audio@example.com";
      // With no flags set, the default audio type is 2.
      assertEquals(2, MeetingSettingsHelper2.getDefaultAudioType(user));
      settings.set("alwaysUse3rdPartyAsDefaultAudio", user, true);
      // third-party audio needs the user's own telephony, else both
      assertEquals(2, MeetingSettingsHelper2.getDefaultAudioType(user));
      settings.set("hasSelfTelephony", user, true);
      // Once the user has their own telephony, the third-party flag gives type 3.
      assertEquals(3, MeetingSettingsHelper2.getDefaultAudioType(user));
      settings.set("isDisablePSTN", user, true);
      // Disabling PSTN overrides both flags and yields type 0.
      assertEquals(0, MeetingSettingsHelper2.getDefaultAudioType(user));
   }

   @Test
   public void lockedPasscodeRules() {
      String user = "pass@example.com";
      settings.set("isLockScheduleRequirePassword", user, true);
      // locked but not enabled: a scheduled meeting misses its passcode, a PMI meeting does not
      assertTrue(MeetingSettingsHelper2.isPasswordMissing(false, user));
      assertFalse(MeetingSettingsHelper2.isPasswordMissing(true, user));
      settings.set("isEnableRequirePassword", user, true);
      // Once passcodes are enabled, the scheduled meeting no longer misses one.
      assertFalse(MeetingSettingsHelper2.isPasswordMissing(false, user));
      // isPasswordRequired reports true in the first case and false when its second argument is
      // true.
      assertTrue(MeetingSettingsHelper2.isPasswordRequired(false, false, user));
      assertFalse(MeetingSettingsHelper2.isPasswordRequired(false, true, user));
   }

   @Test
   public void encryptionNeedsSupportAndNoLock() {
      String user = "e2ee@example.com";
      assertFalse(MeetingSettingsHelper2.isE2eeMeetingEnabled(user));
      settings.set("isSupportE2eeMeeting", user, true);
      // Support alone enables encryption while nothing locks it.
      assertTrue(MeetingSettingsHelper2.isE2eeMeetingEnabled(user));
      // locked off by the admin
      settings.set("isLockE2eeMeeting", user, true);
      assertFalse(MeetingSettingsHelper2.isE2eeMeetingEnabled(user));
   }
}
