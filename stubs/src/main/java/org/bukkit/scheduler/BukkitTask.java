// Stand-in server API (stubs/): a scheduled task, run on ticks until cancelled.
package org.bukkit.scheduler;

public class BukkitTask {

    private final Runnable runnable;
    private final long period;
    private long nextTick;
    private boolean cancelled;

    public BukkitTask(Runnable runnable, long firstTick, long period) {
        this.runnable = runnable;
        this.nextTick = firstTick;
        this.period = period;
    }

    public void cancel() { cancelled = true; }
    public boolean isCancelled() { return cancelled; }

    /** Stand-in only: called by the server each tick. */
    public void runIfDue(long tick) {
        if (cancelled || tick < nextTick) return;
        nextTick = tick + period;
        runnable.run();
    }
}
