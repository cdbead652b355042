package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import dorrorex.MainMidlet;

import static org.junit.Assert.assertTrue;

/**
 * Starts the real MIDlet in MicroEmulator's headless mode, once per test JVM, and drives it with
 * keys as the phone would. Each test starts on the search screen with an empty field.
 */
public abstract class PhoneHarness {

	static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	private static boolean started;

	@BeforeClass
	public static void startMidlet() throws Exception {
		if (!started) {
			started = true;
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
					"dorrorex.MainMidlet", "--propertiesjad", System.getProperty("jad.file")});
		}
		waitFor(() -> AppCanvas.screen instanceof SearchScreen);
	}

	@Before
	public void backToSearch() throws Exception {
		if (AppCanvas.popup != null) {
			press(FIRE);
		}
		while (!(AppCanvas.screen instanceof SearchScreen)) {
			press(AppCanvas.screen.getItemCount() == 1 ? LEFT_SOFT : RIGHT_SOFT); // Back
		}
		if (search().showingOptions) {
			press(RIGHT_SOFT);
		}
		press(RIGHT_SOFT); // Clear
	}

	static SearchScreen search() {
		return (SearchScreen) AppCanvas.screen;
	}

	/** Presses the keys and waits until the phone has handled them. */
	static void press(int... keys) throws InterruptedException {
		for (int key : keys) {
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
		}
		CountDownLatch handled = new CountDownLatch(1);
		MainMidlet.display.callSerially(handled::countDown);
		assertTrue("keys not handled", handled.await(5, TimeUnit.SECONDS));
	}

	/** Types the keys, then waits past the lookup that follows the last one. */
	static void type(String keys) throws Exception {
		for (char key : keys.toCharArray()) {
			press(key);
		}
		Thread.sleep(600);
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** What the phone printed while the keys were handled. */
	static String printedDuring(int... keys) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			press(keys);
			Thread.sleep(500);
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	/** The title and the text items of the panel, a line each. */
	static String shown(ItemListScreen panel) throws Exception {
		Field items = ItemListScreen.class.getDeclaredField("items");
		Field layout = ContentItem.class.getDeclaredField("layout");
		items.setAccessible(true);
		layout.setAccessible(true);
		StringBuilder text = new StringBuilder(panel.title.getText());
		for (Object item : (Vector<?>) items.get(panel)) {
			if (item instanceof ContentItem) {
				text.append('\n').append(((TextLayout) layout.get(item)).source.getText());
			}
		}
		return text.toString();
	}
}
