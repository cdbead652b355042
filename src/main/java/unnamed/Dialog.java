/*
 * A text field row of an ItemListScreen whose lastKey, lastKeyTime and letterIndex carry the
 * running multi-tap cycle from one press to the next; any other key, setText or a full field ends
 * that cycle. Keys it does not take go to Footer's handling and so to the panel's navigation.
 * setParent lays it out and hands its hint to the panel; paint draws the title row and the white
 * box with the text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A one-line text field: a title row, then the box. Keys 0-9 enter letters multi-tap style, each
 * key's cycle ending in its digit; # deletes one letter; -204 clears the field. The hint, if any,
 * scrolls along the panel's hint strip.
 */
public class Dialog extends Footer
{
    /**
     * Indexed by the digit: key 2 runs a, b, c, 2, then a again, so five quick presses leave a.
     */
    private static final String KEY_LETTERS[] = {
        " 0", ".-1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"
    };
    // a key pressed again within this time moves on in its cycle
    private static final long MULTI_TAP_MS = 1000L;

    public int left;
    public int width;
    private String title;
    private StringBuffer text;
    private int maxSize;
    private String hint;
    /**
     * 0 when no cycle is running, so the next digit appends a new letter.
     */
    private int lastKey;
    private long lastKeyTime;
    private int letterIndex;

    public Dialog(String title, String text, int maxSize, int a)
    {
        this(title, text, maxSize, a, 1, null);
    }

    // The two numbers the callers pass (always 1) are not used.
    public Dialog(String title, String text, int maxSize, int a, int b, String hint)
    {
        this.title = title;
        this.text = new StringBuffer(text);
        this.maxSize = maxSize;
        this.hint = hint;
    }

    public final String getInputText()
    {
        return text.toString();
    }

    /**
     * Ending the cycle keeps the next digit from overwriting the last letter of the new text.
     */
    public final void setText(String s)
    {
        text = new StringBuffer(s);
        lastKey = 0;
    }

    public boolean acceptsKey(int k)
    {
        return k >= '0' && k <= '9' || k == '#' || k == -204;
    }

    public void handleKey(int k)
    {
        if(k >= '0' && k <= '9')
        {
            String letters = KEY_LETTERS[k - '0'];
            long now = System.currentTimeMillis();
            // Only a letter this same key appended within the time is replaced, so the text is
            // never empty here and its length stays the same.
            if(k == lastKey && now - lastKeyTime < MULTI_TAP_MS)
            {
                letterIndex = (letterIndex + 1) % letters.length();
                text.setCharAt(text.length() - 1, letters.charAt(letterIndex));
            } else
            if(text.length() < maxSize)
            {
                letterIndex = 0;
                text.append(letters.charAt(0));
            } else
            {
                // When full, the press is dropped and the cycle ended, so pressing the same key
                // again changes nothing either.
                lastKey = 0;
                return;
            }
            lastKey = k;
            lastKeyTime = now;
            return;
        }
        // # on an empty field does nothing but still ends the cycle.
        if(k == '#' && text.length() > 0)
            text.setLength(text.length() - 1);
        else if(k == -204)
            text.setLength(0);
        lastKey = 0;
    }

    public final boolean wantsKey(int k)
    {
        return acceptsKey(k);
    }

    public final void handleItemKey(int k)
    {
        if(acceptsKey(k))
            handleKey(k);
        else
            super.handleItemKey(k);
    }

    public final boolean isSelectable()
    {
        return true;
    }

    public final void setParent(ItemListScreen panel)
    {
        super.setParent(panel);
        if(hint != null)
        {
            panel.hasHint = true;
            panel.hint = hint;
            // The inclusive end makes this the whole hint's width; hintX starts at the panel's
            // right edge.
            panel.hintWidth = FontUtil.measure(new StringSource(hint), 0, hint.length() - 1);
            panel.hintX = (short)(panel.left + panel.width);
        }
    }

    public final void layoutItem()
    {
        left = parent.left + 4;
        width = parent.width - 12;
        // Title row and box, plus 4 pixels below.
        height = getTitleHeight() + 4;
    }

    // the title row and the box below it
    public final int getTitleHeight()
    {
        return FontUtil.getLineHeight() + FontUtil.getItemHeight();
    }

    public final void paint(Graphics g, int offsetY)
    {
        paintAt(g, offsetY + y);
    }

    public void paintAt(Graphics g, int top)
    {
        FontUtil.drawText(g, title, left, top, 1, 1, 0);
        int boxY = top + FontUtil.getLineHeight();
        DrawUtil.fillRect(g, 0xffffff, left, boxY, width, FontUtil.getItemHeight());
        DrawUtil.drawBorder(g, focused ? 0x006400 : 0x999999, left, boxY, width, FontUtil.getItemHeight());
        FontUtil.drawText(g, getInputText(), left + 3, boxY + 2, 1, 0, 0);
    }
}
