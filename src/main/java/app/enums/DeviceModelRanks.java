package app.enums;

/** How strong the device is, by the CPU class the engine measured: 1 high end, 2 mid range, else low end. */
public enum DeviceModelRanks {
    UNKNOWN,
    HIGH,
    MID,
    LOW;

    /** The rank of a CPU class (its position here); classes out of range rank as UNKNOWN (0). */
    public static int ordinal(int cpuClass) {
        DeviceModelRanks[] ranks = values();
        return cpuClass >= 0 && cpuClass < ranks.length ? ranks[cpuClass].ordinal() : UNKNOWN.ordinal();
    }
}
