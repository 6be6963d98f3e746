// Stand-in server API (stubs/): where a ray hit a block.
package org.bukkit.util;

import org.bukkit.block.Block;

public class RayTraceResult {

    private final Vector hitPosition;
    private final Block hitBlock;

    public RayTraceResult(Vector hitPosition, Block hitBlock) {
        this.hitPosition = hitPosition;
        this.hitBlock = hitBlock;
    }

    public Vector getHitPosition() { return hitPosition.clone(); }
    public Block getHitBlock() { return hitBlock; }
}
