/*
 * Base for screens drawn on AppCanvas: a wrapped bold title and optional footer at the top, a
 * scrolling content area painted by subclasses, and a bar at the bottom labelled with commands.
 * The first added command answers key -6 and the last key -7; with more than two, -6 instead opens
 * an options list of every command but the last, whose entries may open sub-item lists.
 * handleKeyEvent routes keys by state (submenu, then options list, then commands, then the
 * subclass's handleKey), and paint draws the same layers in that order. scrollY is zero or
 * negative and shifts the content upward.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class ItemPanel
{

    public CharSource title;
    /**
     * Vertical content offset, kept by setScroll between the negative overflow and 0.
     */
    public int scrollY;
    public int left;
    public int top;
    public int width;
    public int height;
    public TextLayout layout;
    /**
     * ThemeVersion value when the layout was last built; paint rebuilds when the two differ.
     */
    public byte themeVersion;
    public Footer footer;
    public Vector items;
    /**
     * Index in items of the highlighted option while the options list is open.
     */
    public int selectedIndex;
    /**
     * First option row shown in the options list.
     */
    public int scrollTop;
    /**
     * Largest number of rows the options and sub-item lists show.
     */
    public int visibleRows;
    public boolean showingOptions;
    public boolean inDetail;
    /**
     * detailIndex and detailScroll are the highlighted sub-item and the first shown sub-item row
     * of the open submenu.
     */
    public int detailIndex;
    public int detailScroll;
    public SelectListener listener;
    public Command okItem;
    /**
     * Content clip saved by saveClip during paint and restored by restoreClip.
     */
    public int clipX;
    public int clipY;
    public int clipWidth;
    public int clipHeight;
    public boolean hasHint;
    public String hint;
    /**
     * Current x of the scrolling hint text, moved by paintHint.
     */
    public short hintX;
    public int hintWidth;

    public abstract void paintContent(Graphics g, int y);

    public abstract int getViewStart();

    public abstract int getItemSize();

    public abstract int getContentLength();

    public abstract void handleKeyRepeat(int keyCode);

    public abstract void relayout();

    public abstract String getTitle();

    public abstract boolean acceptsKey(int keyCode);

    public abstract void handleKey(int keyCode);

    public ItemPanel(String s)
    {
        scrollTop = 0;
        visibleRows = 7;
        items = new Vector();
        left = 0;
        top = 0;
        // Width must be set before setTitle, because building the layout wraps to width - 15.
        width = AppCanvas.getScreenWidth();
        height = AppCanvas.getScreenHeight();
        themeVersion = ThemeVersion.getVersion();
        setTitle(s);
    }

    public void handleKeyEvent(int keyCode)
    {
        // The order of checks gives an open submenu, then the options list, priority over every
        // other key handling.
        if(inDetail)
        {
            handleDetailKey(keyCode);
            return;
        }
        if(showingOptions)
        {
            handleListKey(keyCode);
            return;
        }
        if(keyCode == -5 && okItem != null)
        {
            notifySelect(okItem);
            return;
        }
        // With more than two commands this key opens the options list at its top; with one or two
        // it triggers the first command; with none it does nothing.
        if(keyCode == -6)
        {
            if(getItemCount() > 2)
            {
                showingOptions = true;
                selectedIndex = 0;
                scrollTop = 0;
                return;
            }
            if(getItemCount() != 0)
            {
                notifySelect((Command)items.elementAt(0));
                return;
            }
        } else
        {
            if(keyCode == -7)
            {
                // The last command fires only when there are at least two, since a lone command
                // belongs to the other key.
                if(getItemCount() > 1)
                    notifySelect((Command)items.elementAt(getItemCount() - 1));
                return;
            }
            // Keys -3 and -4 reach handleKey only when the subclass accepts them.
            if((keyCode == -3 || keyCode == -4) && !acceptsKey(keyCode))
                return;
            handleKey(keyCode);
        }
    }

    /**
     * Scrolls so the item from getViewStart to getViewStart + getItemSize stays 15 px inside the
     * view; with start 100, size 20, view height 80 and scrollY 0, 120 > 65, so the scroll becomes
     * -100 - 20 + 80 - 15 = -55.
     */
    public final void clampScroll()
    {
        if(getViewStart() < -scrollY + 15)
        {
            setScroll(-getViewStart() + 15);
            return;
        }
        if(getViewStart() + getItemSize() > -scrollY + getViewHeight() - 15)
            setScroll(-getViewStart() - getItemSize() + getViewHeight() - 15);
    }

    public void paint(Graphics g)
    {
        // A theme change rewraps the title and lets the subclass lay out again before anything is
        // drawn.
        if(themeVersion != ThemeVersion.getVersion())
        {
            rebuildLayout();
            relayout();
            themeVersion = ThemeVersion.getVersion();
        }
        int drawY = top;
        AppCanvas.paintBackground(g);
        // Popups get a 5 px coloured strip, other panels a 15 px gradient header with string 5
        // centred on it.
        if(usesSmallChrome())
        {
            DrawUtil.fillRect(g, getHeaderColor(), left, top, width, 5);
            drawY += 5;
        } else
        {
            DrawUtil.fillGradient(g, 25600, 6737152, left, top, width, 15, false);
            FontUtil.drawText(g, TextWrapper.getString(5), left + (width >> 1), drawY + 2, 0, 0, 1);
            drawY += 15;
        }
        paintText(g, drawY);
        drawY += getTextHeight();
        g.setClip(left, top, width, height);
        // Fills from the end of the title block down to the command bar in the item colour.
        DrawUtil.fillRect(g, getItemColor(), left, drawY, width, getBottom() - drawY);
        drawY += 3;
        // The content clip leaves 4 px at the right for the scrollbar, and saveClip records it for
        // restoreClip.
        g.setClip(left, drawY, width - 3 - 1, getViewHeight());
        saveClip(g);
        // Content is painted shifted by scrollY, so a scroll of -55 draws it 55 px higher.
        paintContent(g, drawY + scrollY);
        g.setClip(left, top, width, height);
        DrawUtil.drawScrollbar(g, left + width, drawY, getContentLength(), getViewHeight(), -scrollY);
        paintTitleBar(g);
        // The options list leaves out the last command, which keeps its own key, and rises from
        // the command bar.
        if(showingOptions)
            paintList(g, items, getItemCount() - 1, selectedIndex, scrollTop, left, getBottom(), width - 20);
        if(inDetail)
        {
            Command command = (Command)items.elementAt(selectedIndex);
            Vector subItems = command.subItems;
            // The submenu starts at the selected option's row, rowsBelow being that row's distance
            // in rows from the list bottom, unless that would run past the bar; with 6 commands
            // there are 5 option rows, selectedIndex 2 and scrollTop 0 give rowsBelow 3, and 4
            // sub-items of 20 px would end at bottom + 20, so they are clamped to bottom and
            // raised 5 px.
            int optionRows = getItemCount() - 1 <= visibleRows ? getItemCount() - 1 : visibleRows;
            int rowsBelow = optionRows - (selectedIndex - scrollTop);
            int subRows = subItems.size() <= visibleRows ? subItems.size() : visibleRows;
            int belowHeight = rowsBelow * FontUtil.getItemHeight();
            int subHeight = subRows * FontUtil.getItemHeight();
            int subBottom = getBottom() - belowHeight + subHeight;
            if(subBottom > getBottom())
                subBottom = getBottom();
            subBottom -= 5;
            paintList(g, subItems, subItems.size(), detailIndex, detailScroll, 30, subBottom, width - 40);
        }
        if(hasHint)
        {
            paintHint(g);
            // Repainting is requested on every frame while a hint shows, which keeps it scrolling.
            AppCanvas.refresh();
        }
    }

    public final int getTextHeight()
    {
        // Title lines times line height, plus the footer and a 3 px gap when a footer exists.
        int i = layout.getLineCount() * FontUtil.getLineHeight();
        if(footer != null)
            i += getFooterHeight();
        return i;
    }

    private int getFooterHeight()
    {
        return footer.height + 3;
    }

    public final void paintText(Graphics g, int y)
    {
        g.setClip(left, top, width, height);
        DrawUtil.fillRect(g, getHeaderColor(), left, y, width, layout.getLineCount() * FontUtil.getLineHeight());
        FontUtil.drawLayout(g, layout, left + (width >> 1), y + 2, 0, getTextAnchor(), FontUtil.getLineHeight());
        if(footer != null)
        {
            g.setClip(left, top, width, height);
            int footerY = y + layout.getLineCount() * FontUtil.getLineHeight();
            DrawUtil.fillRect(g, 0xffffff, left, footerY, width, getFooterHeight());
            footer.paint(g, footerY);
            g.setClip(left, top, width, height);
            // A 1 px grey line marks the footer's bottom edge.
            DrawUtil.fillRect(g, 0x999999, left, (footerY + getFooterHeight()) - 1, width, 1);
        }
    }

    public final void setScroll(int i)
    {
        // The lowest allowed scroll is view height minus content length, never above 0; content
        // 300 and view 200 allow -100 to 0, and content shorter than the view pins the scroll at
        // 0.
        int j = -getContentLength() + getViewHeight();
        if(j > 0)
            j = 0;
        if(i > 0)
            i = 0;
        if(i < j)
            i = j;
        scrollY = i;
    }

    public final void setTitle(String s)
    {
        title = new StringSource("<b>" + s + "</b>");
        rebuildLayout();
    }

    /**
     * Null is ignored; order matters, as the first and last commands go to the two soft keys.
     */
    public final void addCommand(Command c)
    {
        if(c == null)
            return;
        items.addElement(c);
    }

    public final int getItemCount()
    {
        return items.size();
    }

    /**
     * Draws up to visibleRows rows ending at y, so y is the list's bottom edge, starting at row
     * index top; the parameters items and top shadow the fields, hence this.top for the clip.
     */
    public final void paintList(Graphics g, Vector items, int count, int index, int top, int x, int y, int w)
    {
        int rows = count;
        if(rows > visibleRows)
            rows = visibleRows;
        int listHeight = rows * FontUtil.getItemHeight();
        y -= listHeight;
        g.setClip(left, this.top, width, height);
        DrawUtil.fillRect(g, 0xffffff, x, y, w, listHeight);
        int row = 0;
        for(int entry = top; entry < count && row < rows; entry++)
        {
            int rowY = y + FontUtil.getItemHeight() * row;
            paintItem(g, (Command)items.elementAt(entry), x, rowY, w, entry == index);
            row++;
        }

        g.setClip(left, this.top, width, height);
        DrawUtil.drawScrollbar(g, x + w, y, count * FontUtil.getItemHeight(), visibleRows * FontUtil.getItemHeight(), top * FontUtil.getItemHeight());
        DrawUtil.drawBorder(g, 0, x, y, w, listHeight);
    }

    /**
     * A selected row gets a gradient and border; a small square at the right marks a command with
     * sub-items.
     */
    public static void paintItem(Graphics g, Command c, int x, int y, int w, boolean sel)
    {
        if(sel)
        {
            DrawUtil.fillGradient(g, 11857588, 12451017, x, y, w, FontUtil.getItemHeight(), true);
            DrawUtil.drawBorder(g, 25600, x, y, w, FontUtil.getItemHeight() - 1);
        }
        FontUtil.drawText(g, c.label, x + 10, y + (FontUtil.getItemHeight() >> 1) - (FontUtil.getFontHeight() >> 1), 1, sel ? 1 : 0, sel ? 2 : 0);
        if(c.hasSubItems())
            DrawUtil.fillRect(g, 0x228b22, (x + w) - 10, y + 3, 3, 3);
    }

    /**
     * Resets to the clip saved during paint and intersects it with the given rectangle, keeping
     * subclass drawing inside the content area; saveClip must have run first.
     */
    public final void restoreClip(Graphics g, int x, int y, int w, int h)
    {
        g.setClip(clipX, clipY, clipWidth, clipHeight);
        g.clipRect(x, y, w, h);
    }

    public final void saveClip(Graphics g)
    {
        clipX = g.getClipX();
        clipY = g.getClipY();
        clipWidth = g.getClipWidth();
        clipHeight = g.getClipHeight();
    }

    public final void paintHint(Graphics g)
    {
        // scrolls the hint text leftwards, wrapping around at the left edge
        hintX -= 2;
        // Once the text is wholly past the left edge it restarts at the right edge; with left 0
        // and hintWidth 100 it jumps to width when hintX drops below -100.
        if(hintX < left - hintWidth)
            hintX = (short)(left + width);
        g.setClip(left, height - 13, width, 13);
        DrawUtil.fillRect(g, 0xf3f3f3, left, height - 13, width, 13);
        FontUtil.drawText(g, hint, hintX, (height - 13) + 1, 1, 0, 0);
    }

    public final boolean isPopup()
    {
        return this instanceof PopupPanel;
    }

    /**
     * Popups use a pale yellow for header and content, other panels white.
     */
    public final int getHeaderColor()
    {
        if(usesSmallChrome())
            return 0xfff7cc;
        else
            return 0xffffff;
    }

    public final int getItemColor()
    {
        if(usesSmallChrome())
            return 0xfff7cc;
        else
            return 0xffffff;
    }

    public final int getTextAnchor()
    {
        if(usesSmallChrome())
            return 0;
        else
            return 2;
    }

    public final void notifySelect(Command c)
    {
        if(listener == null)
            return;
        listener.onSelect(c);
    }

    /**
     * Option indexes run from 0 to getItemCount() - 2, since the last command is not listed; both
     * ends wrap, and scrollTop follows so the selection stays within visibleRows rows.
     */
    public final void handleListKey(int keyCode)
    {
        if(keyCode == -1)
        {
            selectedIndex--;
            if(selectedIndex < 0)
            {
                // Example: with 10 commands and 7 rows, up from 0 selects 8 and sets scrollTop to
                // 8 - 7 + 1 = 2.
                selectedIndex = getItemCount() - 2;
                if(selectedIndex > scrollTop + visibleRows - 1)
                    scrollTop = (selectedIndex - visibleRows) + 1;
            }
            if(selectedIndex < scrollTop)
                scrollTop = selectedIndex;
        } else
        if(keyCode == -2)
        {
            selectedIndex++;
            if(selectedIndex >= getItemCount() - 1)
            {
                selectedIndex = 0;
                scrollTop = 0;
            }
            if(selectedIndex > scrollTop + visibleRows - 1)
                scrollTop = (selectedIndex - visibleRows) + 1;
        } else
        if(keyCode == -4)
        {
            // This key only opens a submenu; an option without sub-items ignores it.
            Command command = (Command)items.elementAt(selectedIndex);
            if(command.hasSubItems())
            {
                inDetail = true;
                detailIndex = 0;
                detailScroll = 0;
            }
        } else
        if(keyCode == -7)
            showingOptions = false;
        else
        if(keyCode == -6 || keyCode == -5)
        {
            Command command = (Command)items.elementAt(selectedIndex);
            if(command.hasSubItems())
            {
                inDetail = true;
                detailIndex = 0;
                detailScroll = 0;
            } else
            {
                // The list closes before the listener runs, so the listener sees the panel in its
                // normal state.
                showingOptions = false;
                notifySelect(command);
            }
        }
    }

    /**
     * Moves within the submenu of the option at selectedIndex with the same wrapping as the
     * options list; -7 or -3 return to the options list, and -5 closes both lists before reporting
     * the chosen sub-item.
     */
    public final void handleDetailKey(int keyCode)
    {
        Command command = (Command)items.elementAt(selectedIndex);
        Vector subItems = command.subItems;
        if(keyCode == -1)
        {
            detailIndex--;
            if(detailIndex < 0)
            {
                detailIndex = subItems.size() - 1;
                if(detailIndex > detailScroll + visibleRows - 1)
                    detailScroll = (detailIndex - visibleRows) + 1;
            }
            if(detailIndex < detailScroll)
                detailScroll = detailIndex;
        } else
        if(keyCode == -2)
        {
            detailIndex++;
            if(detailIndex > subItems.size() - 1)
            {
                detailIndex = 0;
                detailScroll = 0;
            }
            if(detailIndex > detailScroll + visibleRows - 1)
                detailScroll = (detailIndex - visibleRows) + 1;
        } else
        if(keyCode == -7 || keyCode == -3)
        {
            inDetail = false;
        } else
        {
            if(keyCode == -5)
            {
                inDetail = false;
                showingOptions = false;
                notifySelect((Command)subItems.elementAt(detailIndex));
                return;
            }
        }
    }

    /**
     * Bar labels follow the key routing: the options list shows strings 1 and 6; otherwise one
     * command shows on the left, two on left and right, and more show string 2 on the left with
     * the last command on the right.
     */
    public final void paintTitleBar(Graphics g)
    {
        String leftLabel = "";
        String rightLabel = "";
        String centreLabel = null;
        if(showingOptions)
        {
            leftLabel = TextWrapper.getString(1);
            rightLabel = TextWrapper.getString(6);
            centreLabel = "";
        } else
        {
            if(getItemCount() == 1)
            {
                leftLabel = ((Command)items.elementAt(0)).label;
                rightLabel = "";
            } else
            if(getItemCount() == 2)
            {
                leftLabel = ((Command)items.elementAt(0)).label;
                rightLabel = ((Command)items.elementAt(1)).label;
            } else
            if(getItemCount() > 1)
            {
                leftLabel = TextWrapper.getString(2);
                rightLabel = ((Command)items.elementAt(getItemCount() - 1)).label;
            }
            // The centre shows okItem's label when it is set, else the subclass title.
            if(okItem != null)
                centreLabel = okItem.label;
            else
                centreLabel = getTitle();
        }
        g.setClip(left, top, width, height);
        // The bar is one item height tall and starts at getBottom.
        DrawUtil.fillGradient(g, 6737152, 25600, left, getBottom(), width, FontUtil.getItemHeight(), false);
        FontUtil.drawText(g, leftLabel, left + 5, getBottom() + 2, 1, 0, 1);
        FontUtil.drawText(g, rightLabel, width - 5, getBottom() + 2, 2, 0, 1);
        FontUtil.drawText(g, centreLabel, width >> 1, getBottom() + 2, 0, 0, 1);
    }

    public final void rebuildLayout()
    {
        layout = new TextLayout(title, width - 15);
        layout.wrap();
    }

    /**
     * Space from below the header, title block and two 3 px gaps down to getBottom.
     */
    public final int getViewHeight()
    {
        int i = getChromeHeight() + 3 + 3;
        return getBottom() - (top + i);
    }

    public final int getChromeHeight()
    {
        return (usesSmallChrome() ? 5 : 15) + getTextHeight();
    }

    private boolean usesSmallChrome()
    {
        return isPopup();
    }

    /**
     * Top of the command bar: the panel bottom less one item row, and 13 px more while a hint
     * shows.
     */
    public final int getBottom()
    {
        return top + (height - getRowHeight()) - (hasHint ? 13 : 0);
    }

    private static int getRowHeight()
    {
        return FontUtil.getItemHeight();
    }
}
