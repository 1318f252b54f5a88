/*
 * Callback run after a dialog closes; AddCarDialog, EditCarFragment and LanguageDialog each hold
 * one in a static field.
 */
package com.selletec.mycar.language;

public interface DismissListener {
    public void onDismiss();
}
