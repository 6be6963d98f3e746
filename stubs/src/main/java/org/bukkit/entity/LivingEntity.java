// Stand-in server API (stubs/): health (max 20), absorption, potion effects and the killer.
package org.bukkit.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {

    private double health = 20;
    private double absorption;
    private Player killer;
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);

    public LivingEntity(String name, UUID uuid, Location location) { super(name, uuid, location); }

    public double getHealth() { return health; }
    /**
     * No range check here; Bukkit throws for health below 0 or above max health.
     */
    public void setHealth(double health) { this.health = health; }
    public boolean isDead() { return health <= 0; }
    public double getAbsorptionAmount() { return absorption; }
    public void setAbsorptionAmount(double amount) { absorption = amount; }
    public Player getKiller() { return killer; }
    public void setKiller(Player killer) { this.killer = killer; }
    public Location getEyeLocation() { return getLocation().add(0, 1.62, 0); }

    /** Max health is the only attribute here. */
    public AttributeInstance getAttribute(Attribute attribute) { return new AttributeInstance(20); }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public PotionEffect getPotionEffect(PotionEffectType type) { return effects.get(type); }
    public Collection<PotionEffect> getActivePotionEffects() { return effects.values(); }

    /** Stand-in only: one tick of every effect's time running out. */
    public void tickEffects() {
        effects.replaceAll((type, effect) -> new PotionEffect(type, effect.getDuration() - 1, effect.getAmplifier()));
        effects.values().removeIf(effect -> effect.getDuration() <= 0);
    }
}
