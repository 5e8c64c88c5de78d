package com.belrinix.ifortune;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.admob.android.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.Calendar;

/**
 * Shows the match text for two birthdays. The six date strings arrive as intent extras, are copied
 * to preferences, and are read back on every resume, so the result is rebuilt each time this
 * screen comes to the front.
 */
public class Harmony extends Activity {
	/**
	 * Indexed by selectedLanguage: 0 is English, 1 is Korean. Any other index makes the table
	 * lookup in calculateHarmony throw.
	 */
	private String[] strHarmonyTableName = { "eng_tbStarGungHap",
			"kor_tbStarGungHap" };

	public static final String PREFS_NAME = "MyPrefsHarmonyFile";
	SqlHelper sh;
	// View items
	TextView TextViewHarmonyTitle, TextViewHarmony;
	ImageView imageViewTitle;
	Typeface font;
	Button buttonFortune, buttonSettings;
	private int selectedLanguage;
	String partnerYear, partnerMonth, partnerDay, birthYear,
			birthMonth, birthDay;
	Calendar myBirthday, partnerBirthday;
	GoogleAnalyticsTracker tracker;
	// Menu
	private static final int MENU_IFORTUNE = Menu.FIRST;
	private static final int MENU_HARMONY = MENU_IFORTUNE + 1;
	private static final int MENU_PREFERENCES = MENU_HARMONY + 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.harmony);
		// get Views
		TextViewHarmonyTitle = (TextView) findViewById(R.id.TextViewHarmonyTitle);
		TextViewHarmony = (TextView) findViewById(R.id.TextViewHarmony);
		imageViewTitle = (ImageView) findViewById(R.id.ImageViewHarmony);

		// Load a font.
		font = Typeface.createFromAsset(getAssets(), "XO.TTF");
		TextViewHarmonyTitle.setTypeface(font);

		// get selected language from application settings
		selectedLanguage = ((GlobalVars) getApplication())
				.getselectedLanguageIndex();

		// get a GA tracker
		tracker = GoogleAnalyticsTracker.getInstance();
		// Start the tracker in manual dispatch mode...
		tracker.start("UA-00000000-0", this);
		// In manual dispatch mode this page view is only queued; it is sent by dispatch in
		// onDestroy.
		tracker.trackPageView("/HarmonyResultScreen");

		// Add a AdMob Ads to view
		final AdView adView = (AdView) findViewById(R.id.adHarmony);
		adView.requestFreshAd();

		buttonFortune = (Button) findViewById(R.id.BtnViewTopHarmonyResFortune);
		buttonSettings = (Button) findViewById(R.id.BtnViewTopHarmonyResSetting);
		buttonFortune.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btn_s_ftne));
		buttonSettings.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btn_s_stng));
		buttonFortune.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Harmony.this,
						IfortuneDatepicker.class);
				startActivity(intent);
			}
		});
		buttonSettings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Start launching a new activity
				Intent intent = new Intent(Harmony.this, Preferences.class);
				startActivity(intent);
			}
		});

		// get data form previous Activity
		Bundle bundle = this.getIntent().getExtras();
		// All six extras must be present as decimal strings. A missing bundle or key ends in an
		// exception when parsed below.
		partnerYear = bundle.getString("partnerYear");
		partnerMonth = bundle.getString("partnerMonth");
		partnerDay = bundle.getString("partnerDay");

		birthYear = bundle.getString("birthYear");
		birthMonth = bundle.getString("birthMonth");
		birthDay = bundle.getString("birthDay");

		// create myBirthday Ojbect
		myBirthday = Calendar.getInstance();
		myBirthday.set(Calendar.DAY_OF_MONTH, Integer.parseInt(birthDay));
		myBirthday.set(Calendar.MONTH, Integer.parseInt(birthMonth) - 1);
		myBirthday.set(Calendar.YEAR, Integer.parseInt(birthYear));

		// create partner birthday object
		partnerBirthday = Calendar.getInstance();
		partnerBirthday.set(Calendar.DAY_OF_MONTH, Integer
				.parseInt(partnerDay));
		partnerBirthday.set(Calendar.MONTH, Integer.parseInt(partnerMonth) - 1);
		partnerBirthday.set(Calendar.YEAR, Integer.parseInt(partnerYear));

		// Save information to preferences
		savePreferences();
		// calculate Harmony
		calculateHarmony(myBirthday, partnerBirthday);

	}

	/**
	 * Stores the received dates so that updateUIFromPreferences, which onResume runs right after
	 * onCreate, reads the same values. commit writes synchronously, so that read sees them.
	 */
	private void savePreferences() {
		// We need an Editor object to make preference changes.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// preserve my birthday
		editor.putString("prefBirthDay", birthDay);
		editor.putString("prefBirthMonth", birthMonth);
		editor.putString("prefBirthYear", birthYear);
		// preseve partner birthday
		editor.putString("prefSelectDay", partnerDay);
		editor.putString("prefSelectMonth", partnerMonth);
		editor.putString("prefSelectYear", partnerYear);
		// Commit the edits!
		editor.commit();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The language is refreshed before the harmony is recalculated, so the table lookup uses
		// any language chosen in Settings while this screen was paused.
		// update title image
		languageTitles();
		// update UI of this class from preferences
		updateUIFromPreferences();

	}

	/**
	 * Re-reads the language index because Settings may have changed it. calculateHarmony picks its
	 * table from the same field. Only English puts the loaded font on the body text; Korean puts
	 * the default back. Any index other than 0 or 1 leaves the title image as laid out.
	 */
	private void languageTitles() {
		// Get user selected language
		selectedLanguage = ((GlobalVars) getApplication())
				.getselectedLanguageIndex();
		switch (selectedLanguage) {
		case 0: // Eng

			imageViewTitle.setImageDrawable(getResources().getDrawable(
					R.drawable.hmny_top));
			TextViewHarmony.setTypeface(font);
			break;
		case 1: // ko
			imageViewTitle.setImageDrawable(getResources().getDrawable(
					R.drawable.hmny_top_k));
			TextViewHarmony.setTypeface(Typeface.DEFAULT);

			break;
		// ETC
		default:
			break;
		}
	}

	/**
	 * Rebuilds both dates from preferences, then recalculates. A missing key falls back to the
	 * current field value.
	 */
	private void updateUIFromPreferences() {

		// calculate harmony
		// get data from preference
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		partnerYear = settings.getString("prefSelectYear", partnerYear);
		partnerMonth = settings.getString("prefSelectMonth", partnerMonth);
		partnerDay = settings.getString("prefSelectDay", partnerDay);

		birthYear = settings.getString("prefBirthYear", birthYear);
		birthMonth = settings.getString("prefBirthMonth", birthMonth);
		birthDay = settings.getString("prefBirthDay", birthDay);

		// create myBirthday Ojbect
		myBirthday = Calendar.getInstance();
		myBirthday.set(Calendar.DAY_OF_MONTH, Integer.parseInt(birthDay));
		myBirthday.set(Calendar.MONTH, Integer.parseInt(birthMonth) - 1);
		myBirthday.set(Calendar.YEAR, Integer.parseInt(birthYear));

		// create partner birthday object
		partnerBirthday = Calendar.getInstance();
		partnerBirthday.set(Calendar.DAY_OF_MONTH, Integer
				.parseInt(partnerDay));
		partnerBirthday.set(Calendar.MONTH, Integer.parseInt(partnerMonth) - 1);
		partnerBirthday.set(Calendar.YEAR, Integer.parseInt(partnerYear));

		calculateHarmony(myBirthday, partnerBirthday);
	}

	// Functions for calculating Harmony
	private int intStarWithMonth(int intMonth, int intDay) {
		// intMonth must be 0 to 11 or the array index throws. With a day of 1 to 31 the result is
		// 0 to 26. Example: month 7, day 20 gives (26 + 20) % 27 = 19.
		int[] intMonthStar = new int[] { 10, 12, 14, 16, 18, 20, 23, 26, 1, 3, 6, 8 };
		int intStar;
		intStar = (intMonthStar[intMonth] + intDay) % 27;
		return intStar;
	}

	// Caculate Harmony With Star start from seed
	private int intHarmonyWithMyStar(int intMyStar,
			int intPartnerStar) {
		// Because 26 is -1 modulo 27, v = (my + 26 * partner) % 27 equals (my - partner) mod 27
		// for inputs 0 to 26. Nam is v % 9 and Mok is v / 9, which is 0 to 2.
		int intNam, intMok;

		// (seed + 26 * partner) % 27 and more devide it into 9
		intNam = (intMyStar + (26 * intPartnerStar)) % 27 % 9;
		intMok = (intMyStar + (26 * intPartnerStar)) % 27 / 9;

		// A remainder of 0 becomes 9, 10 or 11 for v = 0, 9 or 18, so the result is always 1 to
		// 11. Example: my 15, partner 19 gives 509 % 27 = 23 and 23 % 9 = 5. My 10, partner 1
		// gives v = 9, Mok 1, result 10.
		if (intNam == 0) {
			intNam = 9;
			if (intMok == 0) {
				intNam = 9;

			} else if (intMok == 1) {
				intNam = 10;
			} else if (intMok == 2) {
				intNam = 11;
			}
		}
		return intNam;
	}

	// harmony starts from birthday
	private int intHarmonyWithBirthdays(LunarCalendar myBirthday,
			LunarCalendar myPartnerBirthday) {
		// Only month and day feed the result; the year is ignored. Argument order matters:
		// swapping 15 and 19 gives 4 instead of 5.
		int intMyStar, intPartnerStar, intHarmonyMonth;

		// 1. get my birth month and day
		int intMyMonth = myBirthday.get(5);
		int intMyDay = myBirthday.get(6);
		// 2. get partner birth month and day
		int intPartnerMonth = myPartnerBirthday.get(5);
		int intPartnerDay = myPartnerBirthday.get(6);

		intMyStar = intStarWithMonth(intMyMonth, intMyDay);
		intPartnerStar = intStarWithMonth(intPartnerMonth, intPartnerDay);
		intHarmonyMonth = intHarmonyWithMyStar(intMyStar, intPartnerStar);

		return intHarmonyMonth;
	}

	/**
	 * Converts both dates through LunarCalendar, whose lunar month and day (get(5) and get(6)) feed
	 * the harmony as they are: a Gregorian Calendar would roll a lunar 2nd-month 30th into March.
	 */
	private void calculateHarmony(Calendar MyBirthday,
			Calendar MyPartnerBirthday) {

		// ====================================================
		// * get lunar date of myBirthday
		// ====================================================
		LunarCalendar lc = new LunarCalendar(MyBirthday.get(Calendar.YEAR),
				MyBirthday.get(Calendar.MONTH), MyBirthday
						.get(Calendar.DAY_OF_MONTH));

		// ====================================================
		// * get lunar date of partner's myBirthday
		// ====================================================

		LunarCalendar lcP = new LunarCalendar(MyPartnerBirthday
				.get(Calendar.YEAR), MyPartnerBirthday.get(Calendar.MONTH),
				MyPartnerBirthday.get(Calendar.DAY_OF_MONTH));

		// get intHarmonyDate
		int fNum = intHarmonyWithBirthdays(lc, lcP);

		// For sql
		sh = new SqlHelper(this, "fortune_data.sqlite");
		sh.createDatabase();
		sh.openDataBase();

		// Project to select from result we need
		String[] harmonyColumns = new String[] { "fname", "fcontent" };
		// fNum comes from intHarmonyWithMyStar, so it is between 1 and 11.
		String where = "fnum='" + fNum + "'";
		// selectedLanguage must be 0 or 1 here. onCreate and languageTitles set it before this
		// runs.
		Cursor c = sh.getSelectRows(strHarmonyTableName[selectedLanguage],
				harmonyColumns, where);
		// With no matching row the loop body never runs, and both views keep their previous text.
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			TextViewHarmonyTitle.setText(c.getString(0));
			TextViewHarmony.setText(c.getString(1));
		}
		c.close();
		// Close database connection
		sh.close();

	}

	/**
	 * Item ids start at Menu.FIRST and go up by one. onOptionsItemSelected switches on the same
	 * constants.
	 */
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
			// Unknown ids return false so the framework can handle them.
			result = false;
			break;
		}
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		// Queued page views and events are sent only by dispatch, so it must run before stop.
		super.onDestroy();

		// Send the queued tracking events
		tracker.dispatch();
		// Stop the tracker when it is no longer needed.
		tracker.stop();
	}
}
