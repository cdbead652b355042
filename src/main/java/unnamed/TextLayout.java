package unnamed;

/**
 * A text wrapped to a width: lines holds inclusive start and end pairs into source.
 */
public final class TextLayout
{
    public CharSource source;
    public short lines[][];
    private int width;

    public TextLayout(CharSource source, int width)
    {
        this.source = source;
        this.width = width;
    }

    public final void wrap()
    {
        // The tags are parsed once only: the parsed text has none left, so parsing it again would
        // clear its bold ranges.
        if(source.boldRanges == null)
        {
            try
            {
                BoldTagParser.parseBoldTags(source);
            }
            catch(Exception e)
            {
            }
        }
        TextWrapper.wrapText(this, width);
    }

    public final int getLineCount()
    {
        if(lines == null)
            return 0;
        return lines.length;
    }
}
