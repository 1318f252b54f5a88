/*
 * Gives its layout id to the Fragment constructor, so the default onCreateView inflates it; the
 * class has no code of its own.
 */
package com.selletec.mycar.forum.wizard.page;

import androidx.fragment.app.Fragment;

import com.selletec.mycar.R;

/**
 * The new-question wizard's only page (NewQuestionActivity's pager); it shows its plain layout.
 */
public class WizardPageFragment extends Fragment {

    public WizardPageFragment() {
        super(R.layout.forum_wizard_page);
    }
}
