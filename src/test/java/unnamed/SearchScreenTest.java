/*
 * Drives the search screen through the harness: its options list, the Help and About screens,
 * typed suggestions and their meanings, the error popup and key editing; the last tests check
 * LineReader and TextLayout wrapping directly.
 */
package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SearchScreenTest extends PhoneHarness {

	@Test
	public void optionsListOpensMovesWrapsAndCloses() throws Exception {
		ItemPanel search = search();
		press(LEFT_SOFT);
		assertTrue(search.showingOptions);
		// The list holds Help, About and Exit; DOWN past the last wraps to the first, and UP from
		// the first goes to the last.
		press(DOWN, DOWN);
		assertEquals(2, search.selectedIndex); // Exit
		press(DOWN);
		assertEquals(0, search.selectedIndex); // back to Help
		press(UP);
		assertEquals(2, search.selectedIndex);
		press(RIGHT_SOFT);
		assertFalse(search.showingOptions);
		assertTrue(AppCanvas.screen instanceof SearchScreen);
	}

	@Test
	public void helpOpensScrollsAndGoesBack() throws Exception {
		press(LEFT_SOFT, FIRE);
		ItemPanel help = AppCanvas.screen;
		assertTrue(help instanceof HelpScreen);
		press(DOWN, DOWN);
		// The offset goes negative as the content moves up.
		assertTrue(help.scrollY < 0);
		press(UP, UP);
		assertEquals(0, help.scrollY);
		press(LEFT_SOFT);
		assertTrue(AppCanvas.screen instanceof SearchScreen);
	}

	@Test
	public void aboutShowsUnregisteredVersionAndTrialDays() throws Exception {
		// DOWN moves to About, and LEFT_SOFT is Select while the list is open.
		press(LEFT_SOFT, DOWN, LEFT_SOFT);
		String about = shown((ItemListScreen) AppCanvas.screen);
		assertTrue(about, about.startsWith("About Us"));
		assertTrue(about, about.contains("\nUNRGISTERED VERSION\n"));
		assertTrue(about, about.contains("Dictionary Version:\n\n1.0.0\n"));
		assertTrue(about, about.contains("Trial Remaining:\n\n30\n"));
		press(LEFT_SOFT);
		assertTrue(AppCanvas.screen instanceof SearchScreen);
	}

	@Test
	public void suggestionsFollowTheTypingAndFireOpensTheMeaning() throws Exception {
		DictionaryField field = search().searchField;
		// Different keys, so each appends a letter: a, then d.
		press('2', '3');
		assertEquals("ad", field.getInputText());
		assertFalse("looked up before a quarter second", field.entries.containsKey("add"));
		Thread.sleep(600);
		// The lookup has run by now; DOWN, DOWN, DOWN, UP leaves the second suggestion selected.
		press(DOWN, DOWN, DOWN, UP);
		assertEquals(1, field.selected);
		press(FIRE);
		assertEquals("address\nपता", shown((ItemListScreen) AppCanvas.screen));
		press(LEFT_SOFT);
		assertTrue(AppCanvas.screen instanceof SearchScreen);
	}

	@Test
	public void fireWithNoSuggestionChosenShowsTheError() throws Exception {
		// Keys 2 and 7 give ap; FIRE with no suggestion selected opens the error popup, and the
		// second FIRE closes it.
		type("27");
		press(FIRE);
		assertEquals("UnSelect Error!", AppCanvas.popup.title.getText());
		press(FIRE);
		assertNull(AppCanvas.popup);
		assertTrue(AppCanvas.screen instanceof SearchScreen);
	}

	@Test
	public void keysEditTheField() throws Exception {
		DictionaryField field = search().searchField;
		// 2, 2, 2 give a, b, c; two more pass the digit 2 and wrap to a. The wait of over a second
		// starts a new letter, and five presses of 7 run p, q, r, s, 7, giving aa7.
		press('2', '2', '2');
		assertEquals("c", field.getInputText());
		press('2', '2');
		assertEquals("a", field.getInputText()); // past its digit, the key starts over
		Thread.sleep(1100);
		press('2', '7', '7', '7', '7', '7');
		assertEquals("aa7", field.getInputText());
		press('#');
		assertEquals("aa", field.getInputText());
		press(RIGHT_SOFT);
		assertEquals("", field.getInputText());
	}

	@Test
	public void anEmptyLineInADictionaryIsNotItsEnd() throws Exception {
		// An empty line comes back as an empty string; null only marks the end.
		LineReader lines = new LineReader(new java.io.ByteArrayInputStream("am=1\n\nan=2\n".getBytes("UTF-8")), "UTF-8");
		assertEquals("am=1", lines.readLine());
		assertEquals("", lines.readLine());
		assertEquals("an=2", lines.readLine());
		assertNull(lines.readLine());
	}

	@Test
	public void wrapBreaksAfterTheLastSpaceOrCutsAWordAndKeepsBold() {
		StringSource text = new StringSource("one <b>two</b> three");
		TextLayout layout = new TextLayout(text, 0);
		// Parsing strips the tags and marks two (characters 4 to 6) bold; width 0 gives no lines.
		layout.wrap();
		assertEquals("one two three", text.getText());
		assertEquals(0, layout.getLineCount());
		// The width of the first nine characters ends inside three, so the line breaks after the
		// space at 7; the second wrap leaves the bold ranges as they are.
		layout = new TextLayout(text, FontUtil.measure(text, 0, 8));
		layout.wrap();
		layout.wrap();
		assertEquals(1, text.getStyle(4));
		assertEquals(0, text.getStyle(7));
		assertEquals("[[0, 7], [8, 12]]", java.util.Arrays.deepToString(layout.lines));

		StringSource word = new StringSource("abcdefgh");
		// With no space the word is cut where the width runs out, four characters a line.
		layout = new TextLayout(word, FontUtil.measure(word, 0, 3));
		layout.wrap();
		assertEquals("[[0, 3], [4, 7]]", java.util.Arrays.deepToString(layout.lines));
	}
}
