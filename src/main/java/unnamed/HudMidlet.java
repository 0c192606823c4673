/*
 * Shows the hud on a full-screen canvas. startApp builds the canvas, copies its size into Screen,
 * binds the session's hero to the hud and loads its sprites. It then shows the canvas and starts a
 * thread that ticks and repaints every 50 ms. Paint, taps and ticks all lock the same hud object,
 * so they never run at the same time. destroyApp stops the loop and drops the hud instance.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The start: shows the hud on a full-screen canvas and ticks it about 20 times a second.
 */
public final class HudMidlet extends MIDlet implements Runnable {
    private GameHud hud; // the hud shown
    private Canvas canvas; // full-screen canvas the hud is painted on
    private volatile boolean running; // the loop goes on while set

    protected void startApp() {
        // startApp may be called again after a pause, and the running flag keeps a second canvas
        // and loop thread from being made.
        if (running) {
            return;
        }
        canvas = new Canvas() {
            protected void paint(Graphics graphics) {
                synchronized (hud) {
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, getWidth(), getHeight());
                    hud.paint(graphics);
                }
            }

            protected void pointerPressed(int x, int y) {
                synchronized (hud) {
                    hud.onPointer(x, y);
                }
            }
        };
        canvas.setFullScreenMode(true);
        // Screen is read after full-screen mode is on, so it holds the size of the full-screen
        // canvas.
        Screen.width = canvas.getWidth();
        Screen.height = canvas.getHeight();
        hud = GameHud.getInstance();
        hud.setPlayer(GameSession.getInstance().getHero());
        hud.loadSprites();
        Display.getDisplay(this).setCurrent(canvas);
        // The flag is set before the thread starts, so the loop's first check sees it true.
        running = true;
        new Thread(this).start();
    }

    public void run() {
        while (running) {
            synchronized (hud) {
                hud.tick();
            }
            canvas.repaint();
            try {
                // A 50 ms sleep gives about 20 ticks a second, less the time tick and repaint
                // take.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        // The loop ends at its next check of the volatile flag and may finish one more tick first.
        running = false;
        GameHud.resetInstance();
    }
}
