// Stand-in for the meeting SDK's entry object (us.zoom.sdk facade). Start-up itself is inlined by its
// caller (com.brivivel.zoom.ZoomInitializer), which sets the fields below and authenticates through
// PTApp.sdk_Auth; the auth result comes back to m. Meetings live in memory in MeetingService and
// InMeetingService.
package us.zoom.sdk;

import android.content.Context;

import com.belrozo.videobox.ptapp.PTAppAPI4SDKSinkUI;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.util.PreferenceUtil;

import java.lang.ref.SoftReference;

import meeting.api.SdkInitListener;

public class ZoomSDK {
   private static final ZoomSDK INSTANCE = new ZoomSDK();

   /** Application context, set at start-up. */
   public Context c;
   /** Web domain without scheme, set at start-up. */
   public String b;
   /** Listener of the running start-up. */
   public SoftReference<SdkInitListener> i;
   /** Whether m is registered with PTUI. */
   public boolean l;
   /** Takes the result of PTApp.sdk_Auth: 0 starts the SDK. */
   public final PTUI.ISDKAuthListener m = this::onSDKAuth;
   /** Takes the main engine's calls to the SDK. */
   public final PTAppAPI4SDKSinkUI.IPTAppAPI4SDKSinkUIListener p = this::onAuthIdentityExpired;

   private boolean initialized;
   private final MeetingSettingsHelper meetingSettingsHelper = new MeetingSettingsHelper();
   private final MeetingService meetingService = new MeetingService(this);
   private final ZoomUIService uiService = new ZoomUIService(this);
   private final PreMeetingService preMeetingService = new PreMeetingService();

   public static ZoomSDK getInstance() {
      return INSTANCE;
   }

   public static ZoomSDK c() {
      return INSTANCE;
   }

   public boolean isInitialized() {
      return initialized;
   }

   /** Leaves any meeting and stops the SDK; a new start-up is needed before the next join. */
   public void uninitialize() {
      if (!initialized) return;
      meetingService.leaveCurrentMeeting(false);
      initialized = false;
      PreferenceUtil.saveBooleanValue(g(), false);
   }

   /** Whether the in-meeting service can be used. */
   public boolean k() {
      return initialized;
   }

   /** Preference key: the SDK was started once. */
   public String g() {
      return "zoom_sdk_initialized";
   }

   /** Preference key: the last JWT. */
   public String j() {
      return "zoom_sdk_jwt_token";
   }

   /** Preference key: the last app key. */
   public String h() {
      return "zoom_sdk_app_key";
   }

   public MeetingService getMeetingService() {
      return initialized ? meetingService : null;
   }

   public InMeetingService getInMeetingService() {
      return initialized ? meetingService.inMeetingService() : null;
   }

   public MeetingSettingsHelper getMeetingSettingsHelper() {
      return meetingSettingsHelper;
   }

   /** Same as getMeetingSettingsHelper. */
   public MeetingSettingsHelper e() {
      return meetingSettingsHelper;
   }

   /** The pre-meeting service; null until the SDK is started. */
   public PreMeetingService f() {
      return initialized ? preMeetingService : null;
   }

   /** The SDK's own meeting screens. */
   public ZoomUIService b() {
      return uiService;
   }

   private void onSDKAuth(int result) {
      // One answer per start-up: a later start-up registers again.
      PTUI.getInstance().removeSDKAuthListener(m);
      l = false;
      if (result == 0) {
         initialized = true;
         PreferenceUtil.saveBooleanValue(g(), true);
      }
      SdkInitListener listener = i == null ? null : i.get();
      if (listener != null) listener.onZoomSDKInitializeResult(result, 0);
   }

   private void onAuthIdentityExpired() {
      SdkInitListener listener = i == null ? null : i.get();
      if (listener != null) listener.onZoomAuthIdentityExpired();
   }
}
