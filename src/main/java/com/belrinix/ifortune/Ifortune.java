/*
 * Shows one day's fortune for a birth date and a chosen date. onCreate takes six date strings from
 * the intent extras, opens the fortune SQLite database through sh, and hands a birth Calendar and
 * a chosen-date Calendar to calculateFortune. That method counts days from 1 February 1902 to
 * index the ten-row strSky and twelve-row strGround tables, looks up the birth year's row, queries
 * a fortune table, and fills the text and the animal image. The six strings are then saved to
 * shared preferences; onResume reads them back and recomputes, so the screen also follows a
 * language chosen in Settings. Each computation opens the database before it runs, and the
 * database is closed once it is done.
 */
package com.belrinix.ifortune;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.admob.android.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.Calendar;
import java.util.TimeZone;

public class Ifortune extends Activity {

	//Constants
	private static final int MENU_IFORTUNE = Menu.FIRST;
	private static final int MENU_HARMONY = Menu.FIRST + 1;
	private static final int MENU_PREFERENCES = Menu.FIRST + 2;
	private SqlHelper sh;
	/**
	 * Ten rows indexed by (day count + 2) % 10 in the day calculations; only column 0 is read in
	 * this class.
	 */
	private static String[][] strSky =
	{
	// Sky gangi
	{ "壬", "6" }, { "癸", "5" }, { "甲", "9" }, { "乙", "8" }, { "丙", "7" },
			{ "丁", "6" }, { "戊", "5" }, { "己", "9" }, { "庚", "8" },
			{ "辛", "7" }

	};
	/**
	 * Twelve rows; column 0 is what getDayGangi picks and indexOfGround matches. A row's index is
	 * also the index into strAnimal and into the a0..a11 images.
	 */
	private static String[][] strGround =
	{
	// Ground gangi

	{ "寅", "10", "7", "8" }, { "卯", "10", "6", "8" }, { "辰", "13", "5", "11" },
			{ "巳", "9", "4", "7" }, { "午", "9", "9", "7" },
			{ "未", "13", "8", "11" }, { "申", "12", "7", "10" },
			{ "酉", "12", "6", "10" }, { "戌", "13", "5", "11" },
			{ "亥", "11", "4", "9" }, { "子", "11", "9", "9" },
			{ "丑", "13", "8", "11" }

	};
	/**
	 * Row order follows strGround, so one index gives both. Column 0 is read when selectedLanguage
	 * is 0 and column 1 when it is 1.
	 */
	public static String[][] strAnimal =
	{ { "Tiger", "호랑이" }, { "Rabbit", "토끼" }, { "Dragon", "용" },
			{ "Snake", "뱀" }, { "Horse", "말" }, { "Ram", "양" },
			{ "Monkey", "원숭이" }, { "Rooster", "닭" }, { "Dog", "개" },
			{ "Pig", "돼지" }, { "Rat", "쥐" }, { "Ox", "소" } };
	/**
	 * Date parts are kept as the strings they arrive in, so they can be saved and restored
	 * unchanged; selectMonth is one-based, since one is subtracted before use and it is displayed
	 * as received.
	 */
	String selectYear;
	String selectMonth;
	String selectDay;
	Typeface font;
	String birthYear;
	String birthMonth;
	String birthDay;
	String content;
	TextView tv;
	Calendar dpBirthday;
	Calendar selectDate;
	public static final String PREFS_NAME = "MyPrefsFile";

	ImageView imageViewTitle;
	ImageView imageAnimal;

	GoogleAnalyticsTracker tracker;

	private int selectedLanguage;

	Button buttonHarmony;
	Button buttonSettings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ifortune);

		// Opened before calculateFortune runs, because every lookup goes through sh; closed again
		// once the screen is filled.
		sh = new SqlHelper(this, "fortune_data.sqlite");
		sh.createDatabase();
		sh.openDataBase();

		tracker = GoogleAnalyticsTracker.getInstance();
		// Start the tracker in manual dispatch mode...
		tracker.start("UA-XXXXXXXX-X", this);

		// Recorded once per creation; queued hits are sent by dispatch in onDestroy.
		tracker.trackPageView("/IfortuneResultScreen");

		font = Typeface.createFromAsset(getAssets(), "XO.TTF");

		// Loading up the Titles

		imageViewTitle = (ImageView) findViewById(R.id.ImageViewIfortune);
		imageAnimal = (ImageView) findViewById(R.id.ImageViewIfortuneAnimal);

		// Ad View

		AdView adView = (AdView) findViewById(R.id.adifortuneresult);
		adView.requestFreshAd();

		// SET THE LANGUAGE
		selectedLanguage = ((GlobalVars) getApplication())
				.getselectedLanguageIndex();

		buttonHarmony = (Button) findViewById(R.id.BtnViewTopFortuneResHarmony);
		buttonSettings = (Button) findViewById(R.id.BtnViewTopFortuneResSetting);

		buttonHarmony.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_s_hmny));
		buttonSettings.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_s_stngfort));

		// Both buttons only start another activity without finishing this one.
		buttonHarmony.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Ifortune.this, HarmonyDatepicker.class);
				startActivity(intent);
			}
		});
		
		buttonSettings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Ifortune.this, Preferences.class);
				startActivity(intent);
			}
		});
		
		// Get extras from intent

		Bundle b = this.getIntent().getExtras();

		// All six extras must be present and numeric: parseInt below throws on null or non-digit
		// text.
		selectYear = b.getString("selectYear");
		selectMonth = b.getString("selectMonth");
		selectDay = b.getString("selectDay");
		birthYear = b.getString("birthYear");
		birthMonth = b.getString("birthMonth");
		birthDay = b.getString("birthDay");

		// Display Selected Date

		tv = (TextView) findViewById(R.id.TextViewDate);
		tv.setTypeface(font);

		// getInstance carries the current time of day; only the date fields are replaced.
		dpBirthday = Calendar.getInstance();
		dpBirthday.set(Calendar.DAY_OF_MONTH, Integer.parseInt(birthDay));
		
		// Calendar.MONTH is zero-based, as the passed month is, so it is set unchanged here and in
		// updateUIFromPreferences.
		dpBirthday.set(Calendar.MONTH, Integer.parseInt(birthMonth));
		dpBirthday.set(Calendar.YEAR, Integer.parseInt(birthYear));

		selectDate = Calendar.getInstance();
		selectDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(selectDay));
		// selectMonth is one-based, hence the minus one: "3" becomes Calendar.MARCH, which is 2.
		selectDate.set(Calendar.MONTH, Integer.parseInt(selectMonth) - 1);
		selectDate.set(Calendar.YEAR, Integer.parseInt(selectYear));

		tv.setText(selectDay + "-" + selectMonth + "-" + selectYear);

		calculateFortune(dpBirthday, selectDate);

		languageTitles();

		// Closed here; onResume creates and opens a fresh helper in updateUIFromPreferences before
		// computing again.
		sh.close();
		savePreferences();

	}
	
	/**
	 * Stores the six strings under fixed keys. commit writes them before returning, so the
	 * onResume that follows reads these values.
	 */
	private void savePreferences() {
		// The same private file that updateUIFromPreferences reads.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		editor.putString("prefBirthDay", birthDay);
		editor.putString("prefBirthMonth", birthMonth);
		editor.putString("prefBirthYear", birthYear);
		editor.putString("prefSelectDay", selectDay);
		editor.putString("prefSelectMonth", selectMonth);
		editor.putString("prefSelectYear", selectYear);
		
		// Commit the edits!
		editor.commit();
		
	}
	private void updateUIFromPreferences() {
		
		SharedPreferences settings = getSharedPreferences(PREFS_NAME,	MODE_PRIVATE);
		
		// A new helper is created on every resume because the previous one was closed after its
		// last use.
		sh = new SqlHelper(this, "fortune_data.sqlite");
		sh.createDatabase();
		sh.openDataBase();
		
		// Each default is the field's current value, so a missing key keeps what onCreate took
		// from the intent.
		selectYear = settings.getString("prefSelectYear", selectYear);
		selectMonth = settings.getString("prefSelectMonth", selectMonth);
		selectDay = settings.getString("prefSelectDay", selectDay);
		birthYear = settings.getString("prefBirthYear", birthYear);
		birthMonth = settings.getString("prefBirthMonth", birthMonth);
		birthDay = settings.getString("prefBirthDay", birthDay);

		
		dpBirthday = Calendar.getInstance();
		dpBirthday.set(Calendar.DAY_OF_MONTH, Integer.parseInt(birthDay));
		dpBirthday.set(Calendar.MONTH, Integer.parseInt(birthMonth));
		dpBirthday.set(Calendar.YEAR, Integer.parseInt(birthYear));

		selectDate = Calendar.getInstance();
		selectDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(selectDay));
		selectDate.set(Calendar.MONTH, Integer.parseInt(selectMonth) - 1);
		selectDate.set(Calendar.YEAR, Integer.parseInt(selectYear));

		calculateFortune(dpBirthday, selectDate);		
		
	}

	/**
	 * Picks the tbYear row with the largest yeardate not after the given date, in the database's
	 * own comparison of the stored values. The loop never moves the cursor, so each pass reads the
	 * first row, which with limit 1 is the only one; with no match the initial strings are
	 * returned.
	 */
	private SGanGi getYearGangi(String yearDate) {
		String[] arrCols =
		{ "gangi", "gan", "gi" };
		String strWhere = "yeardate<='" + yearDate + "'";
		String strOrderBy = "yeardate DESC limit 1";
		Cursor c = sh.getSelectRows("tbYear", arrCols, strWhere, strOrderBy);

		String GanGi = "";
		String Gan = "'";
		String Gi = "";

		c.moveToFirst();
		for (int intIndex = 0; intIndex < c.getCount(); intIndex++) {
			GanGi = c.getString(c.getColumnIndex("gangi"));
			Gan = c.getString(c.getColumnIndex("gan"));
			Gi = c.getString(c.getColumnIndex("gi"));
		}
		c.close();

		return new SGanGi(GanGi, Gan, Gi);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Item ids are Menu.FIRST, +1 and +2, matched by the switch in onOptionsItemSelected.
		menu.add(0, MENU_IFORTUNE, 0, "Fortune");
		menu.add(0, MENU_HARMONY, 0, "Harmony");
		menu.add(0, MENU_PREFERENCES, 0, "Settings");

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		// Ids not added in onCreateOptionsMenu reach return false.
		switch (item.getItemId()) {

		case MENU_IFORTUNE:

			Intent i = new Intent(Ifortune.this, IfortuneDatepicker.class);
			startActivity(i);
			return true;

		case MENU_HARMONY:

			Intent j = new Intent(Ifortune.this, HarmonyDatepicker.class);
			startActivity(j);
			return true;
		case MENU_PREFERENCES:

			Intent k = new Intent(Ifortune.this, Preferences.class);
			startActivity(k);
			return true;
		}

		return false;
	}

	/**
	 * Same latest-row-not-after query as getYearGangi, run against tbMonth.
	 */
	private SGanGi getMonthGangi(String yearDate) {

		String[] arrCols =
		{ "gangi", "gan", "gi" };
		String strWhere = "yeardate<='" + yearDate + "'";
		String strOrderBy = "yeardate DESC limit 1";
		Cursor c = sh.getSelectRows("tbMonth", arrCols, strWhere, strOrderBy);

		String GanGi = "";
		String Gan = "'";
		String Gi = "";

		c.moveToFirst();
		for (int intIndex = 0; intIndex < c.getCount(); intIndex++) {
			GanGi = c.getString(c.getColumnIndex("monthgangi"));
			Gan = c.getString(c.getColumnIndex("gan"));
			Gi = c.getString(c.getColumnIndex("gi"));

		}

		return new SGanGi(GanGi, Gan, Gi);
	}

	/**
	 * Example: 1 February 1902 gives daysTo 1, sky index (1+2)%10 = 3 and ground index (1+6)%12 =
	 * 7; each later day adds one to both, wrapping at 10 and 12. Java's % keeps the sign, so the
	 * indexes stay in range only while daysTo + 2 is not negative.
	 */
	private SDayGanGi getDayGangi(Calendar dDate) {

		Calendar calFirstDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

		calFirstDate.set(Calendar.DAY_OF_MONTH, 1);
		calFirstDate.set(Calendar.MONTH, Calendar.FEBRUARY);
		calFirstDate.set(Calendar.YEAR, 1902);

		Calendar calDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

		calDate.set(Calendar.DAY_OF_MONTH, dDate.get(Calendar.DAY_OF_MONTH));
		calDate.set(Calendar.MONTH, dDate.get(Calendar.MONTH));
		calDate.set(Calendar.YEAR, dDate.get(Calendar.YEAR));

		long getMSFirstDate = calFirstDate.getTimeInMillis();
		long getMSDate = calDate.getTimeInMillis();
		// Counts days from 1 February 1902 inclusive, so that date itself gives 1. Both calendars
		// keep the current time of day in UTC, whose offset never changes, so only the date fields
		// differ, in any time zone, and the division truncates.
		int daysTo = (int) ((getMSDate - getMSFirstDate) / (1000 * 60 * 60 * 24) + 1);
		int intDaySky = (daysTo + 2 - 0) % 10;
		int intDayGround = (daysTo + 2 + 4) % 12;

		String skyGround = strSky[intDaySky][0] + strGround[intDayGround][0];

		return new SDayGanGi(strSky[intDaySky][0], strGround[intDayGround][0],
				skyGround, daysTo);
	}

	/**
	 * Same as getDayGangi except that daysTo has no + 1, so 1 February 1902 gives 0, sky index 2
	 * and ground index 6. calculateFortune uses this count for the chosen date and getDayGangi's
	 * count for the birth date.
	 */
	private SDayGanGi getDayGangiBug(Calendar dDate) {

		Calendar calFirstDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

		calFirstDate.set(Calendar.DAY_OF_MONTH, 1);
		calFirstDate.set(Calendar.MONTH, Calendar.FEBRUARY);
		calFirstDate.set(Calendar.YEAR, 1902);

		Calendar calDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

		calDate.set(Calendar.DAY_OF_MONTH, dDate.get(Calendar.DAY_OF_MONTH));
		calDate.set(Calendar.MONTH, dDate.get(Calendar.MONTH));
		calDate.set(Calendar.YEAR, dDate.get(Calendar.YEAR));

		long getMSFirstDate = calFirstDate.getTimeInMillis();
		long getMSDate = calDate.getTimeInMillis();
		int daysTo = (int) ((getMSDate - getMSFirstDate) / (1000 * 60 * 60 * 24));
		int intDaySky = (daysTo + 2 - 0) % 10;
		int intDayGround = (daysTo + 2 + 4) % 12;

		String skyGround = strSky[intDaySky][0] + strGround[intDayGround][0];

		return new SDayGanGi(strSky[intDaySky][0], strGround[intDayGround][0],
				skyGround, daysTo);
	}

	/**
	 * Indexes 0 and 1 pick the title drawable; any other index leaves the title image unchanged.
	 */
	private void languageTitles() {

		int languageIndex = ((GlobalVars) getApplication())
				.getselectedLanguageIndex();
		// onResume runs this before recalculating, so the fortune text follows a language chosen
		// in Settings while this screen was paused.
		selectedLanguage = languageIndex;

		switch (languageIndex) {
		case 0:
			imageViewTitle.setImageDrawable(getResources().getDrawable(
					R.drawable.ftne_top));
			break;

		case 1:
			imageViewTitle.setImageDrawable(getResources().getDrawable(
					R.drawable.ftne_top_k));
			break;
		}
	}

	/**
	 * Linear search of column 0 of strGround; returns -1 when no row matches.
	 */
	private int indexOfGround(String ground) {
		int intIndex = -1;

		for (int L = 0; L < 12; L++) {
			if (strGround[L][0].equals(ground)) {
				intIndex = L;
				break;
			}
		}

		return intIndex;
	}

	/**
	 * Android runs onResume right after onCreate, so on first display the fortune is computed
	 * twice, the second time from the values savePreferences just wrote.
	 */
	public void onResume() {
		super.onResume();
		// calculateFortune needs an open database: updateUIFromPreferences opens one in sh, which
		// the close below closes.
		languageTitles();
		
		updateUIFromPreferences();
		sh.close();
	}
	
	/**
	 * Only the ground of the birth year's row is used below; the day counts from getDayGangi and
	 * getDayGangiBug drive every index.
	 */
	private void calculateFortune(Calendar dBirthDay, Calendar dForDate) {
		String strBirthDate = Helper.dateForSQL(dBirthDay);

		// Get Gangi for Year

		SGanGi gangiYear = getYearGangi(strBirthDate);

		// Get Gangi for Day

		SDayGanGi sdaygangi = getDayGangi(dBirthDay);
		SDayGanGi gangiToday = getDayGangiBug(dForDate);

		int intMyDee = indexOfGround(gangiYear.getGround());
		int intDay1;
		int intDay2;
		int intCalcDay1 = 0;
		int intDay3;

		// intDay1 equals the birth day's sky index from getDayGangi, and its parity picks table 1
		// (even) or table 2 (odd). intDay2 and intDay3 shift the chosen date's count by 12 and 18
		// before taking % 10 and % 12.
		intDay1 = (sdaygangi.getDaysSinceFirstDay() + 2) % 10;
		intDay2 = (gangiToday.getDaysSinceFirstDay() + 7 + 4 + 1) % 10;
		intDay3 = (gangiToday.getDaysSinceFirstDay() + 7 + 4 + 6 + 1) % 12;
		int tableNo = 1;
		if (intDay1 % 2 == 1) {
			tableNo = 2;
		}

		// Maps pairs of intDay1 to an offset: 0-1 keep 0, 2-3 give 8, 4-5 give 6, 6-7 give 4, 8-9
		// give 2.
		if ((intDay1 == 2) || (intDay1 == 3)) {
			intCalcDay1 = 8;
		} else if ((intDay1 == 4) || (intDay1 == 5)) {
			intCalcDay1 = 6;
		} else if ((intDay1 == 6) || (intDay1 == 7)) {
			intCalcDay1 = 4;
		} else if ((intDay1 == 8) || (intDay1 == 9)) {
			intCalcDay1 = 2;
		}

		// Calculate intDayUnse

		int intDayUnse1;
		int intDayUnse2;
		int intDayUnse3;

		// Example: birth count 10 gives intDay1 2, table 1 and offset 8; chosen count 20 gives
		// intDay2 (20+12)%10 = 2 and intDay3 (20+18)%12 = 2. With intMyDee 4, intDayUnse1 =
		// (8+2)%10 = 0, intDayUnse2 = ((5%4)*3+2)%12 = 5 and intDayUnse3 = 6, so the query reads
		// sal1 and s6 where daynum=0.
		intDayUnse1 = ((intCalcDay1 + intDay2) % 10);
		intDayUnse2 = (((intMyDee + 1) % 4) * 3 + intDay3) % 12;
		// intDayUnse2 runs 0..11, so the column suffix runs s1..s12.
		intDayUnse3 = intDayUnse2 + 1;
		String TABLE_NAME="";
		// GetLanguage is called twice. A result of 1 or 2 picks the table prefix, anything else
		// leaves it empty, and tableNo is appended to the prefix.
		if (Helper.GetLanguage(sh)==1) {
			TABLE_NAME = "eng_tbTodayUnse";
		}
		else if (Helper.GetLanguage(sh)==2) {
			TABLE_NAME = "kor_tbTodayUnse";
		}
		String strDay = "daynum=" + intDayUnse1;
		String strCols[] = {"sal1","s" + Integer.toString(intDayUnse3)};

		Cursor c = sh.getSelectRows(
				TABLE_NAME + Integer.toString(tableNo), strCols, strDay);
		String strUnse1 = "";
		String strUnse2 = "";
		String strUnse3 = "";

		// The cursor is never advanced, so each pass reads the first row; with no match both
		// strings stay empty.
		c.moveToFirst();
		for (int intIndex = 0; intIndex < c.getCount(); intIndex++) {

			strUnse1 = c.getString(0);
			strUnse3 = c.getString(1);

		}
		c.close();

		// Get Unse2 for the selected language
		strUnse2 = Helper.strSal[intDayUnse2][selectedLanguage];

		TextView txtFortune = (TextView) findViewById(R.id.TextViewFortune);

		StringBuilder builder = new StringBuilder();
		
		// Only languages 0 and 1 build text; any other value leaves the fortune empty. The result
		// is parsed as HTML so the <br> tags become line breaks. Language 0 uses the asset font
		// and 1 the default typeface.
		if (selectedLanguage==0) {
			txtFortune.setTypeface(font);
			builder.append("You were born in an year of " + strGround[intMyDee][0] + "(" + strAnimal[intMyDee][selectedLanguage] + ")");
			builder.append("It is " + strUnse1 + " and " + strUnse2 + " day.<br><br>"+ strUnse3);
		}
		else if (selectedLanguage==1) {
			txtFortune.setTypeface(Typeface.DEFAULT);
			builder.append(strGround[intMyDee][0] + "(" + strAnimal[intMyDee][selectedLanguage] + "띠)해에 태어난 당신의 운세는" + strUnse1 + "의" + strUnse2 + "입니다.<br><br>" + strUnse3);
			
		}
		

		txtFortune.setText(Html.fromHtml(builder.toString()));

		// intMyDee 0..11 selects a0..a11 in the same order as strGround and strAnimal; any other
		// value leaves the image as it was.
		switch (intMyDee) {
		case 0:
			imageAnimal.setImageDrawable(getResources().getDrawable(
					R.drawable.a0));
			break;
		case 1:
			imageAnimal.setImageDrawable(getResources().getDrawable(
					R.drawable.a1));
			break;
		case 2:
			imageAnimal.setImageDrawable(getResources().getDrawable(
					R.drawable.a2));
			break;
		case 3:
			imageAnimal.setImageDrawable(getResources().getDrawable(
					R.drawable.a3));
			break;
		case 4:
			imageAnimal.setImageDrawable(getResources().getDrawable(
					R.drawable.a4));
			break;
		case 5:
			imageAnimal.setImageDrawable(getResources().getDrawable(
					R.drawable.a5));
			break;
		case 6:
			imageAnimal.setImageDrawable(getResources().getDrawable(
					R.drawable.a6));
			break;
		case 7:
			imageAnimal.setImageDrawable(getResources().getDrawable(
					R.drawable.a7));
			break;
		case 8:
			imageAnimal.setImageDrawable(getResources().getDrawable(
					R.drawable.a8));
			break;
		case 9:
			imageAnimal.setImageDrawable(getResources().getDrawable(
					R.drawable.a9));
			break;
		case 10:
			imageAnimal.setImageDrawable(getResources().getDrawable(
					R.drawable.a10));
			break;
		case 11:
			imageAnimal.setImageDrawable(getResources().getDrawable(
					R.drawable.a11));
			break;

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stop the tracker when it is no longer needed.
		tracker.dispatch();
		tracker.stop();
	}
}
