// Stand-in for Minecraft's CreativeModeTab: only what Crownfall calls.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

/**
 * The tab keeps its title, icon and item generator but has no getters and never runs the
 * generator, whereas Minecraft's tab calls it to build the items it displays.
 */
public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;

    private CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private Component displayName;
        private Supplier<ItemStack> iconGenerator;
        private DisplayItemsGenerator displayItemsGenerator;

        public Builder m_257941_(Component title) { this.displayName = title; return this; } // title
        public Builder m_257737_(Supplier<ItemStack> icon) { this.iconGenerator = icon; return this; } // icon
        public Builder m_257501_(DisplayItemsGenerator generator) { this.displayItemsGenerator = generator; return this; } // displayItems
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); } // build
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    @FunctionalInterface
    public interface Output {
        void m_246342_(ItemStack stack); // accept
        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); } // accept
    }

    public static final class ItemDisplayParameters {
        public ItemDisplayParameters() {}
    }
}
