// Stand-in for the engine's ringtone manager: the ringtones the engine loaded (id, name, file) and
// the one the user chose, in memory. The list is handed out in the engine's byte form.
package com.belrozo.videobox.common;

import com.belrozo.videobox.ptapp.PTAppProtos;

import java.util.ArrayList;
import java.util.List;

public class ZMRingtoneMgr {
   /** Non-zero once the engine has loaded its ringtones. */
   public long nativeHandle;
   private final List<PTAppProtos.RingtoneDataProto> ringtones = new ArrayList<>();
   private String selectedId = "";
   private static boolean loaded;

   /** True until the engine has loaded the ringtones once. */
   public static boolean shouldLoadRingtone() {
      return !loaded;
   }

   /** The engine loaded its ringtones (Mainboard.loadPTRingtone). */
   public void onRingtonesLoaded() {
      loaded = true;
      nativeHandle = 1;
   }

   /** A ringtone the engine knows (from its loaded ringtone files). */
   public void addRingtone(String id, String displayName, String path) {
      ringtones.add(new PTAppProtos.RingtoneDataProto(id, displayName, path));
      nativeHandle = 1;
   }

   public byte[] getRingtoneListImpl(long handle) {
      return new PTAppProtos.RingtoneDataProtoList(ringtones).toByteArray();
   }

   public String getSelectedRingtoneId() {
      return selectedId;
   }

   public boolean setSelectedRingtoneDataImpl(long handle, String id) {
      for (PTAppProtos.RingtoneDataProto r : ringtones) {
         if (r.getId().equals(id)) {
            selectedId = id;
            return true;
         }
      }
      return false;
   }
}
