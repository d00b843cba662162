package com.melridor.crownfall.logistics;

import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.economy.Coins;
import com.melridor.crownfall.economy.GoodDef;
import com.melridor.crownfall.economy.GoodsManager;
import com.melridor.crownfall.registry.CrownfallItems;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The visible mirror of a {@link Caravan}. It exists for presentation and
 * interaction — the authoritative shipment record lives in the world state,
 * so this entity may despawn and re-materialize freely.
 *
 * <p>Interactions:</p>
 * <ul>
 *   <li><b>Right-click</b>: take escort duty (first player to claim it
 *       keeps it).</li>
 *   <li><b>Killed</b>: the caravan is lost, half the cargo value scatters
 *       as coins, and the raid is chronicled.</li>
 * </ul>
 */
public class CaravanEntity extends PathfinderMob implements GeoEntity {

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);

    private int caravanId = -1;
    @Nullable private BlockPos destination;

    public CaravanEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 30.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new PanicGoal(this, 1.2));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
    }

    public void setCaravan(int id, @Nullable BlockPos destination) {
        this.caravanId = id;
        this.destination = destination;
    }

    public int getCaravanId() {
        return caravanId;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Navigation is steered only on the server; the client just mirrors the position.
        if (level().isClientSide) return;
        // gently lead the caravan toward its destination
        if (destination != null && tickCount % 60 == 0 && getNavigation().isDone()) {
            double dx = destination.getX() - getX();
            double dz = destination.getZ() - getZ();
            // Max with 1 keeps the division defined when the entity is at the destination.
            // Example: dx 30, dz 40 gives len 50, so a step of (14.4, 19.2), 24 blocks.
            double len = Math.max(1, Math.sqrt(dx * dx + dz * dz));
            getNavigation().moveTo(getX() + dx / len * 24, getY(), getZ() + dz / len * 24, 0.8);
        }
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // On the client, report success without touching state; the server decides the outcome.
        if (!(level() instanceof ServerLevel server)) return InteractionResult.SUCCESS;
        CrownfallWorldState state = CrownfallWorldState.get(server.getServer());
        Caravan caravan = state.getCaravans().byId(caravanId);
        if (caravan == null || caravan.lost) return InteractionResult.PASS;

        // The first claimant keeps escort duty; later players only get an action-bar message.
        if (caravan.escort == null) {
            caravan.escort = player.getUUID();
            state.setDirty();
            player.displayClientMessage(
                    Component.translatable("msg.crownfall.caravan.escort_accepted"), false);
        } else {
            player.displayClientMessage(
                    Component.translatable("msg.crownfall.caravan.escort_taken"), true);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public void die(DamageSource source) {
        super.die(source);
        if (!(level() instanceof ServerLevel server)) return;

        CrownfallWorldState state = CrownfallWorldState.get(server.getServer());
        Caravan caravan = state.getCaravans().byId(caravanId);
        // The null or lost check stops a second death, or a stale mirror, from paying out or being
        // chronicled twice.
        if (caravan == null || caravan.lost) return;

        caravan.lost = true;
        // A lost caravan has no escort.
        caravan.escort = null;
        state.setDirty();

        // half the cargo value scatters as coins
        GoodDef def = GoodsManager.INSTANCE.getGoods().get(caravan.good);
        // Goods with no definition are valued at 10 each. Example: 30 units at base price 25 gives
        // 750/2 = 375.
        long value = (long) caravan.amount * (def != null ? def.basePrice() : 10) / 2;
        dropCoins(server, value);

        state.addChronicle(server.getServer(), "chronicle.crownfall.caravan_raided",
                caravan.good, caravan.amount);
    }

    private void dropCoins(ServerLevel level, long pennies) {
        // 10000 pennies make a crown and 100 a groat. Example: 12345 gives 1 crown, 23 groats, 45
        // coppers.
        long crowns = pennies / Coins.CROWN;
        long groats = (pennies % Coins.CROWN) / Coins.GROAT;
        long coppers = pennies % Coins.GROAT;
        dropStacks(level, CrownfallItems.GOLD_CROWN.get(), crowns);
        dropStacks(level, CrownfallItems.SILVER_GROAT.get(), groats);
        dropStacks(level, CrownfallItems.COPPER_PENNY.get(), coppers);
    }

    private void dropStacks(ServerLevel level, Item coin, long count) {
        while (count > 0) {
            // Drops are split into stacks of at most 64.
            int n = (int) Math.min(64, count);
            count -= n;
            level.addFreshEntity(new ItemEntity(level, getX(), getY() + 0.5, getZ(),
                    new ItemStack(coin, n)));
        }
    }

    /**
     * Despawning past a squared distance of 96 is harmless because CaravanEvents can re-create the mirror.
     */
    @Override
    public boolean removeWhenFarAway(double distanceSq) {
        // the shipment record survives; mirrors come and go
        return distanceSq > 96.0;
    }

    @Override
    public boolean requiresCustomPersistence() {
        // Not persisted specially; see shouldBeSaved.
        return false;
    }

    /**
     * Mirrors are never saved with their chunk: caravanId is not written to save data, and
     * CaravanEvents makes a fresh mirror near players once the old one is gone.
     */
    @Override
    public boolean shouldBeSaved() {
        return false;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }
}
