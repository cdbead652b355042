/*
 * Byte version that panels compare with their stored copy to trigger a relayout.
 */
package unnamed;

public final class ThemeVersion
{
    private static byte version;

    public static byte getVersion()
    {
        return version;
    }
}
