/*
 * Receives the command that ItemPanel.notifySelect reports when an item is chosen.
 */
package unnamed;

public interface SelectListener
{

    public abstract void onSelect(Command command);
}
