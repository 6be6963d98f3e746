// Stand-in server API (stubs/): an entity with a place, velocity, freeze ticks and persistent data.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.Vector;

public class Entity extends CommandSender {

    private final UUID uuid;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private int freezeTicks;
    private final PersistentDataContainer data = new PersistentDataContainer();

    public Entity(String name, UUID uuid, Location location) {
        super(name);
        this.uuid = uuid;
        this.location = location;
    }

    public UUID getUniqueId() { return uuid; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }

    /**
     * Always succeeds and fires no event here; Bukkit's teleport can be refused and then returns
     * false.
     */
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public Vector getVelocity() { return velocity.clone(); }
    public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }
    public int getFreezeTicks() { return freezeTicks; }
    public void setFreezeTicks(int ticks) { freezeTicks = ticks; }
    public PersistentDataContainer getPersistentDataContainer() { return data; }
}
