// Stand-in for the video engine's camera list difference (CameraListChangedEntity): the cameras
// that came and went between two looks at the list.
package com.belrozo.nydus.camera;

import java.util.HashSet;

public class CameraListChangedEntity {
   private final HashSet<String> added = new HashSet<>();
   private final HashSet<String> removed = new HashSet<>();

   public CameraListChangedEntity(java.util.Set<String> before, java.util.Set<String> after) {
      for (String id : after) if (!before.contains(id)) added.add(id);
      for (String id : before) if (!after.contains(id)) removed.add(id);
   }

   public boolean hasCameraPluginOrPlugOut() {
      return !added.isEmpty() || !removed.isEmpty();
   }

   public HashSet<String> getAddedCameraIds() {
      return added;
   }

   public HashSet<String> getRemovedCameraIds() {
      return removed;
   }

   @Override
   public String toString() {
      return "CameraListChangedEntity{added=" + added + ", removed=" + removed + "}";
   }
}
