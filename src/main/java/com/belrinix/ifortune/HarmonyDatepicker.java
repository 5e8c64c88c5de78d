/*
 * Lets the user pick their own birthday for a harmony reading, either on the DatePicker or from a
 * preset returned by BirthdaySelect, and sends it as year, 1-based month and day strings to
 * HarmonySelectday. The language index held by GlobalVars sets the title image, the
 * continue-button artwork and the fonts, both in onCreate and again in onResume. The analytics
 * tracker is started in onCreate and flushed and stopped in onDestroy. The top buttons and the
 * options menu open the fortune picker, this picker again, or Preferences.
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

public class HarmonyDatepicker extends Activity {
	// View Objects
	DatePicker dp;
	Button buttonContinue, buttonSettings, buttonFortune, buttonPresets;
	TextView tv;
	ImageView imageViewTitle;
	Typeface font;
	/**
	 * Request code passed with the BirthdaySelect launch, whose reply arrives in onActivityResult.
	 */
	private static final int BIRTHDAY_ACTIVITY = 0;
	GoogleAnalyticsTracker tracker;
	// Menu

	private static final int MENU_IFORTUNE = Menu.FIRST;
	/**
	 * The three menu ids count up from Menu.FIRST, so they stay distinct, and both menu methods
	 * compare against the same constants.
	 */
	private static final int MENU_HARMONY = MENU_IFORTUNE + 1;
	private static final int MENU_PREFERENCES = MENU_HARMONY + 1;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.harmonydatepicker);

		// get a GA tracker
		tracker = GoogleAnalyticsTracker.getInstance();
		// Start the tracker in manual dispatch mode...
		tracker.start("UA-00000000-0", this);
		// The page view is only queued here; it is sent when onDestroy calls dispatch.
		tracker.trackPageView("/HarmonyDatepickerScreen");
		// Add a AdMob Ads to view
		final AdView adView = (AdView) findViewById(R.id.adHarmonyDp);
		adView.requestFreshAd();
		// Navigation buttons

		buttonFortune = (Button) findViewById(R.id.BtnViewTopdpFortune);
		buttonSettings = (Button) findViewById(R.id.BtnViewTopharmonySetting);
		buttonFortune.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btn_s_ftne));
		buttonSettings.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btn_s_stng));
		buttonFortune.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(HarmonyDatepicker.this,
						IfortuneDatepicker.class);
				startActivity(intent);
			}
		});
		buttonSettings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Start launching a new activity
				Intent intent = new Intent(HarmonyDatepicker.this,
						Preferences.class);
				startActivity(intent);
			}
		});
		buttonContinue = (Button) findViewById(R.id.ButtonHarmonyPick);
		buttonPresets = (Button) findViewById(R.id.ButtonHarmonyDPPreset);
		dp = (DatePicker) findViewById(R.id.DatePickerHarmonyBirthday);
		imageViewTitle = (ImageView) findViewById(R.id.ImageViewHarmonydatepicker);
		tv = (TextView) findViewById(R.id.TextViewHarmonyDatepickerDay);

		// Load a font.
		font = Typeface.createFromAsset(getAssets(), "XO.TTF");

		// get title of buttons
		buttonPresets.setText(((GlobalVars) getApplication())
				.getstrUsePresets());

		// Starting selectk presets activity
		buttonPresets.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Start launching a new activity
				Intent birthdayList = new Intent(HarmonyDatepicker.this,
						BirthdaySelect.class);
				startActivityForResult(birthdayList, BIRTHDAY_ACTIVITY);

			}
		});
		buttonContinue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// tracking event with pressing continue button
				tracker.trackEvent("Clicks", // Category
						"continueButton", // Action
						"harmonyDatepickerScreen", // Label
						77); // Value

				// get focus prevent from updating this picker
				// after go to back
				dp.clearFocus();
				buttonContinue.requestFocus();
				// Start launching a new activity
				Intent intent = new Intent(HarmonyDatepicker.this,
						HarmonySelectday.class);
				// send selected birthday
				intent.putExtra("birthYear", Integer.toString(dp.getYear()));
				// DatePicker months are 0-based, so 1 is added: March comes back as 2 and is sent
				// as "3".
				intent.putExtra("birthMonth",
						Integer.toString(dp.getMonth() + 1));
				intent.putExtra("birthDay",
						Integer.toString(dp.getDayOfMonth()));
				startActivity(intent);
			}
		});
		languageButtons();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only RESULT_OK is handled; a cancelled preset list leaves the picker as it was.
		if (resultCode == RESULT_OK) {
			String presetBirthday = data.getExtras().getString("presetBirthDay");
			// Presets are expected as day-month-year, e.g. "05-03-1990" parses to 5 March 1990,
			// and Calendar.MONTH then gives 2, the 0-based month updateDate takes. The format is
			// lenient by default, so "31-02-1990" rolls over to 3 March.
			SimpleDateFormat dateFormater = new SimpleDateFormat("dd-MM-yyyy");
			try {

				Date formattedDate = dateFormater.parse(presetBirthday);
				Calendar cal = Calendar.getInstance();
				cal.setTime(formattedDate);
				dp.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH));

			} catch (ParseException e) {
				// On a parse failure the trace is printed and the picker keeps its current date.
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, MENU_IFORTUNE, 0, "Fortune");
		menu.add(0, MENU_HARMONY, 0, "Harmony");
		menu.add(0, MENU_PREFERENCES, 0, "Settings");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// Stays true for the three known ids; any other id returns false so the item is reported
		// as not handled here.
		boolean result = true;
		switch (item.getItemId()) {
		case MENU_IFORTUNE: {
			// Start launching a new activity
			Intent i = new Intent(this, IfortuneDatepicker.class);
			startActivity(i);
			break;
		}
		case MENU_HARMONY: {
			// Start launching a new activity
			Intent i = new Intent(this, HarmonyDatepicker.class);
			startActivity(i);
			break;
		}
		case MENU_PREFERENCES: {
			// Start launching a new activity
			Intent i = new Intent(this, Preferences.class);
			startActivity(i);
			break;
		}
		default: {
			result = false;
			break;
		}
		}
		return result;
	}

	/**
	 * Index 0 gives English artwork and the loaded font, and index 1 gives Korean artwork with the
	 * default font on the presets button. The Korean branch leaves the label's typeface alone, so
	 * it keeps the font onResume has just set. Any other index keeps the layout's own images.
	 */
	private void languageButtons() {
		// Get user selected language
		int languageIndex = ((GlobalVars) getApplication())
				.getselectedLanguageIndex();
		switch (languageIndex) {
		case 0: // Eng
			tv.setTypeface(font);
			buttonPresets.setTypeface(font);
			buttonContinue.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btncontinue));
			imageViewTitle.setImageDrawable(getResources().getDrawable(
					R.drawable.hmny_top));
			break;
		case 1: // ko
			buttonPresets.setTypeface(Typeface.DEFAULT);
			buttonContinue.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.btncontinue_k));
			imageViewTitle.setImageDrawable(getResources().getDrawable(
					R.drawable.hmny_top_k));

			break;
		// ETC
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The label and the presets caption are re-read from GlobalVars on every resume, because
		// Settings may have changed the birthday or the language while this screen was paused.
		tv.setText(((GlobalVars) getApplication()).getMyBirthday());
		tv.setTypeface(font);
		languageButtons();
		buttonPresets.setText(((GlobalVars) getApplication())
				.getstrUsePresets());

	}

	@Override
	protected void onDestroy() {
		// dispatch runs before stop so the events queued during this screen are sent.
		super.onDestroy();

		// Send the queued tracking events
		tracker.dispatch();
		// Stop the tracker when it is no longer needed.
		tracker.stop();
	}
}
