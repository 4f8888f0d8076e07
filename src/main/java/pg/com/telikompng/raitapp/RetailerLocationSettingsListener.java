/*
 * Dialog button handler that opens the system location-source settings screen and finishes
 * RetailerActivity at once, so pressing back from settings does not return to this activity
 * instance.
 */
package pg.com.telikompng.raitapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class RetailerLocationSettingsListener implements DialogInterface.OnClickListener
{
    final RetailerActivity activity;

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        this.activity.finish();
    }

    RetailerLocationSettingsListener(final RetailerActivity activity) {
        super();
        this.activity = activity;
    }
}
