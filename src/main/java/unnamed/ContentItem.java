/*
 * Shows a block of wrapped text, with its bold tags, or a centred image, as a row of an
 * ItemListScreen that takes no focus; layoutItem sets its height once the item is added.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Text wrapped to the panel's width, or an image. Not selectable.
 */
public final class ContentItem extends Footer
{
    private TextLayout layout;
    private Image image;

    public ContentItem(String text)
    {
        // Width 0 only holds the source until layoutItem wraps it to the panel's width.
        layout = new TextLayout(new StringSource(text), 0);
    }

    public ContentItem(Image image)
    {
        this.image = image;
    }

    public final void layoutItem()
    {
        if(image != null)
        {
            height = image.getHeight();
            return;
        }
        // Rebuilt on the same source, whose tags, once parsed, are not parsed again.
        layout = new TextLayout(layout.source, parent.width - 12);
        layout.wrap();
        height = layout.getLineCount() * FontUtil.getLineHeight();
    }

    public final void paint(Graphics g, int offsetY)
    {
        if(image != null)
            g.drawImage(image, parent.left + (parent.width >> 1), offsetY + y, Graphics.TOP | Graphics.HCENTER);
        else
            FontUtil.drawLayout(g, layout, parent.left + 4, offsetY + y, 1, 0, FontUtil.getLineHeight());
    }
}
