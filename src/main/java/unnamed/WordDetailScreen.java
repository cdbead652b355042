/*
 * A screen titled with the word that shows its meaning as text; it is its own listener, and its
 * one command, Back, shows the screen it came from.
 */
package unnamed;

public final class WordDetailScreen extends ItemListScreen implements SelectListener {

	private ItemPanel parentScreen;

	private Command backCommand=new Command("Back");

	public WordDetailScreen(ItemPanel parentScreen, String word, String meaning) {
		super(word);

		this.parentScreen = parentScreen;

		addText(meaning);

		this.addCommand(this.backCommand);

		this.listener = this;
	}

	public final void onSelect(Command command) {
		if (command == this.backCommand) {
			AppCanvas.showScreen(this.parentScreen);
		}
	}
}
