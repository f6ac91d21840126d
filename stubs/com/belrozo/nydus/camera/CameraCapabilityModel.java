// Stand-in for the video engine's saved camera capabilities (CameraCapabilityModel): the system
// build they were read on and each camera's capture modes; nothing reads them back.
package com.belrozo.nydus.camera;

import com.belrozo.nydus.VideoCapCapability;

import java.util.Map;

public class CameraCapabilityModel {
   public CameraCapabilityModel(String systemVersion, Map<String, VideoCapCapability[]> capabilities) {
   }
}
