// Stand-in for the native phone engine's line manager: the user's lines and whether each is
// registered with the PBX, in memory.
package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.ptapp.PTAppProtos;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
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

   /** The user signed in, with the lines that ring for it. */
   public PTAppProtos.CmmSIPUser mySelf = new PTAppProtos.CmmSIPUser("me", "", "", new ArrayList<>(Arrays.asList(line("line-1", "me"))));
   /** Other users whose lines are shared with this user, in the order they were shared. */
   public final List<PTAppProtos.CmmSIPUser> sharedUsers = new ArrayList<>();
   /** Calls on this user's and the shared lines, by line call id. */
   public final Map<String, PTAppProtos.CmmSIPLineCallItem> lineCalls = new LinkedHashMap<>();

   private static PTAppProtos.CmmSIPLine line(String lineId, String userId) {
      PTAppProtos.CmmSIPLine line = new PTAppProtos.CmmSIPLine();
      line.id = lineId;
      line.userId = userId;
      line.canPickUpCall = true;
      line.canPlaceCall = true;
      return line;
   }

   public byte[] getMySelfProtoImpl(long handle) {
      return handle == 0 || mySelf == null ? null : mySelf.toByteArray();
   }

   public byte[] getSharedUsersImpl(long handle) {
      return handle == 0 ? null : new PTAppProtos.CmmSIPUsers(new ArrayList<>(sharedUsers)).toByteArray();
   }

   /** The PBX shares another user's line with this user (shared line appearance). */
   public void shareLine(String userId, String jid, String userName, String lineId, boolean canPickUp) {
      PTAppProtos.CmmSIPLine sharedLine = line(lineId, userId);
      sharedLine.shared = true;
      sharedLine.canPickUpCall = canPickUp;
      List<PTAppProtos.CmmSIPLine> userLines = new ArrayList<>();
      userLines.add(sharedLine);
      sharedUsers.add(new PTAppProtos.CmmSIPUser(userId, jid, userName, userLines));
      ISIPLineMgrEventSinkUI.getInstance().OnLineUpdated(lineId);
   }

   /** A call on a line rings, is answered, held or changes: the PBX reports it with its state. */
   public void updateLineCall(PTAppProtos.CmmSIPLineCallItem item) {
      lineCalls.put(item.lineCallId, item);
      ISIPLineMgrEventSinkUI.getInstance().OnLineCallItemUpdate(item.lineCallId);
   }

   /** A call of this user's ended: the line calls it carried end with it. */
   public void endLineCallsOf(String localCallId) {
      List<String> ended = new ArrayList<>();
      for (PTAppProtos.CmmSIPLineCallItem item : lineCalls.values()) {
         if (item.belongsToMe && localCallId.equals(item.relatedLocalCallId)) {
            ended.add(item.lineCallId);
         }
      }
      for (String lineCallId : ended) {
         lineCalls.remove(lineCallId);
         ISIPLineMgrEventSinkUI.getInstance().OnLineCallItemTerminate(lineCallId);
      }
   }

   /** Drops the shared users and line calls (a fresh sign-in). */
   public void reset() {
      sharedUsers.clear();
      lineCalls.clear();
   }

   /** The direct numbers of each extension, by extension id. */
   public final java.util.Map<String, java.util.List<com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto>> extensionCallerIds = new java.util.HashMap<>();

   /** The direct numbers of an extension in their byte form; null when it has none. */
   public byte[] getCallerIdListByExtensionIdImpl(long handle, String extensionId) {
      java.util.List<com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProto> ids = extensionCallerIds.get(extensionId);
      if (handle == 0 || ids == null || ids.isEmpty()) return null;
      return new com.belrozo.videobox.ptapp.PhoneProtos.SipCallerIDProtoList(ids).toByteArray();
   }
}
