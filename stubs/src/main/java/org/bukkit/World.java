// Stand-in server API (stubs/): a flat world, solid below y = 0, plus the blocks `setblock` adds.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

public class World {

    private final Map<String, Material> blocks = new HashMap<>();

    public Block getBlockAt(int x, int y, int z) {
        Material placed = blocks.get(x + "," + y + "," + z);
        return new Block(placed != null ? placed : y < 0 ? Material.STONE : Material.AIR);
    }

    /** Stand-in only: the console's setblock. */
    public void setBlock(int x, int y, int z, Material material) { blocks.put(x + "," + y + "," + z, material); }

    public int getMaxHeight() { return 320; }
    public int getMinHeight() { return -64; }

    /** Steps along the ray and stops at the first solid block; nothing else blocks it here. */
    public RayTraceResult rayTraceBlocks(Location start, Vector direction, double maxDistance,
                                         FluidCollisionMode fluidCollisionMode, boolean ignorePassableBlocks) {
        Vector step = direction.clone().normalize().multiply(0.01);
        Location at = start.clone();
        for (double travelled = 0; travelled <= maxDistance; travelled += 0.01, at.add(step)) {
            Block block = at.getBlock();
            if (block.getType().isSolid()) return new RayTraceResult(at.toVector(), block);
        }
        return null;
    }

    public void spawnParticle(Particle particle, Location location, int count) {}

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
                              double offsetZ, double extra) {}

    public void playSound(Location location, Sound sound, float volume, float pitch) {}

    public void strikeLightningEffect(Location location) {
        Bukkit.getServer().print("Lightning effect at " + location);
    }
}
