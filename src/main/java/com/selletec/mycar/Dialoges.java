/*
 * Builds and shows the app's input dialogs: a kilometer value or a date for each tracked item, the
 * current odometer reading, the odometer update mode, a confirmation, an exit screen and a
 * progress bar. Each show method inflates the layout id it is given into a titleless Dialog on
 * G.currentActivity. It composes a prompt from string resources, adding a user-named item from
 * ActivityAdCustom for the custom slots, and prefills kilometer fields from
 * BackProcess.finalKilometers. It then hands the dialog and its input views to separate listener
 * classes that act on taps. Date dialogs pick their ok listener by G.languageCode, and the static
 * colors and progressDialog are shared by every call.
 */
package com.selletec.mycar;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selletec.mycar.commands.MC;
import com.selletec.mycar.controller.DateConverter;
import com.selletec.mycar.controller.PersianDatpikerA;
import com.selletec.mycar.global.G;

import java.util.Calendar;

import ir.adad.Adad;

/**
 * Static builders for the app's titleless dialogs, each created on G.currentActivity from the
 * layout id passed in. Every builder shows its dialog before returning, and each listener receives
 * the dialog it belongs to.
 */
public class Dialoges extends Activity {

	/**
	 * Holds only the dialog from the most recent showProgressDialog call and is null before the
	 * first one. Each call replaces it, so an earlier progress dialog still on screen can no
	 * longer be reached through this field.
	 */
	public static Dialog progressDialog;
	/**
	 * Opaque light gray (239, 239, 239), set as the text color of every ok, cancel and exit button
	 * built here. Changing it recolors all of them at once.
	 */
	public static int grayColor = Color.rgb(239, 239, 239);
	/**
	 * Opaque light blue applied to each kilometer EditText, so the prefilled number is drawn
	 * differently from the gray button text.
	 */
	public static int blueColor = Color.rgb(67, 215, 255);

	/**
	 * Seventh custom date slot. The prompt wraps ActivityAdCustom.customDatName7 in two fixed
	 * phrases, read when the dialog is built. A null name is printed as the text "null" by string
	 * concatenation.
	 */
	public static void showOtherDateDialog7(int id) {
		// Dialogs need an Activity's window token. If G.currentActivity is the application context
		// or a finished Activity, show() fails with a BadTokenException.
		final Dialog dialog = new Dialog(G.currentActivity);
		// requestFeature must run before setContentView, because Android throws an
		// AndroidRuntimeException if a window feature is requested after content has been added.
		// These two lines cannot be swapped, and the same order holds in every builder below.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// The layout passed as id must contain textView1, btnOk and btnCancel. If one is missing,
		// findViewById returns null and the setText or setTextColor call below throws a
		// NullPointerException.
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);
		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);

		// Persian layouts have no DatePicker; other languages read the date from it
		if (G.languageCode.endsWith("fa")) {

			// endsWith tests only the suffix, so "fa" and any code ending in those two letters
			// take this branch. A code such as "fa_IR" falls through to the else branch and needs
			// datePicker1 in its layout.
			String m = G.appContext.getResources().getString(
					R.string.dialogs_the_date_taht)
					+ " "
					+ ActivityAdCustom.customDatName7
					+ " "
					+ G.appContext.getResources().getString(
							R.string.dialogs_begin_using);
			txtdate.setText(m);
			// Only the dialog is passed, and no picker or text view from this layout is handed
			// over; where the date comes from is up to OtherDate7FaOkListener.
			btnok.setOnClickListener(new OtherDate7FaOkListener(dialog));
		} else {
			String m = G.appContext.getResources().getString(
					R.string.dialogs_the_date)
					+ " "
					+ ActivityAdCustom.customDatName7
					+ " "
					+ G.appContext.getResources().getString(
							R.string.dialogs_begin_using);
			txtdate.setText(m);
			// Looked up only in this branch, so the layout used for non-Persian languages must
			// define datePicker1, or the listener receives null.
			DatePicker datePicker = (DatePicker) dialog
					.findViewById(R.id.datePicker1);

			btnok.setOnClickListener(new OtherDate7DateOkListener(datePicker,
					dialog));
		}
		// Registered after the branch, so cancel is wired the same way in every language.
		btncancel.setOnClickListener(new OtherDate7CancelListener(dialog));
		// show comes last, after every listener is attached, so no button is visible before it has
		// a handler.
		dialog.show();
	}

	/**
	 * Sets the bar to pendingAction times ten and dismisses the dialog in the same call unless
	 * pendingAction is at least 5. For example, pendingAction 7 gives a bar at 70 that stays on
	 * screen. pendingAction 3 sets 30, and the dialog is then dismissed straight away.
	 */
	public static void showProgressDialog(int id) {

		// The shared field is overwritten before show, so code that later dismisses progressDialog
		// acts on this newest dialog.
		progressDialog = new Dialog(G.currentActivity);
		progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(id);
		progressDialog.show();
		// Looked up after show. A Dialog's findViewById works once setContentView has run, so this
		// order does not change the result.
		ProgressBar progressBar = (ProgressBar) progressDialog
				.findViewById(R.id.progressBar2);
		// With ProgressBar's default max of 100, pendingAction 10 fills the bar and larger values
		// are clamped to full; a layout can set a different max. Negative pendingAction is clamped
		// to 0.
		progressBar.setProgress(NavigationActivity.pendingAction * 10);
		if (NavigationActivity.pendingAction <= 4) {
			try {
				// Any exception from dismiss is swallowed without logging. If dismiss fails, the
				// dialog stays up and nothing reports it.
				progressDialog.dismiss();

			} catch (Exception e) {
			}
		}

	}

	/**
	 * Wires only the two buttons and sets no text, so everything shown comes from the layout
	 * itself.
	 */
	public static void showConfirmDialog(int id) {
		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);

		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);

		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);

		// Each listener is a fresh instance holding this dialog. Two calls build two independent
		// dialogs, with nothing here preventing stacking.
		btnok.setOnClickListener(new ConfirmOkListener(dialog));
		btncancel.setOnClickListener(new ConfirmCancelListener(dialog));
		dialog.show();

	}

	/**
	 * Besides exit and cancel, five tappable layouts are wired: share, rating, tell-a-friend,
	 * shopping and your-card. setCancelable(false) means the back key and outside touches do not
	 * close the dialog.
	 */
	public static void showExitDialog(int id) {

		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		dialog.setCancelable(false);
		LinearLayout layShare = (LinearLayout) dialog
				.findViewById(R.id.layout_share);
		LinearLayout layRating = (LinearLayout) dialog
				.findViewById(R.id.layout_rating);
		LinearLayout layTellFriend = (LinearLayout) dialog
				.findViewById(R.id.layout_tell_friend);
		// The id is spelled btnExeit, and the layout must use exactly that id or btnexit is null.
		Button btnexit = (Button) dialog.findViewById(R.id.btnExeit);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);

		LinearLayout layShopping = (LinearLayout) dialog
				.findViewById(R.id.layout_shoping);
		LinearLayout layYourCard = (LinearLayout) dialog
				.findViewById(R.id.layout_your_card);

		btnexit.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);

		// Runs while the dialog is built, before the user taps anything. When the language code
		// ends in "fa" and the com.farsitel.bazaar package is not installed,
		// Adad.setDisabled(true) is called. Nothing in this class calls it with false afterwards.
		if (G.languageCode.endsWith("fa")
				&& MC.isPackageInstalled("com.farsitel.bazaar") == false) {
			Adad.setDisabled(true);
		}

		// Seven listeners, one per control, each holding the same dialog. Their registration order
		// has no effect.
		layYourCard.setOnClickListener(new ExitYourCardListener(dialog));
		layShopping.setOnClickListener(new ExitShoppingListener(dialog));
		layTellFriend.setOnClickListener(new ExitTellFriendListener(dialog));
		btncancel.setOnClickListener(new ExitCancelListener(dialog));
		layShare.setOnClickListener(new ExitShareListener(dialog));
		layRating.setOnClickListener(new ExitRatingListener(dialog));
		btnexit.setOnClickListener(new ExitConfirmListener(dialog));
		dialog.show();
	}

	/**
	 * Lets the user choose how the odometer is advanced, by GPS or by a date period with a daily
	 * or weekly option and two values, and toggle a monthly reminder. The controls start from
	 * BackProcess static flags. The listeners receive the controls they need plus one shared
	 * SharedPreferences.Editor.
	 */
	public static void showKmUpdateModeDialog(int id) {
		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgClose);
		CheckBox chkMR = (CheckBox) dialog.findViewById(R.id.chkMR);
		RadioButton rdoGps = (RadioButton) dialog.findViewById(R.id.rdoGps);
		RadioButton rdoDate = (RadioButton) dialog.findViewById(R.id.rdoDate);
		RadioButton rdoDay = (RadioButton) dialog.findViewById(R.id.rdoDay);
		RadioButton rdoWeak = (RadioButton) dialog.findViewById(R.id.rdoWeak);

		EditText edtValue1 = (EditText) dialog.findViewById(R.id.edtValue1);
		EditText edtValue2 = (EditText) dialog.findViewById(R.id.edtValue2);

		LinearLayout layDat = (LinearLayout) dialog
				.findViewById(R.id.layout_updat_km_dat);

		// A single Editor is created here and passed to six listeners. Changes staged on it reach
		// G.preferences only when commit or apply is called on it, and all six see each other's
		// staged edits.
		SharedPreferences.Editor editor = G.preferences.edit();
		// The single | evaluates both endsWith calls but gives the same result as ||. For "fa" or
		// "ar" the recommended label goes on the separate txtUd view; other languages put it into
		// rdoDate's own text. In both branches the text is period + "(" + recommended + ")", with
		// no space before the parenthesis.
		if (G.languageCode.endsWith("fa") | G.languageCode.endsWith("ar")) {
			TextView txtUd = (TextView) dialog.findViewById(R.id.txtUd);
			String s = G.appContext.getResources().getString(
					R.string.km_update_mode_use_date_period)
					+ "("
					+ G.appContext.getResources().getString(
							R.string.recommended) + ")";
			txtUd.setText(s);
		} else {
			String s = G.appContext.getResources().getString(
					R.string.km_update_mode_use_date_period)
					+ "("
					+ G.appContext.getResources().getString(
							R.string.recommended) + ")";
			rdoDate.setText(s);
		}
		imgClose.setOnClickListener(new KmModeCloseListener(dialog));

		// Attached before chkMR.setChecked at the end of this method. If the stored
		// monthlyReminderActive differs from the layout's initial state, that setChecked fires
		// this listener once during setup.
		chkMR.setOnCheckedChangeListener(new KmModeCheckListener(chkMR, editor));

		rdoGps.setOnClickListener(new KmModeGpsListener(rdoGps, rdoDate, layDat, editor, dialog));

		rdoDate.setOnClickListener(new KmModeDateListener(rdoDate, rdoGps, rdoDay, rdoWeak, layDat));

		// The day and week listeners take the same six objects, but in a different argument order:
		// the editor comes fifth for the day listener and third for the week listener. Check each
		// constructor before editing these calls.
		rdoDay.setOnClickListener(new KmModeDayListener(edtValue1, edtValue2, rdoDay, rdoWeak, editor, dialog));

		rdoWeak.setOnClickListener(new KmModeWeakListener(edtValue1, edtValue2, editor, rdoDay, rdoWeak, dialog));
		
		// Clicking either value field passes both radios to its listener. No text watcher is
		// attached here, so typing alone calls no listener from this method.
		edtValue1.setOnClickListener(new KmModeValue1Listener(rdoDay, rdoWeak));
		edtValue2.setOnClickListener(new KmModeValue2Listener(rdoDay, rdoWeak));

		// Initial state is applied after every listener is attached. RadioButton.setChecked does
		// not trigger an OnClickListener, so none of the radio listeners run during this setup.
		if (BackProcess.updateKmByGps == true) {
			// In GPS mode the date-period section is hidden, and its fields keep the layout's
			// default text, because only the else branch fills them.
			layDat.setVisibility(View.GONE);
			rdoGps.setChecked(true);
			rdoDate.setChecked(false);
		} else {
			// Appending "" turns the stored numbers into text, so 3 becomes "3" and 0 becomes "0".
			edtValue1.setText(BackProcess.addKmEveryValue1 + "");
			edtValue2.setText(BackProcess.addKmEveryValue2 + "");
			// rdoDate, rdoDay and rdoWeak take their stored flags directly, each set on its own.
			rdoDate.setChecked(BackProcess.updateKmByDate);
			rdoGps.setChecked(false);
			rdoDay.setChecked(BackProcess.updateKmDaily);
			rdoWeak.setChecked(BackProcess.updateKmWeekly);

			layDat.setVisibility(View.VISIBLE);
		}
		chkMR.setChecked(BackProcess.monthlyReminderActive);

		// Not cancelable: the back key and outside touches do not close this dialog, so imgClose's
		// listener is the visible way out.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Asks for the current odometer reading. The prompt is the dialogs_update_km string alone, the
	 * same in every language. The ok listener receives the EditText and the dialog.
	 */
	public static void showUpdateKmDialog(int id) {

		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);
		txtdate.setText(G.appContext.getResources().getString(
				R.string.dialogs_update_km));
		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		EditText edtValue = (EditText) dialog.findViewById(R.id.edtUserValue);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);
		edtValue.setTextColor(blueColor);

		// Prefilled from BackProcess.finalKilometers; for example, 12500 shows as "12500".
		edtValue.setText(BackProcess.finalKilometers + "");

		btnok.setOnClickListener(new UpdateKmOkListener(edtValue, dialog));
		btncancel.setOnClickListener(new UpdateKmCancelListener(dialog));
		dialog.show();
	}

	/** The day picked on the Persian date picker, as the midnight that starts it, in ms. */
	static long persianPickerTime() {
		// Converts the Persian year, month and day selected on PersianDatpikerA to Gregorian via
		// DateConverter. The result is then turned into epoch milliseconds in the device's default
		// time zone.
		DateConverter converter = new DateConverter();
		converter.setPersianDate((int) PersianDatpikerA.getSelectedYear(), (int) PersianDatpikerA.getSelectedMonth(),
				(int) PersianDatpikerA.getSelectedDay());
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, so Gregorian month 3 is passed as 2. The three zeros set
		// hour of day, minute and second. The millisecond field keeps the value taken from
		// Calendar.getInstance(), so two calls for the same day can differ by under a second.
		calendar.set(converter.getGregorianYear(), converter.getGregorianMonth() - 1, converter.getGregorianDay(), 0, 0, 0);
		return calendar.getTimeInMillis();
	}

	// Re-runs the background checks once setup has finished
	static void rerunChecks() {

		// While setupEnd is false the call does nothing, so calls made before setup finishes have
		// no effect.
		if (ActivityCheck.setupEnd == true) {
			BackProcess.runAllChecks();

		}
	}

	/**
	 * Kilometer dialog for engine oil: dialogs_the_km, n_engine_oil and dialogs_begin_using joined
	 * by single spaces. Kilometer dialogs here have no language branch; every language uses the
	 * same EditText and listener.
	 */
	public static void showEngineOilDialog(int id) {

		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);

		String m = G.appContext.getResources().getString(
				R.string.dialogs_the_km)
				+ " "
				+ G.appContext.getResources().getString(
						R.string.n_engine_oil)
				+ " "
				+ G.appContext.getResources().getString(
						R.string.dialogs_begin_using);
		txtdate.setText(m);

		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		EditText edtValue = (EditText) dialog.findViewById(R.id.edtUserValue);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);
		edtValue.setTextColor(blueColor);

		edtValue.setText(BackProcess.finalKilometers + "");
		// The listener receives the EditText itself, not its text, so the value it uses is
		// whatever the field holds when it reads it.
		btnok.setOnClickListener(new EngineOilOkListener(edtValue, dialog));
		btncancel.setOnClickListener(new EngineOilCancelListener(dialog));
		dialog.show();
	}

	/**
	 * Battery follows the date flow. Persian gets the dialogs_the_date_taht phrase and a listener
	 * built from the dialog alone. Other languages get dialogs_the_date and the DatePicker-based
	 * listener.
	 */
	public static void showBatteryDialog(int id) {
		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);
		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);

		if (G.languageCode.endsWith("fa")) {

			String m = G.appContext.getResources().getString(
					R.string.dialogs_the_date_taht)
					+ " "
					+ G.appContext.getResources().getString(R.string.n_batry)
					+ " "
					+ G.appContext.getResources().getString(
							R.string.dialogs_begin_using);
			txtdate.setText(m);
			btnok.setOnClickListener(new BatteryFaOkListener(dialog));
		} else {
			// Same three-part prompt as the Persian branch; only the leading phrase differs.
			String m = G.appContext.getResources().getString(
					R.string.dialogs_the_date)
					+ " "
					+ G.appContext.getResources().getString(R.string.n_batry)
					+ " "
					+ G.appContext.getResources().getString(
							R.string.dialogs_begin_using);

			txtdate.setText(m);
			DatePicker datePicker = (DatePicker) dialog
					.findViewById(R.id.datePicker1);

			// Only the picker reference is captured here; nothing in this method reads its date.
			btnok.setOnClickListener(new BatteryDateOkListener(datePicker,
					dialog));
		}
		btncancel.setOnClickListener(new BatteryCancelListener(dialog));
		dialog.show();

	}

	/**
	 * Tyres: same kilometer flow as engine oil, with n_tyres in the prompt and the Tyres listener
	 * pair.
	 */
	public static void showTyresDialog(int id) {

		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);

		String m = G.appContext.getResources().getString(
				R.string.dialogs_the_km)
				+ " "
				+ G.appContext.getResources().getString(
						R.string.n_tyres)
				+ " "
				+ G.appContext.getResources().getString(
						R.string.dialogs_begin_using);
		txtdate.setText(m);

		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		EditText edtValue = (EditText) dialog.findViewById(R.id.edtUserValue);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);
		edtValue.setTextColor(blueColor);

		// Prefill comes from the static BackProcess.finalKilometers at build time. A later change
		// to it does not update an open dialog.
		edtValue.setText(BackProcess.finalKilometers + "");
		btnok.setOnClickListener(new TyresOkListener(edtValue, dialog));
		btncancel.setOnClickListener(new TyresCancelListener(dialog));
		dialog.show();

	}

	/**
	 * Brake pad: only the item string and the listener pair differ from the other kilometer
	 * dialogs.
	 */
	public static void showBrakePadDialog(int id) {
		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);

		String m = G.appContext.getResources().getString(
				R.string.dialogs_the_km)
				+ " "
				+ G.appContext.getResources().getString(
						R.string.n_brake_pad)
				+ " "
				+ G.appContext.getResources().getString(
						R.string.dialogs_begin_using);
		txtdate.setText(m);

		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		EditText edtValue = (EditText) dialog.findViewById(R.id.edtUserValue);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);
		edtValue.setTextColor(blueColor);

		edtValue.setText(BackProcess.finalKilometers + "");
		btnok.setOnClickListener(new BrakePadOkListener(edtValue, dialog));
		btncancel.setOnClickListener(new BrakePadCancelListener(dialog));
		dialog.show();
	}

	/**
	 * Coolant follows the same date flow as battery. The buttons are colored before the language
	 * check, so both branches share that styling.
	 */
	public static void showCoolantDialog(int id) {

		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);
		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);
		if (G.languageCode.endsWith("fa")) {
			String m = G.appContext.getResources().getString(
					R.string.dialogs_the_date_taht)
					+ " "
					+ G.appContext.getResources().getString(
							R.string.n_coolant)
					+ " "
					+ G.appContext.getResources().getString(
							R.string.dialogs_begin_using);
			txtdate.setText(m);

			btnok.setOnClickListener(new CoolantFaOkListener(dialog));
		} else {
			String m = G.appContext.getResources().getString(
					R.string.dialogs_the_date)
					+ " "
					+ G.appContext.getResources().getString(
							R.string.n_coolant)
					+ " "
					+ G.appContext.getResources().getString(
							R.string.dialogs_begin_using);
			txtdate.setText(m);
			DatePicker datePicker = (DatePicker) dialog
					.findViewById(R.id.datePicker1);
			btnok.setOnClickListener(new CoolantDateOkListener(datePicker,
					dialog));
		}

		// Cancel is wired outside the branch, so its behavior does not depend on the language.
		btncancel.setOnClickListener(new CoolantCancelListener(dialog));

		dialog.show();
	}

	/**
	 * Timing belt: kilometer flow, with n_timming_belt between the fixed phrases.
	 */
	public static void showTimingBeltDialog(int id) {

		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);

		String m = G.appContext.getResources().getString(
				R.string.dialogs_the_km)
				+ " "
				+ G.appContext.getResources().getString(
						R.string.n_timming_belt)
				+ " "
				+ G.appContext.getResources().getString(
						R.string.dialogs_begin_using);

		txtdate.setText(m);

		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		EditText edtValue = (EditText) dialog.findViewById(R.id.edtUserValue);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);
		edtValue.setTextColor(blueColor);

		edtValue.setText(BackProcess.finalKilometers + "");
		btnok.setOnClickListener(new TimingBeltOkListener(edtValue, dialog));
		btncancel.setOnClickListener(new TimingBeltCancelListener(dialog));
		dialog.show();
	}

	/**
	 * Cleaner: kilometer flow. The string resource is named n_clenner, and renaming it requires
	 * the same change here.
	 */
	public static void showCleanerDialog(int id) {
		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);

		String m = G.appContext.getResources().getString(
				R.string.dialogs_the_km)
				+ " "
				+ G.appContext.getResources().getString(
						R.string.n_clenner)
				+ " "
				+ G.appContext.getResources().getString(
						R.string.dialogs_begin_using);

		txtdate.setText(m);

		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		EditText edtValue = (EditText) dialog.findViewById(R.id.edtUserValue);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);
		edtValue.setTextColor(blueColor);

		edtValue.setText(BackProcess.finalKilometers + "");
		btnok.setOnClickListener(new CleanerOkListener(edtValue, dialog));
		btncancel.setOnClickListener(new CleanerCancelListener(dialog));
		dialog.show();
	}

	/**
	 * Refueling swaps the order of its two strings by language. For "fa" the prompt is g_km then
	 * e_refueling; otherwise it is e_refueling then g_km, joined by one space. It has no
	 * dialogs_begin_using suffix.
	 */
	public static void showRefuelingDialog(int id) {

		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);

		if (G.languageCode.endsWith("fa")) {

			String m = G.appContext.getResources().getString(
					R.string.g_km)
					+ " "
					+ G.appContext.getResources().getString(
							R.string.e_refueling);

			txtdate.setText(m);
		} else {

			String m = G.appContext.getResources().getString(
					R.string.e_refueling)
					+ " "
					+ G.appContext.getResources().getString(
							R.string.g_km);

			txtdate.setText(m);
		}

		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		EditText edtValue = (EditText) dialog.findViewById(R.id.edtUserValue);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);
		edtValue.setTextColor(blueColor);

		edtValue.setText(BackProcess.finalKilometers + "");
		btnok.setOnClickListener(new RefuelingOkListener(edtValue, dialog));
		btncancel.setOnClickListener(new RefuelingCancelListener(dialog));
		dialog.show();

	}

	/**
	 * Alternator belt: kilometer flow, with the AlternatorBelt listener pair.
	 */
	public static void showAlternatorBeltDialog(int id) {

		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);

		String m = G.appContext.getResources().getString(
				R.string.dialogs_the_km)
				+ " "
				+ G.appContext.getResources().getString(
						R.string.n_alternator_belt)
				+ " "
				+ G.appContext.getResources().getString(
						R.string.dialogs_begin_using);

		txtdate.setText(m);

		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		EditText edtValue = (EditText) dialog.findViewById(R.id.edtUserValue);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);
		edtValue.setTextColor(blueColor);

		edtValue.setText(BackProcess.finalKilometers + "");
		btnok.setOnClickListener(new AlternatorBeltOkListener(edtValue, dialog));
		btncancel.setOnClickListener(new AlternatorBeltCancelListener(dialog));
		dialog.show();
	}

	/**
	 * Driving license expiration. The prompt is e_expiration_date, g_your and n_driving_license in
	 * that order for every language; only the ok listener depends on the language.
	 */
	public static void showLicenseDialog(int id) {
		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);

		String m = G.appContext.getResources().getString(
				R.string.e_expiration_date)
				+ " "
				+ G.appContext.getResources().getString(R.string.g_your)
				+ " "
				+ G.appContext.getResources().getString(
						R.string.n_driving_license);

		txtdate.setText(m);

		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);
		// Unlike the battery, coolant and custom date dialogs, the prompt is set before this
		// check, so both language paths show identical wording.
		if (G.languageCode.endsWith("fa")) {
			btnok.setOnClickListener(new LicenseFaOkListener(dialog));
		} else {
			DatePicker datePicker = (DatePicker) dialog
					.findViewById(R.id.datePicker1);
			btnok.setOnClickListener(new LicenseDateOkListener(datePicker,
					dialog));
		}
		btncancel.setOnClickListener(new LicenseCancelListener(dialog));
		dialog.show();
	}

	/**
	 * Insurance expiration: same structure as the license dialog, with n_insurance as the last
	 * prompt part.
	 */
	public static void showInsuranceDialog(int id) {

		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);

		String m = G.appContext.getResources().getString(
				R.string.e_expiration_date)
				+ " "
				+ G.appContext.getResources().getString(R.string.g_your)
				+ " "
				+ G.appContext.getResources().getString(
						R.string.n_insurance);

		txtdate.setText(m);

		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);
		// The Persian listener is built from the dialog alone. Other languages also need
		// datePicker1 in the layout.
		if (G.languageCode.endsWith("fa")) {
			btnok.setOnClickListener(new InsuranceFaOkListener(dialog));
		} else {
			DatePicker datePicker = (DatePicker) dialog
					.findViewById(R.id.datePicker1);
			btnok.setOnClickListener(new InsuranceDateOkListener(datePicker,
					dialog));
		}
		btncancel.setOnClickListener(new InsuranceCancelListener(dialog));
		dialog.show();
	}

	/**
	 * Inspection expiration: same structure as license and insurance, with n_inspection as the
	 * last prompt part.
	 */
	public static void showInspectionDialog(int id) {

		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);

		String m = G.appContext.getResources().getString(
				R.string.e_expiration_date)
				+ " "
				+ G.appContext.getResources().getString(R.string.g_your)
				+ " "
				+ G.appContext.getResources().getString(
						R.string.n_inspection);

		txtdate.setText(m);

		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);
		if (G.languageCode.endsWith("fa")) {
			btnok.setOnClickListener(new InspectionFaOkListener(dialog));
		} else {
			DatePicker datePicker = (DatePicker) dialog
					.findViewById(R.id.datePicker1);
			btnok.setOnClickListener(new InspectionDateOkListener(datePicker,
					dialog));
		}
		btncancel.setOnClickListener(new InspectionCancelListener(dialog));
		dialog.show();
	}

	/**
	 * showOtherKmDialog1 to 7 share one body; only the customKmName index and the listener classes
	 * change. The name is concatenated as it is, so a null name shows as "null" between the two
	 * phrases.
	 */
	public static void showOtherKmDialog1(int id) {

		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);
		String m = G.appContext.getResources().getString(
				R.string.dialogs_the_km)
				+ " "
				+ ActivityAdCustom.customKmName1
				+ " "
				+ G.appContext.getResources().getString(
						R.string.dialogs_begin_using);

		txtdate.setText(m);
		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		EditText edtValue = (EditText) dialog.findViewById(R.id.edtUserValue);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);
		edtValue.setTextColor(blueColor);

		edtValue.setText(BackProcess.finalKilometers + "");
		// The listener receives the EditText and the dialog. Any parsing of the typed text happens
		// inside the listener, not here.
		btnok.setOnClickListener(new OtherKm1OkListener(edtValue,
				dialog));
		btncancel.setOnClickListener(new OtherKm1CancelListener(dialog));
		dialog.show();
	}

	/**
	 * Custom kilometer slot 2. customKmName2 is read once while the prompt is built, so renaming
	 * the slot later does not change an already open dialog.
	 */
	public static void showOtherKmDialog2(int id) {

		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);
		String m = G.appContext.getResources().getString(
				R.string.dialogs_the_km)
				+ " "
				+ ActivityAdCustom.customKmName2
				+ " "
				+ G.appContext.getResources().getString(
						R.string.dialogs_begin_using);

		txtdate.setText(m);
		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		EditText edtValue = (EditText) dialog.findViewById(R.id.edtUserValue);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);
		edtValue.setTextColor(blueColor);

		edtValue.setText(BackProcess.finalKilometers + "");
		btnok.setOnClickListener(new OtherKm2OkListener(edtValue,
				dialog));
		btncancel.setOnClickListener(new OtherKm2CancelListener(dialog));
		dialog.show();
	}

	/**
	 * Custom kilometer slot 3. Each call creates a new Dialog and new listeners, so calling twice
	 * stacks two dialogs.
	 */
	public static void showOtherKmDialog3(int id) {

		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);
		String m = G.appContext.getResources().getString(
				R.string.dialogs_the_km)
				+ " "
				+ ActivityAdCustom.customKmName3
				+ " "
				+ G.appContext.getResources().getString(
						R.string.dialogs_begin_using);

		txtdate.setText(m);
		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		EditText edtValue = (EditText) dialog.findViewById(R.id.edtUserValue);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);
		edtValue.setTextColor(blueColor);

		edtValue.setText(BackProcess.finalKilometers + "");
		btnok.setOnClickListener(new OtherKm3OkListener(edtValue,
				dialog));
		btncancel.setOnClickListener(new OtherKm3CancelListener(dialog));
		dialog.show();
	}

	/**
	 * Custom kilometer slot 4. The prompt order dialogs_the_km, name, dialogs_begin_using is fixed
	 * for all languages, unlike the refueling dialog.
	 */
	public static void showOtherKmDialog4(int id) {

		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);
		String m = G.appContext.getResources().getString(
				R.string.dialogs_the_km)
				+ " "
				+ ActivityAdCustom.customKmName4
				+ " "
				+ G.appContext.getResources().getString(
						R.string.dialogs_begin_using);

		txtdate.setText(m);
		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		EditText edtValue = (EditText) dialog.findViewById(R.id.edtUserValue);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);
		edtValue.setTextColor(blueColor);

		edtValue.setText(BackProcess.finalKilometers + "");
		btnok.setOnClickListener(new OtherKm4OkListener(edtValue,
				dialog));
		btncancel.setOnClickListener(new OtherKm4CancelListener(dialog));
		dialog.show();
	}

	/**
	 * Custom kilometer slot 5, using customKmName5 and the OtherKm5 listeners.
	 */
	public static void showOtherKmDialog5(int id) {

		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);
		String m = G.appContext.getResources().getString(
				R.string.dialogs_the_km)
				+ " "
				+ ActivityAdCustom.customKmName5
				+ " "
				+ G.appContext.getResources().getString(
						R.string.dialogs_begin_using);

		txtdate.setText(m);
		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		EditText edtValue = (EditText) dialog.findViewById(R.id.edtUserValue);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);
		edtValue.setTextColor(blueColor);

		edtValue.setText(BackProcess.finalKilometers + "");
		btnok.setOnClickListener(new OtherKm5OkListener(edtValue,
				dialog));
		btncancel.setOnClickListener(new OtherKm5CancelListener(dialog));
		dialog.show();
	}

	/**
	 * Custom kilometer slot 6, using customKmName6 and the OtherKm6 listeners.
	 */
	public static void showOtherKmDialog6(int id) {

		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);
		String m = G.appContext.getResources().getString(
				R.string.dialogs_the_km)
				+ " "
				+ ActivityAdCustom.customKmName6
				+ " "
				+ G.appContext.getResources().getString(
						R.string.dialogs_begin_using);

		txtdate.setText(m);
		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		EditText edtValue = (EditText) dialog.findViewById(R.id.edtUserValue);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);
		edtValue.setTextColor(blueColor);

		edtValue.setText(BackProcess.finalKilometers + "");
		btnok.setOnClickListener(new OtherKm6OkListener(edtValue, dialog));
		btncancel.setOnClickListener(new OtherKm6CancelListener(dialog));
		dialog.show();
	}

	/**
	 * Last custom kilometer slot. A further slot would need its own method, listener pair and name
	 * field, following the same pattern.
	 */
	public static void showOtherKmDialog7(int id) {

		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);
		String m = G.appContext.getResources().getString(
				R.string.dialogs_the_km)
				+ " "
				+ ActivityAdCustom.customKmName7
				+ " "
				+ G.appContext.getResources().getString(
						R.string.dialogs_begin_using);

		txtdate.setText(m);
		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		EditText edtValue = (EditText) dialog.findViewById(R.id.edtUserValue);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);
		edtValue.setTextColor(blueColor);

		edtValue.setText(BackProcess.finalKilometers + "");
		btnok.setOnClickListener(new OtherKm7OkListener(edtValue, dialog));
		btncancel.setOnClickListener(new OtherKm7CancelListener(dialog));
		dialog.show();
	}

	/**
	 * showOtherDateDialog1 to 6 differ only in the customDatName index and the OtherDate listener
	 * classes. The seventh slot is handled by showOtherDateDialog7.
	 */
	public static void showOtherDateDialog1(int id) {

		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);
		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);

		// The language test also selects which phrase leads the prompt: dialogs_the_date_taht for
		// Persian, dialogs_the_date otherwise.
		if (G.languageCode.endsWith("fa")) {

			String m = G.appContext.getResources().getString(
					R.string.dialogs_the_date_taht)
					+ " "
					+ ActivityAdCustom.customDatName1
					+ " "
					+ G.appContext.getResources().getString(
							R.string.dialogs_begin_using);
			txtdate.setText(m);
			btnok.setOnClickListener(new OtherDate1FaOkListener(dialog));
		} else {
			String m = G.appContext.getResources().getString(
					R.string.dialogs_the_date)
					+ " "
					+ ActivityAdCustom.customDatName1
					+ " "
					+ G.appContext.getResources().getString(
							R.string.dialogs_begin_using);
			txtdate.setText(m);
			DatePicker datePicker = (DatePicker) dialog
					.findViewById(R.id.datePicker1);
			// The non-Persian listener is the only one given the picker, so datePicker1 is
			// required only in layouts used outside Persian.
			btnok.setOnClickListener(new OtherDate1DateOkListener(datePicker,
					dialog));
		}
		btncancel.setOnClickListener(new OtherDate1CancelListener(dialog));
		dialog.show();
	}

	/**
	 * Custom date slot 2, built from customDatName2 and the OtherDate2 listeners.
	 */
	public static void showOtherDateDialog2(int id) {

		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);
		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);

		if (G.languageCode.endsWith("fa")) {

			String m = G.appContext.getResources().getString(
					R.string.dialogs_the_date_taht)
					+ " "
					+ ActivityAdCustom.customDatName2
					+ " "
					+ G.appContext.getResources().getString(
							R.string.dialogs_begin_using);
			txtdate.setText(m);
			btnok.setOnClickListener(new OtherDate2FaOkListener(dialog));
		} else {
			String m = G.appContext.getResources().getString(
					R.string.dialogs_the_date)
					+ " "
					+ ActivityAdCustom.customDatName2
					+ " "
					+ G.appContext.getResources().getString(
							R.string.dialogs_begin_using);
			txtdate.setText(m);
			DatePicker datePicker = (DatePicker) dialog
					.findViewById(R.id.datePicker1);
			btnok.setOnClickListener(new OtherDate2DateOkListener(datePicker,
					dialog));
		}
		btncancel.setOnClickListener(new OtherDate2CancelListener(dialog));
		dialog.show();
	}

	/**
	 * Custom date slot 3, built from customDatName3 and the OtherDate3 listeners.
	 */
	public static void showOtherDateDialog3(int id) {

		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);
		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);
		if (G.languageCode.endsWith("fa")) {
			String m = G.appContext.getResources().getString(
					R.string.dialogs_the_date_taht)
					+ " "
					+ ActivityAdCustom.customDatName3
					+ " "
					+ G.appContext.getResources().getString(
							R.string.dialogs_begin_using);
			txtdate.setText(m);
			btnok.setOnClickListener(new OtherDate3FaOkListener(dialog));
		} else {
			String m = G.appContext.getResources().getString(
					R.string.dialogs_the_date)
					+ " "
					+ ActivityAdCustom.customDatName3
					+ " "
					+ G.appContext.getResources().getString(
							R.string.dialogs_begin_using);
			txtdate.setText(m);
			DatePicker datePicker = (DatePicker) dialog
					.findViewById(R.id.datePicker1);
			btnok.setOnClickListener(new OtherDate3DateOkListener(datePicker,
					dialog));
		}
		btncancel.setOnClickListener(new OtherDate3CancelListener(dialog));
		dialog.show();
	}

	/**
	 * Custom date slot 4, built from customDatName4 and the OtherDate4 listeners.
	 */
	public static void showOtherDateDialog4(int id) {

		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);
		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);
		if (G.languageCode.endsWith("fa")) {
			String m = G.appContext.getResources().getString(
					R.string.dialogs_the_date_taht)
					+ " "
					+ ActivityAdCustom.customDatName4
					+ " "
					+ G.appContext.getResources().getString(
							R.string.dialogs_begin_using);
			txtdate.setText(m);
			btnok.setOnClickListener(new OtherDate4FaOkListener(dialog));
		} else {
			String m = G.appContext.getResources().getString(
					R.string.dialogs_the_date)
					+ " "
					+ ActivityAdCustom.customDatName4
					+ " "
					+ G.appContext.getResources().getString(
							R.string.dialogs_begin_using);
			txtdate.setText(m);
			DatePicker datePicker = (DatePicker) dialog
					.findViewById(R.id.datePicker1);
			btnok.setOnClickListener(new OtherDate4DateOkListener(datePicker,
					dialog));
		}
		btncancel.setOnClickListener(new OtherDate4CancelListener(dialog));
		dialog.show();
	}

	/**
	 * Custom date slot 5, built from customDatName5 and the OtherDate5 listeners.
	 */
	public static void showOtherDateDialog5(int id) {

		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);
		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnok.setTextColor(grayColor);
		btncancel.setTextColor(grayColor);
		if (G.languageCode.endsWith("fa")) {
			String m = G.appContext.getResources().getString(
					R.string.dialogs_the_date_taht)
					+ " "
					+ ActivityAdCustom.customDatName5
					+ " "
					+ G.appContext.getResources().getString(
							R.string.dialogs_begin_using);
			txtdate.setText(m);
			btnok.setOnClickListener(new OtherDate5FaOkListener(dialog));
		} else {
			String m = G.appContext.getResources().getString(
					R.string.dialogs_the_date)
					+ " "
					+ ActivityAdCustom.customDatName5
					+ " "
					+ G.appContext.getResources().getString(
							R.string.dialogs_begin_using);
			txtdate.setText(m);
			DatePicker datePicker = (DatePicker) dialog
					.findViewById(R.id.datePicker1);
			btnok.setOnClickListener(new OtherDate5DateOkListener(datePicker,
					dialog));
		}
		btncancel.setOnClickListener(new OtherDate5CancelListener(dialog));
		dialog.show();
	}

	/**
	 * Custom date slot 6, with the same flow as showOtherDateDialog7 apart from the name index and
	 * listener classes.
	 */
	public static void showOtherDateDialog6(int id) {

		final Dialog dialog = new Dialog(G.currentActivity);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(id);
		TextView txtdate = (TextView) dialog.findViewById(R.id.textView1);
		Button btnok = (Button) dialog.findViewById(R.id.btnOk);
		Button btncancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnok.setTextColor(grayColor);

		// Both buttons are styled before the language branch, so neither branch needs its own
		// coloring.
		btncancel.setTextColor(grayColor);
		if (G.languageCode.endsWith("fa")) {
			String m = G.appContext.getResources().getString(
					R.string.dialogs_the_date_taht)
					+ " "
					+ ActivityAdCustom.customDatName6
					+ " "
					+ G.appContext.getResources().getString(
							R.string.dialogs_begin_using);
			txtdate.setText(m);
			btnok.setOnClickListener(new OtherDate6FaOkListener(dialog));
		} else {
			String m = G.appContext.getResources().getString(
					R.string.dialogs_the_date)
					+ " "
					+ ActivityAdCustom.customDatName6
					+ " "
					+ G.appContext.getResources().getString(
							R.string.dialogs_begin_using);
			txtdate.setText(m);
			DatePicker datePicker = (DatePicker) dialog
					.findViewById(R.id.datePicker1);
			btnok.setOnClickListener(new OtherDate6DateOkListener(datePicker,
					dialog));
		}
		// As in every date dialog here, cancel is registered after the branch and show runs last.
		btncancel.setOnClickListener(new OtherDate6CancelListener(dialog));
		dialog.show();
	}

}
