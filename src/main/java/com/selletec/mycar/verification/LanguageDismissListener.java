/*
 * Runs when the language dialog closes. It reads the saved language and its description, both
 * defaulting to "english", and shows them as "language/description" in the country field. It then
 * initialises the country picker against that field again.
 */
package com.selletec.mycar.verification;

import android.annotation.SuppressLint;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.language.DismissListener;

class LanguageDismissListener implements DismissListener {
    final VerificationActivity activity;

    LanguageDismissListener(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onDismiss() {
        String language = MC.readWriteString("read", "language", "english");
        String languageDescription = MC.readWriteString("read", "languageDescription", "english");
        this.activity.countryInput.setText(language + "/" + languageDescription);
        MC.initCountryPicker(this.activity.countryPicker, this.activity.countryInput);
    }
}
