/*
 * With the trial ended, words under 'a' still open their meaning while other words open the
 * registration screen; the tests cover its phone id text, the activation field, SMS success and
 * failure, dialling, a wrong code and Back.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorDelegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** With the trial run out and no registration. */
public class RegistrationTest extends PhoneHarness {

	@BeforeClass
	public static void endTrial() {
		// JUnit runs the harness's start-up first, so the app is already running when the trial is
		// ended.
		LicenseManager.setTrialDays(-1);
	}

	private static RegistrationScreen openRegistration() throws Exception {
		// Keys 6 and 2 give m and a; DOWN selects the first suggestion and FIRE opens it.
		type("62"); // "ma"
		press(DOWN, FIRE);
		return (RegistrationScreen) AppCanvas.screen;
	}

	@Test
	public void wordsUnderAStillOpen() throws Exception {
		type("27");
		press(DOWN, FIRE);
		assertEquals("appear\nप्रकट होना", shown((ItemListScreen) AppCanvas.screen));
	}

	@Test
	public void otherWordsOpenRegistration() throws Exception {
		String shown = shown(openRegistration());
		assertTrue(shown, shown.startsWith("Registration\nPhoneId: " + LicenseManager.getUid() + "\nTry words of 'A' only."));
		assertFalse(LicenseManager.getUid().isEmpty());
	}

	@Test
	public void activationFieldTakesDigitsUpToItsSize() throws Exception {
		Dialog field = openRegistration().activationField;
		for (int i = 0; i < 11; i++) {
			// Each round gives 1 (., -, 1) and 2 (a, b, c, 2), adding "12"; eleven rounds would
			// make 22 characters, so the 20 expected show the field stopped at its size.
			press('1', '1', '1', '2', '2', '2', '2');
		}
		assertEquals("12121212121212121212", field.getInputText());
	}

	@Test
	public void smsSendsThePhoneIdAndItsPopupCloses() throws Exception {
		openRegistration();
		// LEFT_SOFT opens the options and FIRE takes the first, which sends the message expected
		// in the output.
		String printed = printedDuring(LEFT_SOFT, FIRE);
		assertTrue(printed, printed.contains("SMS to 15550100000:6543: INDIDICT " + LicenseManager.getUid() + "\n"));
		waitFor(() -> AppCanvas.popup != null);
		assertEquals("Sms Success!", AppCanvas.popup.title.getText());
		press(FIRE); // Remove Me
		assertNull(AppCanvas.popup);
		assertTrue(AppCanvas.screen instanceof RegistrationScreen);
	}

	@Test
	public void smsFailureShowsTheError() throws Exception {
		openRegistration();
		// A connector whose every method throws is registered for sms, so sending fails; the
		// finally removes it for the later tests.
		Object noNetwork = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {ConnectorDelegate.class},
				(proxy, method, args) -> { throw new IOException("no network"); });
		ImplFactory.registerGCF("sms", noNetwork);
		try {
			press(LEFT_SOFT, FIRE);
			waitFor(() -> AppCanvas.popup != null);
		} finally {
			ImplFactory.unregistedGCF("sms", noNetwork);
		}
		assertEquals("Sms Faliure!\njava.io.IOException: no network", shown((ItemListScreen) AppCanvas.popup));
	}

	@Test
	public void callAsksThePhoneToDial() throws Exception {
		openRegistration();
		String printed = printedDuring(LEFT_SOFT, DOWN, FIRE);
		assertTrue(printed, printed.contains("tel:+15550100000"));
	}

	@Test
	public void wrongCodeLeavesTheAppUnregistered() throws Exception {
		openRegistration();
		// UP from the first option wraps to the last, Ok.
		press('2', '3', LEFT_SOFT, UP, FIRE); // Ok
		assertFalse(LicenseManager.isRegistered());
		assertNull(AppCanvas.popup); // no "Congratualations!"
		assertTrue(AppCanvas.screen instanceof RegistrationScreen);
	}

	@Test
	public void backRefreshesTheSuggestions() throws Exception {
		openRegistration();
		press(RIGHT_SOFT);
		assertTrue(AppCanvas.screen instanceof SearchScreen);
		// After Back the suggestions for the typed text are still there, so DOWN selects index 0.
		press(DOWN);
		assertEquals(0, search().searchField.selected);
	}
}
