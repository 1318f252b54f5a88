/*
 * Opens LanguageDialog when the wizard's language field is tapped. The choice comes back through
 * LanguageDismissListener, which WizardActivity registers separately.
 */
package com.selletec.mycar.setup_splash.wizard;

import android.app.FragmentManager;
import android.view.View;

import com.selletec.mycar.language.LanguageDialog;

class LanguageClickListener implements View.OnClickListener {

    final WizardActivity activity;

    LanguageClickListener(WizardActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FragmentManager fm = activity.getFragmentManager();
        LanguageDialog languageDialog = new LanguageDialog();
        // The tag "Select_language" identifies the dialog within the fragment manager.
        languageDialog.show(fm, "Select_language");
    }


}
