/*
 * Carries out a player's order for one numbered company of soldiers on the server. apply collects
 * that player's own living soldiers in the company within COMMAND_RANGE and sorts them by UUID, so
 * each soldier gets the same formation slot on repeated commands. It then dispatches on the
 * command to set orders, formations, stances, targets or a bound post. A confirmation naming the
 * command and the head count follows, except when no soldiers match or a garrison finds no post.
 */
package com.melridor.crownfall.military;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Applies a company command to all of a player's own-company soldiers within a radius.
 */
public final class ArmyCommands {
    /**
     * This is the distance by which the player's bounding box is inflated on every axis when
     * searching for soldiers.
     */
    public static final double COMMAND_RANGE = 48.0D;

    public enum Command {
        FOLLOW, HOLD, PATROL, GARRISON, ASSAULT, RETREAT,
        FORMATION_LINE, FORMATION_COLUMN, FORMATION_WEDGE, FORMATION_SHIELD_WALL, FORMATION_LOOSE,
        STANCE_AGGRESSIVE, STANCE_DEFENSIVE, STANCE_HOLD_FIRE,
        MOVE
    }

    private ArmyCommands() {
    }

    public static void apply(ServerPlayer player, Command command, int company, BlockPos pos, int targetEntityId) {
        ServerLevel level = player.m_284548_();
        // A soldier matches only if it is alive, its owner id is present and equals the player's
        // UUID, and its company number matches. A soldier with no owner is excluded.
        List<SoldierEntity> soldiers = level.m_6443_(SoldierEntity.class,
                        player.m_20191_().m_82400_(COMMAND_RANGE),
                        s -> s.m_6084_()
                                && s.getOwnerId().map(player.m_20148_()::equals).orElse(false)
                                && s.getCompany() == company)
                .stream().sorted(Comparator.comparing(Entity::m_20148_)).toList();
        if (soldiers.isEmpty()) {
            player.m_5661_(Component.m_237115_("msg.crownfall.command.no_soldiers"), true);
            return;
        }

        switch (command) {
            case FOLLOW -> assignAndOrder(soldiers, SoldierEntity.Order.FOLLOW, null);
            // Each soldier holds at its own current position, and formation slots are left
            // unchanged.
            case HOLD -> {
                for (SoldierEntity s : soldiers) {
                    s.setOrder(SoldierEntity.Order.HOLD, s.m_20183_());
                }
            }
            // A move with no target position falls back to the player's position.
            case MOVE -> assignAndOrder(soldiers, SoldierEntity.Order.MOVE, pos != null ? pos : player.m_20183_());
            case PATROL -> {
                BlockPos here = player.m_20183_();
                for (SoldierEntity s : soldiers) {
                    // Each soldier patrols between the player's current position and its own
                    // position.
                    s.setPatrolFlags(here, s.m_20183_());
                }
            }
            case GARRISON -> {
                // Returning early skips the applied message, so the garrison's own message is the
                // one shown.
                if (!garrison(player, level, soldiers)) return;
            }
            case ASSAULT -> {
                Entity target = level.m_6815_(targetEntityId);
                // If the target id is missing, not living or dead, no soldier changes, but the
                // applied message is still sent.
                if (target instanceof LivingEntity living && living.m_6084_()) {
                    for (SoldierEntity s : soldiers) {
                        // Assault forces the aggressive stance, as STANCE_AGGRESSIVE does.
                        s.setStance(SoldierEntity.STANCE_AGGRESSIVE);
                        s.m_6710_(living);
                    }
                }
            }
            case RETREAT -> {
                for (SoldierEntity s : soldiers) {
                    // The attack target is cleared before retreating. A soldier with no bound post
                    // receives a null position.
                    s.m_6710_(null);
                    s.setOrder(SoldierEntity.Order.RETREAT, s.getBoundPost().orElse(null));
                }
            }
            case FORMATION_LINE -> setFormation(soldiers, Formation.LINE);
            case FORMATION_COLUMN -> setFormation(soldiers, Formation.COLUMN);
            case FORMATION_WEDGE -> setFormation(soldiers, Formation.WEDGE);
            case FORMATION_SHIELD_WALL -> setFormation(soldiers, Formation.SHIELD_WALL);
            case FORMATION_LOOSE -> setFormation(soldiers, Formation.LOOSE);
            case STANCE_AGGRESSIVE -> soldiers.forEach(s -> s.setStance(SoldierEntity.STANCE_AGGRESSIVE));
            case STANCE_DEFENSIVE -> soldiers.forEach(s -> s.setStance(SoldierEntity.STANCE_DEFENSIVE));
            case STANCE_HOLD_FIRE -> soldiers.forEach(s -> s.setStance(SoldierEntity.STANCE_HOLD_FIRE));
        }
        player.m_5661_(Component.m_237110_("msg.crownfall.command.applied",
                Component.m_237115_("command.crownfall." + command.name().toLowerCase(Locale.ROOT)),
                soldiers.size()), true);
    }

    private static void assignAndOrder(List<SoldierEntity> soldiers, SoldierEntity.Order order, BlockPos pos) {
        // Slots run 0 to n - 1 in UUID order, and every soldier learns the company size. For
        // example, 3 soldiers get slots 0, 1 and 2, each with strength 3.
        int slot = 0;
        for (SoldierEntity s : soldiers) {
            s.setFormationSlot(slot++);
            s.setCompanyStrength(soldiers.size());
            s.setOrder(order, pos);
        }
    }

    private static void setFormation(List<SoldierEntity> soldiers, Formation formation) {
        // Only the formation, slot and strength change, so each soldier's current order stays in
        // place.
        int slot = 0;
        for (SoldierEntity s : soldiers) {
            s.setFormation(formation);
            s.setFormationSlot(slot++);
            s.setCompanyStrength(soldiers.size());
        }
    }

    /** False when no post is near, so its message is not replaced by the applied one. */
    private static boolean garrison(ServerPlayer player, ServerLevel level, List<SoldierEntity> soldiers) {
        // The search for a post covers 32 blocks horizontally around the player.
        BlockPos post = findNearestPost(level, player.m_20183_(), 32);
        if (post == null) {
            player.m_5661_(Component.m_237115_("msg.crownfall.muster.none_nearby"), true);
            return false;
        }
        for (SoldierEntity s : soldiers) {
            s.setBoundPost(post);
            s.m_6710_(null);
            s.setOrder(SoldierEntity.Order.GARRISON, post);
            // Each soldier is sent toward the centre of the post's top face at speed 0.6.
            s.m_21573_().m_26519_(post.m_123341_() + 0.5, post.m_123342_(), post.m_123343_() + 0.5, 0.6);
        }
        return true;
    }

    private static BlockPos findNearestPost(ServerLevel level, BlockPos center, int range) {
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        // The box spans ±range horizontally and ±8 vertically. At range 32 that is 65 × 17 × 65 =
        // 71,825 positions checked for a block entity.
        for (BlockPos p : BlockPos.m_121940_(center.m_7918_(-range, -8, -range), center.m_7918_(range, 8, range))) {
            if (level.m_7702_(p) instanceof MusterPostBlockEntity) {
                // Squared distance is compared, which gives the same nearest post as true
                // distance.
                double d = p.m_123331_(center);
                if (d < bestDist) {
                    bestDist = d;
                    // The position is copied before it is stored because the iterated positions
                    // are mutable and reused on each step.
                    best = p.m_7949_();
                }
            }
        }
        // The result is null when no muster post lies in the box.
        return best;
    }
}
