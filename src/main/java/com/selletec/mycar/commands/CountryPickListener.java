/*
 * Reacts to a new country in a CountryCodePicker: it copies the picker's name code and name into
 * G, then passes both to MC.readWriteString with "save" under country_code and country_name.
 */
package com.selletec.mycar.commands;

import com.hbb20.CountryCodePicker;
import com.selletec.mycar.global.G;

final class CountryPickListener implements CountryCodePicker.OnCountryChangeListener {
    final CountryCodePicker picker;
    CountryPickListener(CountryCodePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onCountrySelected() {
        G.countryCode = picker.getSelectedCountryNameCode();
        G.countryName = picker.getSelectedCountryName();
        MC.readWriteString("save", "country_code", G.countryCode);
        MC.readWriteString("save", "country_name", G.countryName);
    }
}
