/*
 * Watches the code field and starts verification as soon as the text reaches five characters. The
 * before and after callbacks do nothing.
 */
package com.selletec.mycar.verification;

import android.text.Editable;
import android.text.TextWatcher;

class CodeTextWatcher implements TextWatcher {
    final VerificationActivity activity;

    CodeTextWatcher(VerificationActivity verificationActivity) {
        this.activity = verificationActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Submit as soon as the full code has been typed
        if (charSequence.length() == 5) {
            // Every change that leaves exactly five characters calls verifyCode again. For
            // example, deleting the sixth of six characters sends the request once more.
            this.activity.verifyCode();
            try {
                this.activity.emailEntryShown = true;
                Thread.currentThread().interrupt();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
