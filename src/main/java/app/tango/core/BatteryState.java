/*
 * Holds an immutable snapshot of the battery capacity and the charging flag.
 */
package app.tango.core;

/** The battery's capacity in percent and whether it is charging, as BatteryMonitor read them. */
public final class BatteryState {
    /**
     * No range check is made, so any int given is kept.
     */
    public final int capacity;
    public final boolean charging;

    public BatteryState(int capacity, boolean charging) {
        this.capacity = capacity;
        this.charging = charging;
    }
}
