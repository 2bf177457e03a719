/*
 * Drives the skill tree screen end to end inside a client host, with every test starting from a
 * freshly generated default tree. Before each test a server player and a local player are built on
 * one profile, client packets are routed to the server player, and pressing K opens the screen;
 * its root view and constellation view are then laid out at 800 by 600. Tests feed touch, hover,
 * scroll and key events straight to those views and find widgets by walking the view tree with
 * all. Results are read from SkillRegistry, the players' skill attachments, the played sounds and
 * the saved file. With no pan and scale 1 the world origin is drawn at the view centre (400, 300),
 * which tap and the hover events rely on.
 */
package com.example.examplemod.skill;

import static icyllis.modernui.view.MotionEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.client.ClientHandler;
import com.example.examplemod.registry.ModAttachments;
import com.example.examplemod.skill.gui.*;
import com.example.examplemod.util.AttributeUtils;
import com.mojang.authlib.GameProfile;
import examplehost.ExampleHost;
import icyllis.modernui.graphics.Canvas;
import icyllis.modernui.mc.MuiModApi;
import icyllis.modernui.view.KeyEvent;
import icyllis.modernui.view.MotionEvent;
import icyllis.modernui.view.View;
import icyllis.modernui.view.ViewGroup;
import icyllis.modernui.widget.*;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

/** The client with its player in a single-player world; each test presses K to open the skill tree. */
class SkillScreenTest {
    /**
     * Shared by every test in the class, so the skill file one test saves would be seen by the
     * next unless it is deleted first.
     */
    @TempDir
    static Path gameDir;
    static ExampleHost host;
    /**
     * Rebuilt before each test; allocations are read from this player's attachment, since that is
     * where the client's packets land.
     */
    ServerPlayer server;
    /**
     * Also put in Minecraft's player slot, so the key handler and the point count on the client
     * attachment see this player.
     */
    LocalPlayer client;
    /**
     * The opened screen's content view; undo and redo key events are dispatched from here so they
     * reach whichever child handles them.
     */
    View root;
    /**
     * The first constellation view under the root; it takes the pointer events and converts screen
     * to world coordinates.
     */
    SkillConstellationView view;

    @BeforeAll
    static void start() { host = ExampleHost.start(Dist.CLIENT, gameDir); }

    @BeforeEach
    void open() throws Exception {
        // Deleting the file before SkillRegistry.init makes the registry fall back to the default
        // tree rather than to edits an earlier test saved.
        Files.deleteIfExists(gameDir.resolve("config/examplemod/skills.json"));
        SkillRegistry.init();
        // A random UUID gives both players the same identity within a test but a new one in each
        // test.
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Dev");
        MinecraftServer ms = new MinecraftServer();
        server = new ServerPlayer(ms, new ServerLevel(ms, Level.OVERWORLD), profile);
        // The chained assignment puts the same LocalPlayer both in Minecraft's player slot and in
        // the field.
        client = Minecraft.getInstance().player = new LocalPlayer(new ClientLevel(Level.OVERWORLD), profile);
        // Packets the client sends are handed to this server player, so an upgrade click changes
        // server data within the same call.
        PacketDistributor.localPlayer = server;
        // Opening goes through the real key handler, the same path a player's key press takes.
        press(GLFW.GLFW_KEY_K);
        root = MuiModApi.openedScreen.view;
        // Fails setup with IndexOutOfBoundsException if the screen holds no constellation view.
        view = all(root, SkillConstellationView.class).get(0);
        // Both views are laid out by hand at 800 by 600, which puts world (0, 0) under screen
        // (400, 300) at scale 1.
        root.layout(0, 0, 800, 600);
        view.layout(0, 0, 800, 600);
    }

    /**
     * Sends one press with no scancode and no modifiers through Minecraft's keyboard handler.
     */
    static void press(int key) {
        Minecraft.getInstance().keyboardHandler.keyPress(key, 0, GLFW.GLFW_PRESS, 0);
    }

    /**
     * Pre-order depth-first walk: a view is checked before its children, so results come in tree
     * order and get(0) is the outermost or earliest match; a view that is not a ViewGroup ends the
     * recursion.
     */
    static <T> List<T> all(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) out.addAll(all(g.getChildAt(i), type));
        return out;
    }

    /**
     * Takes the first button in tree order whose label matches exactly; orElseThrow fails the test
     * with NoSuchElementException when none does.
     */
    Button button(View in, String text) {
        return all(in, Button.class).stream().filter(b -> b.getText().toString().equals(text)).findFirst().orElseThrow();
    }

    /**
     * Collects the text of every TextView in tree order, so the lines of a tooltip card can be
     * compared as one list.
     */
    static List<String> texts(View in) { return all(in, TextView.class).stream().map(t -> t.getText().toString()).toList(); }

    /**
     * The last constructor argument stays 0 here; the scroll events further down build MotionEvent
     * themselves with 1 or -1 in that place.
     */
    static MotionEvent ev(int action, float x, float y, int buttons) { return new MotionEvent(action, x, y, buttons, 0); }

    /** Presses and releases on a node at the view's start (no pan, scale 1). */
    void tap(String id, int buttons) {
        // The node is looked up at call time, so a node moved earlier is tapped at its current
        // spot; an unknown id gives null and then a NullPointerException.
        SkillNode n = SkillRegistry.NODES.get(id);
        // For a node at world (-50, 20) the tap lands on screen (350, 320); this only holds while
        // the view is unpanned and unzoomed.
        view.onTouchEvent(ev(ACTION_DOWN, 400 + n.getX(), 300 + n.getY(), buttons));
        view.onTouchEvent(ev(ACTION_UP, 400 + n.getX(), 300 + n.getY(), buttons));
    }

    /**
     * Returns whether the root consumed the press, which tells a handled shortcut from an ignored
     * one.
     */
    boolean key(int code, int mods) { return root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code, mods)); }

    @Test
    void theKKeyOpensTheSkillTreeOncePerPress() {
        assertTrue(host.keyMappings.contains(ClientHandler.OPEN_SKILL_TREE));
        MuiModApi.openedScreen = null;
        press(GLFW.GLFW_KEY_J);
        assertNull(MuiModApi.openedScreen);
        press(GLFW.GLFW_KEY_K);
        SkillTreeFragment screen = (SkillTreeFragment) MuiModApi.openedScreen;
        assertInstanceOf(FrameLayout.class, screen.view);
        Minecraft.getInstance().keyboardHandler.keyPress(GLFW.GLFW_KEY_K, 0, GLFW.GLFW_RELEASE, 0);
        assertSame(screen, MuiModApi.openedScreen);
    }

    @Test
    void browsingHoversClicksToUpgradePansAndZooms() {
        // The keystone hangs off fire, which hangs off root 1, so it starts locked.
        SkillNode fireball = SkillRegistry.NODES.get("keystone_fireball_supercritical");
        SkillTreeFragment.TooltipCard card = all(root, SkillTreeFragment.TooltipCard.class).get(0);
        // Hover goes through onGenericMotionEvent rather than onTouchEvent; pointing at the node's
        // screen position makes the card visible.
        view.onGenericMotionEvent(ev(ACTION_HOVER_MOVE, 400 + fireball.getX(), 300 + fireball.getY(), 0));
        assertEquals(View.VISIBLE, card.getVisibility());
        // Lines are compared as translation keys; the rank suffix reads current/max, 0/1 before
        // any upgrade, and the last line reports the unranked parent.
        assertEquals(List.of("spell.irons_spellbooks.fireball [0/1]", "attribute.modifier.plus.0", "gui.examplemod.skill_tree.requires_parent"), texts(card));
        // The card is placed 16 pixels right of the hovered node's screen x: for a node at world x
        // -30 the margin would be 416 - 30 = 386.
        assertEquals((int) (416 + fireball.getX()), ((FrameLayout.LayoutParams) card.getLayoutParams()).leftMargin);
        // A hover over empty space hides the card with GONE, so it also leaves the layout.
        view.onGenericMotionEvent(ev(ACTION_HOVER_MOVE, 5, 5, 0));
        assertEquals(View.GONE, card.getVisibility());

        tap("keystone_fireball_supercritical", BUTTON_PRIMARY); // parent not ranked: only a click sound
        // Each tap's outcome is read from the end of the sound manager's list of played sounds.
        assertEquals(SoundEvents.UI_BUTTON_CLICK.value(), Minecraft.getInstance().getSoundManager().played.getLast().sound());
        // Root 1 has no parents, so it can be ranked at once; the rank reaches the server player
        // and the client's points drop to 4.
        tap("1", BUTTON_PRIMARY);
        assertEquals(Map.of("1", 1), server.getData(ModAttachments.SKILL_DATA.get()).getAllocatedRanks());
        assertEquals(4, client.getData(ModAttachments.SKILL_DATA.get()).getPoints());
        assertEquals(SoundEvents.PLAYER_LEVELUP, Minecraft.getInstance().getSoundManager().played.getLast().sound());
        // A recording canvas whose ops hold an operation name followed by its arguments; node 1
        // draws its rank as 1/5.
        Canvas canvas = new Canvas();
        view.draw(canvas);
        assertTrue(canvas.ops.stream().anyMatch(op -> op.get(0).equals("text") && op.get(1).equals("1/5")));
        // Ranking fire unlocks the keystone; hovering it first opens the card, so the next tap
        // shows the card being refreshed in place.
        tap("fire", BUTTON_PRIMARY);
        view.onGenericMotionEvent(ev(ACTION_HOVER_MOVE, 400 + fireball.getX(), 300 + fireball.getY(), 0));
        tap("keystone_fireball_supercritical", BUTTON_PRIMARY); // upgraded under the card: it shows the new rank
        assertEquals(List.of("spell.irons_spellbooks.fireball [1/1]", "attribute.modifier.plus.0", "gui.examplemod.skill_tree.max_rank"), texts(card));

        // drag from (100,100) to (160,140): the world moves with it; a move within the touch slop does not pan
        view.onTouchEvent(ev(ACTION_DOWN, 100, 100, BUTTON_PRIMARY));
        // A 4 by 3 move is 5 pixels from the press, inside the touch slop, so the centre column
        // still maps to world x 0.
        view.onTouchEvent(ev(ACTION_MOVE, 104, 103, BUTTON_PRIMARY));
        assertEquals(0, view.toWorldCoordX(400));
        // The 60 by 40 drag pans the world, so the old origin now sits under (460, 340).
        view.onTouchEvent(ev(ACTION_MOVE, 160, 140, BUTTON_PRIMARY));
        view.onTouchEvent(ev(ACTION_UP, 160, 140, BUTTON_PRIMARY));
        assertEquals(List.of(0f, 0f), List.of(view.toWorldCoordX(460), view.toWorldCoordY(340)));
        assertEquals(1, server.getData(ModAttachments.SKILL_DATA.get()).getRank("1")); // a drag is no click

        // the wheel zooms about the cursor, 1.15 a notch, between 0.3 and 3
        view.onGenericMotionEvent(new MotionEvent(ACTION_SCROLL, 460, 340, 0, 1));
        // Zoom keeps the world point under the cursor fixed: world 0 stays at x 460 while the
        // scale becomes 1.15, putting world 100 at 115 pixels to the right.
        assertEquals(0, view.toWorldCoordX(460), 1e-3);
        assertEquals(100, view.toWorldCoordX(460 + 115), 1e-3);
        // Twenty more notches would overshoot 3 (1.15 to the 8th is already about 3.06), so the
        // scale is clamped and world 100 ends up 300 pixels away.
        for (int i = 0; i < 20; i++) view.onGenericMotionEvent(new MotionEvent(ACTION_SCROLL, 460, 340, 0, 1));
        assertEquals(100, view.toWorldCoordX(460 + 300), 1e-3);
        // Forty notches down pass the 0.3 floor, leaving world 100 at 30 pixels from the cursor.
        for (int i = 0; i < 40; i++) view.onGenericMotionEvent(new MotionEvent(ACTION_SCROLL, 460, 340, 0, -1));
        assertEquals(100, view.toWorldCoordX(460 + 30), 1e-3);
    }

    @Test
    void editModeSelectsDragsAndLinksNodesWithUndoAndRedo() {
        assertFalse(key(GLFW.GLFW_KEY_Z, GLFW.GLFW_MOD_CONTROL)); // not in edit mode: not a shortcut
        // The button is found by its exact label; clicking it changes the label, which is how the
        // test sees edit mode switch on.
        Button toggle = button(root, "编辑模式: 关");
        toggle.performClick();
        assertEquals("编辑模式: 开", toggle.getText().toString());
        SkillNodeInspector inspector = all(root, SkillNodeInspector.class).get(0);
        SkillNode fire = SkillRegistry.NODES.get("fire");
        float x0 = fire.getX(), y0 = fire.getY();
        // In edit mode a primary press on a node selects it and shows the inspector, whose first
        // field holds the node id.
        view.onTouchEvent(ev(ACTION_DOWN, 400 + x0, 300 + y0, BUTTON_PRIMARY));
        assertEquals(View.VISIBLE, inspector.getVisibility());
        assertEquals("fire", all(inspector, EditText.class).get(0).getText().toString());
        // Now a primary drag moves the node with the pointer instead of panning: screen (1400,
        // 1300) is world (1000, 1000) at scale 1 with no pan.
        view.onTouchEvent(ev(ACTION_MOVE, 1400, 1300, BUTTON_PRIMARY));
        view.onTouchEvent(ev(ACTION_UP, 1400, 1300, BUTTON_PRIMARY));
        assertEquals(List.of(1000f, 1000f), List.of(fire.getX(), fire.getY()));

        SkillNode ice = SkillRegistry.NODES.get("ice");
        // A secondary-button drag from ice, released over fire's new spot, adds ice to fire's
        // parents after 1.
        view.onTouchEvent(ev(ACTION_DOWN, 400 + ice.getX(), 300 + ice.getY(), BUTTON_SECONDARY));
        view.onTouchEvent(ev(ACTION_MOVE, 600, 500, BUTTON_SECONDARY));
        view.onTouchEvent(ev(ACTION_UP, 1400, 1300, BUTTON_SECONDARY));
        assertEquals(List.of("1", "ice"), fire.getParents());
        // Repeating the link, even with no move in between, removes it, so secondary drags toggle
        // a parent link.
        view.onTouchEvent(ev(ACTION_DOWN, 400 + ice.getX(), 300 + ice.getY(), BUTTON_SECONDARY));
        view.onTouchEvent(ev(ACTION_UP, 1400, 1300, BUTTON_SECONDARY));
        assertEquals(List.of("1"), fire.getParents());

        // Undo steps back one action at a time, newest first: the unlink, then the link, then the
        // move, which restores fire's starting position.
        key(GLFW.GLFW_KEY_Z, GLFW.GLFW_MOD_CONTROL);
        assertEquals(List.of("1", "ice"), SkillRegistry.NODES.get("fire").getParents());
        key(GLFW.GLFW_KEY_Z, GLFW.GLFW_MOD_CONTROL);
        key(GLFW.GLFW_KEY_Z, GLFW.GLFW_MOD_CONTROL);
        assertEquals(List.of(x0, y0, List.of("1")), List.of(SkillRegistry.NODES.get("fire").getX(), SkillRegistry.NODES.get("fire").getY(), SkillRegistry.NODES.get("fire").getParents()));
        // Both Ctrl+Y and Ctrl+Shift+Z redo; together they replay the move and then the link.
        key(GLFW.GLFW_KEY_Y, GLFW.GLFW_MOD_CONTROL);
        key(GLFW.GLFW_KEY_Z, GLFW.GLFW_MOD_CONTROL | GLFW.GLFW_MOD_SHIFT);
        assertEquals(List.of(1000f, List.of("1", "ice")), List.of(SkillRegistry.NODES.get("fire").getX(), SkillRegistry.NODES.get("fire").getParents()));
    }

    @Test
    void theInspectorEditsTheNodeThroughItsPickersAndSavesTheJson() throws Exception {
        // Edit mode has to be on, so the tap selects fire into the inspector instead of ranking
        // it.
        button(root, "编辑模式: 关").performClick();
        tap("fire", BUTTON_PRIMARY);
        SkillNodeInspector inspector = all(root, SkillNodeInspector.class).get(0);
        List<EditText> fields = all(inspector, EditText.class); // id, max rank, bonus amount
        fields.get(0).setText("inferno");
        fields.get(1).setText("3");
        // Applying a new id re-keys the node in SkillRegistry and rewrites the parent lists of its
        // children.
        button(inspector, "确认并更新").performClick();
        SkillNode node = SkillRegistry.NODES.get("inferno");
        assertFalse(SkillRegistry.NODES.containsKey("fire"));
        assertEquals(3, node.getMaxRank());
        assertEquals(List.of("inferno"), SkillRegistry.NODES.get("keystone_fireball_supercritical").getParents()); // children follow the rename
        SkillNode ice = SkillRegistry.NODES.get("ice");
        fields.get(0).setText("ice"); // taken: the rename is skipped, no node is lost
        button(inspector, "确认并更新").performClick();
        // The same node objects stay under their ids, and the id field is reset to the id that was
        // kept.
        assertEquals(List.of(node, ice), List.of(SkillRegistry.NODES.get("inferno"), SkillRegistry.NODES.get("ice")));
        assertEquals("inferno", fields.get(0).getText().toString());

        // spell picker: search, pick, then clear
        button(inspector, "选择法术").performClick();
        // The dialog is added under the root; picking closes it, which the empty lookup afterwards
        // confirms.
        SpellPickerDialog spells = all(root, SpellPickerDialog.class).get(0);
        // The search ignores case and surrounding spaces, leaving exactly one spell icon.
        all(spells, EditText.class).get(0).setText("  FireBall ");
        // Icons are told apart from the dialog's other views by their simple class name.
        List<View> icons = all(spells, View.class).stream().filter(v -> v.getClass().getSimpleName().equals("SpellIconItemView")).toList();
        assertEquals(1, icons.size());
        // A release alone on the icon picks it; no press is sent first.
        icons.get(0).onTouchEvent(ev(ACTION_UP, 1, 1, BUTTON_PRIMARY));
        assertSame(SpellRegistry.FIREBALL_SPELL.get(), node.getSpell());
        assertTrue(all(root, SpellPickerDialog.class).isEmpty());
        // Reopening the picker gives access to its clear button, which unbinds the spell.
        button(inspector, "选择法术").performClick();
        button(root, "清除绑定").performClick();
        assertNull(node.getSpell());

        // attribute picker: search and pick, then add a bonus with each operation and delete one
        button(inspector, "点击选择属性...").performClick();
        AttributePickerDialog attrs = all(root, AttributePickerDialog.class).get(0);
        // Each result row is a LinearLayout whose last child shows the attribute id; clicking the
        // matching row selects it and closes the dialog.
        all(attrs, EditText.class).get(0).setText("max_health");
        all(attrs, LinearLayout.class).stream().filter(l -> l.getChildCount() > 1 && l.getChildAt(l.getChildCount() - 1) instanceof TextView t
                && t.getText().toString().equals("minecraft:generic.max_health")).findFirst().orElseThrow().performClick();
        assertTrue(all(root, AttributePickerDialog.class).isEmpty());
        // Field 2 holds the amount: adding with 4 appends an ADD_VALUE bonus of 4.0 for the chosen
        // attribute, and the preset button appends 0.05 as ADD_MULTIPLIED_BASE.
        fields.get(2).setText("4");
        button(inspector, "+ 添加").performClick();
        button(inspector, "+基础%").performClick();
        // A non-numeric amount adds nothing, so three bonuses remain.
        fields.get(2).setText("lots");
        button(inspector, "+ 添加").performClick();
        ResourceLocation hp = ResourceLocation.parse("minecraft:generic.max_health");
        // The first bonus, 0.06 fire spell power, came with fire from the default tree and was
        // kept through the rename.
        assertEquals(List.of(List.of(ResourceLocation.parse("irons_spellbooks:fire_spell_power"), 0.06, Operation.ADD_VALUE), List.of(hp, 4.0, Operation.ADD_VALUE),
                List.of(hp, 0.05, Operation.ADD_MULTIPLIED_BASE)), node.getBonuses().stream().map(b -> List.of(b.attributeId(), b.amountPerRank(), b.operation())).toList());
        // The first delete button in tree order belongs to the first bonus, so removing it leaves
        // 4.0 and 0.05.
        all(inspector, Button.class).stream().filter(b -> b.getText().toString().equals("✕")).findFirst().orElseThrow().performClick();
        assertEquals(List.of(4.0, 0.05), node.getBonuses().stream().map(SkillNode.AttributeBonus::amountPerRank).toList());

        // add a node at the viewport centre, delete the root: children lose it as a parent
        int before = SkillRegistry.NODES.size();
        // The new node is appended last in the registry's iteration order and placed at the world
        // point under the viewport centre, which is (0, 0) with no pan.
        button(root, "+ 新建节点").performClick();
        SkillNode added = SkillRegistry.NODES.values().stream().toList().getLast();
        assertEquals(before + 1, SkillRegistry.NODES.size());
        assertEquals(0, Math.abs(added.getX()) + Math.abs(added.getY()));
        tap("1", BUTTON_PRIMARY);
        // Deleting root 1 strips it from every parent list, leaving ice with none, and hides the
        // inspector because nothing is selected any more.
        button(inspector, "删除节点").performClick();
        assertFalse(SkillRegistry.NODES.containsKey("1"));
        assertEquals(List.of(), SkillRegistry.NODES.get("ice").getParents());
        assertEquals(View.GONE, inspector.getVisibility());

        // Saving writes the current registry to the file under the game dir and posts a
        // confirmation to the client player's messages.
        button(root, "保存 JSON").performClick();
        String saved = Files.readString(gameDir.resolve("config/examplemod/skills.json"));
        assertTrue(saved.contains("\"id\": \"inferno\"") && saved.contains(added.getId()) && !saved.contains("\"id\": \"1\""));
        assertEquals("§a[技能星图] 已保存至 config/examplemod/skills.json！", client.systemMessages.getLast().getString());
    }

    @Test
    void attributeDescriptionsComeFromTheFirstLanguageKeyFound() {
        // With no language entry for armor, no description is found and null is returned.
        var attr = BuiltInRegistries.ATTRIBUTE.get(ResourceLocation.parse("minecraft:generic.armor"));
        ResourceLocation id = ResourceLocation.parse("minecraft:generic.armor");
        assertNull(AttributeUtils.getAttributeDescription(id, attr));
        // Keys are added from the lowest priority up, so each new one wins: the attribute's own
        // description id plus .desc ranks first, then namespace.path.desc, then the
        // attribute.-prefixed form.
        I18n.LANGUAGE.put("attribute.minecraft.generic.armor.desc", "third");
        assertEquals("third", AttributeUtils.getAttributeDescription(id, attr));
        I18n.LANGUAGE.put("minecraft.generic.armor.desc", "second");
        assertEquals("second", AttributeUtils.getAttributeDescription(id, attr));
        I18n.LANGUAGE.put(attr.getDescriptionId() + ".desc", "own");
        assertEquals("own", AttributeUtils.getAttributeDescription(id, attr));
    }
}
