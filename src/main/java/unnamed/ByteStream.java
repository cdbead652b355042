package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The resource's bytes, read in whole up front and then handed out one at a time.
 */
public final class ByteStream extends InputStream
{
    private byte data[];
    private int position;

    public ByteStream(InputStream is) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte buffer[] = new byte[512];
        int n;
        while((n = is.read(buffer)) != -1)
            out.write(buffer, 0, n);
        is.close();
        data = out.toByteArray();
    }

    public final int read()
    {
        if(position == data.length)
            return -1;
        return data[position++] & 0xff;
    }
}
