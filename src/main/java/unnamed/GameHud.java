package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Heads-up display drawn over the action: vitals, cooldowns, scrolling combat
 * log and transient notices.
 */
public final class GameHud {
    private boolean laidOut; // layout positions have been computed

    private GameState player; // player whose state the hud shows
    private Sprite hudFrame; // hud background sprite
    private Sprite slotBox; // frame displayed around slot icons
    private Sprite meterFrame; // health bar frame
    private Sprite energyFrame; // energy bar frame
    private Sprite meterFill; // cell sprite of the eight-cell progress gauge
    private Sprite badge; // separator drawn between the hp and max hp counters
    private Sprite pip; // markers drawn on the health bar
    private Sprite gauge; // cooldown overlay drawn over the spell slots
    private Sprite button; // button artwork drawn beside the ready/busy label
    private Sprite[] slotIcons; // labels drawn over each of the slots
    private short[] slotIds; // sprite resource ids for the slot icons
    private Sprite leftCorner; // bottom-left control button
    private Sprite rightCorner; // bottom-right control button
    private DigitSprite countDisplay; // numeric counters
    private DigitSprite readyLabel; // ready sprite label
    private DigitSprite busyLabel; // busy sprite label
    private Image counterSheet; // glyph strip used by the counters
    private Image readySheet; // sheet behind the ready label
    private Image busySheet; // sheet behind the busy label
    private Font labelFont; // font used by the combat log and the notice
    private int messageLife; // number of frames a log entry stays visible
    private EffectLayer effects; // effect layer created with the sprites
    private int slotCount; // number of action slots in the hud
    private int originX; // hud top-left X
    private int originY; // hud top-left Y
    private int padding; // padding between the frame and the player icon
    private int progressX; // X position of the progress gauge
    private int bottomY; // bottom Y of the progress gauge
    private int slotGap; // gap between cooldown action slots
    private int meterX; // X position of the health bar
    private int meterY; // Y position of the health bar
    private int countX; // X position of the hp counters
    private int countY; // Y position of the first counter row
    private int gaugePad; // small gap used between the health bar markers
    private int energyX; // X position of the energy bar
    private int energyY; // Y position of the energy bar
    private int barHeight; // health bar height
    private int slotsX; // X position of the first action slot
    private int slotsY; // Y position of the first action slot
    private int panelX; // X position of the progress gauge
    private int panelY; // Y position of the progress gauge
    private int screenWidth; // current hud screen width
    private int screenHeight; // current hud screen height
    private int frameGap; // gap between the player icon and counter numbers
    private int labelGap; // vertical gap of the first counter row
    private int countGap; // extra horizontal gap before the hp counters
    private int rowGap; // gap between the separator and the max hp counter
    private int borderWidth; // border width of the progress gauge cells
    private int innerGap; // vertical space between the progress gauge and action slots
    private int cellPad; // inset of the bar fills inside their frames
    private int shadowOffset; // shadow offset below a filled progress bar
    private int iconInset; // inset used for the slot icons
    private int iconOffsetY; // vertical icon offset above the slot frame
    private int logX; // left X position of the combat log rows
    private int logBaseY; // Y position of the newest combat log row
    private int logPad; // left padding used by combat log rows
    private int logLineGap; // vertical gap between the combat log and the action slots
    private int busyY; // Y position of the button beside the ready/busy label
    private int busyGap; // horizontal gap used before ready labels
    private int hpCurrent; // current displayed hp
    private int hpMax; // current displayed max hp
    private int energyCurrent; // current displayed energy
    private int energyMax; // current displayed max energy
    private SlotItem[] slotItems; // item slots copied from the player
    private SlotSpell[] slotSpells; // spell slots looked up in the spell factory
    private int[] slotKeys; // lookup keys: four item slots followed by three spell slots
    private int chargeScale; // visual cooldown scale for spells
    private int[] chargeMax; // maximum displayed charge for each spell slot
    private int[] chargeLeft; // remaining displayed charge for each spell slot
    private int logCapacity; // maximum visible combat log rows
    private Vector logLines; // visible combat log entries
    private Vector logTimers; // remaining display frames for log entries
    private static GameHud instance; // only one hud exists during a game
    private boolean showSlots; // action slots and progress gauge are drawn
    private int hideThreshold; // hero height above which the slots are hidden
    private boolean notifying; // notice is visible
    private int notifyDuration; // visible frames for the notice
    private int notifyTick; // current notice timer
    private String notifyText; // notice text
    private int notifyFill; // fill width of the notice bar
    private int notifyMarginY; // margin of the notice from the top-right corner
    private int notifyWidth; // visible bar width
    private int notifyHeight; // visible bar height
    private int notifyBorder = 1; // notice bar border thickness
    private int blinkFrame; // number shown by the ready/busy label
    private boolean blinking;
    private int blinkPeriod = 20; // total frames of the ready/busy label blink
    private int blinkTick; // current label blink timer
    private int blinkThreshold = 3; // frame where ready-to-use labels switch
    private int notifyPad = 3; // text padding when it is wider than the notice bar
    private int notifyTextWidth; // measured width of the current notice
    private int edgeMargin = 2; // margin of the corner buttons and the progress gauge
    private int hitX; // hit rectangle X for slot 1
    private int hitY; // hit rectangle Y for slot 1
    private int hitSize; // slot hit/icon size
    private int hitStep; // distance between hit rectangles

    /**
     * Lazily creates the single hud. After resetInstance the next call builds a new one, which
     * again needs setPlayer and loadSprites before its first paint.
     */
    public static GameHud getInstance() {
        if (instance == null) {
            instance = new GameHud();
        }
        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    private GameHud() {
        laidOut = false;
        slotCount = 7;
        slotIcons = new Sprite[slotCount];
        // One sprite id per hud slot, in the order the slots are drawn.
        slotIds = new short[] { 463, 464, 465, 466, 467, 468, 469 };
        labelFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // Read by position: the first four go to player.getItem, the last three to SpellFactory.
        slotKeys = new int[] { 1, 2, 3, 4, 1, 0, 2 };
        messageLife = 100;
        screenWidth = Screen.width;
        screenHeight = Screen.height;
        barHeight = 7;
        originX = 1;
        originY = 1;
        slotGap = 4;
        gaugePad = 2;
        frameGap = 1;
        labelGap = 1;
        countGap = 2;
        rowGap = 1;
        borderWidth = 1;
        innerGap = 2;
        padding = 2;
        cellPad = 2;
        shadowOffset = 2;
        iconInset = 2;
        iconOffsetY = 1;
        logPad = 6;
        logLineGap = 5;
        chargeScale = 50;
        slotItems = new SlotItem[4];
        slotSpells = new SlotSpell[3];
        logLines = new Vector();
        logTimers = new Vector();
        logCapacity = 3;
        chargeMax = new int[] { 0, 0, 0 };
        chargeLeft = new int[] { 0, 0, 0 };
        showSlots = true;
        notifyDuration = 60;
        notifyTick = 0;
        notifyMarginY = 2;
        notifyWidth = 60;
        notifyHeight = 5;
        busyY = 95;
        busyGap = 2;
    }

    /**
     * slotKeys is split by position. The first slotItems.length keys select player items and the
     * rest are spell ids for SpellFactory. Energy max is fixed at 100, so the energy bar shows a
     * plain percentage of its inner width.
     */
    private void refreshFromPlayer() {
        hpCurrent = player.getHp();
        hpMax = player.getMaxHp();
        energyCurrent = player.getEnergy();
        energyMax = 100;
        for (int i = 0; i < slotKeys.length; i++) {
            if (i < slotItems.length) {
                slotItems[i] = player.getItem(slotKeys[i]);
            } else {
                slotSpells[i - slotItems.length] = SpellFactory.getInstance().getSpell(slotKeys[i]);
            }
        }
    }

    public final void setPlayer(GameState player) {
        this.player = player;
    }

    public final void updateCooldown(int slot) {
        // A spell fires only while it has uses left and its previous cooldown has run out. The
        // slot here indexes the three spell slots (0 to 2), not the seven hud slots.
        if (slotSpells != null && slotSpells[slot] != null && slotSpells[slot].getCount() != 0 && chargeLeft[slot] == 0) {
            if (slotSpells[slot].getAbility() instanceof ChargeSource) {
                // Cooldown is counted in ticks, since tick() lowers chargeLeft by one per call. A
                // cooldown of 3 with chargeScale 50 gives 150 ticks.
                chargeMax[slot] = slotSpells[slot].getAbility().getCooldown() * chargeScale;
                chargeLeft[slot] = chargeMax[slot];
            }
            slotSpells[slot].getAbility().activate();
            // A spell that has spent its last use is cleared from its slot. refreshFromPlayer
            // reassigns every spell slot from the factory on the next tick.
            if (slotSpells[slot].getCount() == 0) {
                slotSpells[slot] = null;
            }
        }
    }

    public final void addLogLine(String line) {
        if (line == null) {
            return;
        }
        // logLines and logTimers are parallel, so every add and remove must touch both at the same
        // index. Once logCapacity entries are held, the oldest is dropped before the new one is
        // added. Timers are kept as decimal strings.
        if (logLines.size() < logCapacity) {
            logLines.addElement(line);
            logTimers.addElement(Integer.toString(messageLife));
        } else {
            logLines.removeElementAt(0);
            logTimers.removeElementAt(0);
            logLines.addElement(line);
            logTimers.addElement(Integer.toString(messageLife));
        }
    }

    public final void showNotification(Notice notice) {
        if (notice == null) {
            return;
        }
        notifying = true;
        notifyTick = 0;
        notifyText = notice.getName();
        notifyTextWidth = labelFont.stringWidth(notifyText);
        // The bar fill is the inner width scaled by hp: (60 - 2) * 29 / 58 = 29 px. getMaxHp must
        // be nonzero, or the integer division throws ArithmeticException.
        notifyFill = (notifyWidth - (notifyBorder << 1)) * notice.getHp() / notice.getMaxHp();
    }

    public final void startBlink() {
        // Calls during a running blink add up in the shown number. It returns to zero when the
        // blink ends after blinkPeriod + 1 ticks.
        blinkFrame++;
        blinkTick = 0;
        blinking = true;
    }

    public final void paint(Graphics graphics) {
        // Layout runs once, on the first paint, from sprite sizes, so loadSprites and setPlayer
        // must have been called before it. Hit tests in onPointer use zero positions until then.
        // Positions are not recomputed afterwards.
        if (!laidOut) {
            countX = originX + hudFrame.getWidth() + frameGap + countGap;
            countY = originX + labelGap;
            meterX = originX + hudFrame.getWidth() + frameGap;
            meterY = countY + countDisplay.getHeight();
            energyX = meterX;
            energyY = meterY + meterFrame.getHeight();
            // Centres the gauge (eight cells plus nine borders) and rounds the odd pixel to the
            // left. A 240 px screen with 10 px cells and 1 px borders gives width 89 and x = 151 -
            // 75 = 76.
            progressX = screenWidth - (meterFill.getWidth() << 3) - 9 * borderWidth - (screenWidth - (meterFill.getWidth() << 3) - 9 * borderWidth) / 2;
            bottomY = screenHeight - edgeMargin;
            panelX = progressX;
            panelY = bottomY - meterFill.getHeight() - (borderWidth << 1);
            // Centres seven slots and six gaps. 24 px slots with 4 px gaps make 192 px, so on a
            // 240 px screen the row starts at 24.
            slotsX = (Screen.width - slotBox.getWidth() * slotCount - slotGap * (slotCount - 1)) / 2;
            slotsY = panelY - slotBox.getHeight() - innerGap;
            logX = logPad;
            logBaseY = slotsY - logLineGap;
            // Slots are hidden once the hero's screen Y passes a line 5 px above the slot row, so
            // the row does not cover the hero.
            hideThreshold = slotsY - 5;
            // Hit boxes follow the drawn slots: the step is slot width plus gap, and each box is
            // slot width square.
            hitStep = slotBox.getWidth() + slotGap;
            hitX = slotsX;
            hitY = slotsY;
            hitSize = slotBox.getWidth();
            refreshFromPlayer();
            laidOut = true;
        }
        hudFrame.draw(graphics, originX, originY, 0);
        player.drawPortrait(graphics, originX + padding, originY + padding, hudFrame.getWidth() - (padding << 1), hudFrame.getHeight() - (padding << 1));
        // The separator and max hp are placed after the current hp
        // digits, so they shift when hp gains or loses a digit.
        countDisplay.drawNumber(graphics, countX, countY, hpCurrent, Graphics.TOP | Graphics.LEFT);
        badge.draw(graphics, countX + countDisplay.getDigitWidth() * DigitSprite.countDigits(hpCurrent), countY, 0);
        countDisplay.drawNumber(graphics, countX + countDisplay.getDigitWidth() * DigitSprite.countDigits(hpCurrent) + badge.getWidth() + rowGap, countY, hpMax, Graphics.TOP | Graphics.LEFT);
        meterFrame.draw(graphics, meterX, meterY, 0);
        // The clip limits both fills to the filled width. The darker second fill starts
        // shadowOffset lower, which leaves a lighter strip along the top. With a 50 px frame,
        // cellPad 2 and hp 30 of 60, the width is (50 - 4) * 30 / 60 = 23 px. The height comes
        // from barHeight, not the frame sprite. hpMax must be nonzero.
        graphics.setClip(meterX + cellPad, meterY + cellPad, (meterFrame.getWidth() - (cellPad << 1)) * hpCurrent / hpMax, barHeight - (cellPad << 1));
        graphics.setColor(15340077);
        graphics.fillRect(meterX + cellPad, meterY + cellPad, (meterFrame.getWidth() - (cellPad << 1)) * hpCurrent / hpMax, barHeight - (cellPad << 1));
        graphics.setColor(10423821);
        graphics.fillRect(meterX + cellPad, meterY + cellPad + shadowOffset, (meterFrame.getWidth() - (cellPad << 1)) * hpCurrent / hpMax, barHeight - (cellPad << 1) - shadowOffset);
        // One marker per life, left to right, bottom-aligned inside the health frame.
        for (int i = 0; i < player.getLifeCount(); i++) {
            pip.draw(graphics, meterX + gaugePad + (pip.getWidth() + gaugePad) * i, meterY + meterFrame.getHeight() - pip.getHeight() - gaugePad, 0);
        }
        energyFrame.draw(graphics, energyX, energyY, 0);
        // Uses the same clip-then-shade scheme as the health bar, but the height comes from the
        // frame sprite.
        graphics.setClip(energyX + cellPad, energyY + cellPad, (energyFrame.getWidth() - (cellPad << 1)) * energyCurrent / energyMax, energyFrame.getHeight() - (cellPad << 1));
        graphics.setColor(7591166);
        graphics.fillRect(energyX + cellPad, energyY + cellPad, (energyFrame.getWidth() - (cellPad << 1)) * energyCurrent / energyMax, energyFrame.getHeight() - (cellPad << 1));
        graphics.setColor(25238);
        graphics.fillRect(energyX + cellPad, energyY + cellPad + shadowOffset, (energyFrame.getWidth() - (cellPad << 1)) * energyCurrent / energyMax, energyFrame.getHeight() - (cellPad << 1) - shadowOffset);
        if (showSlots) {
            for (int i = 0; i < slotCount; i++) {
                slotBox.draw(graphics, slotsX + (slotBox.getWidth() + slotGap) * i, slotsY, 0);
                if (i < slotItems.length) {
                    if (slotItems[i] != null) {
                        slotItems[i].getIcon().draw(graphics, slotsX + (slotBox.getWidth() + slotGap) * i + iconInset, slotsY + iconInset, 0);
                    }
                } else if (slotSpells[i - slotItems.length] != null && slotSpells[i - slotItems.length].getCount() != 0) {
                    slotSpells[i - slotItems.length].getAbility().getIcon().draw(graphics, slotsX + (slotBox.getWidth() + slotGap) * i + (slotBox.getWidth() - slotSpells[i - slotItems.length].getAbility().getIcon().getWidth()) / 2, slotsY + (slotBox.getHeight() - slotSpells[i - slotItems.length].getAbility().getIcon().getHeight()) / 2, 0);
                    if (chargeLeft[i - slotItems.length] > 0) {
                        // The overlay shrinks from the top as the cooldown runs, because its top
                        // edge moves down by gauge height * elapsed / total. With a 20 px gauge,
                        // chargeMax 150 and chargeLeft 50, it starts 13 px down and 7 px remain.
                        gauge.drawClipped(graphics, slotsX + (slotBox.getWidth() - gauge.getWidth()) / 2 + (slotBox.getWidth() + slotGap) * i, slotsY + (slotBox.getHeight() - gauge.getHeight()) / 2, 0, slotsX + (slotBox.getWidth() - gauge.getWidth()) / 2 + (slotBox.getWidth() + slotGap) * i, slotsY + (slotBox.getHeight() - gauge.getHeight()) / 2 + gauge.getHeight() * (chargeMax[i - slotItems.length] - chargeLeft[i - slotItems.length]) / chargeMax[i - slotItems.length], gauge.getWidth(), gauge.getHeight() - gauge.getHeight() * (chargeMax[i - slotItems.length] - chargeLeft[i - slotItems.length]) / chargeMax[i - slotItems.length]);
                    }
                }
                // Slot labels are drawn last so they sit over the icons and the cooldown overlay.
                slotIcons[i].draw(graphics, slotsX + (slotBox.getWidth() + slotGap) * i, slotsY - iconOffsetY, 0);
            }
            // Shift binds looser than plus, so "w + b << 3" is (w + b) * 8. The clip then covers
            // eight cells and nine borders: with 10 px cells and 1 px borders that is 88 + 1 = 89
            // px.
            graphics.setClip(panelX, panelY, (meterFill.getWidth() + borderWidth << 3) + borderWidth, meterFill.getHeight() + (borderWidth << 1));
            graphics.setColor(3474432);
            // The rectangle's height is cell height plus one border, while the clip above is one
            // border taller.
            graphics.drawRoundRect(panelX, panelY, meterFill.getWidth() + borderWidth << 3, meterFill.getHeight() + borderWidth, 3, 3);
            for (int i = 1; i < 8; i++) {
                graphics.drawLine(panelX + (meterFill.getWidth() + borderWidth) * i, panelY + borderWidth, panelX + (meterFill.getWidth() + borderWidth) * i, panelY + borderWidth + meterFill.getHeight());
            }
            // At least one cell is drawn even at zero progress, and the clip width passed below
            // trims the last cell to the real fill. With 10 px cells, 1 px borders and progress 30
            // of 100: filled = 240 / 100 + 1 = 3 and the width is 80 * 30 / 100 + 3 = 27. Two full
            // cells and 4 px of the third show. getProgressMax must be nonzero.
            int filled = 8 * player.getProgress() / player.getProgressMax() + 1;
            if (filled > 8) {
                filled = 8;
            }
            for (int i = 0; i < filled; i++) {
                meterFill.drawClipped(graphics, panelX + borderWidth + (meterFill.getWidth() + borderWidth) * i, panelY + borderWidth, 0, panelX, panelY + borderWidth, (meterFill.getWidth() << 3) * player.getProgress() / player.getProgressMax() + filled * borderWidth, meterFill.getHeight());
            }
        }
        graphics.setFont(labelFont);
        for (int i = 0; i < logLines.size(); i++) {
            // The clip is a band of logCapacity rows ending at logBaseY. The newest entry sits on
            // logBaseY and older ones stack upward one font height each.
            graphics.setClip(0, logBaseY - labelFont.getHeight() * logCapacity, Screen.width, labelFont.getHeight() * logCapacity);
            TextRenderer.drawText(graphics, logLines.elementAt(i).toString(), logX, logBaseY - labelFont.getHeight() * (logLines.size() - 1 - i), Graphics.BOTTOM | Graphics.LEFT, 16777215, 251658240);
        }
        if (notifying) {
            graphics.setFont(labelFont);
            // A notice wider than its bar is right-aligned to the screen edge, with the bar centred
            // under it. Otherwise the bar is right-aligned and the text is centred above it.
            // notifyMarginY serves as both the right and the top margin. The bar sits one margin
            // below the text row.
            if (notifyTextWidth > notifyWidth) {
                graphics.setClip(Screen.width - notifyMarginY - notifyTextWidth - notifyPad, notifyMarginY, notifyTextWidth + (notifyPad << 1), labelFont.getHeight());
                TextRenderer.drawText(graphics, notifyText, Screen.width - notifyMarginY, notifyMarginY, Graphics.TOP | Graphics.RIGHT, 16777215, 251658240);
                EffectLayer.drawFrame(graphics, Screen.width - notifyMarginY - notifyTextWidth + (notifyTextWidth - notifyWidth) / 2, (notifyMarginY << 1) + labelFont.getHeight(), notifyWidth, notifyHeight, notifyBorder, 16639778);
                graphics.setColor(15340077);
                graphics.setClip(Screen.width - notifyMarginY - notifyTextWidth + (notifyTextWidth - notifyWidth) / 2 + notifyBorder, (notifyMarginY << 1) + labelFont.getHeight() + notifyBorder, notifyFill, notifyHeight - (notifyBorder << 1));
                graphics.fillRect(Screen.width - notifyMarginY - notifyTextWidth + (notifyTextWidth - notifyWidth) / 2 + notifyBorder, (notifyMarginY << 1) + labelFont.getHeight() + notifyBorder, notifyFill, notifyHeight - (notifyBorder << 1));
            } else {
                graphics.setClip(Screen.width - notifyMarginY - notifyWidth + (notifyWidth - notifyTextWidth) / 2 - notifyPad, notifyMarginY, notifyTextWidth + (notifyPad << 1), labelFont.getHeight());
                TextRenderer.drawText(graphics, notifyText, Screen.width - notifyMarginY - notifyWidth + (notifyWidth - notifyTextWidth) / 2, notifyMarginY, Graphics.TOP | Graphics.LEFT, 16777215, 251658240);
                EffectLayer.drawFrame(graphics, Screen.width - notifyMarginY - notifyWidth, (notifyMarginY << 1) + labelFont.getHeight(), notifyWidth, notifyHeight, notifyBorder, 16639778);
                graphics.setColor(15340077);
                graphics.setClip(Screen.width - notifyMarginY - notifyWidth + notifyBorder, (notifyMarginY << 1) + labelFont.getHeight() + notifyBorder, notifyFill, notifyHeight - (notifyBorder << 1));
                graphics.fillRect(Screen.width - notifyMarginY - notifyWidth + notifyBorder, (notifyMarginY << 1) + labelFont.getHeight() + notifyBorder, notifyFill, notifyHeight - (notifyBorder << 1));
            }
        }
        if (blinking) {
            // The busy label shows for the first blinkThreshold ticks, then the ready label. Its x
            // is busyGap left of the button's left edge.
            if (blinkTick >= blinkThreshold) {
                readyLabel.drawNumber(graphics, Screen.width - (busyGap << 1) - button.getWidth(), busyY + (button.getHeight() - readyLabel.getHeight()) / 2, blinkFrame, Graphics.TOP | Graphics.RIGHT);
            } else {
                busyLabel.drawNumber(graphics, Screen.width - (busyGap << 1) - button.getWidth(), busyY + (button.getHeight() - busyLabel.getHeight()) / 2, blinkFrame, Graphics.TOP | Graphics.RIGHT);
            }
            button.draw(graphics, Screen.width - busyGap - button.getWidth(), busyY, 0);
        }
        // Corner buttons sit edgeMargin in from the bottom corners and are drawn whatever
        // showSlots is.
        leftCorner.draw(graphics, edgeMargin, Screen.height - leftCorner.getHeight() - edgeMargin, 0);
        rightCorner.draw(graphics, Screen.width - rightCorner.getWidth() - edgeMargin, Screen.height - rightCorner.getHeight() - edgeMargin, 0);
    }

    /**
     * All sprites must be loaded before the first paint, which reads their sizes for layout.
     */
    public final void loadSprites() {
        hudFrame = new Sprite(456);
        slotBox = new Sprite(443);
        meterFrame = new Sprite(441);
        energyFrame = new Sprite(473);
        meterFill = new Sprite(457);
        badge = new Sprite(458);
        pip = new Sprite(442);
        gauge = new Sprite(536);
        button = new Sprite(529);
        leftCorner = new Sprite(533);
        rightCorner = new Sprite(534);
        counterSheet = ImageLoader.getInstance().getImage(0);
        countDisplay = new DigitSprite(counterSheet);
        busySheet = ImageLoader.getInstance().getImage(8);
        busyLabel = new DigitSprite(busySheet);
        readySheet = ImageLoader.getInstance().getImage(9);
        readyLabel = new DigitSprite(readySheet);
        badge.load();
        meterFill.load();
        meterFrame.load();
        slotBox.load();
        hudFrame.load();
        pip.load();
        energyFrame.load();
        gauge.load();
        button.load();
        leftCorner.load();
        rightCorner.load();
        for (int i = 0; i < slotIcons.length; i++) {
            slotIcons[i] = new Sprite(slotIds[i]);
            slotIcons[i].load();
        }
        effects = new EffectLayer();
    }

    /**
     * Only taps within the slot row are tested, and both edges count as inside. Slots 1 to 4 use
     * items 1 to 4, and slots 5 to 7 start spell slots 0 to 2. Taps are handled even while
     * showSlots is false.
     */
    public final void onPointer(int x, int y) {
        if (y < hitY || y > hitY + hitSize) {
            return;
        }
        if (x >= hitX && x <= hitX + hitSize) {
            player.useItem(1);
        } else if (x >= hitX + hitStep && x <= hitX + hitStep + hitSize) {
            player.useItem(2);
        } else if (x >= hitX + (hitStep << 1) && x <= hitX + (hitStep << 1) + hitSize) {
            player.useItem(3);
        } else if (x >= hitX + hitStep * 3 && x <= hitX + hitStep * 3 + hitSize) {
            player.useItem(4);
        } else if (x >= hitX + (hitStep << 2) && x <= hitX + (hitStep << 2) + hitSize) {
            updateCooldown(0);
        } else if (x >= hitX + hitStep * 5 && x <= hitX + hitStep * 5 + hitSize) {
            updateCooldown(1);
        } else if (x >= hitX + hitStep * 6 && x <= hitX + hitStep * 6 + hitSize) {
            updateCooldown(2);
        }
    }

    public final void tick() {
        refreshFromPlayer();
        // Hero Y minus the camera offset gives the hero's screen Y.
        if (GameSession.getInstance().getHero() != null && GameSession.getInstance().getHero().getY() - ClockService.getInstance().getOffsetY() > hideThreshold) {
            showSlots = false;
        } else {
            showSlots = true;
        }
        for (int i = 0; i < logTimers.size(); i++) {
            // Each entry counts down from messageLife and is removed on the tick after it reaches
            // zero.
            if (Integer.parseInt(logTimers.elementAt(i).toString()) > 0) {
                logTimers.setElementAt(Integer.toString(Integer.parseInt(logTimers.elementAt(i).toString()) - 1), i);
            } else {
                logLines.removeElementAt(i);
                logTimers.removeElementAt(i);
            }
        }
        for (int i = 0; i < chargeLeft.length; i++) {
            if (chargeLeft[i] > 0) {
                chargeLeft[i]--;
            }
        }
        if (notifying) {
            // The notice stays for notifyDuration + 1 ticks. A new showNotification restarts the
            // timer.
            if (notifyTick < notifyDuration) {
                notifyTick++;
            } else {
                notifyTick = 0;
                notifying = false;
            }
        }
        if (blinking) {
            if (blinkTick < blinkPeriod) {
                blinkTick++;
            } else {
                blinkFrame = 0;
                blinking = false;
            }
        }
    }
}
