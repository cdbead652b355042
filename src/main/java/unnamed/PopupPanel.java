/*
 * A panel 105 px tall, two pixels narrower than the screen and centred, that slides up from below
 * the screen, draws like its parent and adds a border.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PopupPanel extends ItemListScreen
{

    public PopupPanel(String title)
    {
        super(title);
        width = AppCanvas.getScreenWidth() - 2;
        height = 105;
        left = (AppCanvas.getScreenWidth() >> 1) - (width >> 1);
        top = AppCanvas.getScreenHeight();
        // setTitle runs again because the super constructor wrapped the title to the full screen
        // width.
        setTitle(title);
    }

    public final void paint(Graphics g)
    {
        // slides up from the bottom edge until fully visible
        if(top > AppCanvas.getScreenHeight() - height)
        {
            // Each paint moves it 35 px up and requests another frame; on a 320 px screen top goes
            // 320, 285, 250, 215.
            top -= 35;
            if(top < AppCanvas.getScreenHeight() - height)
                top = AppCanvas.getScreenHeight() - height;
            AppCanvas.refresh();
        }
        try
        {
            super.paint(g);
        }
        catch(Exception e)
        {
        }
        AppCanvas.paintBackground(g);
        DrawUtil.drawBorder(g, 0, left, top, width - 1, height);
    }
}
