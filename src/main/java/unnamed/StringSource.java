/*
 * A CharSource backed by a String field; length and charAt read text, which setText replaces.
 */
package unnamed;

public final class StringSource extends CharSource
{
    public String text;

    public StringSource(String s)
    {
        super(s);
    }

    public final int length()
    {
        return text.length();
    }

    public final void setText(String s)
    {
        text = s;
    }

    public final String getText()
    {
        return text;
    }

    public final char charAt(int i)
    {
        return text.charAt(i);
    }
}
