/*
 * Reads text lines from a stream through a character decoder, one read call per character,
 * splitting on '\n' and dropping one trailing '\r'. readLine returns null once the stream ends
 * with nothing read.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public final class LineReader extends InputStreamReader
{
    private static final int BUFFER_SIZE = 128;
    private StringBuffer lineBuffer;
    /**
     * Holds up to 128 characters of the current line before they move into lineBuffer.
     */
    private char chars[];

    public LineReader(InputStream is, String encoding)
        throws UnsupportedEncodingException
    {
        super(is, encoding);
        lineBuffer = new StringBuffer();
        chars = new char[BUFFER_SIZE];
    }

    public LineReader(InputStream is)
    {
        super(is);
        lineBuffer = new StringBuffer();
        chars = new char[BUFFER_SIZE];
    }

    public final String readLine()
        throws IOException
    {
        try
        {
            int chars_index;
            int chars_read;
            int c;
            for(chars_index = chars_read = c = 0; (c = read()) != -1 && c != 10;)
            {
                chars[chars_index++] = (char)c;
                chars_read++;
                // A full chunk is moved out so that longer lines still fit; 300 characters flush
                // twice and leave 44 in chars.
                if(chars_index == BUFFER_SIZE)
                {
                    lineBuffer.append(chars);
                    chars_index = 0;
                }
            }

            // chars_read counts only characters before the newline. null comes only at the end of
            // the stream, so an empty line returns an empty string.
            if(chars_read == 0)
            {
                return c == -1 ? null : "";
            }
            lineBuffer.append(chars, 0, chars_index);
            // Example: "ab\r\n" returns "ab", and a line holding only "\r" returns an empty
            // string.
            if(lineBuffer.charAt(lineBuffer.length() - 1) == '\r')
                lineBuffer.deleteCharAt(lineBuffer.length() - 1);
            return lineBuffer.toString();
        }
        finally
        {
            // Clearing in finally leaves the reused buffer empty for the next call even when read
            // throws.
            lineBuffer.setLength(0);
        }
    }

    public final void close()
        throws IOException
    {
        // After close both buffers are null, so readLine can no longer be used.
        lineBuffer = null;
        chars = null;
        super.close();
    }

    public final void mark(int i)
        throws IOException
    {
        throw new IOException("Mark is not supported.");
    }

    public final boolean markSupported()
    {
        return false;
    }
}
