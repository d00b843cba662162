// Stand-in host: the local player's session (client view, screens) driven by console verbs.
package standin;

import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

public class HostClient {
    public static final String PLAYER_NAME = "Dev";

    private final HostServer server;
    private final ServerPlayer player;
    private final ClientView view;
    private final Player local;
    private final PrintStream out;
    private int chatSeen;

    /** Starts the integrated server on worldDir (client side) and joins the local player, an operator. */
    public static HostClient start(Path worldDir, PrintStream out) { return start(worldDir, null, out); }

    /** The same on a new world made from a world preset (null: the flat world). */
    public static HostClient start(Path worldDir, String preset, PrintStream out) {
        return new HostClient(HostServer.start(worldDir, Dist.CLIENT, preset), out);
    }

    public HostClient(HostServer server, PrintStream out) {
        this.server = server;
        this.out = out;
        this.view = new ClientView(server.m_129783_());
        this.local = new Player(view, BlockPos.f_121853_, 0f, PLAYER_NAME) {};
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = view;
        mc.f_91074_ = local;
        mc.f_91072_ = new MultiPlayerGameMode();
        mc.m_91152_(null);
        mc.m_91290_().m_6213_(new net.minecraft.server.packs.resources.ResourceManager() {}); // client start: renderers made
        // Connected before the login event, so packets sent on login reach this client.
        this.player = server.join(PLAYER_NAME, 4, p -> SimpleChannel.standinConnected = p);
        syncLocal();
        printChat();
    }

    public HostServer server() { return server; }
    public ServerPlayer player() { return player; }

    /** Runs one console line; false once the session ends (quit). */
    public boolean handle(String line) {
        line = line.strip();
        if (line.isEmpty() || line.startsWith("#")) return true;
        try {
            if (!dispatch(line)) return false;
        } catch (RuntimeException e) {
            out.println("[error] " + line + ": " + e);
        }
        printChat();
        return true;
    }

    private boolean dispatch(String line) {
        syncLocal();
        if (line.startsWith("/")) {
            server.runCommand(server.sourceOf(player, 4, c -> out.println(c.getString())), line.substring(1));
            return true;
        }
        String[] a = line.split("\\s+");
        switch (a[0].toLowerCase(Locale.ROOT)) {
            case "tick" -> { server.tick(a.length > 1 ? Integer.parseInt(a[1]) : 1); out.println("day time " + server.m_129783_().m_46468_()); }
            case "use" -> { if (a.length >= 4) useOn(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]))); else use(); }
            case "interact" -> interact(entity(a));
            case "attack" -> { if (a.length >= 4) breakBlock(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]))); else attack(entity(a)); }
            case "hold" -> { player.m_150109_().f_35977_ = Integer.parseInt(a[1]); out.println("holding " + describe(player.m_21205_())); }
            case "sneak" -> player.m_20260_(a.length > 1 && a[1].equals("on"));
            case "look" -> { player.m_146922_(Float.parseFloat(a[1])); player.m_146926_(Float.parseFloat(a[2])); }
            case "inv" -> inventory();
            case "entities" -> entities(a.length > 1 ? Double.parseDouble(a[1]) : 32);
            case "screen" -> screen();
            case "press" -> press(Integer.parseInt(a[1]));
            case "click" -> click(Integer.parseInt(a[1]), a.length > 2 && a[2].equals("shift"));
            case "key" -> key(a[1]);
            case "close" -> close();
            case "save" -> { server.save(); out.println("Saved the game"); }
            case "quit" -> { close(); server.save(); out.println("Saved the game"); return false; }
            default -> out.println("unknown verb '" + a[0] + "' (commands start with /)");
        }
        return true;
    }

    // ---- the client copy of the player: position, look, sneaking and inventory follow the server's ----

    private ItemStack[] sent;

    private void syncLocal() {
        local.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
        local.m_20260_(player.m_6144_());
        Inventory from = player.m_150109_(), to = local.m_150109_();
        if (sent == null) sent = new ItemStack[from.m_6643_()];
        for (int i = 0; i < from.m_6643_(); i++) {
            ItemStack now = from.m_8020_(i);
            // a slot is sent only when the server's stack changed; the client keeps its own changes until then
            if (sent[i] != null && ItemStack.m_150942_(sent[i], now) && sent[i].m_41613_() == now.m_41613_()) continue;
            sent[i] = now.m_41777_();
            to.m_6836_(i, now.m_41777_());
        }
        to.f_35977_ = from.f_35977_;
        syncMenu();
        Minecraft.m_91087_().f_91076_ = pickEntity();
    }

    /** The entity under the crosshair: the nearest living (or pickable) one whose box the look ray from the eyes
     *  enters within reach (3 blocks, 6 in creative). */
    private Entity pickEntity() {
        double reach = player.m_150110_().f_35937_ ? 6.0 : 3.0;
        Vec3 eye = new Vec3(player.m_20185_(), player.m_20188_(), player.m_20189_()), look = player.m_20154_();
        Entity best = null;
        double bestT = reach;
        for (Entity e : player.m_284548_().m_6443_(Entity.class, player.m_20191_().m_82400_(reach + 2),
                e -> e != player && (e instanceof LivingEntity || e.m_6087_()))) {
            AABB b = e.m_20191_();
            double near = 0, far = bestT;
            double[][] slabs = {{eye.f_82479_, look.f_82479_, b.f_82288_, b.f_82291_}, {eye.f_82480_, look.f_82480_, b.f_82289_, b.f_82292_},
                    {eye.f_82481_, look.f_82481_, b.f_82290_, b.f_82293_}};
            for (double[] sl : slabs) {
                if (Math.abs(sl[1]) < 1.0E-9) { if (sl[0] < sl[2] || sl[0] > sl[3]) far = -1; continue; }
                double t1 = (sl[2] - sl[0]) / sl[1], t2 = (sl[3] - sl[0]) / sl[1];
                near = Math.max(near, Math.min(t1, t2));
                far = Math.min(far, Math.max(t1, t2));
            }
            if (near <= far && near < bestT) { bestT = near; best = e; }
        }
        return best;
    }

    /** The server's slot contents and carried stack reach the client's copy of the open menu (broadcastChanges). */
    private void syncMenu() {
        AbstractContainerMenu from = player.f_36096_, to = local.f_36096_;
        if (from == null && to != null) { // the server closed the menu: its close packet closes the screen
            local.f_36096_ = null;
            Minecraft.m_91087_().m_91152_(null);
            return;
        }
        if (from == null || to == null || from.f_38840_ != to.f_38840_ || from.f_38839_.size() != to.f_38839_.size()) return;
        for (int i = 0; i < from.f_38839_.size(); i++) {
            Slot f = from.f_38839_.get(i), t = to.f_38839_.get(i);
            if (!(t.f_40218_ instanceof Inventory)) t.f_40218_.m_6836_(t.m_150661_(), f.m_7993_().m_41777_());
        }
        to.m_142503_(from.m_142621_().m_41777_());
    }

    // ---- actions: client side first, then the server ----

    private void use() {
        ItemStack stack = player.m_21205_();
        if (player.m_36335_().m_41519_(stack.m_41720_())) { out.println("use " + describe(stack) + ": cooling down"); return; }
        ItemStack clientStack = local.m_21205_();
        if (!clientStack.m_41619_()) clientStack.m_41720_().m_7203_(view, local, InteractionHand.MAIN_HAND);
        if (stack.m_41619_()) { out.println("nothing in hand"); return; }
        String used = describe(stack); // before the use may spend it
        InteractionResultHolder<ItemStack> r = stack.m_41720_().m_7203_(player.m_284548_(), player, InteractionHand.MAIN_HAND);
        if (r.m_19095_() != stack) player.m_8061_(EquipmentSlot.MAINHAND, r.m_19095_());
        out.println("use " + used + ": " + r.m_19089_());
    }

    private void useOn(BlockPos pos) {
        BlockHitResult hit = new BlockHitResult(Vec3.m_82539_(pos), Direction.UP, pos, false);
        ServerLevel level = player.m_284548_();
        BlockState clientState = view.m_8055_(pos);
        // The block's use is tried first even while sneaking, and the hit is always the block's
        // centre on its top face. In the game, sneaking with an item in hand skips the block's
        // use, and the hit is wherever the crosshair meets the block.
        InteractionResult client = clientState.m_60734_().m_6227_(clientState, view, pos, local, InteractionHand.MAIN_HAND, hit);
        if (client == InteractionResult.PASS && !local.m_21205_().m_41619_()) {
            local.m_21205_().m_41720_().m_6225_(new UseOnContext(local, InteractionHand.MAIN_HAND, hit));
        }
        // Forge's RightClickBlock is posted once here, after the client's part has already run, so
        // refusing it stops only the server's part. In the game the client posts the event too,
        // and a refusal cancels the use on both sides.
        if (ModLoader.forgeBus().post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos))) {
            out.println("use on " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + ": refused");
            return;
        }
        BlockState state = level.m_8055_(pos);
        InteractionResult r = state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, hit);
        if (r == InteractionResult.PASS && !player.m_21205_().m_41619_()) {
            r = player.m_21205_().m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
        }
        out.println("use on " + name(state) + " at " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_() + ": " + r);
    }

    /** Entities are shared between the sides here, so only the server runs entity interactions. */
    private void interact(Entity e) {
        InteractionResult r = e.m_6096_(player, InteractionHand.MAIN_HAND);
        out.println("interact " + e.m_19879_() + ": " + r);
    }

    /** The held item's attribute modifiers count; a hit lets the item hurtEnemy (on-hit effects, wear). */
    private void attack(Entity e) {
        player.standinUpdateEquipment();
        // Damage here is the attack damage attribute alone. The game also adds enchantment
        // bonuses, scales damage by the attack cooldown, and applies critical hits, knockback and
        // sweeping; none of these happens in this stub.
        float damage = (float) player.m_21133_(Attributes.f_22281_);
        ItemStack held = player.m_21205_();
        boolean hurt = e.m_6469_(player.m_269291_().m_269075_(player), damage);
        if (hurt && e instanceof LivingEntity l && !held.m_41619_()) held.m_41720_().m_7579_(held, l, player);
        out.println("attack " + e.m_19879_() + (hurt ? ": hit for " + damage : ": no effect")
                + (e instanceof LivingEntity l ? ", health " + l.m_21223_() : ""));
    }

    /**
     * Left button held on a block until it breaks (the server's part): Forge's BreakEvent may refuse it, a negative
     * hardness (bedrock) holds outside creative, and a block broken outside creative drops its item.
     */
    private void breakBlock(BlockPos pos) {
        ServerLevel level = player.m_284548_();
        BlockState state = level.m_8055_(pos);
        String at = " at " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_();
        boolean creative = player.m_150110_().f_35937_;
        if (state.m_60795_()) { out.println("nothing to break" + at); return; }
        if (!creative && state.m_60800_(level, pos) < 0) { out.println("break " + name(state) + at + ": unbreakable"); return; }
        if (ModLoader.forgeBus().post(new BlockEvent.BreakEvent(level, pos, state, player))) { out.println("break " + name(state) + at + ": refused"); return; }
        // The block breaks at once, whatever its hardness, and the held tool is not worn. In the
        // game, mining takes time and mineBlock wears the tool. Drops follow the loot table even
        // where the game would require the right tool to harvest.
        level.m_46953_(pos, !creative, player);
        out.println("broke " + name(state) + at);
    }

    private Entity entity(String[] a) {
        Entity e = player.m_284548_().m_6815_(Integer.parseInt(a[1]));
        if (e == null) throw new IllegalArgumentException("no entity " + a[1]);
        return e;
    }

    // ---- looking around ----

    private void inventory() {
        Inventory inv = player.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack s = inv.m_8020_(i);
            if (s.m_41619_()) continue;
            out.println("slot " + i + (i == inv.f_35977_ ? "*" : "") + ": " + describe(s)
                    + (s.m_41763_() ? " durability " + (s.m_41776_() - s.m_41773_()) + "/" + s.m_41776_() : ""));
            List<Component> tooltip = new ArrayList<>();
            s.m_41720_().m_7373_(s, view, tooltip, net.minecraft.world.item.TooltipFlag.f_256752_);
            for (Component line : tooltip) out.println("    " + line.getString());
        }
        String effects = effects(player);
        if (!effects.isEmpty()) out.println(effects.substring(2));
    }

    private static String effects(LivingEntity l) {
        StringBuilder b = new StringBuilder();
        for (net.minecraft.world.effect.MobEffectInstance e : l.m_21220_())
            b.append(b.length() == 0 ? ", effects " : ", ").append(ForgeRegistries.MOB_EFFECTS.getKey(e.m_19544_()))
                    .append(e.m_19564_() > 0 ? " " + (e.m_19564_() + 1) : "").append(" ").append(e.m_19557_() / 20).append("s");
        return b.toString();
    }

    private void entities(double radius) {
        Vec3 p = player.m_20182_();
        AABB box = new AABB(p.f_82479_ - radius, p.f_82480_ - radius, p.f_82481_ - radius, p.f_82479_ + radius, p.f_82480_ + radius, p.f_82481_ + radius);
        List<Entity> found = player.m_284548_().m_6443_(Entity.class, box, e -> e != player);
        for (Entity e : found) {
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_());
            out.println(String.format(Locale.ROOT, "%d %s \"%s\" at %.1f %.1f %.1f%s", e.m_19879_(), id == null ? e.m_6095_() : id,
                    e.m_7755_().getString(), e.m_20185_(), e.m_20186_(), e.m_20189_(),
                    (e instanceof LivingEntity l ? String.format(Locale.ROOT, " health %.1f", l.m_21223_()) + effects(l) : "")
                    + (e.m_6060_() ? " on fire" : "")
                    + (e.m_20197_().isEmpty() ? "" : " carrying " + e.m_20197_().stream().map(r -> r.m_7755_().getString()).toList())));
        }
        out.println(found.size() + " entities within " + (int) radius);
    }

    // ---- screens ----

    private Screen openScreen() {
        Screen s = Minecraft.m_91087_().f_91080_;
        if (s == null) throw new IllegalStateException("no screen is open");
        return s;
    }

    private void screen() {
        Screen s = Minecraft.m_91087_().f_91080_;
        if (s == null) { out.println("no screen"); return; }
        GuiGraphics g = new GuiGraphics();
        s.m_88315_(g, -1, -1, 0f);
        out.println("screen " + s.getClass().getSimpleName() + ": " + s.m_96636_().getString());
        List<String> buttons = new ArrayList<>();
        for (AbstractWidget w : s.widgets) if (w instanceof Button b) buttons.add(b.message.getString());
        List<String> labels = new ArrayList<>(buttons); // each button draws its label once
        for (GuiGraphics.DrawnText t : g.texts) if (!labels.remove(t.text())) out.println("  " + t.text());
        for (GuiGraphics.Blit b : g.blits) {
            if (Minecraft.m_91087_().m_91097_().m_118506_(b.texture()) instanceof DynamicTexture d && d.m_117991_() != null)
                out.println("  image " + b.texture() + " " + b.width() + "x" + b.height() + " of " + d.m_117991_().m_84982_() + "x" + d.m_117991_().m_85084_() + " pixels");
        }
        for (int i = 0; i < buttons.size(); i++) out.println("  [" + (i + 1) + "] " + buttons.get(i));
        if (s instanceof AbstractContainerScreen<?> cs) {
            List<Slot> slots = menuOf(cs).f_38839_;
            for (int i = 0; i < slots.size(); i++) if (slots.get(i).m_6657_()) out.println("  slot " + i + ": " + describe(slots.get(i).m_7993_()));
            if (!menuOf(cs).m_142621_().m_41619_()) out.println("  carrying " + describe(menuOf(cs).m_142621_()));
        }
    }

    private static AbstractContainerMenu menuOf(AbstractContainerScreen<?> cs) { return cs.m_6262_(); }

    private void press(int n) {
        List<Button> buttons = new ArrayList<>();
        for (AbstractWidget w : openScreen().widgets) if (w instanceof Button b) buttons.add(b);
        if (n < 1 || n > buttons.size()) throw new IllegalArgumentException("no button " + n);
        // The button is pressed even if it is inactive or hidden. A real mouse click on such a
        // button does nothing.
        buttons.get(n - 1).m_5691_();
    }

    /** A left click (or shift-click) on a menu slot, -999 outside the window: the client's menu first, then the server's. */
    private void click(int slot, boolean shift) {
        if (!(openScreen() instanceof AbstractContainerScreen<?> cs) || player.f_36096_ == null) throw new IllegalStateException("no menu is open");
        AbstractContainerMenu menu = player.f_36096_;
        if (slot != -999 && (slot < 0 || slot >= menu.f_38839_.size())) throw new IllegalArgumentException("no slot " + slot);
        menuOf(cs).standinClick(slot, shift, local);
        menu.standinClick(slot, shift, player);
        menu.m_38946_();
        syncLocal();
        out.println("click " + slot + (shift ? " shift" : "") + (slot >= 0 ? ": slot holds " + describe(menu.f_38839_.get(slot).m_7993_()) : "")
                + (menu.m_142621_().m_41619_() ? "" : ", carrying " + describe(menu.m_142621_())));
    }

    private void key(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        int code = switch (n) {
            case "escape", "esc" -> 256;
            case "enter" -> 257;
            case "tab" -> 258;
            default -> n.length() == 1 ? Character.toUpperCase(n.charAt(0)) : -1;
        };
        if (code < 0) throw new IllegalArgumentException("unknown key " + name);
        Screen s = Minecraft.m_91087_().f_91080_;
        if (s == null && player.m_20202_() instanceof Boat boat && "wasd".indexOf(n) >= 0) { paddle(boat, n); return; }
        if (s != null) { s.m_7933_(code, 0, 0); return; }
        if (n.equals("q")) { dropOne(); return; }
        // No screen: the key mappings bound to it count a click, consumed on the next client tick.
        if (KeyMapping.standinClick(code).isEmpty()) { out.println("no key mapping on " + name); return; }
        ModLoader.forgeBus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        ModLoader.forgeBus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Q with no screen open: one of the held stack is thrown to the ground (picked up again after its delay). */
    private void dropOne() {
        ItemStack held = player.m_21205_();
        if (held.m_41619_()) { out.println("nothing in hand"); return; }
        out.println("dropped " + describe(player.m_36176_(held.m_41620_(1), true).m_32055_()));
    }

    /** Riding a boat, W A S D are held down or let go in turn (the pilot's paddling input). */
    private final java.util.Set<String> held = new java.util.TreeSet<>();
    private void paddle(Boat boat, String key) {
        // Each key press toggles that key, because the console has no key release. In the game, W
        // A S D count only while they are held down.
        if (!held.remove(key)) held.add(key);
        boat.m_38342_(held.contains("a"), held.contains("d"), held.contains("w"), held.contains("s"));
        out.println(held.isEmpty() ? "keys released" : "holding " + String.join(" ", held).toUpperCase(Locale.ROOT));
    }

    private void close() {
        Screen s = Minecraft.m_91087_().f_91080_;
        if (s != null) s.m_7379_();
        Minecraft.m_91087_().m_91152_(null);
        player.m_6915_();
        local.f_36096_ = null;
    }

    // ---- output ----

    private final java.util.Map<net.minecraft.world.BossEvent, Integer> bossBarsShown = new java.util.HashMap<>();
    /** Boss bars as they appear, change (whole percent) and go. */
    private void printBossBars() {
        for (net.minecraft.world.BossEvent bar : player.standinBossBars()) {
            int pct = Math.round(bar.m_142717_() * 100);
            Integer was = bossBarsShown.put(bar, pct);
            if (was == null || was != pct) out.println("[bossbar] " + bar.m_18861_().getString() + " " + pct + "%");
        }
        bossBarsShown.keySet().removeIf(bar -> {
            if (player.standinBossBars().contains(bar)) return false;
            out.println("[bossbar] " + bar.m_18861_().getString() + " gone");
            return true;
        });
    }

    private void printChat() {
        printBossBars();
        List<Component> chat = player.receivedMessages();
        for (; chatSeen < chat.size(); chatSeen++) out.println("[chat] " + chat.get(chatSeen).getString());
    }

    private static String describe(ItemStack s) {
        if (s == null || s.m_41619_()) return "nothing";
        return s.m_41613_() + " " + ForgeRegistries.ITEMS.getKey(s.m_41720_()) + " (" + s.m_41786_().getString() + ")";
    }

    private static String name(BlockState state) {
        ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        return id == null ? state.m_60734_().toString() : id.toString();
    }
}
