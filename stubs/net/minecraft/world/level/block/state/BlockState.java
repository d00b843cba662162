// Stand-in for Minecraft's BlockState: only what Crownfall calls.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** One block with one set of property values; the owner's StateDefinition holds every such state. */
public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;
    private final StateDefinition<Block, BlockState> definition;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values, StateDefinition<Block, BlockState> definition) {
        this.owner = owner;
        this.values = values;
        this.definition = definition;
    }

    public Block m_60734_() { return owner; } // getBlock
    public boolean m_60713_(Block block) { return owner == block; } // is
    public boolean m_204336_(TagKey<Block> tag) { // is(tag): membership as bound in the built-in block registry
        return BuiltInRegistries.f_256975_.m_255303_().m_254901_(tag)
                .map(set -> set.m_203614_().anyMatch(h -> h.m_203334_() == owner)).orElse(false);
    }
    public boolean m_60795_() { return owner instanceof AirBlock; } // isAir
    public boolean m_155947_() { return owner instanceof EntityBlock; } // hasBlockEntity
    public float m_60800_(BlockGetter level, BlockPos pos) { return owner.f_60439_.destroyTime; } // getDestroySpeed
    /**
     * Chosen by the no-collision flag alone, so the result is either a full cube or empty;
     * Minecraft instead returns the block's own collision shape, such as a half cube for a slab.
     */
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { // getCollisionShape
        return owner.f_60439_.hasCollision ? Shapes.m_83144_() : Shapes.m_83040_();
    }
    public FluidState m_60819_() { return owner.m_5888_(this); } // getFluidState

    public Map<Property<?>, Comparable<?>> m_61148_() { return values; } // getValues

    public <T extends Comparable<T>> T m_61143_(Property<T> property) { // getValue
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return property.m_61709_().cast(v);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) { // setValue
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        if (!property.m_6908_().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(property, value);
        return definition.lookup(next);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(owner.toString());
        if (!values.isEmpty()) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet()) j.add(e.getKey().m_61708_() + "=" + name(e.getKey(), e.getValue()));
            sb.append(j);
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(Property<T> property, Comparable<?> value) {
        return property.m_6940_((T) value);
    }
}
