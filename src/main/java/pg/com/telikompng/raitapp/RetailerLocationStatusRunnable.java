package pg.com.telikompng.raitapp;

class RetailerLocationStatusRunnable implements Runnable
{
    final RetailerActivity activity;

    @Override
    public void run() {
        // mapReady becomes true only on the first location fix, so until then the label shows the
        // unreachable message.
        if (!this.activity.mapReady) {
            this.activity.gpsParamsLabel.setTextColor(this.activity.getResources().getColor(R.color.errorcolour));
            this.activity.gpsParamsLabel.setText(this.activity.unableToReachGpsText);
        }
    }

    RetailerLocationStatusRunnable(final RetailerActivity activity) {
        super();
        this.activity = activity;
    }
}
