/*
 * Click handler that hides the GPS info panel with INVISIBLE, which keeps its layout space, unlike
 * GONE.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

class RetailerDismissClickListener implements View.OnClickListener
{
    final RetailerActivity activity;

    @Override
    public void onClick(final View view) {
        this.activity.gpsInfoLayout.setVisibility(View.INVISIBLE);
    }

    RetailerDismissClickListener(final RetailerActivity activity) {
        super();
        this.activity = activity;
    }
}
