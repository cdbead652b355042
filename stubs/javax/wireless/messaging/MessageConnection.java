/*
 * Stand-in for the phone's SMS service (JSR-120), which no registry serves for MicroEmulator.
 * Only what the app calls is here.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {

	Message newMessage(String type);

	void send(Message message) throws IOException;
}
