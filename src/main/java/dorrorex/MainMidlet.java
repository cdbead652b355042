/*
 * Starts the application: the constructor stores the MIDlet in static fields, creates the license
 * manager and the main canvas, makes the canvas current and shows the splash screen. startApp only
 * asks the canvas to repaint.
 */
package dorrorex;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AppCanvas;
import unnamed.LicenseManager;
import unnamed.SplashScreen;

public class MainMidlet extends MIDlet {

	public static MainMidlet mainMidlet;
	public static AppCanvas mainCanvas;
	public static Display display;
	
	public MainMidlet () {
		mainMidlet = this;			
				
		new LicenseManager(); // init license		
				
		mainCanvas = new AppCanvas();		
		display = Display.getDisplay (mainMidlet);
		
		display.setCurrent (mainCanvas);
				
        AppCanvas.showScreen(new SplashScreen()); // show splashscreen
	}
		
	public void startApp() {		
		AppCanvas.refresh();
	}
	
	public void destroyApp(boolean unconditional) {
		// Each call lowers the stored trial day count by one, including the call made from
		// exitMidlet.
		LicenseManager.setTrialDays(LicenseManager.getTrialDays()-1);		
	}
	
	public void pauseApp() {
	}
	
    public static void exitMidlet()
    {
        // destroyApp is called by hand because the platform does not call it after
        // notifyDestroyed.
        mainMidlet.destroyApp (false);
        mainMidlet.notifyDestroyed();
    }
        
    public static String readMidletCID () {
    	return mainMidlet.getAppProperty ("CID");
    }
    
    public static String readMidletVersion () {
    	return mainMidlet.getAppProperty ("MIDlet-Version");
    }
}
