package unnamed;

import java.util.Vector;

/**
 * A soft-key or options list entry. A command with sub items opens them as a sub list.
 */
public final class Command
{
    public String label;
    public Vector subItems;

    public Command(String label)
    {
        this.label = label;
        subItems = new Vector();
    }

    public final boolean hasSubItems()
    {
        return !subItems.isEmpty();
    }
}
