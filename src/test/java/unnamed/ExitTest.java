/*
 * Exits through the options list, then checks that the trial count stored after the three licence
 * flags is 29.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

import dorrorex.MainMidlet;

import static org.junit.Assert.assertEquals;

public class ExitTest extends PhoneHarness {

	@Test
	public void exitClosesTheAppAndCountsTheTrialDown() throws Exception {
		press(LEFT_SOFT, UP);
		// Sent directly, not by press, which waits for the display to run a callback of the app
		// that is exiting.
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(FIRE);
		waitFor(() -> MIDletBridge.getCurrentMIDlet() != MainMidlet.mainMidlet);
		RecordStore store = RecordStore.openRecordStore("INDILICENCEDRM", false);
		DataInputStream licence = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
		licence.skipBytes(3); // the licence, trial and registration flags
		assertEquals(29, licence.readInt());
	}
}
