package app.chat.ui2;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID. Changing fields can make older serialized forms fail
 * to read.
 */
public class GroupInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * owner starts as an empty string, while jid and name start null.
     */
    private String owner = "";
    private String jid;
    private String name;
    private long count;
    private boolean isJoined;

    /**
     * @return jid of the group
     */
    public String getJid() {
        return jid;
    }

    /**
     * @return name of the group
     */
    public String getName() {
        return name;
    }

    /**
     * @return Owner of the group
     */
    public String getOwner() {
         return owner;
     }

    /**
     * @return {@code true} if the group is joined, {@code false} otherwise
     */
    public boolean isJoined() {
        return isJoined;
    }

    /**
     * @param count of the group
     */
    public void setCount(long count) {
        this.count = count;
    }

    /**
     * @param jid of the group
     */
    public void setJid(String jid) {
        this.jid = jid;
    }

    /**
     * @param isJoined whether the group is joined
     */
    public void setJoined(boolean isJoined) {
        this.isJoined = isJoined;
    }

    /**
     * @param name of the group
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param owner of the group
     */
    public void setOwner(String owner) {
        this.owner = owner;
    }
}
