/*
 * Settings screen that switches the app between English and Korean and links to adding and listing
 * preset birthdays. The language choice is kept in the preferences table of fortune_data.sqlite.
 * onCreate and each language button open a SqlHelper, and while it is open setGlobalVars reads the
 * selected language, copies the matching localized strings from Helper's arrays into the
 * GlobalVars application object, and redraws this screen's texts and fonts. The other screens read
 * those GlobalVars values in onResume, so a change made here shows when the user goes back.
 * Analytics tracking starts in onCreate and is dispatched and stopped in onDestroy.
 */
package com.belrinix.ifortune;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class Preferences extends Activity {

    Button ButtonEnglish, ButtonKorean, ButtonAddPreset, ButtonDelPreset;
	TextView tv, tvl, tvTbl;
    /**
     * Reassigned by each language button click. It can be used only between openDataBase and
     * close, and setGlobalVars reads through it.
     */
    private SqlHelper sh;
	/**
	 * Zero-based index into Helper's string arrays: 0 for English and 1 for Korean, the same
	 * values the other screens switch on.
	 */
	int languageIndex;
	Typeface font;
    
	GoogleAnalyticsTracker tracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prefs);
		font = Typeface.createFromAsset(getAssets(), "XO.TTF");
		
		ButtonEnglish = (Button) findViewById(R.id.ButtonEnglish);
        ButtonKorean = (Button) findViewById(R.id.ButtonKorean);
        ButtonAddPreset = (Button) findViewById(R.id.ButtonAddPreset);
        ButtonDelPreset = (Button) findViewById(R.id.ButtonDelPreset);
        
        // get tracker instance
        tracker = GoogleAnalyticsTracker.getInstance();
        
        // tracker - start tracking event
        // UA-XXXXX-X should be your Google Analytics account.
        tracker.start("UA-00000000-0", this);
        
        // Capture a Screen View
        tracker.trackPageView("/PreferencesScreen");
        
        tv = (TextView) this.findViewById(R.id.TextViewPrefs);
        tvl = (TextView) this.findViewById(R.id.TextViewLanguage);
        tvTbl = (TextView) this.findViewById(R.id.TextViewPrefsTableRow);
        
        // The database is opened before any language lookup. Here and in both button handlers,
        // createDatabase runs before openDataBase.
        sh = new SqlHelper(this, "fortune_data.sqlite");
        sh.createDatabase();
        sh.openDataBase();
        
        // The value from GetLanguage is shifted down by one to index the arrays: a result of 2
        // gives index 1, the Korean entries. A result below 1 or past an array's length would
        // throw ArrayIndexOutOfBoundsException.
        languageIndex = (Helper.GetLanguage(sh)) - 1;
        tv.setText(Helper.strHelp[languageIndex]);
        tvl.setText(Helper.selectLanguage[languageIndex]);
        tvTbl.setText(Helper.cellDelete[languageIndex]);
       
        // Must run before sh.close, because it queries the language through sh.
        setGlobalVars();
        sh.close();
        // Html.fromHtml renders the markup in strHelp instead of showing it as raw text.
        tv.setText(Html.fromHtml(Helper.strHelp[languageIndex]));
        
        ButtonAddPreset.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		tracker.trackEvent(
        				"Clicks",  // Category
        				"addPresetBtn",  // Action
        		        "preferencesScreen",  // Label
        		        77);           // Value
        		Intent myIntent = new Intent(Preferences.this, AddBirthday.class);
            	startActivity (myIntent);
        	}
        });
        
        ButtonDelPreset.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		tracker.trackEvent(
        				"Clicks",  // Category
        				"delPresetBtn",  // Action
        		        "preferencesScreen",  // Label
        		        77);           // Value
        		Intent myIntent = new Intent(Preferences.this, BirthdayList.class);
            	startActivity (myIntent);
        	}
        });
        
        //bind the button listeners for preferences
        ButtonEnglish.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		// Capture a click event
        		 tracker.trackEvent(
        			"Clicks",  // Category
        			"englishButton",  // Action
        	        "preferencesScreen",  // Label
        	        77);           // Value
        		// A new helper is opened for each click, because the one from onCreate was closed
        		// there.
        		sh = new SqlHelper(Preferences.this, "fortune_data.sqlite");
                sh.createDatabase();
                sh.openDataBase();
                // The reset runs before the keyed update, so the row marked 1 is written last. _id
                // 1 goes with English here, and _id 2 with Korean in the other handler.
                sh.updateRow("preferences", "IsSelected", "0");
                sh.updateRow("preferences", "IsSelected", "1", "_id", "1");
                // Re-reads the language through the still-open helper and pushes the new strings
                // to GlobalVars and to this screen at once, before close.
                setGlobalVars();
                sh.close();
        	}
        });
        ButtonKorean.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		// Capture a click event
        		tracker.trackEvent(
        			"Clicks",  // Category
        			"koreanButton",  // Action
        	        "preferencesScreen",  // Label
        	        77);           // Value
        		sh = new SqlHelper(Preferences.this, "fortune_data.sqlite");
                sh.createDatabase();
                sh.openDataBase();
                sh.updateRow("preferences", "IsSelected", "0");
                sh.updateRow("preferences", "IsSelected", "1", "_id", "2");
                setGlobalVars();
                sh.close();
        	}
        });
	}
	
	private static final int MENU_IFORTUNE = Menu.FIRST;
	private static final int MENU_HARMONY = Menu.FIRST + 1;
	private static final int MENU_PREFERENCES = Menu.FIRST + 2;
	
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
		switch (item.getItemId()) {
		case MENU_IFORTUNE:
			Intent i = new Intent(this, IfortuneDatepicker.class);
			startActivity(i);
			return true;
		case MENU_HARMONY:
			Intent myIntent = new Intent(this, HarmonyDatepicker.class);
	        startActivity(myIntent);
			return true;
		// Selecting Settings here starts another Preferences instance on top of this one.
		case MENU_PREFERENCES:
			Intent gosetting = new Intent(this, Preferences.class);
	        startActivity(gosetting);
	        return true;
		}
		return false;
	}
	
	/**
	 * Reads the selected language through sh, so callers must keep it open. For example, when
	 * GetLanguage gives 1, the index is 0 and every GlobalVars setter below takes the English
	 * entry of its Helper array.
	 */
	private void setGlobalVars(){
		languageIndex = Helper.GetLanguage(sh);
		languageIndex = languageIndex - 1;
		((GlobalVars) this.getApplication()).setselectedLanguageIndex(languageIndex);
		((GlobalVars) this.getApplication()).setContinue(Helper.strContinue[languageIndex]);
	
    
		((GlobalVars) this.getApplication()).setMyBirthday(Helper.strSelectMyBirthday[languageIndex]);
		((GlobalVars) this.getApplication()).setstrFortuneDate(Helper.strSelectFortuneDate[languageIndex]);
		
		((GlobalVars) this.getApplication()).setstrTabIfortune(Helper.strIfortune[languageIndex]);
		((GlobalVars) this.getApplication()).setstrTabHarmony(Helper.strHarmony[languageIndex]);
		((GlobalVars) this.getApplication()).setstrToday(Helper.strTToday[languageIndex]);
		((GlobalVars) this.getApplication()).setstrTomorrow(Helper.strTTomorrow[languageIndex]);
		((GlobalVars) this.getApplication()).setstrSetting(Helper.strSettings[languageIndex]);
		((GlobalVars) this.getApplication()).setstrUsePresets(Helper.strUsePresets[languageIndex]);
		((GlobalVars) this.getApplication()).setstrAddPreset(Helper.strAddPreset[languageIndex]);
		((GlobalVars) this.getApplication()).setstrViewPreset(Helper.strViewPreset[languageIndex]);
		((GlobalVars) this.getApplication()).setstrSavePreset(Helper.strSavePreset[languageIndex]);
		((GlobalVars) this.getApplication()).setstrName(Helper.strName[languageIndex]);
		((GlobalVars) this.getApplication()).setstrMsgName(Helper.strMsgName[languageIndex]);
		((GlobalVars) this.getApplication()).setstrChooseDate(Helper.strChooseDate[languageIndex]);
		((GlobalVars) this.getApplication()).setstrPartnersDate(Helper.strPartnersDate[languageIndex]);
		
		tv.setText(Html.fromHtml(Helper.strHelp[languageIndex]));

		tvl.setText(Helper.selectLanguage[languageIndex]);
        tvTbl.setText(Helper.cellDelete[languageIndex]);
        
        // The preset buttons take their labels from the GlobalVars values just set above, so they
        // match the stored language.
        ButtonAddPreset.setText(((GlobalVars) this.getApplication()).getstrAddPreset());
        ButtonDelPreset.setText(((GlobalVars) this.getApplication()).getstrViewPreset());
        
        // The custom font is applied only when English is selected. Selecting Korean goes back
        // to the default typeface.
        if(languageIndex == 0){
        	tv.setTypeface(font);
        	tvl.setTypeface(font);
        	tvTbl.setTypeface(font);
        }
        else {
        	tv.setTypeface(Typeface.DEFAULT);
        	tvl.setTypeface(Typeface.DEFAULT);
        	tvTbl.setTypeface(Typeface.DEFAULT);
        }
	}
	
	 @Override
	 protected void onDestroy() {
		 super.onDestroy();
		 // Dispatch comes before stop, so hits queued on this screen are sent before the tracker
		 // shuts down.
		 tracker.dispatch();
		// Stop the tracker when it is no longer needed.
		 tracker.stop();
	 }
}
