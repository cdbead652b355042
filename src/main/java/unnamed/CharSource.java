package unnamed;

/**
 * A text with bold ranges. Subclasses hold the text; the constructor hands it to setText.
 */
public abstract class CharSource
{
    // Inclusive start and end pairs of the bold characters, set by BoldTagParser. Null until the
    // text has been parsed.
    public short boldRanges[][];

    public CharSource(String s)
    {
        setText(s);
    }

    public abstract int length();

    public abstract char charAt(int i);

    public abstract void setText(String s);

    public abstract String getText();

    public final String substring(int start, int end)
    {
        return getText().substring(start, end);
    }

    /**
     * 1 (bold) inside a bold range, 0 (plain) elsewhere.
     */
    public final int getStyle(int i)
    {
        if(boldRanges != null)
        {
            for(int j = 0; j < boldRanges.length; j++)
                if(i >= boldRanges[j][0] && i <= boldRanges[j][1])
                    return 1;
        }
        return 0;
    }
}
