// Stand-in host: vanilla's /give, /summon (with flat SNBT), /setblock and /tp, registered by the host next to the mod's commands.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Registers simplified /give, /summon, /setblock and /tp whose arguments are single space-free
 * tokens.
 */
final class HostCommands {
    private HostCommands() {}

    /** One space-free token (an id, a player name or a coordinate). */
    private static final ArgumentType<String> TOKEN = reader -> {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        if (reader.getCursor() == start) throw new CommandSyntaxException("Expected a value", reader.getString(), start);
        return reader.getString().substring(start, reader.getCursor());
    };

    static void register(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.m_82127_("give").requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("target", TOKEN).then(Commands.m_82129_("item", TOKEN)
                        .executes(c -> give(c, 1))
                        .then(Commands.m_82129_("count", IntegerArgumentType.integer(1, 6400))
                                .executes(c -> give(c, IntegerArgumentType.getInteger(c, "count")))))));
        d.register(Commands.m_82127_("summon").requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("entity", TOKEN)
                        .executes(c -> summon(c, c.getSource().m_81371_(), null))
                        .then(Commands.m_82129_("x", TOKEN).then(Commands.m_82129_("y", TOKEN).then(Commands.m_82129_("z", TOKEN)
                                .executes(c -> summon(c, pos(c), null))
                                .then(Commands.m_82129_("nbt", TOKEN).executes(c -> summon(c, pos(c), c.getArgument("nbt", String.class)))))))));
        d.register(Commands.m_82127_("setblock").requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("x", TOKEN).then(Commands.m_82129_("y", TOKEN).then(Commands.m_82129_("z", TOKEN)
                        .then(Commands.m_82129_("block", TOKEN).executes(HostCommands::setblock))))));
        d.register(Commands.m_82127_("tp").requires(s -> s.m_6761_(2))
                .then(Commands.m_82129_("x", TOKEN).then(Commands.m_82129_("y", TOKEN).then(Commands.m_82129_("z", TOKEN)
                        .executes(HostCommands::teleport)))));
    }

    private static int give(CommandContext<CommandSourceStack> c, int count) {
        CommandSourceStack src = c.getSource();
        ServerPlayer player = target(src, c.getArgument("target", String.class));
        Item item = ForgeRegistries.ITEMS.getValue(id(c.getArgument("item", String.class)));
        if (player == null) { src.m_81352_(Component.m_237113_("No player was found")); return 0; }
        if (item == null) { src.m_81352_(Component.m_237113_("Unknown item '" + c.getArgument("item", String.class) + "'")); return 0; }
        ItemStack stack = new ItemStack(item, count);
        Component name = stack.m_41786_();
        if (!player.m_150109_().m_36054_(stack) || !stack.m_41619_()) player.m_36176_(stack, false);
        src.m_288197_(() -> Component.m_237113_("Gave " + count + " [" + name.getString() + "] to " + player.m_7755_().getString()), true);
        return count;
    }

    private static int summon(CommandContext<CommandSourceStack> c, Vec3 at, String nbt) {
        CommandSourceStack src = c.getSource();
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id(c.getArgument("entity", String.class)));
        Entity entity = type == null ? null : type.m_20615_(src.m_81372_());
        if (entity == null) { src.m_81352_(Component.m_237113_("Unable to summon entity")); return 0; }
        if (nbt != null) entity.m_20258_(snbt(nbt)); // as in the game, the new entity loads just the given keys
        entity.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0f, 0f);
        src.m_81372_().m_7967_(entity);
        src.m_288197_(() -> Component.m_237113_("Summoned new " + entity.m_7755_().getString() + " (id " + entity.m_19879_() + ")"), true);
        return 1;
    }

    /** A flat compound in SNBT: {Key:"text",N:3,F:1.5f,B:true}. */
    private static CompoundTag snbt(String text) {
        CompoundTag tag = new CompoundTag();
        String body = text.strip();
        if (!body.startsWith("{") || !body.endsWith("}")) throw new IllegalArgumentException("expected {key:value,...}: " + text);
        body = body.substring(1, body.length() - 1).strip();
        if (body.isEmpty()) return tag;
        // Splits on every comma and colon with no nesting, so lists, nested compounds and quoted
        // commas fail, unlike vanilla SNBT.
        for (String pair : body.split(",")) {
            int colon = pair.indexOf(':');
            String key = pair.substring(0, colon).strip(), v = pair.substring(colon + 1).strip();
            if (v.startsWith("\"") && v.endsWith("\"")) tag.m_128359_(key, v.substring(1, v.length() - 1));
            else if (v.equals("true") || v.equals("false")) tag.m_128379_(key, v.equals("true"));
            else if (v.endsWith("f") || v.endsWith("d") || v.contains(".")) tag.m_128347_(key, Double.parseDouble(v.replaceAll("[fd]$", "")));
            else tag.m_128405_(key, Integer.parseInt(v.replaceAll("[bsL]$", "")));
        }
        return tag;
    }

    private static int setblock(CommandContext<CommandSourceStack> c) {
        CommandSourceStack src = c.getSource();
        Vec3 at = pos(c);
        ResourceLocation blockId = id(c.getArgument("block", String.class));
        Block block = ForgeRegistries.BLOCKS.getValue(blockId) != null ? ForgeRegistries.BLOCKS.getValue(blockId)
                : net.minecraft.core.registries.BuiltInRegistries.f_256975_.m_7745_(blockId);
        if (block == null) { src.m_81352_(Component.m_237113_("Unknown block '" + c.getArgument("block", String.class) + "'")); return 0; }
        BlockPos pos = BlockPos.m_274446_(at);
        // Places the default state only, with no property syntax or modes, and reports success
        // where vanilla fails on an unchanged block.
        src.m_81372_().m_7731_(pos, block.m_49966_(), 3);
        src.m_288197_(() -> Component.m_237113_("Changed the block at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_()), true);
        return 1;
    }

    private static int teleport(CommandContext<CommandSourceStack> c) {
        CommandSourceStack src = c.getSource();
        if (!(src.m_81373_() instanceof ServerPlayer player)) {
            src.m_81352_(Component.m_237113_("A player is required to run this command here"));
            return 0;
        }
        Vec3 to = pos(c);
        player.m_8999_(player.m_284548_(), to.f_82479_, to.f_82480_, to.f_82481_, player.m_146908_(), player.m_146909_());
        src.m_288197_(() -> Component.m_237113_(String.format("Teleported %s to %.1f, %.1f, %.1f",
                player.m_7755_().getString(), to.f_82479_, to.f_82480_, to.f_82481_)), true);
        return 1;
    }

    private static ServerPlayer target(CommandSourceStack src, String name) {
        // @p takes the source player or else the first listed player, not the one nearest the
        // source as in vanilla; other selectors are looked up as names.
        if (name.equals("@s") || name.equals("@p")) {
            if (src.m_81373_() instanceof ServerPlayer p) return p;
            return name.equals("@p") && !src.m_81377_().m_6846_().m_11314_().isEmpty() ? src.m_81377_().m_6846_().m_11314_().get(0) : null;
        }
        for (ServerPlayer p : src.m_81377_().m_6846_().m_11314_()) if (p.m_7755_().getString().equals(name)) return p;
        return null;
    }

    private static ResourceLocation id(String text) { return ResourceLocation.parse(text.contains(":") ? text : "minecraft:" + text); }

    /** x y z, each absolute or ~relative to the source's position. */
    private static Vec3 pos(CommandContext<CommandSourceStack> c) {
        Vec3 from = c.getSource().m_81371_();
        return new Vec3(coord(c.getArgument("x", String.class), from.f_82479_),
                coord(c.getArgument("y", String.class), from.f_82480_), coord(c.getArgument("z", String.class), from.f_82481_));
    }

    private static double coord(String s, double base) {
        // Only absolute and ~ forms; vanilla's ^ form is not parsed, and whole x and z are not
        // shifted to the block centre as vanilla's /tp and /summon do.
        if (s.startsWith("~")) return base + (s.length() > 1 ? Double.parseDouble(s.substring(1)) : 0);
        return Double.parseDouble(s);
    }
}
