/*
 * Runs on the dial listener's handler after the delay and shows the top-up confirmation dialog
 * over that listener's activity.
 */
package pg.com.telikompng.raitapp;

class GsmRefreshRunnable implements Runnable {
	
	final GsmDialCodeListener parent;
	
	GsmRefreshRunnable(GsmDialCodeListener theParent) {
		this.parent = theParent;
	}

	@Override
	public void run() {
		parent.activity.showConfirmDialog(parent.activity, parent.activity.titleText, parent.activity.dearCustomerText, true);			
	}

}
