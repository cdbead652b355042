/*
 * Shows fixed help text as a list of text items and returns to the screen passed in when Back is
 * chosen.
 */
package unnamed;

public final class HelpScreen extends ItemListScreen implements
	SelectListener {
	private ItemPanel parentScreen;
	
	private Command backCommand=new Command("Back");

	public HelpScreen(ItemPanel parentScreen) {
		super("Help");
		
		this.parentScreen = parentScreen;

		
		addText("Controls:\n");
		addText("UP: scroll up the list\n");
		
		addText("DOWN: scroll down the list\n");
		addText("#: BackSpace\n");
		addText("1-9: Enter key word\n");
		
		addText("Best use tips\n");
		addText("Serach Engine only work if you enter atleast 2 character of word and then press submit/FIRE Button, it will generate the list of seacrh words\n");
		addText("If you are getting any bug related to this applcation please free to mail us on support@lexisoft.example");
		this.addCommand(this.backCommand);

		// Setting itself as listener sends the Back command to onSelect below.
		this.listener = this;
	}

	/**
	 * Any command other than Back is ignored, so the screen stays open.
	 */
	public final void onSelect(Command command) {
		if (command == this.backCommand) {
			// goto previous screen
			AppCanvas.showScreen(this.parentScreen);
		}
	}
}
