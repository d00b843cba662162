// Stand-in for Minecraft's Boat: only what Crownfall calls.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Ridden by a right-click; its pilot's paddling input pushes it along its heading (no water physics). */
public class Boat extends Entity {
    private boolean inputLeft, inputRight, inputUp, inputDown;

    public Boat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    /**
     * Always null, so a broken boat drops nothing; the game gives the boat item of its wood type.
     */
    public Item m_38369_() { return null; } // getDropItem

    /** Sneaking players are passed on; others climb aboard (on the server). */
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) { // interact
        if (player.m_36341_()) return InteractionResult.PASS;
        if (m_9236_().f_46443_) return InteractionResult.SUCCESS;
        return player.m_20329_(this) ? InteractionResult.CONSUME : InteractionResult.PASS;
    }

    public void m_38342_(boolean left, boolean right, boolean up, boolean down) { // setInput
        inputLeft = left; inputRight = right; inputUp = up; inputDown = down;
    }

    @Override
    public LivingEntity m_6688_() { return m_146895_() instanceof LivingEntity l ? l : null; } // getControllingPassenger

    /** Turning 1 degree a tick, paddling 0.04 forward (0.005 back) a tick, drag 0.9: about 0.36 blocks a tick at most. */
    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        if (m_6688_() != null) {
            if (inputLeft != inputRight) m_146922_(m_146908_() + (inputLeft ? -1F : 1F));
            double push = (inputUp ? 0.04 : 0) - (inputDown ? 0.005 : 0);
            double yaw = Math.toRadians(m_146908_());
            m_20256_(m_20184_().m_82520_(-Math.sin(yaw) * push, 0, Math.cos(yaw) * push));
        } else {
            m_38342_(false, false, false, false);
        }
        Vec3 d = m_20184_();
        m_6034_(m_20185_() + d.f_82479_, m_20186_(), m_20189_() + d.f_82481_);
        m_20256_(new Vec3(d.f_82479_ * 0.9, 0, d.f_82481_ * 0.9));
    }

    private float damage;

    /** Hits add up (ten per point); past 40, or at once by a creative player, it breaks and drops its item. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) { // hurt
        if (m_9236_().f_46443_ || m_213877_()) return false;
        damage += amount * 10;
        boolean creative = source.m_7639_() instanceof Player p && p.m_150110_().f_35937_;
        if (!creative && damage <= 40) return true;
        if (!creative && m_38369_() != null) m_19998_(m_38369_());
        m_146870_();
        return true;
    }

    @Override
    public boolean m_6087_() { return m_6084_(); } // isPickable
}
