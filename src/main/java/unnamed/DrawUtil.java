package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Plain shapes: rectangles, gradients, borders, scrollbars and the progress bar.
 */
public final class DrawUtil
{
    private static final int SCROLLBAR_WIDTH = 3;

    // Everything here is drawn from plain shapes, so there are no icons to load.
    public static void loadIcons()
    {
    }

    public static void fillRect(Graphics g, int colour, int x, int y, int w, int h)
    {
        g.setColor(colour);
        g.fillRect(x, y, w, h);
    }

    /**
     * Blends from one colour to the other, left to right when horizontal is set, else top to
     * bottom.
     */
    public static void fillGradient(Graphics g, int from, int to, int x, int y, int w, int h, boolean horizontal)
    {
        int steps = horizontal ? w : h;
        for(int i = 0; i < steps; i++)
        {
            g.setColor(blend(from, to, i, steps));
            if(horizontal)
                g.fillRect(x + i, y, 1, h);
            else
                g.fillRect(x, y + i, w, 1);
        }
    }

    private static int blend(int from, int to, int i, int steps)
    {
        int colour = 0;
        for(int shift = 0; shift <= 16; shift += 8)
        {
            int a = from >> shift & 0xff;
            int b = to >> shift & 0xff;
            colour |= a + (b - a) * i / steps << shift;
        }
        return colour;
    }

    public static void drawBorder(Graphics g, int colour, int x, int y, int w, int h)
    {
        g.setColor(colour);
        g.drawRect(x, y, w, h);
    }

    /**
     * Drawn just left of x, only where the content is longer than the view.
     */
    public static void drawScrollbar(Graphics g, int x, int y, int contentLength, int viewLength, int offset)
    {
        if(contentLength <= viewLength)
            return;
        x -= SCROLLBAR_WIDTH;
        fillRect(g, 0xdddddd, x, y, SCROLLBAR_WIDTH, viewLength);
        fillRect(g, 0x006400, x, y + offset * viewLength / contentLength, SCROLLBAR_WIDTH, viewLength * viewLength / contentLength);
    }

    public static void drawProgressBar(Graphics g, int x, int y, int w, int h, int max, int value)
    {
        fillRect(g, 0x006400, x, y, w * value / max, h);
        drawBorder(g, 0x006400, x, y, w, h);
    }
}
