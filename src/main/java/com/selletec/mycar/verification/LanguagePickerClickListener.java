/*
 * Opens a new LanguageDialog on the activity's fragment manager when the country field is tapped.
 * The chosen language is shown afterwards by LanguageDismissListener, which onCreate registers.
 */
package com.selletec.mycar.verification;

import android.app.FragmentManager;
import android.view.View;

import com.selletec.mycar.language.LanguageDialog;

class LanguagePickerClickListener implements View.OnClickListener {
    final VerificationActivity activity;

    LanguagePickerClickListener(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }

    @Override
    public void onClick(View view) {
        FragmentManager fragmentManager = this.activity.getFragmentManager();
        LanguageDialog languageDialog = new LanguageDialog();
        languageDialog.show(fragmentManager, "Select_language");
    }
}
