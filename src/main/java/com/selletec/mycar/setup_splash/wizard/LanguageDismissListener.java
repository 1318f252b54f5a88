/*
 * After the language dialog closes, shows the stored language name in the wizard's field and
 * refreshes the country picker. It then starts a fresh WizardActivity and finishes the current
 * one, so the new instance builds its views from scratch.
 */
package com.selletec.mycar.setup_splash.wizard;

import android.content.Intent;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.language.DismissListener;

class LanguageDismissListener implements DismissListener {

    final WizardActivity activity;

    LanguageDismissListener(WizardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {

        String language = MC.readWriteString("read", "language", "english/");
        // The name is the part before the first slash. The default "english/" splits to just
        // "english", and an empty stored value gives an empty name.
        String output[] = language.split("/");
        language = output[0];
        activity.languageField.setText(language);
        MC.initCountryPicker(activity.countryPicker, activity.languageField);
        Intent wizardIntent = new Intent(activity, WizardActivity.class);
        activity.startActivity(wizardIntent);
        activity.finish();

    }


}
