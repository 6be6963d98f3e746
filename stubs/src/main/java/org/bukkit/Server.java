// Stand-in for the Minecraft server (stubs/): players, the world, events, the tick scheduler and the console output.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitTask;

public class Server {

    /** Every line printed, kept so tests can read what happened. */
    public final List<String> output = new ArrayList<>();
    /** Known players by lower-case name, online or not. */
    protected final Map<String, Player> players = new LinkedHashMap<>();
    protected final World world = new World();
    private final PluginManager pluginManager = new PluginManager();
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    public void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values().stream().filter(Player::isOnline).toList();
    }

    public Player getPlayerExact(String name) {
        Player player = players.get(name.toLowerCase());
        return player != null && player.isOnline() ? player : null;
    }

    /** A delay of 0 runs on the next tick, as on a real server. */
    public BukkitTask schedule(Runnable runnable, long delay, long period) {
        BukkitTask task = new BukkitTask(runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    public void tick() {
        currentTick++;
        getOnlinePlayers().forEach(LivingEntity::tickEffects);
        for (BukkitTask task : new ArrayList<>(tasks)) {
            task.runIfDue(currentTick);
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
