package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An item of an ItemListScreen. y is its place below the items before it; keys it does not use
 * go to the panel's up and down navigation.
 */
public abstract class Footer
{
    public int y;
    public int height;
    public boolean focused;
    public ItemListScreen parent;

    // offsetY is the content's top; the item draws at its own y below it.
    public abstract void paint(Graphics g, int offsetY);

    public abstract void layoutItem();

    /**
     * The item goes below the items added before it; the panel's contentLength grows by
     * its height.
     */
    public void setParent(ItemListScreen panel)
    {
        parent = panel;
        y = panel.contentLength;
        layoutItem();
        panel.contentLength += height;
    }

    public boolean isSelectable()
    {
        return false;
    }

    public final boolean skipsFocus()
    {
        return !isSelectable();
    }

    public boolean handlesScroll()
    {
        return false;
    }

    public int getFocusOffset()
    {
        return 0;
    }

    public int getFocusHeight()
    {
        return height;
    }

    public boolean wantsKey(int k)
    {
        return false;
    }

    public void handleItemKey(int k)
    {
        parent.handleNavigationKey(k);
    }

    // a repeated key
    public final void processItemKey(int k)
    {
        handleItemKey(k);
    }

    public String getItemTitle()
    {
        return "";
    }
}
