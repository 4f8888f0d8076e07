/*
 * Validates the password-change form on submit and starts a PasswordChangeTask once every check
 * passes. The trimmed entries are first copied into activity fields (currentPasswordEntry, pin,
 * confirmPasswordEntry), so they are in place before buildRequestXml runs. The checks run in
 * order: current entry non-empty, current entry equal to the stored currentPassword, new and
 * confirm both non-empty, then new equal to confirm. The first failing check writes its message to
 * resetStatusLabel in the error colour, puts the error icon on the relevant field and stops.
 */
package pg.com.telikompng.raitapp;

import android.view.View;

class PasswordSubmitListener implements View.OnClickListener
{
    final PasswordActivity activity;

    @Override
    public void onClick(final View view) {
        // Trimming means surrounding spaces are ignored, so an entry of "  abc " is checked as
        // "abc".
        this.activity.currentPasswordEntry = this.activity.currentPasswordInput.getText().toString().trim();
        this.activity.pin = this.activity.newPasswordInput.getText().toString().trim();
        this.activity.confirmPasswordEntry = this.activity.confirmPasswordInput.getText().toString().trim();
        if (!this.activity.currentPasswordEntry.equals("")) {
            // The current-password entry must equal currentPassword exactly, with a case-sensitive
            // comparison.
            if (this.activity.currentPasswordEntry.equals(this.activity.currentPassword)) {
                if (!this.activity.pin.equals("") && !this.activity.confirmPasswordEntry.equals("")) {
                    if (this.activity.pin.equals(this.activity.confirmPasswordEntry)) {
                        // The request goes out only if buildRequestXml returns true; on false this
                        // handler does nothing more.
                        if (this.activity.buildRequestXml()) {
                            // The URL is the single execute argument and is read as urls[0] in
                            // sendRequest.
                            new PasswordChangeTask(this.activity).execute(new String[] { "https://sc.telecom-operator.example/hsp/changepwd.xml" });
                        }
                    }
                    else {
                        this.activity.resetStatusLabel.setTextColor(this.activity.getResources().getColor(R.color.errorcolour));
                        this.activity.resetStatusLabel.setText(this.activity.newPasswordNotMatchText);
                        // On a mismatch both new fields are cleared and focus returns to the
                        // new-password field, so the pair has to be typed again.
                        this.activity.newPasswordInput.setText("");
                        this.activity.confirmPasswordInput.setText("");
                        this.activity.newPasswordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
                        this.activity.confirmPasswordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
                        this.activity.newPasswordInput.requestFocus();
                    }
                }
                else {
                    // Reached when either the new or the confirm entry is empty; both fields are
                    // cleared, but only the new-password field gets the error icon.
                    this.activity.resetStatusLabel.setTextColor(this.activity.getResources().getColor(R.color.errorcolour));
                    this.activity.resetStatusLabel.setText(this.activity.newPasswordEmptyText);
                    this.activity.confirmPasswordInput.setText("");
                    this.activity.newPasswordInput.setText("");
                    this.activity.newPasswordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
                    this.activity.newPasswordInput.requestFocus();
                }
            }
            else {
                this.activity.resetStatusLabel.setTextColor(this.activity.getResources().getColor(R.color.errorcolour));
                this.activity.resetStatusLabel.setText(this.activity.currentPasswordNotMatchText);
                this.activity.currentPasswordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
                this.activity.currentPasswordInput.requestFocus();
            }
        }
        else {
            // An empty current entry only sets the label and the icon; unlike the other failure
            // branches, focus is not moved.
            this.activity.resetStatusLabel.setTextColor(this.activity.getResources().getColor(R.color.errorcolour));
            this.activity.currentPasswordInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error, 0);
            this.activity.resetStatusLabel.setText(this.activity.enterCurrentPasswordText);
        }
    }

    PasswordSubmitListener(final PasswordActivity activity) {
        super();
        this.activity = activity;
    }
}
