/*
 * Looks up strings by index in StringTable and breaks a TextLayout's source into lines no wider
 * than a pixel limit, storing each line as a pair of start and end indexes in the layout's lines
 * array.
 */
package unnamed;

import java.util.Vector;

public final class TextWrapper
{
    /**
     * Lines collected during one wrapText call, reset at its start and dropped at its end.
     */
    private static Vector lines;

    public static String getString(int id)
    {
        return StringTable.strings[id];
    }

    public static void wrapText(TextLayout textlayout, int maxWidth)
    {
        if(maxWidth == 0)
            return;
        CharSource source = textlayout.source;
        lines = new Vector();
        int breakChar = 0;
        int lineStart = 0;
        int remaining = maxWidth;
        for(int i = 0; i < source.length(); i++)
        {
            char c;
            switch(c = source.charAt(i))
            {
            case '\n':
                addLine(lineStart, i);
                breakChar = lineStart = i + 1;
                remaining = maxWidth;
                break;

            case ' ':
                breakChar = i;
                // fall through: a space also takes width
            default:
                // Each character costs its width plus 1 px; with a 40 px limit and 5 px characters
                // the seventh brings the remainder to -2 and forces a break.
                if((remaining -= FontUtil.charWidth(c, source.getStyle(i)) + 1) <= 0)
                {
                    // With no space since the line began, the text is cut at this character;
                    // otherwise the line ends at the last space and the next begins after it,
                    // already charged with the width of the carried characters.
                    if(breakChar == lineStart)
                    {
                        addLine(lineStart, i);
                        breakChar = lineStart = i + 1;
                        remaining = maxWidth;
                    } else
                    {
                        addLine(lineStart, breakChar);
                        breakChar = lineStart = breakChar + 1;
                        remaining = maxWidth - FontUtil.measure(source, lineStart, i);
                    }
                }
                break;
            }
        }
        // Text after the last break becomes a final line.
        if(lineStart != source.length())
            addLine(lineStart, source.length() - 1);
        short ranges[][] = new short[lines.size()][];
        for(int k = 0; k < lines.size(); k++)
            ranges[k] = (short[])lines.elementAt(k);

        textlayout.lines = ranges;
        lines = null;
    }

    private static void addLine(int start, int end)
    {
        lines.addElement(new short[] {
            (short)start, (short)end
        });
    }
}
