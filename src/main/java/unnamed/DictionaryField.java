/*
 * A text dialog that suggests words from a dictionary resource chosen by the first two letters of
 * the input. handleKey sets the dictionary path from the typed text and asks AppCanvas to schedule
 * a lookup. onTextChanged reloads the word list only when that two-letter prefix differs from the
 * previous text's, then filters the list into matches. paintAt records the list position that
 * paintSuggestions reads, and handlePopupKey moves the selection that commitMatch copies into the
 * text. The dictionary path, list position and row limit are static, so every instance shares
 * them.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class DictionaryField extends Dialog
    implements SelectListener
{

    private Vector words;
    /**
     * Words from the loaded dictionary whose lowercase form starts with the lowercase input, in
     * dictionary order.
     */
    private Vector matches;
    private boolean autoSuggest;
    /**
     * Index in matches of the top suggestion row shown.
     */
    private int firstVisible;
    private boolean showing;
    private long lastChange;
    public Command okItem;
    public PopupPanel popup;
    public Hashtable entries;
    private static String dictPath;
    /**
     * Input text as it was before the latest key, compared with the current text to detect an
     * edit.
     */
    public String lastText;
    public static DictionaryField current;
    private static int listY;
    /**
     * Rows the suggestion list may show; paintAt recomputes it from the screen height.
     */
    public static int maxVisible = 5;
    /**
     * Index of the highlighted match, or -1 when no row is selected.
     */
    public int selected;

    public DictionaryField(String title, String text, int maxSize, boolean autoSuggestion, String hint)
    {
        super(title, text, maxSize, 1, 1, hint);
        lastChange = 0L;
        okItem = new Command("Ok");
        autoSuggest = autoSuggestion;
        words = new Vector();
        matches = new Vector();
        showing = false;
        entries = new Hashtable();
    }

    public final void refresh()
    {
        updateMatches(getInputText());
    }

    // dictionaries are split by the first two letters of the word
    private static void setDictionary(String prefix)
    {
        dictPath = "/dict/" + prefix + ".properties";
    }

    private static String getDictionaryPath()
    {
        return dictPath;
    }

    public final void handleKey(int keyClick)
    {
        // Captured before super.handleKey so the comparison below sees the edit this key made.
        lastText = getInputText();
        if(autoSuggest)
            super.handleKey(keyClick);
        // While suggestions show, keys -1 and -2 move the selection; -5 is consumed here as well,
        // though handlePopupKey acts only on the first two.
        if(showing && (keyClick == -1 || keyClick == -2 || keyClick == -5))
        {
            handlePopupKey(keyClick);
            return;
        }
        if(!autoSuggest && !showing)
        {
            // Without auto-suggestion an empty prefix is filtered, so every loaded word matches
            // and the list shows whenever any word is loaded.
            updateMatches("");
            return;
        }
        String text = getInputText();
        if(!text.equals(lastText))
        {
            // A single character cannot yet name a two-letter dictionary.
            if(text.length() == 1)
                return;
            if(text.trim().length() > 1)
            {
                // Example: input "  Hello" trims to "Hello" and selects /dict/he.properties.
                setDictionary(text.trim().toLowerCase().substring(0, 2));
                AppCanvas.scheduleLookup(this);
                // Starts the 250 ms interval that getNextChangeTime reports.
                lastChange = System.currentTimeMillis();
            }
        }
    }

    /**
     * A missing resource leaves words empty. Empty lines are skipped, and every other line must
     * contain '='. Reading ends at the first null line through the NullPointerException, and an
     * IOException moves on to the next readLine.
     */
    private void loadWords()
    {
        LineReader reader = null;
        // The path is the one set by the latest setDictionary call.
        InputStream is = getClass().getResourceAsStream(getDictionaryPath());
        if(is == null)
            return;
        try
        {
            is = new ByteStream(is);
            reader = new LineReader(is, "UTF-8");
        }
        catch(UnsupportedEncodingException uee)
        {
            reader = new LineReader(is);
        }
        catch(Exception e) { }
        // If building the reader failed for a reason other than the encoding, reader is still null
        // and the first readLine throws NullPointerException, which ends the load.
        while(true)
        {
            try
            {
                while(true)
                {
                    String line = reader.readLine();
                    if(line.length() == 0)
                        continue;
                    // The key is the text before the first '=' and the value everything after it,
                    // so "ab=x=y" stores key "ab" with value "x=y"; a repeated key replaces the
                    // earlier entry but is appended to words again.
                    String key = line.substring(0, line.indexOf("="));
                    String value = line.substring(line.indexOf("=") + 1);
                    entries.put(key, value);
                    addWord(key);
                }
            }
            catch(NullPointerException npe)
            {
                return;
            }
            catch(EOFException eof)
            {
                return;
            }
            catch(IOException ioe)
            {
            }
        }
    }

    private void addWord(String aWord)
    {
        words.addElement(aWord);
    }

    private void reloadWords()
    {
        // Clearing first keeps words from piling up across dictionaries.
        if(!words.isEmpty())
            words.removeAllElements();
        loadWords();
    }

    private void filterWords(String prefix)
    {
        String prefixLower = prefix.toLowerCase();
        matches.removeAllElements();
        // Filtering drops the selection and scrolls back to the top, since old indexes no longer
        // point at the same matches.
        selected = -1;
        firstVisible = 0;
        for(int i = 0; i < words.size(); i++)
        {
            String wordLower = getWord(i).toLowerCase();
            // Comparison ignores case, but the stored word keeps its dictionary spelling, so input
            // "HE" lists "hello".
            if(wordLower.startsWith(prefixLower))
                matches.addElement(getWord(i));
        }

    }

    private void updateMatches(String s)
    {
        filterWords(s);
        // The suggestion list shows exactly when at least one word matches.
        if(matches.size() == 0)
        {
            showing = false;
            return;
        }
        showing = true;
    }

    private String getWord(int i)
    {
        return (String)words.elementAt(i);
    }

    private String getMatch(int i)
    {
        return (String)matches.elementAt(i);
    }

    public final void paintAt(Graphics g, int top)
    {
        super.paintAt(g, top);
        if(showing)
        {
            // Stores this field as current and sets listY, which paintSuggestions needs, so
            // paintAt must run before it.
            current = this;
            listY = top + getTitleHeight() + 3;
            // Rows that fit between listY and one item height above the screen bottom, rounded
            // down; a 320 px screen, listY 50 and 20 px items give (320 - 70) / 20 = 12.
            maxVisible = (AppCanvas.getScreenHeight() - (listY + FontUtil.getItemHeight())) / FontUtil.getItemHeight();
        }
    }

    private int getVisibleCount()
    {
        int i = matches.size();
        // Capping at maxVisible keeps the list within the rows paintAt computed.
        if(i > maxVisible)
            i = maxVisible;
        return i;
    }

    private int getPopupHeight()
    {
        return getVisibleCount() * FontUtil.getItemHeight();
    }

    public final void paintSuggestions(Graphics g)
    {
        int rows = getVisibleCount();
        int listHeight = getPopupHeight();
        // Rows start at firstVisible and stop after getVisibleCount rows or at the last match; the
        // selected row gets a green band and a different text style.
        g.setClip(left, listY, width, listHeight);
        DrawUtil.fillRect(g, 0xfff7cc, left, listY, width, listHeight);
        int row = 0;
        for(int entry = firstVisible; entry < matches.size() && row < rows; entry++)
        {
            int rowY = listY + FontUtil.getItemHeight() * row;
            if(entry == selected)
                DrawUtil.fillRect(g, 0x228b22, left, rowY, width, FontUtil.getItemHeight());
            FontUtil.drawText(g, getMatch(entry), left + 4, rowY + (FontUtil.getItemHeight() >> 1) - (FontUtil.getFontHeight() >> 1), 1, 0, entry != selected ? 0 : 1);
            row++;
        }

        AppCanvas.paintBackground(g);
        // The scrollbar takes pixel values: the height of all matches, of the visible rows, and
        // the offset of firstVisible.
        DrawUtil.drawScrollbar(g, left + width, listY, matches.size() * FontUtil.getItemHeight(), maxVisible * FontUtil.getItemHeight(), firstVisible * FontUtil.getItemHeight());
        DrawUtil.drawBorder(g, 0, left, listY, width, listHeight);
    }

    /**
     * Selection runs from -1, meaning no row, to the last match and wraps at both ends;
     * firstVisible follows so the selected row stays in the window.
     */
    private void handlePopupKey(int keyCode)
    {
        if(keyCode == -1)
        {
            selected--;
            if(selected < -1)
            {
                // Example: with 8 matches and maxVisible 5, up from -1 selects 7 and scrolls
                // firstVisible to 7 - 5 + 1 = 3.
                selected = matches.size() - 1;
                if(selected > firstVisible + maxVisible - 1)
                    firstVisible = (selected - maxVisible) + 1;
            }
            if(selected < firstVisible)
                firstVisible = selected;
            // Up from row 0 gives -1, which would set firstVisible to -1; this puts it back to 0.
            if(firstVisible < 0)
                firstVisible = 0;
        } else
        if(keyCode == -2)
        {
            selected++;
            if(selected >= matches.size())
            {
                // Down past the last match returns to no selection with the list at its top.
                selected = -1;
                firstVisible = 0;
            }
            if(selected > firstVisible + maxVisible - 1)
                firstVisible = (selected - maxVisible) + 1;
        }
    }

    /**
     * Only a selected row replaces the text; the list hides either way.
     */
    public final void commitMatch()
    {
        if(selected != -1)
            setText(getMatch(selected));
        showing = false;
    }

    public final boolean acceptsKey(int i)
    {
        // While the list shows, every key is taken so that arrow keys reach handleKey.
        if(showing)
            return true;
        else
            return super.acceptsKey(i);
    }

    /**
     * Only okItem is handled; it hides the panel held in popup.
     */
    public final void onSelect(Command c)
    {
        if(c == okItem)
            AppCanvas.hidePopup(popup);
    }

    public final void onTextChanged()
    {
        String text = getInputText();
        // Compares the dictionary of the text before the last key with the current dictionary
        // path; only a difference clears entries and reloads the words.
        if(!isSameDictionary(lastText))
        {
            if(text.length() == 1)
                return;
            if(text.trim().length() > 1)
            {
                setDictionary(text.trim().toLowerCase().substring(0, 2));
                if(!entries.isEmpty())
                    entries.clear();
                reloadWords();
            }
        }
        // Filtering runs on every change, so typing within the same dictionary only narrows the
        // loaded words.
        updateMatches(text);
    }

    private boolean isSameDictionary(String word)
    {
        String dicPath = "xx";
        // Text shorter than two characters after trimming keeps the marker "xx", which no
        // dictionary path equals, so it counts as a different dictionary.
        if(word.trim().length() > 1)
            dicPath = "/dict/" + word.trim().toLowerCase().substring(0, 2) + ".properties";
        if(dicPath.equals(getDictionaryPath()))
            return true;
        else
            return false;
    }

    public final long getNextChangeTime()
    {
        // The time 250 ms after the last change that set a dictionary in handleKey.
        return lastChange + 250L;
    }
}
