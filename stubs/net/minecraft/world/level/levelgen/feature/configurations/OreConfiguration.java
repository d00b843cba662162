// Stand-in for Minecraft's OreConfiguration: only what Crownfall calls.
package net.minecraft.world.level.levelgen.feature.configurations;

import java.util.List;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest;

/** Which blocks an ore vein replaces with what, and the vein size. */
public class OreConfiguration implements FeatureConfiguration {
    public final List<TargetBlockState> f_161005_; // targetStates
    public final int f_67839_; // size

    public OreConfiguration(List<TargetBlockState> targetStates, int size) {
        this.f_161005_ = List.copyOf(targetStates);
        this.f_67839_ = size;
    }

    public static TargetBlockState m_161021_(RuleTest target, BlockState state) { // target
        return new TargetBlockState(target, state);
    }

    public static class TargetBlockState {
        public final RuleTest f_161032_; // target
        public final BlockState f_161033_; // state

        TargetBlockState(RuleTest target, BlockState state) {
            this.f_161032_ = target;
            this.f_161033_ = state;
        }
    }
}
