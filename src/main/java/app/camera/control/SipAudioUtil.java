/*
 * Static helpers for phone-call features. They test PBX feature options fetched from the SIP call
 * API, test bits in flag words the caller supplies, send a meeting-status broadcast, and check the
 * ringer and audio mode through AudioManager and system settings. Each isPbxFeatureBitNEnabled
 * wrapper passes the single-bit mask 1L << N to isPbxFeatureEnabled. That method asks PTApp for
 * the SIP API on every call and keeps no state.
 */
package app.camera.control;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sip.server.ISIPCallAPI;

import us.zoom.androidlib.util.ZMLog;

public final class SipAudioUtil
{
  // True when every bit of the mask is set in the PBX feature options.
  public static boolean isPbxFeatureEnabled(long mask)
  {
    // If the API is missing or its a field is 0, options stay 0, so any nonzero mask gives false;
    // a mask of 0 always gives true.
    ISIPCallAPI sipCallAPI = PTApp.getInstance().getSipCallAPI();
    long options = 0L;
    if (sipCallAPI != null)
    {
      long handle = sipCallAPI.a;
      if (handle != 0L) {
        options = sipCallAPI.getPBXFeatureOptionsImpl(handle);
      }
    }
    // All bits of the mask must be present: mask 0x18 against options 0x08 gives 0x08, which is
    // not 0x18, so the result is false.
    return (options & mask) == mask;
  }
  
  /**
   * Tests the given word, not the PBX options. Flags 6 (binary 110) has bits 1 and 2 set, so this
   * method and isFlagBit2Set return true while isFlagBit3Set returns false.
   */
  public static boolean isFlagBit1Set(long flags)
  {
    return (flags & 0x2) != 0L;
  }
  
  public static boolean isFlagBit2Set(long flags)
  {
    return (flags & 0x4) != 0L;
  }
  
  public static boolean isFlagBit3Set(long flags)
  {
    return (flags & 0x8) != 0L;
  }
  
  /**
   * Mask 8 is the same bit that isFlagBit3Set tests, but here it is read from the PBX options.
   */
  public static boolean isPbxFeatureBit3Enabled()
  {
    return isPbxFeatureEnabled(8L);
  }
  
  public static boolean isPbxFeatureBit9Enabled()
  {
    return isPbxFeatureEnabled(512L);
  }
  
  public static boolean isPbxFeatureBit10Enabled()
  {
    return isPbxFeatureEnabled(1024L);
  }
  
  public static boolean isPbxFeatureBit0Enabled()
  {
    return isPbxFeatureEnabled(1L);
  }
  
  public static boolean isPbxFeatureBit4Enabled()
  {
    return isPbxFeatureEnabled(16L);
  }
  
  public static boolean isPbxFeatureBit17Enabled()
  {
    // 131072 is 1L << 17.
    return isPbxFeatureEnabled(131072L);
  }
  
  public static void sendMeetingStatus(Context context, int status)
  {
    // A receiver's filter must match this action and the DEFAULT category, and it reads the value
    // from the int extra "status".
    Intent intent = new Intent();
    intent.setAction("us.zoom.videomeetings.intent.action.MEETING_STATUS");
    intent.addCategory("android.intent.category.DEFAULT");
    intent.putExtra("status", status);
    context.sendBroadcast(intent);
  }
  
  /**
   * A missing AudioManager returns false outright, but a failed ringer lookup is treated as mode
   * 2, so the vibrate settings still decide.
   */
  public static boolean shouldVibrateRing(Context context)
  {
    int ringerMode;
    try
    {
      AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
      if (audioManager == null) {
        return false;
      }
      ringerMode = audioManager.getRingerMode();
    }
    catch (Exception e)
    {
      ZMLog.j("SIPAudioUtil", e, "startRing, get ringle mode exception");
      // Each setting defaults to 0 when absent, so an unset setting never enables vibration. For
      // example, mode 2 with only telephony_vibration_enabled set to 1 returns true, and mode 0
      // returns false.
      ringerMode = 2;
    }
    // 1: vibrate mode, 2: normal mode with one of the vibrate settings on
    return (ringerMode == 1) || ((ringerMode == 2) && ((Settings.System.getInt(context.getContentResolver(), "vibrate_when_ringing", 0) == 1) || (Settings.System.getInt(context.getContentResolver(), "vibrate_in_normal", 0) == 1) || (Settings.Global.getInt(context.getContentResolver(), "telephony_vibration_enabled", 0) == 1)));
  }
  
  public static boolean isPbxFeatureBit40Enabled()
  {
    // The mask is beyond int range and needs the L suffix; 1099511627776 is 1L << 40.
    return isPbxFeatureEnabled(1099511627776L);
  }
  
  public static boolean isPbxFeatureBit34Enabled()
  {
    // 17179869184 is 1L << 34.
    return isPbxFeatureEnabled(17179869184L);
  }
  
  public static boolean isPbxFeatureBit12Enabled()
  {
    return isPbxFeatureEnabled(4096L);
  }
  
  public static boolean isPbxFeatureBit46Enabled()
  {
    // 70368744177664 is 1L << 46.
    return isPbxFeatureEnabled(70368744177664L);
  }
  
  /**
   * Uses the same lookup rules as shouldVibrateRing: a lookup failure counts as normal, while a
   * null manager counts as not normal.
   */
  public static boolean isRingerModeNormal(Context context)
  {
    int ringerMode;
    try
    {
      AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
      if (audioManager == null) {
        return false;
      }
      ringerMode = audioManager.getRingerMode();
    }
    catch (Exception e)
    {
      ZMLog.j("SIPAudioUtil", e, "startRing, get ringle mode exception");
      ringerMode = 2;
    }
    return ringerMode == 2;
  }

  // For the number menu of the chat screens.
  /** Whether a carrier call is going on on the device. */
  public static boolean isCallInProgress()
  {
    // Uses the application context from AppContext2 rather than one passed in. Only MODE_IN_CALL
    // counts, so MODE_IN_COMMUNICATION returns false.
    android.media.AudioManager audio = (android.media.AudioManager) app.camera2.AppContext2.getContext()
        .getSystemService(android.content.Context.AUDIO_SERVICE);
    return audio != null && audio.getMode() == android.media.AudioManager.MODE_IN_CALL;
  }

  /** Whether the phone account may send text messages. */
  public static boolean isSmsEnabled()
  {
    // A missing SIP API reads as disabled.
    ISIPCallAPI sipCallAPI = com.belrozo.videobox.ptapp.PTApp.getInstance().getSipCallAPI();
    return sipCallAPI != null && sipCallAPI.smsEnabled;
  }
}
