package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text measuring and drawing. Anchors: 0 centre, 1 left, 2 right. Styles: 0 plain, 1 bold.
 * Colours: 0 on light backgrounds, 1 on the green bars, 2 on the selected light-green row.
 * Characters are laid out as wrapText counts them: each takes its width plus one pixel.
 */
public final class FontUtil
{
    private static final int COLOURS[] = { 0x000000, 0xffffff, 0x006400 };
    private static Font plainFont;
    private static Font boldFont;

    public static void loadFonts()
    {
        plainFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        boldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    }

    private static Font getFont(int style)
    {
        return style == 1 ? boldFont : plainFont;
    }

    public static int getFontHeight()
    {
        return plainFont.getHeight();
    }

    public static int getLineHeight()
    {
        return getFontHeight() + 2;
    }

    // one list row, and the soft-key bar
    public static int getItemHeight()
    {
        return getFontHeight() + 4;
    }

    public static int charWidth(char c, int style)
    {
        return getFont(style).charWidth(c);
    }

    /**
     * The width of the characters from start to end, both included.
     */
    public static int measure(CharSource source, int start, int end)
    {
        int w = 0;
        for(int i = start; i <= end; i++)
            w += charWidth(source.charAt(i), source.getStyle(i)) + 1;
        return w;
    }

    private static int anchorX(int x, int w, int anchor)
    {
        if(anchor == 0)
            return x - (w >> 1);
        if(anchor == 2)
            return x - w;
        return x;
    }

    public static void drawText(Graphics g, String text, int x, int y, int anchor, int style, int colour)
    {
        Font font = getFont(style);
        g.setFont(font);
        g.setColor(COLOURS[colour]);
        g.drawString(text, anchorX(x, font.stringWidth(text), anchor), y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws each wrapped line, its bold ranges in bold. Runs of one style are drawn whole, so that
     * scripts whose letters join (Devanagari) are shaped.
     */
    public static void drawLayout(Graphics g, TextLayout layout, int x, int y, int anchor, int colour, int lineHeight)
    {
        CharSource source = layout.source;
        g.setColor(COLOURS[colour]);
        for(int i = 0; i < layout.getLineCount(); i++)
        {
            short line[] = layout.lines[i];
            int cx = anchorX(x, measure(source, line[0], line[1]), anchor);
            int end = line[1];
            if(source.charAt(end) == '\n')
                end--;
            for(int start = line[0]; start <= end;)
            {
                int style = source.getStyle(start);
                int next = start + 1;
                while(next <= end && source.getStyle(next) == style)
                    next++;
                g.setFont(getFont(style));
                g.drawString(source.substring(start, next), cx, y, Graphics.TOP | Graphics.LEFT);
                cx += measure(source, start, next - 1);
                start = next;
            }
            y += lineHeight;
        }
    }
}
