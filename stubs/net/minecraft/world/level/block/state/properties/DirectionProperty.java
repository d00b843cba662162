// Stand-in for Minecraft's DirectionProperty: only what Crownfall calls.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.Direction;

public class DirectionProperty extends EnumProperty<Direction> {
    protected DirectionProperty(String name, Collection<Direction> values) {
        super(name, Direction.class, values);
    }

    public static DirectionProperty m_61546_(String name, Predicate<Direction> filter) { // create
        List<Direction> values = new ArrayList<>();
        for (Direction d : Direction.values()) if (filter.test(d)) values.add(d);
        return new DirectionProperty(name, values);
    }
}
