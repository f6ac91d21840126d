package app.sip.monitor;

/**
 * Entry held in the monitor manager's maps.
 */
public final class MonitorItem {
}
