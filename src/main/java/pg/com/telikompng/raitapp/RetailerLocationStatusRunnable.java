package pg.com.telikompng.raitapp;

class RetailerLocationStatusRunnable implements Runnable
{
    final RetailerActivity activity;

    @Override
    public void run() {
        // hasFix becomes true only on the first location fix, so until then the label shows the
        // unreachable message.
        if (!this.activity.hasFix) {
            this.activity.gpsParamsLabel.setTextColor(this.activity.getResources().getColor(R.color.errorcolour));
            this.activity.gpsParamsLabel.setText(this.activity.unableToReachGpsText);
        }
    }

    RetailerLocationStatusRunnable(final RetailerActivity activity) {
        super();
        this.activity = activity;
    }
}
