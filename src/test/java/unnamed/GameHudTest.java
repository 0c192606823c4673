/*
 * Tests the hud on a headless emulated device. device() installs a J2SE device once. start() then
 * clears every singleton and binds a fresh hero and hud at 240x320. Each test changes state, often
 * through private fields by reflection, then ticks and paints into an off-screen image. It counts
 * the pixels of one exact colour inside a rectangle, so a check passes only where the hud drew
 * that colour unblended. Layout positions such as meterX or hitStep are private hud fields, read
 * through at.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Drives the hud as the start joins it and reads back what it paints into a 240x320 image.
 */
public class GameHudTest {
    /**
     * The exact RGB values the hud is expected to paint. count compares pixels against them with
     * alpha stripped.
     */
    private static final int HEALTH = 0xEA122D, HEALTH_DARK = 0x9F0E0D, ENERGY = 0x73D4FE, NOTICE_FRAME = 0xFDE722;
    private static final int PIP = 0xFFFF00, SLOT_BOX = 0x405060, CELL = 0x00A0FF, GAUGE = 0x303030;
    private static final int BUTTON = 0xC000C0, BUSY = 0xFF8000, READY = 0x00C000, CORNER = 0x8080FF;
    private static final int ITEM1 = 0x20A020, ITEM2 = 0xA02020, SPELL0 = 0x20C0C0, WHITE = 0xFFFFFF;

    private GameHud hud;
    private GameState hero;
    private Image image;

    @BeforeClass
    public static void device() throws Exception {
        // A minimal emulator context with no visible UI, whose resource lookups go through the
        // test class path.
        EmulatorContext context = new EmulatorContext() {
            private final DisplayComponent component = new NoUiDisplayComponent();
            private final InputMethod input = new J2SEInputMethod();
            private final DeviceDisplay display = new J2SEDeviceDisplay(this);
            private final FontManager fonts = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return component;
            }

            public InputMethod getDeviceInputMethod() {
                return input;
            }

            public DeviceDisplay getDeviceDisplay() {
                return display;
            }

            public FontManager getDeviceFontManager() {
                return fonts;
            }

            public InputStream getResourceAsStream(String name) {
                return GameHudTest.class.getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                return false;
            }
        };
        // Installed once before any test, because the tests' Image and Graphics calls go through
        // the emulator's device.
        DeviceFactory.setDevice(DeviceImpl.create(context, GameHudTest.class.getClassLoader(), DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
    }

    @Before
    public void start() throws Exception {
        // Every singleton is cleared, so each test starts from a new hero with full vitals and
        // fresh spell counts rather than what an earlier test left.
        GameHud.resetInstance();
        set(GameSession.class, "instance", null);
        set(SpellFactory.class, "instance", null);
        set(ClockService.class, "instance", null);
        // Screen is set to the image's size before the hud is obtained and its sprites loaded.
        Screen.width = 240;
        Screen.height = 320;
        hud = GameHud.getInstance();
        hero = GameSession.getInstance().getHero();
        hud.setPlayer(hero);
        hud.loadSprites();
        image = Image.createImage(240, 320);
        paint();
    }

    @Test
    public void startShowsTheSessionPlayer() throws Exception {
        GameHud.resetInstance();
        Screen.width = 0;
        // Runs the real midlet headless at 240x320. Screen.width was zeroed first, so the later
        // check proves that startApp set it.
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "--resizableDevice", "240", "320", "unnamed.HudMidlet" });
        // startApp runs on another thread, so this polls laidOut for up to ten seconds: 100 tries
        // of 100 ms.
        for (int i = 0; i < 100 && !(Boolean) get(GameHud.getInstance(), "laidOut"); i++) {
            Thread.sleep(100);
        }
        assertTrue((Boolean) get(GameHud.getInstance(), "laidOut"));
        assertSame(GameSession.getInstance().getHero(), get(GameHud.getInstance(), "player"));
        assertEquals(240, Screen.width);
        assertEquals(320, Screen.height);
        // Destroying the app resets the hud instance, so getInstance afterwards returns one that
        // is not laid out.
        MIDletBridge.getMIDletAccess().destroyApp(true);
        assertFalse((Boolean) get(GameHud.getInstance(), "laidOut"));
    }

    @Test
    public void vitalsFollowThePlayer() throws Exception {
        set(hero, "hp", 30);
        set(hero, "energy", 50);
        set(hero, "lifeCount", 2);
        hud.tick();
        paint();
        // (50 - 2 * 2) * 30 / 60 = 23 px, and the darker fill two rows lower from the same edge.
        int x = at("meterX") + 2;
        assertEquals(23, count(HEALTH, x, at("meterY") + 2, 46, 1));
        assertEquals(23, count(HEALTH_DARK, x, at("meterY") + 4, 46, 1));
        assertEquals(23, count(ENERGY, x, at("energyY") + 2, 46, 1));
        // Two lives, each expected to show 16 PIP pixels in the 46 by 12 area.
        assertEquals(2 * 16, count(PIP, x, at("meterY"), 46, 12));
    }

    @Test
    public void tapsSpendItemsAndSpells() throws Exception {
        int x = at("hitX"), y = at("hitY"), step = at("hitStep");
        SlotSpell spell = SpellFactory.getInstance().getSpell(1);
        // One pixel above the hit row, and then past the slot at step 6, so neither tap may change
        // anything: item 1 stays and spell 2 keeps its five uses.
        hud.onPointer(x, y - 1);
        hud.onPointer(x + step * 6 + 25, y);
        assertTrue(hero.getItem(1) != null && SpellFactory.getInstance().getSpell(2).getCount() == 5);
        // The first tap spends item 1. The second lands on an empty slot and must leave items 2
        // and 4 alone.
        hud.onPointer(x, y);
        hud.onPointer(x, y);
        hud.tick();
        paint();
        assertNull(hero.getItem(1));
        assertTrue(hero.getItem(2) != null && hero.getItem(4) != null);
        assertEquals(0, count(ITEM1, x, y, 24, 24));
        assertTrue(count(ITEM2, x + step, y, 24, 24) > 0);

        // An offset of (24, 24) lies just outside a 24-px slot, so that tap is ignored. The tap on
        // the slot's corner spends one of spell 1's three uses, leaving 2.
        hud.onPointer(x + step * 4 + 24, y + 24);
        hud.onPointer(x + step * 4, y);
        assertEquals(2, spell.getCount());
        // Spell 1's cooldown of 2 gives 100 ticks. After 99 the gauge still shows, and after the
        // 100th it is gone.
        for (int i = 1; i < spell.getAbility().getCooldown() * 50; i++) {
            hud.tick();
        }
        paint();
        assertTrue(count(GAUGE, x + step * 4, y, 24, 24) > 0);
        hud.tick();
        paint();
        assertEquals(0, count(GAUGE, x + step * 4, y, 24, 24));

        // Spell 0 has a single use, so once it is spent its icon no longer appears in the slot at
        // step 5.
        hud.onPointer(x + step * 5, y);
        hud.tick();
        paint();
        assertEquals(0, SpellFactory.getInstance().getSpell(0).getCount());
        assertEquals(0, count(SPELL0, x + step * 5, y, 24, 24));
    }

    @Test
    public void progressGaugeTrimsTheLastCell() throws Exception {
        // 80 * 30 / 100 + 3 = 27 px from the gauge's left: two cells and 4 px of the third.
        set(hero, "progress", 30);
        paint();
        // One row just under the panel top is counted. At full progress it holds 80 cell pixels.
        assertEquals(24, count(CELL, at("panelX"), at("panelY") + 1, 89, 1));
        set(hero, "progress", 100);
        paint();
        assertEquals(80, count(CELL, at("panelX"), at("panelY") + 1, 89, 1));
    }

    @Test
    public void combatLogKeepsThreeRecentLines() throws Exception {
        // Five adds: the null is expected to be skipped, and only the last three lines kept,
        // oldest first.
        String[] lines = { "a", "b", "c", "d", null };
        for (int i = 0; i < lines.length; i++) {
            hud.addLogLine(lines[i]);
        }
        Vector shown = (Vector) get(hud, "logLines");
        assertEquals("[b, c, d]", shown.toString());
        paint();
        // Log text is drawn in white above logBaseY.
        assertTrue(count(WHITE, 0, 0, 240, at("logBaseY")) > 0);
        // A line lasts exactly messageLife ticks and is dropped on the tick after.
        for (int i = 0; i < at("messageLife"); i++) {
            hud.tick();
        }
        assertTrue(shown.contains("b"));
        hud.tick();
        assertFalse(shown.contains("b"));
    }

    @Test
    public void noticeShowsItsHealthForAWhile() throws Exception {
        // A null notice must not start a notification.
        hud.showNotification(null);
        assertFalse((Boolean) get(hud, "notifying"));
        // (60 - 2) * 29 / 58 = 29 px by 3 rows, first under a short name, then under a long one.
        hud.showNotification(new Notice("Wolf", 29, 58));
        paint();
        // The bar is 29 px by 3 rows either way. The wider search from x 100 allows for a notice
        // widened by the longer name.
        assertEquals(29 * 3, count(HEALTH, 150, 0, 90, 40));
        hud.showNotification(new Notice("A very much longer name", 29, 58));
        paint();
        assertEquals(29 * 3, count(HEALTH, 100, 0, 140, 40));
        // The notice still shows after 60 ticks and is gone on the 61st.
        for (int i = 0; i < 60; i++) {
            hud.tick();
        }
        paint();
        assertTrue(count(NOTICE_FRAME, 0, 0, 240, 40) > 0);
        hud.tick();
        paint();
        assertEquals(0, count(NOTICE_FRAME, 0, 0, 240, 40));
    }

    @Test
    public void blinkShowsBusyThenReady() throws Exception {
        // Two calls leave blinkFrame at 2.
        hud.startBlink();
        hud.startBlink();
        assertEquals(2, at("blinkFrame"));
        hud.tick();
        hud.tick();
        paint();
        // After two ticks a 7 by 9 busy mark shows, and the third tick swaps it for a ready mark
        // of the same size.
        assertEquals(7 * 9, count(BUSY, 150, 80, 90, 40));
        hud.tick();
        paint();
        assertEquals(0, count(BUSY, 150, 80, 90, 40));
        assertEquals(7 * 9, count(READY, 150, 80, 90, 40));
        for (int i = 3; i < 20; i++) {
            hud.tick();
        }
        paint();
        // The 16 by 16 button shows through tick 19 and is gone at tick 20, with blinkFrame back
        // at 0.
        assertEquals(16 * 16, count(BUTTON, 150, 80, 90, 40));
        hud.tick();
        paint();
        assertEquals(0, count(BUTTON, 150, 80, 90, 40));
        assertEquals(0, at("blinkFrame"));
    }

    @Test
    public void slotsHideBelowTheLine() throws Exception {
        set(ClockService.getInstance(), "offsetY", 10);
        set(hero, "y", at("hideThreshold") + 11);
        hud.tick();
        paint();
        assertEquals(0, count(SLOT_BOX, 0, 0, 240, 320) + count(CELL, 0, 0, 240, 320));
        assertEquals(20 * 20, count(CORNER, 0, 0, 240, 320));
        set(hero, "y", at("hideThreshold") + 10);
        hud.tick();
        paint();
        assertTrue(count(SLOT_BOX, 0, 0, 240, 320) > 0);
    }

    /**
     * Clears to black under a full clip, as the canvas does, so counts see only what this paint
     * drew.
     */
    private void paint() {
        Graphics graphics = image.getGraphics();
        graphics.setClip(0, 0, 240, 320);
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, 320);
        hud.paint(graphics);
    }

    /**
     * Reads the rectangle as ARGB and masks off alpha before comparing.
     */
    private int count(int colour, int x, int y, int w, int h) {
        int[] rgb = new int[w * h];
        image.getRGB(rgb, 0, w, x, y, w, h);
        int n = 0;
        for (int i = 0; i < rgb.length; i++) {
            n += (rgb[i] & 0xFFFFFF) == colour ? 1 : 0;
        }
        return n;
    }

    /**
     * Reads a private int field of the hud, such as a layout position.
     */
    private int at(String name) throws Exception {
        return (Integer) get(hud, name);
    }

    private static Object get(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void set(Object owner, String name, Object value) throws Exception {
        // A Class owner means a static field of that class, which is set with a null receiver.
        Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner instanceof Class ? null : owner, value);
    }
}
