// Stand-in for the native phone engine's line manager: the user's lines and whether each is
// registered with the PBX, in memory.
package com.belrozo.videobox.sip.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class ISIPLineMgrAPI {
   private static final ISIPLineMgrAPI instance = new ISIPLineMgrAPI();

   /** Handle of the native manager; non-zero while the engine runs. */
   public long a = 1L;
   /** Line id to registered. */
   public final Map<String, Boolean> lines = new LinkedHashMap<>();

   public ISIPLineMgrAPI() {
      lines.put("line-1", Boolean.TRUE);
   }

   public static ISIPLineMgrAPI getInstance() {
      return instance;
   }

   public boolean isLineRegistered(String lineId) {
      if (lineId == null || lineId.isEmpty()) {
         return lines.containsValue(Boolean.TRUE);
      }
      return Boolean.TRUE.equals(lines.get(lineId));
   }

   /** The PBX answers a line registration. */
   public void setLineRegistered(String lineId, boolean registered) {
      lines.put(lineId, registered);
      ISIPLineMgrEventSinkUI.getInstance().OnRegisterResult(lineId, registered);
   }
}
