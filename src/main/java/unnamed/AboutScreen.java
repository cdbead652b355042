/*
 * Builds a read-only screen of text items showing the product name, license state, version and
 * contact lines. Choosing Back returns to the screen that opened it. License state is read from
 * LicenseManager's static getters once, when the screen is constructed, so the text stays the same
 * while the screen is open.
 */
package unnamed;

import dorrorex.MainMidlet;

public final class AboutScreen extends ItemListScreen implements SelectListener {
	
	private ItemPanel parentScreen;
	private Command backCommand=new Command("Back");

	public AboutScreen(ItemPanel parentScreen) {
		super("About Us");

		this.parentScreen = parentScreen;
		
		addText("Lexisoft English-Hindi Dictionary\n");
		addText("Full Release\n");
		
		if (LicenseManager.isRegistered()) {
			addText("RGISTERED VERSION\n");
		}
		else {
			addText("UNRGISTERED VERSION\n");
		}
				
		addText("Dictionary Version:\n");
		addText(MainMidlet.readMidletVersion());
		
		addText("Trial Remaining:\n");		

		// Registration takes precedence over the trial: a registered install shows INFINITE even
		// if the trial flag is still set. Otherwise the stored day count is shown while the trial
		// is active, and 0 after that.
		if (LicenseManager.isRegistered())
			addText("INFINITE");			
		else if (LicenseManager.isTrialActive()) {
			addText(LicenseManager.getTrialDays()+"");			
		}
		else
			addText("0");			
		
		addText("For sales query:\n");
		addText("sales@lexisoft.example\n");
		
		addText("For more information about product:\n");
		addText("info@lexisoft.example\n");
		
		addText("For support:\n");
		addText("support@lexisoft.example\n");
		
		addText("(c) Lexisoft\n");
		addText("http://www.lexisoft.example");
		
		this.addCommand(backCommand);

		// Registering itself as listener routes the Back command to onSelect below; other commands
		// are ignored there.
		this.listener = this;

	}

	public final void onSelect(Command command) {
		
		if (command == this.backCommand)
		{
			AppCanvas.showScreen(this.parentScreen);
		}

	}

}
