// Stand-in for the native meeting engine (AudioSessionMgr): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class AudioSessionMgr extends app.conf.audio.ConfInstComponent {
   public AudioSessionMgr(int confinstType) {
      super(confinstType);
   }

   @Override
   public String getTag() {
      return "AudioSessionMgr";
   }
   public final HashMap<String, Object> values = new HashMap<>();
   public boolean canHostCohostUnmuteMeDirectly() {
      return (Boolean) values.getOrDefault("canHostCohostUnmuteMeDirectly", false);
   }
   public boolean getLoudSpeakerStatus() {
      return (Boolean) values.getOrDefault("loudSpeakerStatus", false);
   }
   public int getPreferedLoudSpeakerStatus() {
      Object v = values.get("preferedLoudSpeakerStatus");
      return v == null ? 0 : (Integer) v;
   }
   public com.belrozo.videobox.util.ZMPolicyDataHelper.BooleanQueryResult isMicKeepOriInputEnabled() {
      return new com.belrozo.videobox.util.ZMPolicyDataHelper.BooleanQueryResult(true, (Boolean) values.getOrDefault("micKeepOriInputEnabled", false));
   }
   public boolean isMuteOnEntryOn() {
      return (Boolean) values.getOrDefault("muteOnEntryOn", false);
   }
   public boolean isStarttingSco() {
      return (Boolean) values.getOrDefault("starttingSco", false);
   }
   public boolean isUserNeedUnmuteAudioConsent(long a0) {
      return (Boolean) values.getOrDefault("userNeedUnmuteAudioConsent", false);
   }
   public boolean ismIsUseA2dpMode() {
      return (Boolean) values.getOrDefault("ismIsUseA2dpMode", false);
   }
   public void notifyBluetoothScoAudioStatus(boolean a0, boolean a1) {
   }
   public void notifyHeadsetStatusChanged(boolean a0, boolean a1) {
   }
   public void resetScoUnexpectedDisconnectTimes() {
   }
   public void setLoudSpeakerStatus(boolean a0) {
      values.put("loudSpeakerStatus", a0);
   }
   public void setMuteOnEntry(boolean a0) {
      values.put("muteOnEntryOn", a0);
   }
   public void setMutebySelfFlag(boolean a0) {
   }
   public void setPreferedLoudSpeakerStatus(int a0) {
      values.put("preferedLoudSpeakerStatus", a0);
   }
   public void startAudio() {
   }
   public void startBluetoothHeadset() {
   }
   public void startPlayout() {
   }
   public void startWiredHeadset() {
   }
   public boolean stopAudio() {
      CmmUser me = ConfMgr.getInstance().getMyself();
      if (me == null) {
         return false;
      }
      me.getAudioStatusObj().values.put("isMuted", true);
      return true;
   }
   public void stopBluetoothHeadset() {
   }
   public void stopPlayout() {
   }
   public boolean turnOnOffAudioSession(boolean a0) {
      return (Boolean) values.getOrDefault("turnOnOffAudioSession", false);
   }
}
