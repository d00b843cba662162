/*
 * Spawns a siege engine of the kit's fixed type on the block above the clicked one, centred on it
 * and turned by the opposite of the context's horizontal direction. It then takes one item from
 * the stack unless the user's abilities flag is set. A missing player always uses up the item.
 */
package com.melridor.crownfall.war.engine;

import com.melridor.crownfall.registry.CrownfallEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

/** Deployable siege engine kit. */
public class SiegeEngineKitItem extends Item {

    private final SiegeEngineType type;

    public SiegeEngineKitItem(SiegeEngineType type, Properties properties) {
        super(properties);
        this.type = type;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        if (!(context.m_43725_() instanceof ServerLevel level)) {
            // On the client side it only reports success; the spawn happens on the server.
            return InteractionResult.SUCCESS;
        }
        SiegeEngineEntity engine = CrownfallEntities.SIEGE_ENGINE.get().m_20615_(level);
        if (engine == null) {
            return InteractionResult.FAIL;
        }
        // The engine goes above the clicked block whichever face was hit.
        BlockPos pos = context.m_8083_().m_7494_();
        engine.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                context.m_8125_().m_122424_().m_122435_(), 0);
        // The type is set before the entity is added, so its health and synced id are right when
        // it joins the level.
        engine.setEngineType(type);
        level.m_7967_(engine);
        if (context.m_43723_() == null || !context.m_43723_().m_150110_().f_35937_) {
            context.m_43722_().m_41774_(1);
        }
        return InteractionResult.CONSUME;
    }
}
