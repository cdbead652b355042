/*
 * Draws a logo and a progress bar and spreads startup work over successive paint calls, one step
 * per frame, requesting another repaint each time. Frames 4 to 13 load fonts, icons and the
 * canvas's data parts, and frame 29 switches to the search screen. The other panel methods are
 * empty, so the splash ignores input and has no content.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends ItemPanel implements SelectListener {
	
	public Image logoImage;
	
	/**
	 * Counts paint calls and selects which startup step runs in the current frame.
	 */
	private int frameCount;

	public SplashScreen() {
		super("");
		
		frameCount = 0;
		
		try {
			logoImage = Image.createImage("/logo.png");
		} catch (Exception ex) {
		}

	}

	public final void paint(Graphics g) {

		// fill the background of splash screen
		DrawUtil.fillGradient(g, 0xffffff, 0xffffff,
				this.left, this.top, this.width, this.height,
				false);

		// Centered by subtracting half the image size from half the screen size on each axis.
		g.drawImage(logoImage, (this.width >> 1)
				- (logoImage.getWidth() >> 1), (this.height >> 1)
				- (logoImage.getHeight() >> 1), Graphics.TOP
				| Graphics.LEFT);

		// A step that throws is swallowed and the frame still advances, so startup moves on to
		// later steps.
		try {
			
			// perform initialization routines, one step per frame
			
			switch (frameCount) {

			
			case 4:
				// load fonts
				FontUtil.loadFonts();

				// load icons
				DrawUtil.loadIcons();
				break;

			case 5:
				AppCanvas.getInstance().loadFirstPart();
				break;
			case 6:
				AppCanvas.getInstance().loadSecondPart();
				break;
			case 7:
				AppCanvas.getInstance().loadSecondPart();
				break;
			case 8:
				AppCanvas.getInstance().loadThirdPart();
				break;
			case 9:
				AppCanvas.getInstance().loadFourthPart();
				break;
			case 10:
				AppCanvas.getInstance().loadFifthPart();
				break;
			case 11:
				AppCanvas.getInstance().loadSixthPart();
				break;
			case 12:
				AppCanvas.getInstance().loadSeventhPart();
				break;
			case 13:
				AppCanvas.getInstance().loadEighthPart();
				break;

			case 29:
				AppCanvas.showScreen(new SearchScreen());
				break;

			default:
				break;
			}
		} catch (Exception ex) {

		}

		this.frameCount++;

		// Example: the paint that runs frame 29 raises the count to 30, and later repaints keep it
		// at 30, so the bar stops growing.
		if (this.frameCount > 30) {
			this.frameCount = 30;
		}

		DrawUtil.drawProgressBar(g, 10, this.height - 30,
				this.width - 20, 5, 30, this.frameCount);
		
		// Requesting a refresh on every paint keeps frames coming, which is what drives the
		// startup steps until the search screen replaces this one.
		AppCanvas.refresh();
	}

	public final void onSelect(Command command) {
	}

	public final void handleKeyEvent(int keyCode) {
	}

	public final void handleKey(int keyCode) {
	}

	public final void paintContent(Graphics g, int y) {
	}

	public final int getContentLength() {
		return 0;
	}

	public final int getViewStart() {
		return 0;
	}

	public final int getItemSize() {
		return 0;
	}

	public final boolean acceptsKey(int keyCode) {
		return false;
	}

	public final void relayout() {
	}

	public final void handleKeyRepeat(int keyCode) {
	}

	public final String getTitle() {
		return "";
	}

}
