/*
 * Checks the e-mail field on each change and decides which of two buttons to show. An address
 * passes only when it has exactly one @ and a local part longer than two characters. The domain
 * must split into exactly two dot-separated parts: a name longer than three characters and an
 * ending of two to four characters. Both the name and the ending must also appear in translated
 * comma-separated lists. A passing address shows validEmailButton and hides sendCodeButton;
 * anything else does the reverse.
 */
package com.selletec.mycar.verification;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;

import java.util.Arrays;

class EmailTextWatcher implements TextWatcher {
    final VerificationActivity activity;

    EmailTextWatcher(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Hiding first means each edit starts from not-valid, so a formerly valid address loses
        // the button as soon as it changes.
        this.activity.validEmailButton.setVisibility(View.GONE);
        // The continue button is shown only for a plausibly formed address
        if (charSequence.length() > 5) {
            String text = this.activity.emailInput.getText().toString();
            boolean valid = text.length() > 5;
            if (valid) {
                valid = text.contains("@");
            }
            if (valid) {
                // split drops trailing empty strings, so "abc@" gives one part and fails, while
                // "a@b@c" gives three parts and also fails.
                String[] parts = text.split("@");
                valid = parts.length == 2;
                if (valid) {
                    String localPart = parts[0];
                    String domain = parts[1];
                    valid = (localPart.length() > 2) & domain.contains(".");
                    if (valid) {
                        // Addresses with a subdomain fail here: "mail.example.com" splits into
                        // three parts.
                        String[] domainParts = domain.split("\\.");
                        valid = domainParts.length == 2;
                        if (valid) {
                            String domainName = domainParts[0];
                            String topLevelDomain = domainParts[1];
                            valid = (domainName.length() > 3) & (topLevelDomain.length() > 1) & (topLevelDomain.length() < 5);
                            if (valid) {
                                // The provider and the ending must each be one the app knows;
                                // otherwise a toast tells the address is refused.
                                String[] knownNames = MC.translate(R.string.com_ir_org_gmail_yahoo_hotmail_live).split(",");
                                String[] knownSuffixes = MC.translate(R.string.com_gmail_yahoo_hotmail_live).split(",");
                                boolean accepted = Arrays.asList(knownSuffixes).contains(topLevelDomain)
                                        & Arrays.asList(knownNames).contains(domainName);
                                if (!accepted) {
                                    Toast.makeText(G.appContext, "Email is not valid ! ", Toast.LENGTH_LONG).show();
                                }
                                if (accepted) {
                                    this.activity.validEmailButton.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The send-code button mirrors the continue button, so exactly one of the two is visible
        // after each change.
        if (this.activity.validEmailButton.getVisibility() == View.VISIBLE) {
            this.activity.sendCodeButton.setVisibility(View.GONE);
        } else {
            this.activity.sendCodeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
