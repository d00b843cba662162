// Stand-in for Minecraft's TagMatchTest: only what Crownfall calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/**
 * Keeps only the tag; Minecraft's TagMatchTest also tests block states against it.
 */
public class TagMatchTest extends RuleTest {
    static final String TYPE = "minecraft:tag_match";
    static final Codec<RuleTest> CODEC = RecordCodecBuilder.<TagMatchTest>create(instance -> instance.group(
            Codec.STRING.xmap(ResourceLocation::parse, ResourceLocation::toString).fieldOf("tag")
                    .forGetter((TagMatchTest t) -> t.tag.location())
    ).apply(instance, id -> new TagMatchTest(TagKey.m_203882_(Registries.f_256747_, id))))
            .xmap(t -> (RuleTest) t, r -> (TagMatchTest) r);

    private final TagKey<Block> tag;

    public TagMatchTest(TagKey<Block> tag) { this.tag = tag; }

    @Override
    protected String type() { return TYPE; }
}
