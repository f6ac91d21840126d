package app.chat.ui;

import com.belrozo.videobox.confapp.qa.ZoomQABuddy;

/**
 * Whom a meeting chat or an attendee's menu is about: a participant (node id, guid), a webinar
 * attendee (jid), or a group (everyone: node 0, all panelists: node 1). Carried in arguments, so
 * it is Serializable (through AudioStatusBase, which holds the audio state).
 */
public class ChatTarget extends AudioStatusBase {
   public String name;
   public String jid;
   public long nodeID;
   public String guid;
   /** The attendee's webinar role; -1 when not known. */
   public int role;
   /** Joined by phone only: no chat, no promotion. */
   public boolean isTelephone;
   /** A row that stands for nobody (a list header); it has no actions. */
   public boolean isPlaceholder;

   public ChatTarget(String name, String jid, long nodeID, String guid, int role) {
      this.name = name;
      this.jid = jid;
      this.nodeID = nodeID;
      this.guid = guid;
      this.role = role;
      applyAudioStatus(nodeID);
   }

   /** A webinar attendee, as the Q&A component knows it now. */
   public ChatTarget(ZoomQABuddy buddy) {
      this(buddy.getName(), buddy.getJID(), buddy.getNodeID(), null, buddy.getRole());
      isAllowTalked = buddy.isAttendeeCanTalk();
      isSupportTempTalk = true;
   }
}
