// Stand-in for Minecraft's Entity: only what Crownfall calls.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK;

        public boolean m_146965_() { return this != UNLOADED_TO_CHUNK; } // shouldDestroy
    }

    private static int nextId;

    private final EntityType<?> type;
    private Level level;
    private int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    /** tickCount under both names; the stand-in keeps them equal. */
    public int tickCount;
    public int f_19797_; // tickCount
    protected final SynchedEntityData f_19804_; // entityData
    public int f_19802_; // invulnerableTime: the stand-in keeps no cooldown between hits, so nothing reads it
    protected final RandomSource f_19796_ = RandomSource.m_216327_(); // random
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private boolean onGround;
    private boolean noGravity;
    private int remainingFireTicks;
    private RemovalReason removalReason;
    private Component customName;
    private CompoundTag persistentData;
    private EntityDimensions dimensions;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type != null ? type.m_20680_() : EntityDimensions.m_20395_(0.6F, 1.8F);
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
    }

    public EntityType<?> m_6095_() { return type; } // getType

    // ---- level, identity -------------------------------------------------
    public Level m_9236_() { return level; } // level
    public Level level() { return m_9236_(); }
    protected void m_284535_(Level level) { this.level = level; } // setLevel
    public MinecraftServer getServer() { return level == null ? null : level.m_7654_(); }
    public int m_19879_() { return id; } // getId
    public int getId() { return m_19879_(); }
    public UUID m_20148_() { return uuid; } // getUUID
    public UUID getUUID() { return m_20148_(); }
    public void m_20084_(UUID uuid) { this.uuid = uuid; } // setUUID
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }
    /**
     * This is always false here, even for level 0. In Minecraft a plain entity has permission
     * level 0, so asking for level 0 gives true.
     */
    public boolean m_20310_(int level) { return false; } // hasPermissions

    // ---- ticking -----------------------------------------------------------
    public void m_8119_() { // tick: a passenger sits on its vehicle
        f_19797_ = ++tickCount;
        if (remainingFireTicks > 0) remainingFireTicks--;
        if (vehicle != null) {
            if (vehicle.m_213877_()) m_8127_();
            else m_6034_(vehicle.x, vehicle.y + vehicle.dimensions.f_20378_ * 0.75, vehicle.z);
        }
    }
    protected void m_8097_() { } // defineSynchedData
    public void m_7350_(net.minecraft.network.syncher.EntityDataAccessor<?> key) { } // onSyncedDataUpdated

    // ---- position, rotation, motion ---------------------------------------
    public double m_20185_() { return x; } // getX
    public double m_20186_() { return y; } // getY
    public double m_20189_() { return z; } // getZ
    public double getX() { return m_20185_(); }
    public double getY() { return m_20186_(); }
    public double getZ() { return m_20189_(); }
    public double m_20227_(double scale) { return y + dimensions.f_20378_ * scale; } // getY(scale)
    public double m_20188_() { return y + dimensions.f_20378_ * 0.85; } // getEyeY
    public Vec3 m_20182_() { return new Vec3(x, y, z); } // position
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); } // blockPosition
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; } // setPos
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { m_7678_(x, y, z, yRot, xRot); }
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); } // teleportTo
    public float m_146908_() { return yRot; } // getYRot
    public float m_146909_() { return xRot; } // getXRot
    public void m_146922_(float yRot) { this.yRot = yRot; } // setYRot
    public void m_146926_(float xRot) { this.xRot = xRot; } // setXRot
    public Vec3 m_20154_() { // getLookAngle
        double p = Math.toRadians(xRot), w = Math.toRadians(-yRot);
        double c = Math.cos(p);
        return new Vec3(Math.sin(w) * c, -Math.sin(p), Math.cos(w) * c);
    }
    public Vec3 m_20184_() { return deltaMovement; } // getDeltaMovement
    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; } // setDeltaMovement
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); } // setDeltaMovement
    public void m_5997_(double dx, double dy, double dz) { // push
        m_20256_(new Vec3(deltaMovement.f_82479_ + dx, deltaMovement.f_82480_ + dy, deltaMovement.f_82481_ + dz));
    }
    public boolean m_20096_() { return onGround; } // onGround
    public boolean m_20068_() { return noGravity; } // isNoGravity
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; } // setNoGravity
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); } // setSecondsOnFire
    public boolean m_6060_() { return remainingFireTicks > 0; } // isOnFire
    public double m_20275_(double x, double y, double z) { // distanceToSqr
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); } // distanceToSqr(Vec3)
    public double m_20280_(Entity e) { return m_20275_(e.x, e.y, e.z); } // distanceToSqr(Entity)
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); } // distanceTo

    // ---- size ----------------------------------------------------------------
    public EntityDimensions m_6972_(Pose pose) { return type != null ? type.m_20680_() : dimensions; } // getDimensions
    public void m_6210_() { this.dimensions = m_6972_(Pose.STANDING); } // refreshDimensions
    public AABB m_20191_() { // getBoundingBox
        double w = dimensions.f_20377_ / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + dimensions.f_20378_, z + w);
    }

    // ---- life ------------------------------------------------------------------
    public boolean m_6084_() { return !m_213877_(); } // isAlive
    public boolean isAlive() { return m_6084_(); }
    public boolean m_213877_() { return removalReason != null; } // isRemoved
    public void m_142687_(RemovalReason reason) { if (removalReason == null) removalReason = reason; } // remove
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); } // discard
    public boolean m_6469_(DamageSource source, float amount) { return false; } // hurt
    /** The level's damage-source factory in the game; it holds no per-level state here, so one is shared. */
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    public DamageSources m_269291_() { return DAMAGE_SOURCES; } // damageSources

    // ---- interaction -----------------------------------------------------------
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; } // interact
    public boolean m_6087_() { return false; } // isPickable
    public boolean m_6094_() { return false; } // isPushable
    public ItemEntity m_19983_(ItemStack stack) { return m_19984_(stack, 0.0F); } // spawnAtLocation
    public ItemEntity m_19998_(net.minecraft.world.level.ItemLike item) { return m_19983_(new ItemStack(item)); } // spawnAtLocation
    public ItemEntity m_19984_(ItemStack stack, float yOffset) { // spawnAtLocation
        if (stack.m_41619_() || level == null || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, x, y + yOffset, z, stack);
        item.m_32010_(10);
        level.m_7967_(item);
        return item;
    }
    public void m_5496_(SoundEvent sound, float volume, float pitch) { } // playSound
    public void m_6457_(ServerPlayer player) { } // startSeenByPlayer
    public void m_6452_(ServerPlayer player) { } // stopSeenByPlayer
    public LivingEntity m_6688_() { return null; } // getControllingPassenger
    public boolean m_20363_(Entity other) { return m_20201_() == other.m_20201_(); } // isPassengerOfSameVehicle (the same root vehicle)

    // ---- riding ---------------------------------------------------------------
    private Entity vehicle;
    private final java.util.List<Entity> passengers = new java.util.ArrayList<>();
    /**
     * This refuses only riding itself or its own rider chain. Minecraft also asks whether the
     * vehicle can take the passenger, and Forge posts its mount event, which can cancel the ride.
     */
    public boolean m_20329_(Entity vehicle) { // startRiding
        if (vehicle == this || vehicle.m_20201_() == this) return false;
        m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        m_6034_(vehicle.x, vehicle.y + vehicle.dimensions.f_20378_ * 0.75, vehicle.z);
        return true;
    }
    public void m_8127_() { // stopRiding
        if (vehicle == null) return;
        vehicle.passengers.remove(this);
        vehicle = null;
    }
    public Entity m_20202_() { return vehicle; } // getVehicle
    public boolean m_20159_() { return vehicle != null; } // isPassenger
    public Entity m_20201_() { return vehicle == null ? this : vehicle.m_20201_(); } // getRootVehicle
    public java.util.List<Entity> m_20197_() { return java.util.List.copyOf(passengers); } // getPassengers
    public Entity m_146895_() { return passengers.isEmpty() ? null : passengers.get(0); } // getFirstPassenger
    public boolean m_6144_() { return false; } // isShiftKeyDown

    // ---- names -------------------------------------------------------------------
    public Component m_7770_() { return customName; } // getCustomName
    public boolean m_8077_() { return customName != null; } // hasCustomName
    public Component m_7755_() { // getName
        return customName != null ? customName : Component.m_237115_(type != null ? type.m_20675_() : "entity.unknown");
    }
    public Component m_5446_() { return m_7755_(); } // getDisplayName

    // ---- persistence ---------------------------------------------------------------
    public boolean m_142391_() { return shouldBeSaved(); } // shouldBeSaved
    /**
     * Only the removal reason is checked here. Minecraft also returns false for a passenger, which
     * it saves with its vehicle.
     */
    public boolean shouldBeSaved() { return removalReason == null || removalReason == RemovalReason.UNLOADED_TO_CHUNK; }
    /**
     * Position, motion and rotation are written as separate keys here. Minecraft writes Pos,
     * Motion and Rotation lists, so game tags and these tags don't load each other's values.
     */
    public CompoundTag m_20240_(CompoundTag tag) { // saveWithoutId
        tag.m_128347_("PosX", x);
        tag.m_128347_("PosY", y);
        tag.m_128347_("PosZ", z);
        tag.m_128347_("MotionX", deltaMovement.f_82479_);
        tag.m_128347_("MotionY", deltaMovement.f_82480_);
        tag.m_128347_("MotionZ", deltaMovement.f_82481_);
        tag.m_128347_("YRot", yRot);
        tag.m_128347_("XRot", xRot);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("NoGravity", noGravity);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128362_("UUID", uuid);
        // The name is kept only as plain text and reloaded as a literal. Minecraft stores the
        // component as JSON, which keeps styling and translation keys.
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }
    public void m_20258_(CompoundTag tag) { // load
        m_6034_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"));
        m_20334_(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
        yRot = (float) tag.m_128459_("YRot");
        xRot = (float) tag.m_128459_("XRot");
        onGround = tag.m_128471_("OnGround");
        noGravity = tag.m_128471_("NoGravity");
        remainingFireTicks = tag.m_128451_("Fire");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        customName = tag.m_128441_("CustomName") ? Component.m_237113_(tag.m_128461_("CustomName")) : null;
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }
    protected void m_7378_(CompoundTag tag) { } // readAdditionalSaveData
    protected void m_7380_(CompoundTag tag) { addAdditionalSaveData(tag); } // addAdditionalSaveData
    protected void addAdditionalSaveData(CompoundTag tag) { }
}
