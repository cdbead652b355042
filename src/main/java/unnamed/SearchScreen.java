/*
 * Main screen holding a single DictionaryField, with Help, About, Exit and Clear commands and
 * Submit set as the ok item. Submitting requires a suggestion chosen in the field. It then opens
 * the word's meaning, or opens the registration screen when neither the trial nor registration
 * allows the word.
 */
package unnamed;

import dorrorex.MainMidlet;

public final class SearchScreen extends ItemListScreen implements SelectListener {
	
	public DictionaryField searchField;

	private Command submitCommand;
	private Command helpCommand;
	private Command aboutCommand;
	private Command exitCommand;
	private Command clearCommand;
	private Command okCommand ;
	private PopupPanel alertScreen;
	
	
	public SearchScreen() {
		super("Eng-Hin Dictionary");
		
		searchField = new DictionaryField("Find", "", 150, true, "Please Enter Word");
		submitCommand=new Command("Submit");
		helpCommand=new Command("Help");
		aboutCommand=new Command("About");
		exitCommand=new Command("Exit");
		clearCommand=new Command("Clear");
		okCommand = new Command("Ok");
		
		this.addCommand(this.helpCommand);
		this.addCommand(this.aboutCommand);
		this.addCommand(this.exitCommand);
		this.addCommand(this.clearCommand);
		this.okItem=this.submitCommand;
		
		listener = this;

		this.addItem(searchField);

		
	}

	public final void onSelect(Command command) {
		if (command == this.submitCommand) {
			// selected == -1 means no suggestion was picked. An error popup is shown and the
			// search is skipped; the popup's Ok command hides it through this listener.
			if( searchField.selected == -1)
			{
				alertScreen = new PopupPanel("UnSelect Error!");
				alertScreen.addText("Please select the keyword from generated list before submiting");
				alertScreen.okItem=this.okCommand;
				alertScreen.listener=this;
				AppCanvas.showScreen(alertScreen);
				return;
			}
			this.submitSearch();
		}
		else if (command == this.exitCommand)
			MainMidlet.exitMidlet();
		else if (command == this.helpCommand) {
			AppCanvas.showScreen(new HelpScreen(this));
		}
		else if (command == this.aboutCommand) {
			AppCanvas.showScreen(new AboutScreen(this));
		}
		else if (command == this.okCommand) {
			AppCanvas.hidePopup(alertScreen);
		}
		else if (command == this.clearCommand) {
			// clear the search field
			searchField.handleKey(-204);
		}

	}

	/**
	 * Lookup is allowed when the trial is active, the app is registered, or the trimmed,
	 * lower-cased input starts with 'a'. substring(0, 1) needs at least one character after
	 * trimming. commitMatch runs before the meaning is looked up in entries by the input text.
	 */
	private void submitSearch() {
		// unregistered users without trial may only look up words starting with 'a'
		if (LicenseManager.isTrialActive() == true || LicenseManager.isRegistered() == true || searchField.getInputText().trim().toLowerCase().substring(0, 1).compareTo("a")==0)
		{
			searchField.commitMatch();
			String meaning = (String) searchField.entries.get(searchField.getInputText());
			AppCanvas.showScreen(new WordDetailScreen(this, searchField.getInputText(), meaning));	
			
		}
		else
		{			
			// show the registration form
			AppCanvas.showScreen(new RegistrationScreen(this,LicenseManager.getUid()));
		}
		
	}
	
	/**
	 * Called by the registration screen after a correct code; the flag is saved immediately.
	 */
	public static void registerApp() {
		LicenseManager.setRegistered(true);
	}
	
}
