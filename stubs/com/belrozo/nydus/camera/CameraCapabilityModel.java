// Stand-in for the video engine's saved camera capabilities (CameraCapabilityModel): the system
// build they were read on and each camera's capture modes.
package com.belrozo.nydus.camera;

import com.belrozo.nydus.VideoCapCapability;

import java.util.HashMap;
import java.util.Map;

public class CameraCapabilityModel {
   public final String systemVersion;
   public final Map<String, VideoCapCapability[]> capabilities;

   public CameraCapabilityModel(String systemVersion, Map<String, VideoCapCapability[]> capabilities) {
      this.systemVersion = systemVersion;
      this.capabilities = new HashMap<>(capabilities);
   }
}
