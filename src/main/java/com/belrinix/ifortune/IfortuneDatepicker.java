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

/**
 * First screen of the fortune flow. The user sets their own birthday, either in the picker or from
 * a stored preset, and Continue passes it on to IfortuneSelectDay.
 */
public class IfortuneDatepicker extends Activity {
    Button buttonContinue, btnHarmony, btnSetting, btnPreset ;
    DatePicker dp;
    String presetString;
    TextView tv;
    ImageView imageViewTitle;
    Typeface font;
    GoogleAnalyticsTracker tracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ifortunedatepicker);

        dp = (DatePicker) this.findViewById(R.id.DatePickerIfortuneBirthday);
        
        // get tracker instance
        tracker = GoogleAnalyticsTracker.getInstance();
        
        // tracker - start tracking event
        // UA-XXXXX-X should be your Google Analytics account.
        tracker.start("UA-00000000-0", this);
        
        // Capture a Screen View
        tracker.trackPageView("/IfortuneDatepickerScreen");
        
        //add the admob banner
        AdView adMobAdView = (AdView)findViewById(R.id.addaptepicker);
        //bind a new NEW ad to this layout
        adMobAdView.requestFreshAd();
        
        //get a handle to the items on the screen to change them when language changes.
        imageViewTitle = (ImageView) this.findViewById(R.id.ImageViewIfortunedatepicker);
        buttonContinue = (Button) this.findViewById(R.id.ButtonIfortuneContinue);
        btnHarmony = (Button) this.findViewById(R.id.BtnViewTopdpHarmony);
        btnSetting = (Button) this.findViewById(R.id.BtnViewTopdpSetting); 
        btnPreset = (Button) this.findViewById(R.id.ButtonIfortunePreset);
        // The label comes from GlobalVars, which Preferences.setGlobalVars fills for the selected
        // language. onResume sets it again.
        btnPreset.setText(((GlobalVars) this.getApplication()).getstrUsePresets());
        //change the background of the top buttons for Harmony and Settings
        btnHarmony.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_s_hmny));
        btnSetting.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_s_stngfort));
       
        //listeners for top buttons on screen that allow you to switch
        btnHarmony.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		Intent myIntent = new Intent(IfortuneDatepicker.this, HarmonyDatepicker.class);
            	startActivity (myIntent);
        	}
        });
        btnSetting.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		Intent myIntent = new Intent(IfortuneDatepicker.this, Preferences.class);
            	startActivity (myIntent);
        	}
        });
        
        //Text View on screen
        tv = (TextView) this.findViewById(R.id.TextViewIfortuneSelectDay);
        // The font must be loaded before languageButtons runs on the next lines, because the
        // English branch applies it.
        font = Typeface.createFromAsset(getAssets(), "XO.TTF");
        //check globalvars to determine which language needs to be displayed
        languageButtons();
        // This is the localized "select my birthday" prompt. onResume sets it again so a language
        // change made in Settings shows on return.
        tv.setText(((GlobalVars) this.getApplication()).getMyBirthday());
                
        //when you choose to use a preset birthday
        btnPreset.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		Intent myIntent = new Intent(IfortuneDatepicker.this, BirthdaySelect.class);
        		// BIRTHDAY_ACTIVITY is the only request this screen starts, so onActivityResult does
        		// not check it.
        		startActivityForResult(myIntent, BIRTHDAY_ACTIVITY);
        		//to get activity to come back with result.
        	}
        });
        
        //when you choose to continue
        buttonContinue.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		//google analytics code for clicks
        		tracker.trackEvent(
        				"Clicks",  // Category
        				"continueButton",  // Action
        	            "ifortuneDatepickerScreen",  // Label
        	            77);           // Value

        		// Moving focus off the picker commits a value still being typed in its field, so
        		// the getters below read what the user sees.
        		dp.clearFocus();
        		buttonContinue.requestFocus();
        		Intent myIntent = new Intent(IfortuneDatepicker.this, IfortuneSelectDay.class);
        		// All three values are sent as strings. The month is sent as DatePicker returns
        		// it, counting from zero: 5 March 1980 is sent as "1980", "2", "5".
        		myIntent.putExtra("birthYear", Integer.toString(dp.getYear()));
                myIntent.putExtra("birthMonth", Integer.toString(dp.getMonth()));
                myIntent.putExtra("birthDay", Integer.toString(dp.getDayOfMonth()));
        		startActivity (myIntent);
        	}
        });
            
	//onCreate done
	}

	// receives the chosen preset birthday and shows it in the date picker
    @Override
    protected void onActivityResult(int requestCode,
	        int resultCode, Intent data) {
	    // Cancelling leaves the picker unchanged. On RESULT_OK the returned intent must carry
	    // extras with "presetBirthDay".
	    if (resultCode == RESULT_OK) {
	        Bundle extras = data.getExtras();
	        String presetBirthday = extras.getString("presetBirthDay");
	        // The preset is expected as dd-MM-yyyy. "05-03-1980" parses to Calendar.MONTH 2, which
	        // is the zero-based month the picker also uses, so updateDate(1980, 2, 5) needs no
	        // adjustment.
	        SimpleDateFormat dateFormater = new SimpleDateFormat("dd-MM-yyyy");
				try {
					Date formattedDate = dateFormater.parse(presetBirthday);
					Calendar cal = Calendar.getInstance();
					cal.setTime(formattedDate);
					dp.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
				} catch (ParseException e) {
					// If the string does not parse, only a stack trace is printed and the picker
					// keeps its current date.
					e.printStackTrace();
				}
	    }
	}
 
    //apply the fonts and images of the selected language
    private void languageButtons(){
    	// Index 0 is English and uses the custom font. Index 1 is Korean and goes back to the default
    	// typeface, after a switch from English. Any other value leaves the views as they are.
    	int languageIndex = ((GlobalVars) this.getApplication()).getselectedLanguageIndex();
    	switch(languageIndex){
    	case 0: //english only
    		btnPreset.setTypeface(font);
    		tv.setTypeface(font);
    		buttonContinue.setBackgroundDrawable(getResources().getDrawable(R.drawable.btncontinue));
    		imageViewTitle.setImageDrawable(getResources().getDrawable(R.drawable.ftne_top));
    		break;
    	case 1: //korean only
    		btnPreset.setTypeface(Typeface.DEFAULT);
    		tv.setTypeface(Typeface.DEFAULT);
    		buttonContinue.setBackgroundDrawable(getResources().getDrawable(R.drawable.btncontinue_k));
    		imageViewTitle.setImageDrawable(getResources().getDrawable(R.drawable.ftne_top_k));
    		break;
    	default: 
    		break;
    	}
    	
    }
    
	private static final int MENU_IFORTUNE = Menu.FIRST;
	private static final int MENU_HARMONY = Menu.FIRST + 1;
	private static final int MENU_PREFERENCES = Menu.FIRST + 2;
	private static final int BIRTHDAY_ACTIVITY = 0;
	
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
		// Menu ids start at Menu.FIRST. Fortune starts a new instance of this screen on top of the
		// current one. Unknown ids return false so normal menu handling continues.
		switch (item.getItemId()) {
		case MENU_IFORTUNE:
			Intent i = new Intent(this, IfortuneDatepicker.class);
			startActivity(i);
			return true;
		case MENU_HARMONY:
			Intent myIntent = new Intent(this, HarmonyDatepicker.class);
	        startActivity(myIntent);
			return true;
		case MENU_PREFERENCES:
			Intent gosetting = new Intent(this, Preferences.class);
	        startActivity(gosetting);
	        return true;
		}
		return false;
	}
	
	@Override
	public void onResume(){
		super.onResume();
		tv.setText(((GlobalVars) this.getApplication()).getMyBirthday());
		
		languageButtons();
		btnPreset.setText(((GlobalVars) this.getApplication()).getstrUsePresets());
	}
	
	 @Override
	 protected void onDestroy() {
		 super.onDestroy();
		 // Queued hits are sent before the tracker is stopped.
		 tracker.dispatch();
		// Stop the tracker when it is no longer needed.
		 tracker.stop();
	 }
}
