// Stand-in for Minecraft's Explosion: only what Crownfall calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

/**
 * Where an explosion went off and the blocks it is to destroy. The blast loses 0.75 a block of distance and
 * (resistance + 0.3) x 0.3 at the block itself; a block it still reaches with strength left is destroyed (no ray
 * shielding, no drops). Entities within twice the radius take up to 7 x 2r + 1 damage, less with distance.
 */
public class Explosion {
    private final Level level;
    @Nullable
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
    }

    public List<BlockPos> m_46081_() { return toBlow; } // getToBlow

    /** explode: gathers the blocks (when it breaks blocks), lets Forge's Detonate event trim them, hurts entities. */
    public void m_46061_(boolean breaksBlocks) { // explode
        int r = (int) Math.ceil(radius);
        BlockPos c = BlockPos.m_274561_(x, y, z);
        if (breaksBlocks) {
            for (BlockPos pos : BlockPos.m_121940_(c.m_7918_(-r, -r, -r), c.m_7918_(r, r, r))) {
                BlockState state = level.m_8055_(pos);
                if (state.m_60795_()) continue;
                double d = Math.sqrt(pos.m_203193_(new Vec3(x, y, z)));
                if (radius - 0.75 * d - (state.m_60734_().m_7325_() + 0.3) * 0.3 > 0) toBlow.add(pos.m_7949_());
            }
        }
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, this));
        double reach = radius * 2.0;
        for (Entity e : level.m_6443_(Entity.class, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach), e -> e != source)) {
            double d = Math.sqrt(e.m_20275_(x, y, z));
            if (d > reach) continue;
            double impact = 1.0 - d / reach;
            // No exposure factor, knockback or rounding down here; Minecraft scales impact by how
            // much of the entity the blast reaches and truncates damage to whole points.
            e.m_6469_(e.m_269291_().m_269036_(source, source), (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
        }
    }

    /** finalizeExplosion: the blocks left on the list become air. */
    public void m_46075_(boolean spawnParticles) { // finalizeExplosion
        for (BlockPos pos : toBlow) level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }
}
