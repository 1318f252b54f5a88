/*
 * Loads three font files from the app's assets into static Typeface fields when the class is first
 * used, so G.appContext must already be set by then.
 */
package com.selletec.mycar.controller;

import android.graphics.Typeface;

import com.selletec.mycar.global.G;

public class AppTypefaces {
    public static Typeface lcdTypeface = Typeface.createFromAsset(G.appContext.getAssets(), "fonts/lcd.ttf");
    public static Typeface droidSansBoldTypeface = Typeface.createFromAsset(G.appContext.getAssets(),  "fonts/DroidSans_Bold.ttf");
    public static Typeface cardTypeface = Typeface.createFromAsset(G.appContext.getAssets(),  "fonts/card_en_a.ttf");
}
