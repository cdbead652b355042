package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The one full-screen canvas the app draws on. It holds the current screen and the popup shown over
 * it and hands them the keys. Its frame thread paints what was asked for, a frame at a time as a
 * phone's display does, and runs the search field's dictionary lookups off the paint thread.
 */
public final class AppCanvas extends Canvas implements Runnable
{
    private static final long FRAME_MS = 50L;

    private static AppCanvas instance;
    private static int screenWidth;
    private static int screenHeight;
    static ItemPanel screen;
    static ItemPanel popup;
    private static DictionaryField lookupField;
    private static volatile boolean paintAsked;

    public AppCanvas()
    {
        instance = this;
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        new Thread(this).start();
    }

    public static AppCanvas getInstance()
    {
        return instance;
    }

    public static int getScreenWidth()
    {
        return screenWidth;
    }

    public static int getScreenHeight()
    {
        return screenHeight;
    }

    /**
     * A full screen replaces the current one; a popup shows over it and takes the keys until it is
     * hidden.
     */
    public static void showScreen(ItemPanel panel)
    {
        if(panel.isPopup())
            popup = panel;
        else
            screen = panel;
        refresh();
    }

    public static void hidePopup(ItemPanel panel)
    {
        if(popup == panel)
            popup = null;
        refresh();
    }

    // asks for another paint, in the next frame
    public static void refresh()
    {
        paintAsked = true;
    }

    // Opens the clip to the whole screen again, for drawing outside the clip a panel had set.
    public static void paintBackground(Graphics g)
    {
        g.setClip(0, 0, screenWidth, screenHeight);
    }

    protected final synchronized void paint(Graphics g)
    {
        screen.paint(g);
        if(popup != null)
            popup.paint(g);
    }

    private static ItemPanel getTopPanel()
    {
        return popup != null ? popup : screen;
    }

    protected final void keyPressed(int keyCode)
    {
        synchronized(this)
        {
            getTopPanel().handleKeyEvent(keyCode);
        }
        repaint();
    }

    protected final void keyRepeated(int keyCode)
    {
        synchronized(this)
        {
            getTopPanel().handleKeyRepeat(keyCode);
        }
        repaint();
    }

    /**
     * The field's text changed; once its next change time has passed with no newer key, the
     * frame thread runs its onTextChanged. Called while a key is handled, under the canvas's
     * lock, so the field has stamped its change time before the frame thread looks.
     */
    public static void scheduleLookup(DictionaryField field)
    {
        lookupField = field;
    }

    public final void run()
    {
        while(true)
        {
            try
            {
                Thread.sleep(FRAME_MS);
            }
            catch(InterruptedException e)
            {
                return;
            }
            synchronized(this)
            {
                if(lookupField != null && System.currentTimeMillis() >= lookupField.getNextChangeTime())
                {
                    lookupField.onTextChanged();
                    lookupField = null;
                    paintAsked = true;
                }
            }
            if(paintAsked)
            {
                paintAsked = false;
                repaint();
            }
        }
    }

    // The splash runs the start-up one part per frame; the canvas has none of its own left, its
    // size and frame thread being set up when it is made.
    public final void loadFirstPart()
    {
    }

    public final void loadSecondPart()
    {
    }

    public final void loadThirdPart()
    {
    }

    public final void loadFourthPart()
    {
    }

    public final void loadFifthPart()
    {
    }

    public final void loadSixthPart()
    {
    }

    public final void loadSeventhPart()
    {
    }

    public final void loadEighthPart()
    {
    }
}
