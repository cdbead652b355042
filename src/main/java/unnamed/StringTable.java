package unnamed;

/**
 * The UI's fixed labels, read through TextWrapper.getString.
 */
public final class StringTable
{
    public static final String strings[] = {
        "",
        "Select",                   // 1: left soft key while the options list is open
        "Options",                  // 2: left soft key of a screen with more than two commands
        "",
        "No items",                 // 4: text of a panel with no items
        "English-Hindi Dictionary", // 5: label on the header bar of full screens
        "Back"                      // 6: right soft key while the options list is open
    };
}
