package app.sip.monitor;

/**
 * Entry held in the monitor manager's maps: one agent whose calls this user may monitor.
 */
public final class MonitorItem {
    /** The agent's id, the key of SipMonitorManager.itemsById. */
    public String id;
    /** The group (line) the agent is listed under, the key of SipMonitorManager.itemsByGroup. */
    public String groupId;
    public String name;
    public String extensionNumber;

    public MonitorItem(String id, String groupId, String name, String extensionNumber) {
        this.id = id;
        this.groupId = groupId;
        this.name = name;
        this.extensionNumber = extensionNumber;
    }
}
