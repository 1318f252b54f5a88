/*
 * Lets the user pick the app language from a searchable list inside a dialog. onCreateView fills
 * the list through filterLanguages, which SearchTextWatcher calls again on every edit of the
 * search box, and saves a default from the device locale when no usable language is stored.
 * Tapping a row reaches showConfirmDialog through LanguageAdapter and LanguageSelectForwarder; its
 * confirm button saves the choice, while the continue button applies the one already stored. The
 * static dismissListener runs whenever this dialog is dismissed.
 */
package com.selletec.mycar.language;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selletec.mycar.R;
import com.selletec.mycar.commands.MC;
import com.selletec.mycar.global.G;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageDialog extends DialogFragment {

    EditText searchBox;
    RecyclerView list;
    Button continueButton;
    LinearLayoutManager layoutManager;
    /**
     * Cleared and refilled on every filter, then handed to a fresh adapter.
     */
    ArrayList<LanguageItem> languages = new ArrayList<>();
    /**
     * Private and static; set through setDismissListener and shared by all instances.
     */
    private static DismissListener dismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_set_language, container, false);
        // Created once here and reattached each time filterLanguages sets a new adapter.
        layoutManager = new LinearLayoutManager(G.appContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        list = rootView.findViewById(R.id.languages);
        searchBox = rootView.findViewById(R.id.languageSearchBox);
        continueButton = rootView.findViewById(R.id.languageConfirmButton);

        // An empty filter lists every language.
        filterLanguages("");
        SearchTextWatcher watcher = new SearchTextWatcher(this);

        searchBox.addTextChangedListener(watcher);

        // A saved name that is null or shorter than two characters counts as none: the device
        // language's English name is saved as the name, with Persian renamed Farsi, and its name
        // in the device's own language as the description. Example: on a French device this saves
        // French and français.
        String language = MC.readWriteString("read", "language", null);
        String languageDescription = MC.readWriteString("read", "languageDescription", "");
        if (language == null || language.length() < 2) {
            languageDescription = Locale.getDefault().getDisplayLanguage();
            MC.readWriteString("save", "language", Locale.getDefault().getDisplayLanguage(Locale.ENGLISH).replace("Persian", "Farsi"));
            MC.readWriteString("save", "languageDescription", languageDescription);
        }
        // The button shows the saved description, or the device language just computed.
        continueButton.setText(MC.translate(R.string.continueButtonText) +" "+ languageDescription);

        continueButton.setOnClickListener(new ContinueClickListener(this));

        return rootView;
    }

    /**
     * Runs the static listener on any dismissal, including closeDialog and the back key.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(dismissListener != null)
            dismissListener.onDismiss();
    }

    /**
     * Called with the trimmed search text; matching is a case-insensitive substring test on name
     * or description, so "fr" keeps any entry with fr in either part and "" keeps all. Every call
     * replaces the adapter.
     */
    void filterLanguages(String filter){
        try {
            languages.clear();
            ArrayList<String> langs = new ArrayList<String>();
            // Each translated entry must read name/description: the text before the first slash
            // becomes the name, the text between the first and any second slash the description.
            langs.add(MC.translate(2131689599));
            langs.add(MC.translate(2131689603));
            langs.add(MC.translate(2131689604));
            langs.add(MC.translate(2131689606));
            langs.add(MC.translate(2131689607));
            langs.add(MC.translate(2131689608));
            langs.add(MC.translate(2131689609));
            langs.add(MC.translate(2131689610));
            langs.add(MC.translate(2131689611));
            langs.add(MC.translate(2131689612));
            langs.add(MC.translate(2131689614));
            langs.add(MC.translate(2131689615));
            langs.add(MC.translate(2131689619));
            langs.add(MC.translate(2131689620));
            langs.add(MC.translate(2131689621));
            langs.add(MC.translate(2131689623));
            langs.add(MC.translate(2131689625));
            langs.add(MC.translate(2131689626));
            langs.add(MC.translate(2131689627));
            langs.add(MC.translate(2131689629));
            langs.add(MC.translate(2131689630));
            langs.add(MC.translate(2131689631));
            langs.add(MC.translate(2131689632));
            langs.add(MC.translate(2131689633));
            langs.add(MC.translate(2131689643));
            langs.add(MC.translate(2131689648));
            langs.add(MC.translate(2131689649));
            langs.add(MC.translate(2131689650));
            langs.add(MC.translate(2131689654));
            langs.add(MC.translate(2131689655));
            langs.add(MC.translate(2131689656));
            langs.add(MC.translate(2131689657));
            langs.add(MC.translate(2131689658));
            langs.add(MC.translate(2131689660));
            langs.add(MC.translate(2131689668));
            langs.add(MC.translate(2131689670));
            langs.add(MC.translate(2131689671));
            langs.add(MC.translate(2131689673));
            langs.add(MC.translate(2131689674));

            for (int i = 0; i < langs.size(); i++) {
                LanguageItem item = new LanguageItem();
                String name = langs.get(i);
                // An entry without a slash throws at index 1; the catch below logs it, leaving
                // languages with only the entries built so far and the previous adapter in place.
                item.name = name.split("/")[0];
                item.description = name.split("/")[1];

                // The non-short-circuit | evaluates all three tests, with the same result as ||.
                boolean nameOrDescriptionContainsFilter = item.name.toLowerCase().contains(filter.toLowerCase())
                        | item.description.toLowerCase().contains(filter.toLowerCase()) | filter.equals("");

                if (nameOrDescriptionContainsFilter)
                    languages.add(item);
            }

            // A new adapter on each call makes the RecyclerView redraw the filtered list.
            LanguageAdapter adapter = new LanguageAdapter(languages, new LanguageSelectForwarder(this));
            list.setLayoutManager(layoutManager);
            list.setAdapter(adapter);
        }catch (Exception e){
            Log.i(G.logTag, "Exception e="+e);
        }
    }

    /**
     * Set before showing so the caller learns when the dialog closes.
     */
    public static void setDismissListener(DismissListener listener) {
        LanguageDialog.dismissListener = listener;
    }

    /**
     * Built on G.currentActivity rather than this fragment's context, so the activity that last
     * resumed hosts the confirmation.
     */
    @SuppressLint("SetTextI18n")
    final void showConfirmDialog(String languageName, String languageDescription) {
        final Dialog confirmDialog = new Dialog(G.currentActivity);
        // The title feature has to be requested before setContentView.
        confirmDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.app_dialog_box);
        confirmDialog.setCancelable(true);
        // Layout direction is forced left-to-right on API 17 and later, whatever the chosen
        // language's script.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            confirmDialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);


        Button closeButton = confirmDialog.findViewById(R.id.cancelButton);
        Button confirmButton = confirmDialog.findViewById(R.id.okButtonTwoButton);
        closeButton.setText(MC.translate(R.string.cancel));
        confirmButton.setText(MC.translate(R.string.select_this_languageButton));

        TextView header = confirmDialog.findViewById(R.id.dialogHeader);
        header.setText(MC.translate(R.string.selected_languageStringComponent) +" "+ languageName);

        // Cancel closes only this confirmation; confirm saves the choice and closes both dialogs.
        closeButton.setOnClickListener(new CancelClickListener(this, confirmDialog));
        confirmButton.setOnClickListener(new LanguageConfirmListener(this, languageName, languageDescription, confirmDialog));

        confirmDialog.show();
    }

    /**
     * Package-visible so the listeners can close the fragment; dismissing also triggers onDismiss
     * and the static listener.
     */
    final void closeDialog() {
        dismiss();
    }
}
