/*
 * Declares the nine entity types in one deferred register under the crownfall namespace, each
 * built from a constructor reference and a MobCategory, then two floats, an int call and an id
 * string that repeats the registry name. The nested Attributes subscriber gives attribute sets to
 * six of them when the mod bus posts EntityAttributeCreationEvent. The siege projectile, ship and
 * remains get none here.
 */
package com.melridor.crownfall.registry;

import com.melridor.crownfall.logistics.CaravanEntity;
import com.melridor.crownfall.logistics.ShipEntity;
import com.melridor.crownfall.military.SoldierEntity;
import com.melridor.crownfall.monster.CrownfallMonsterEntity;
import com.melridor.crownfall.settlement.folk.FolkEntity;
import com.melridor.crownfall.settlement.tavern.WorkerEntity;
import com.melridor.crownfall.war.RemainsEntity;
import com.melridor.crownfall.war.engine.SiegeEngineEntity;
import com.melridor.crownfall.war.engine.SiegeProjectileEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class CrownfallEntities {

    public static final DeferredRegister<EntityType<?>> ENTITIES =
        DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "crownfall");

    /**
     * FOLK, SOLDIER and WORKER use identical builder values and the CREATURE category, differing
     * only in constructor and id.
     */
    public static final RegistryObject<EntityType<FolkEntity>> FOLK =
        ENTITIES.register("folk", () -> EntityType.Builder
            .m_20704_(FolkEntity::new, MobCategory.CREATURE)
            .m_20699_(0.6F, 1.95F)
            .m_20702_(10)
            .m_20712_("crownfall:folk"));

    public static final RegistryObject<EntityType<SoldierEntity>> SOLDIER =
        ENTITIES.register("soldier", () -> EntityType.Builder
            .m_20704_(SoldierEntity::new, MobCategory.CREATURE)
            .m_20699_(0.6F, 1.95F)
            .m_20702_(10)
            .m_20712_("crownfall:soldier"));

    public static final RegistryObject<EntityType<SiegeEngineEntity>> SIEGE_ENGINE =
        ENTITIES.register("siege_engine", () -> EntityType.Builder
            .m_20704_(SiegeEngineEntity::new, MobCategory.MISC)
            .m_20699_(2.4F, 2.8F)
            .m_20702_(10)
            .m_20712_("crownfall:siege_engine"));

    /**
     * Only this entry names its type argument explicitly and calls m_20717_(2); it shares the int
     * value 8 with REMAINS, where the others use 10.
     */
    public static final RegistryObject<EntityType<SiegeProjectileEntity>> SIEGE_PROJECTILE =
        ENTITIES.register("siege_projectile", () -> EntityType.Builder
            .<SiegeProjectileEntity>m_20704_(SiegeProjectileEntity::new, MobCategory.MISC)
            .m_20699_(0.8F, 0.8F)
            .m_20702_(8)
            .m_20717_(2)
            .m_20712_("crownfall:siege_projectile"));

    public static final RegistryObject<EntityType<WorkerEntity>> WORKER =
        ENTITIES.register("worker", () -> EntityType.Builder
            .m_20704_(WorkerEntity::new, MobCategory.CREATURE)
            .m_20699_(0.6F, 1.95F)
            .m_20702_(10)
            .m_20712_("crownfall:worker"));

    /**
     * The only type placed in MobCategory.MONSTER; the rest are CREATURE or MISC.
     */
    public static final RegistryObject<EntityType<CrownfallMonsterEntity>> MONSTER =
        ENTITIES.register("monster", () -> EntityType.Builder
            .m_20704_(CrownfallMonsterEntity::new, MobCategory.MONSTER)
            .m_20699_(1.0F, 2.0F)
            .m_20702_(10)
            .m_20712_("crownfall:monster"));

    public static final RegistryObject<EntityType<ShipEntity>> SHIP =
        ENTITIES.register("ship", () -> EntityType.Builder
            .m_20704_(ShipEntity::new, MobCategory.MISC)
            .m_20699_(2.4F, 0.9F)
            .m_20702_(10)
            .m_20712_("crownfall:ship"));

    /**
     * Caravan is in CREATURE and, unlike SHIP, gets an attribute set below.
     */
    public static final RegistryObject<EntityType<CaravanEntity>> CARAVAN =
        ENTITIES.register("caravan", () -> EntityType.Builder
            .m_20704_(CaravanEntity::new, MobCategory.CREATURE)
            .m_20699_(1.4F, 1.6F)
            .m_20702_(10)
            .m_20712_("crownfall:caravan"));

    public static final RegistryObject<EntityType<RemainsEntity>> REMAINS =
        ENTITIES.register("remains", () -> EntityType.Builder
            .m_20704_(RemainsEntity::new, MobCategory.MISC)
            .m_20699_(1.2F, 0.4F)
            .m_20702_(8)
            .m_20712_("crownfall:remains"));

    private CrownfallEntities() {}

    /**
     * bus = MOD is needed because EntityAttributeCreationEvent is posted on the mod event bus; a
     * default-bus subscriber would not receive it.
     */
    @Mod.EventBusSubscriber(modid = "crownfall", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Attributes {

        private Attributes() {}

        @SubscribeEvent
        public static void onAttributeCreation(EntityAttributeCreationEvent event) {
            // get() is valid here because the event is posted after registration; each put pairs a
            // type with the m_22265_() result of a createAttributes() builder.
            event.put(FOLK.get(), FolkEntity.createAttributes().m_22265_());
            // WORKER reuses FolkEntity.createAttributes(), so changing folk attributes changes
            // workers too.
            event.put(WORKER.get(), FolkEntity.createAttributes().m_22265_());
            event.put(SOLDIER.get(), SoldierEntity.createAttributes().m_22265_());
            // SIEGE_ENGINE gets attributes despite its MISC category, while the other MISC types
            // (siege projectile, ship and remains) get none.
            event.put(SIEGE_ENGINE.get(), SiegeEngineEntity.createAttributes().m_22265_());
            event.put(MONSTER.get(), CrownfallMonsterEntity.createAttributes().m_22265_());
            event.put(CARAVAN.get(), CaravanEntity.createAttributes().m_22265_());
        }
    }
}
