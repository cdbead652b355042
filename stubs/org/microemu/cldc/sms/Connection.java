/*
 * Stand-in for the phone's SMS service (JSR-120): MicroEmulator's Connector opens "sms://" URLs
 * through this class. The phone's network here is standard output: sending prints the address and
 * the text the app handed over.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {

	private String address;

	public javax.microedition.io.Connection open(String name) throws IOException {
		// name is "sms://<number>[:<port>]"
		if (!name.startsWith("sms://") || name.length() == "sms://".length()) {
			throw new IllegalArgumentException("Invalid SMS address: " + name);
		}
		Connection connection = new Connection();
		connection.address = name.substring("sms://".length());
		return connection;
	}

	public Message newMessage(String type) {
		if (!"text".equals(type)) {
			throw new IllegalArgumentException("Unsupported message type: " + type);
		}
		return new Text();
	}

	public void send(Message message) throws IOException {
		if (address == null) {
			throw new IOException("Connection closed");
		}
		System.out.println("SMS to " + address + ": " + ((Text) message).payload);
	}

	public void close() {
		address = null;
	}

	private static class Text implements TextMessage {

		private String payload;

		public void setPayloadText(String text) {
			payload = text;
		}
	}
}
