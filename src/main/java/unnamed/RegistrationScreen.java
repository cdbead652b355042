/*
 * Shows an activation-code input with the phone ID and instructions. Its commands send an SMS
 * carrying that ID, start a call, check the entered code, or go back. Ok compares the entered text
 * with LicenseManager's stored activation code; on a match it marks the app registered and shows a
 * confirmation popup. Popups created here report back to this same onSelect through the static
 * instance, which tells their commands apart by reference.
 */
package unnamed;

import dorrorex.MainMidlet;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class RegistrationScreen extends ItemListScreen implements SelectListener {
	
	private ItemPanel parentScreen;

	private String phoneId;
	
	public Dialog activationField;

	/**
	 * Each constructor call points this at the newest screen. Popups, including those built on the
	 * SMS thread, send their commands here.
	 */
	public static RegistrationScreen instance;
	
	private Command smsCommand;
	private Command callCommand;
	private Command okCommand;
	private Command backCommand;
	private Command resultOkCommand;
	private Command removeCommand;
	
	private PopupPanel resultAlert;
	
	
	public RegistrationScreen(ItemPanel parentScreen, String phoneId) {
		super("Registration");		
		
		RegistrationScreen.instance = this;
		
		this.parentScreen = parentScreen;
		
		this.phoneId = phoneId;
				
		activationField = new Dialog("Enter Activation Code","",20,1);
		
		// Added first, so addItem focuses it as the only item.
		this.addItem(activationField);
		this.addText("PhoneId: "+phoneId+"");

		this.addText("Try words of 'A' only. \n\nTo activate full dictionary:(1)visit www.lexisoft.example " +
				"(2)email to sales@lexisoft.example (3)call/sms to +15550100000(Jane Roe)");
		
		this.addCommand(this.getSmsCommand());
		this.addCommand(this.getCallCommand());
		this.addCommand(this.getOkCommand());
		this.addCommand(this.getBackCommand());

		this.listener = this;
		
	}

	
	/**
	 * Each command is created once and reused, because onSelect matches commands by reference.
	 */
	private Command getSmsCommand() {
		if (this.smsCommand == null) {
			this.smsCommand = new Command("SMS");
		}
		
		return this.smsCommand;
	}

	private Command getCallCommand() {
		if (this.callCommand == null) {
			this.callCommand = new Command("Call");
		}
		
		return this.callCommand;
	}
	
	private Command getBackCommand() {
		if (this.backCommand == null) {
			this.backCommand = new Command("Back");
		}
		
		return this.backCommand;
	}
	
	private Command getOkCommand() {
		if (this.okCommand == null) {
			this.okCommand = new Command("Ok");
		}
		
		return this.okCommand;
	}
	
	public final void onSelect(Command command) {
		
		// parentScreen must be a SearchScreen. The cast runs before any command is checked, so a
		// parent of another type throws for every command.
		SearchScreen search = ((SearchScreen) this.parentScreen);
		
		if (command == this.smsCommand) {
			this.sendActivationSms();
		}
		else if (command == this.callCommand) {
			callSupport();
		}
		else if (command == this.backCommand) {	
			search.searchField.refresh();
			AppCanvas.showScreen(this.parentScreen);
		}
		else if (command == this.okCommand) {	
			// A code is accepted only while the app is not yet registered. A wrong code does
			// nothing and shows no message.
			if (this.activationField.getInputText().compareTo(
					LicenseManager.getActivationCode()) == 0 && LicenseManager.isRegistered()==false) {
				SearchScreen.registerApp();
			
				resultAlert = new PopupPanel("Congratualations!");
				resultAlert.addText("Application activated. " +
						"Now you are having registered version of IndiDictionary, you can check in " +
						"About ");
				// onSelect matches this new command by reference; choosing it closes the popup and
				// returns to the parent.
				resultOkCommand = new Command("Ok");
				resultAlert.okItem=resultOkCommand;
				resultAlert.listener=RegistrationScreen.instance;
				AppCanvas.showScreen(resultAlert);
			}
		}
		else if (command == this.resultOkCommand) {
			AppCanvas.hidePopup(resultAlert);
			AppCanvas.showScreen(this.parentScreen);
		}
		else if (command == this.removeCommand) {
			AppCanvas.hidePopup(resultAlert);
		}
				
	}

	/**
	 * Sending runs on its own thread so the blocking WMA send does not hold up the caller. Success
	 * and failure are both shown in a popup whose Remove Me command only closes it.
	 */
	private void sendActivationSms() {
		
		Thread smsThread = new Thread() {
			
			public final void run() {
				
				MessageConnection mc = null;
				try {
					// create connection instance
					String to = "sms://15550100000:6543";

					mc = (MessageConnection) Connector.open(to);
					
					TextMessage txtMsg = (TextMessage) mc.newMessage(
							"text");
					
					// The payload is a fixed keyword followed by the phone ID given to the
					// constructor.
					txtMsg.setPayloadText("INDIDICT "+phoneId);

					
					mc.send(txtMsg);
					
					// notify the user
					resultAlert = new PopupPanel("Sms Success!");
					
					resultAlert.addText("SMS Sent! You will receive Code within next 24-48 hours.");
					
					removeCommand = new Command("Remove Me");
					
					resultAlert.okItem=removeCommand;
					
					resultAlert.listener=RegistrationScreen.instance;
					
					AppCanvas.showScreen(resultAlert);
				} 
				catch (IllegalArgumentException e) {
				
					// Connector.open throws IllegalArgumentException for a malformed address. Both
					// catch branches show the exception text as-is.
					resultAlert = new PopupPanel("Sms Faliure!");
					resultAlert.addText(""+e.toString());
					
					removeCommand = new Command("Remove Me");
					resultAlert.okItem=removeCommand;
					resultAlert.listener=RegistrationScreen.instance;
					
					AppCanvas.showScreen(resultAlert);
				}
				
				catch (Exception e) {
					
					resultAlert = new PopupPanel("Sms Faliure!");
					resultAlert.addText(""+e.toString());
					
					removeCommand = new Command("Remove Me");
					resultAlert.okItem=removeCommand;
					resultAlert.listener=RegistrationScreen.instance;
					
					AppCanvas.showScreen(resultAlert);
					
				}
				finally {
					// the connection is released whether or not the message went
					if (mc != null) {
						try {
							mc.close();
						} catch (IOException e) {
						}
					}
				}
			}
			
		};
		
		// start thread
		smsThread.start();
		
	}

	/**
	 * Asks the MIDlet platform to place the call. The returned flag is not used, and any
	 * exception, including a missing handler, is ignored.
	 */
	private static void callSupport() {
		try {
		MainMidlet.mainMidlet.platformRequest( "tel:+15550100000" );
		} catch ( ConnectionNotFoundException cnfe ) {
			return;
		}
		catch ( Exception se ) {
			return;
		}
	}
	
}
