// Stand-in server API (stubs/): one entity hits another.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event {

    private final Entity damager;
    private final Entity entity;
    /**
     * Fixed at construction; Bukkit's event also lets handlers change the damage.
     */
    private final double damage;
    private final boolean critical;

    public EntityDamageByEntityEvent(Entity damager, Entity entity, double damage, boolean critical) {
        this.damager = damager;
        this.entity = entity;
        this.damage = damage;
        this.critical = critical;
    }

    public Entity getDamager() { return damager; }
    public Entity getEntity() { return entity; }
    public double getDamage() { return damage; }
    public boolean isCritical() { return critical; }
}
