/*
 * Handles using a charter on a block, on the server only. The spot is rejected when a city is
 * already registered at the block's x and z, or when any city centre lies within 200 blocks
 * horizontally. Otherwise it founds a city through CityFactory and replaces every villager in the
 * search box with a FolkEntity bound to that city. The starting population is derived from the
 * villager count. City lookups and the new city share the CrownfallWorldState of the level's
 * server.
 */
package com.melridor.crownfall.settlement;

import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.registry.CrownfallEntities;
import com.melridor.crownfall.settlement.folk.FolkEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.AABB;

/**
 * A charter founds a city at the clicked block, unless another city lies
 * within {@value MIN_CITY_SPACING} blocks. Villagers within
 * {@value CONVERT_RADIUS} blocks are replaced by {@link FolkEntity}s bound to
 * the new city.
 */
public class CharterItem extends Item {
    /**
     * This is the horizontal half-width of the villager search box; its vertical half-height is a
     * fixed 32.
     */
    private static final int CONVERT_RADIUS = 48;
    /**
     * Compared as a squared horizontal distance between centres in hasCityWithin, so the exclusion
     * zone is a circle of radius 200 on x and z that ignores height.
     */
    private static final int MIN_CITY_SPACING = 200;

    public CharterItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // On the client, or with no player, nothing happens here. Success is returned on the
        // client side and consume on a server with no player.
        if (!(context.m_43725_() instanceof ServerLevel level) || context.m_43723_() == null) {
            return InteractionResult.m_19078_(context.m_43725_().f_46443_);
        }
        BlockPos pos = context.m_8083_();
        CrownfallWorldState state = CrownfallWorldState.get(level.m_7654_());
        // First checks the exact column; hasCityWithin then checks centres of other cities nearby.
        City existing = state.getCityAt(pos.m_123341_(), pos.m_123343_());
        if (existing != null || hasCityWithin(state, pos, MIN_CITY_SPACING)) {
            context.m_43723_().m_5661_(
                    Component.m_237115_("msg.crownfall.charter.too_close"), true);
            // Returning FAIL skips everything below, so no city is created and no villager is
            // touched.
            return InteractionResult.FAIL;
        }

        // The box extends 48 blocks each way on x and z and 32 blocks each way vertically around
        // the clicked block.
        List<Villager> villagers = level.m_45976_(Villager.class,
                new AABB(pos).m_82377_(CONVERT_RADIUS, 32, CONVERT_RADIUS));
        // Allows three residents per villager with a floor of 8. For example, 0 to 2 villagers
        // give 8, 3 give 9, and 5 give 15.
        int population = Math.max(8, villagers.size() * 3);
        // The city is founded before the loop so that its id, centre and radius exist when each
        // folk is bound to it.
        City city = CityFactory.found(level, state, pos, CityNames.pick(level.m_213780_()),
                population);

        for (Villager villager : villagers) {
            FolkEntity folk = CrownfallEntities.FOLK.get().m_20615_(level);
            // When creation returns null no folk is spawned, but the villager is still removed
            // after this block.
            if (folk != null) {
                folk.m_7678_(villager.m_20185_(), villager.m_20186_(), villager.m_20189_(),
                        villager.m_146908_(), villager.m_146909_());
                folk.setCityId(city.getId());
                // Picks the variant index from the level's random source, bounded by
                // VARIANT_COUNT.
                folk.setVariant(level.m_213780_().m_188503_(FolkEntity.VARIANT_COUNT));
                folk.m_21446_(city.getCenter(), city.getRadius());
                level.m_7967_(folk);
            }
            villager.m_146870_();
        }
        context.m_43722_().m_41774_(1);
        context.m_43723_().m_5661_(Component.m_237110_(
                "msg.crownfall.charter.founded", city.getName(), villagers.size()), false);
        return InteractionResult.CONSUME;
    }

    /**
     * Uses long products so the squared sum cannot overflow int. The strict less-than allows a
     * centre exactly 200 away. For example, dx 120 and dz 160 give 40000, which is allowed, while
     * dz 159 gives 39681, which is blocked.
     */
    private static boolean hasCityWithin(CrownfallWorldState state, BlockPos pos, int distance) {
        for (City city : state.getCities()) {
            long dx = pos.m_123341_() - city.getCenter().m_123341_();
            long dz = pos.m_123343_() - city.getCenter().m_123343_();
            if (dx * dx + dz * dz < (long) distance * distance) {
                return true;
            }
        }
        return false;
    }
}
