package app.im.util;

import com.belrozo.videobox.ptapp.PTAppProtos;

import java.util.LinkedHashMap;

/**
 * A phone user of the shared-line list (this user or one whose lines are shared with it): its ids,
 * name and what it may do on each of its lines.
 */
public final class SipUserInfo {
   public final String id;
   public final String jid;
   public final String userName;
   /** Line id to the user's permissions on that line. */
   public final LinkedHashMap<String, LineCapabilities> lineCapabilitiesMap = new LinkedHashMap<>();

   public SipUserInfo(PTAppProtos.CmmSIPUser user) {
      this.id = user.getID();
      this.jid = user.getJid();
      this.userName = user.getUserName();
      for (PTAppProtos.CmmSIPLine line : user.getLineList()) {
         lineCapabilitiesMap.put(line.getID(), new LineCapabilities(line));
      }
   }
}
