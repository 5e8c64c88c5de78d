/*
 * Lets the user pick a partner's birthday on a date picker, then opens the harmony screen with
 * both birthdays. The user's own birth year, month and day arrive as string extras at creation and
 * are passed on unchanged. A presets button starts a birthday list for a result, and a returned
 * "dd-MM-yyyy" string moves the picker to that date. Labels, fonts and images follow the language
 * index held by the application object and are reapplied on each resume. Analytics tracking starts
 * at creation and is dispatched and stopped when the activity is destroyed.
 */
package com.belrinix.ifortune;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.admob.android.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HarmonySelectday extends Activity {
	/**
	 * Request code for the preset list; onActivityResult does not compare it, so any result with
	 * RESULT_OK is read as a preset.
	 */
	private static final int BIRTHDAY_ACTIVITY = 0;
	Button buttonContinue;
	Button buttonPresets, buttonFortune, buttonSettings;
	DatePicker dp;
	ImageView imageViewTitle;
	TextView tv;
	Typeface font;
	GoogleAnalyticsTracker tracker;
	/**
	 * Option menu ids run consecutively from Menu.FIRST, so onOptionsItemSelected can tell the
	 * three items apart.
	 */
	private static final int MENU_IFORTUNE = Menu.FIRST;
	private static final int MENU_HARMONY = Menu.FIRST + 1;
	private static final int MENU_PREFERENCES = Menu.FIRST + 2;
	/**
	 * The user's own birthday as received, kept as strings so it can be forwarded to the harmony
	 * screen without conversion.
	 */
	String birthYear;
	String birthMonth;
	String birthDay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.harmonyselectday);

		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-00000000-0", this);
		tracker.trackPageView("/HarmonySelectPartnerScreen");

		AdView myAdview = (AdView) findViewById(R.id.adHarmonySelect);
		myAdview.requestFreshAd();

		// A key missing from the extras leaves its field null, and that null is then forwarded as
		// it is.
		Bundle extras = getIntent().getExtras();
		birthYear = extras.getString("birthYear");
		birthMonth = extras.getString("birthMonth");
		birthDay = extras.getString("birthDay");

		// Create View objects
		buttonContinue = (Button) findViewById(R.id.ButtonHarmonySelectday);
		buttonPresets = (Button) findViewById(R.id.ButtonHarmonySelectdayPreset);
		dp = (DatePicker) findViewById(R.id.DatePickerHarmonySelect);
		imageViewTitle = (ImageView) findViewById(R.id.ImageViewHarmonyselectday);
		tv = (TextView) findViewById(R.id.TextViewHarmonySelectDay);
		// Font loaded from the app assets; it is used for the heading text and, in English, for
		// the presets button.
		font = Typeface.createFromAsset(getAssets(), "XO.TTF");

		// Set textviews and buttons text
		buttonPresets.setText(((GlobalVars) getApplication()).getstrUsePresets());

		// The fortune/Settings buttons at the top of the screen
		buttonFortune = (Button) findViewById(R.id.BtnViewTopSDFortune);
		buttonSettings = (Button) findViewById(R.id.BtnViewTopharmonySDSetting);

		buttonFortune.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_s_ftne));
		buttonSettings.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_s_stng));

		// * Buttons
		buttonFortune.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(HarmonySelectday.this, IfortuneDatepicker.class);
				startActivity(intent);
			}
		});

		// The settings button on top
		buttonSettings.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(HarmonySelectday.this, Preferences.class);
				startActivity(i);
			}
		});

		// Present presets button
		buttonPresets.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent birthdayList = new Intent(HarmonySelectday.this, BirthdaySelect.class);

				// The chosen preset comes back through onActivityResult.
				startActivityForResult(birthdayList, BIRTHDAY_ACTIVITY);

			}
		});

		// Continue button
		buttonContinue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tracker.trackEvent(
						"Clicks", // Category
						"continueButton", // Action
						"harmonySelectPartnerScreen", // Label
						77); // Value

				// Focus moves off the picker before it is read, so a value still being edited in
				// its fields is taken into account.
				dp.clearFocus();
				buttonContinue.requestFocus();

				Intent i = new Intent(HarmonySelectday.this, Harmony.class);

				i.putExtra("birthYear", birthYear);
				i.putExtra("birthMonth", birthMonth);
				i.putExtra("birthDay", birthDay);

				i.putExtra("partnerYear", Integer.toString(dp.getYear()));
				// DatePicker months are zero-based, so one is added: January reads 0 and is sent
				// as "1".
				i.putExtra("partnerMonth", Integer.toString((dp.getMonth() + 1)));
				i.putExtra("partnerDay", Integer.toString(dp.getDayOfMonth()));
				startActivity(i);

			}
		});
		// Applies the language-specific fonts and images; onResume does this again after onCreate.
		this.languageButtons();
	}

	/**
	 * Parses the returned preset: "05-03-1990" gives Calendar.MONTH 2, and updateDate also counts
	 * months from zero, so the picker shows 5 March 1990. An unparseable string is only logged,
	 * and the picker keeps its date.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			Bundle b = data.getExtras();
			String selectedDate = b.getString("presetBirthDay");
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
			Date formattedDate;

			try {
				formattedDate = formatter.parse(selectedDate);

				Calendar cal = Calendar.getInstance();
				cal.setTime(formattedDate);

				dp.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_IFORTUNE, 0, "Fortune");
		menu.add(0, MENU_HARMONY, 0, "Harmony");
		menu.add(0, MENU_PREFERENCES, 0, "Settings");
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		Intent i;
		boolean result = true;

		// Each menu id opens its screen; an unknown id returns false, so the item is reported as
		// not handled.
		switch (item.getItemId()) {
		case MENU_IFORTUNE:
			i = new Intent(HarmonySelectday.this, IfortuneDatepicker.class);
			startActivity(i);
			break;
		case MENU_HARMONY:
			i = new Intent(HarmonySelectday.this, HarmonyDatepicker.class);
			startActivity(i);
			break;
		case MENU_PREFERENCES:
			i = new Intent(HarmonySelectday.this, Preferences.class);
			startActivity(i);
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	private void languageButtons() {

		// Index 0 selects English and 1 Korean; any other index leaves the views as the layout set
		// them.
		int select = ((GlobalVars) getApplication()).getselectedLanguageIndex();

		switch (select) {
		case 0:
			// english
			tv.setTypeface(font);
			buttonPresets.setTypeface(font);
			buttonContinue.setBackgroundDrawable(getResources().getDrawable(R.drawable.btncontinue));
			imageViewTitle.setImageDrawable(getResources().getDrawable(R.drawable.hmny_top));
			break;

		case 1:
			// korean
			buttonPresets.setTypeface(Typeface.DEFAULT);
			buttonContinue.setBackgroundDrawable(getResources().getDrawable(R.drawable.btncontinue_k));
			imageViewTitle.setImageDrawable(getResources().getDrawable(R.drawable.hmny_top_k));
			break;
		}

	}

	public void onResume() {
		super.onResume();
		// Texts are refreshed on every resume, so a language index changed while another screen
		// was in front shows up on return.
		tv.setText(((GlobalVars) getApplication()).getstrPartnersDate());
		tv.setTypeface(font);
		this.languageButtons();
		buttonPresets.setText(((GlobalVars) getApplication()).getstrUsePresets());
	}

	protected void onDestroy() {
		super.onDestroy();

		// Queued events are sent first, so they are not left behind when the tracker stops.
		tracker.dispatch();

		// Stop the tracker when it is no longer needed.
		tracker.stop();
	}

}
