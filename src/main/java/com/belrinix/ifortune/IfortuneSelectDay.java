/*
 * Second step of the fortune flow: it takes the birthday that IfortuneDatepicker sends as three
 * string extras and lets the user pick the fortune date as today, tomorrow or a date from a
 * dialog. Each of the three paths starts Ifortune with the birth extras forwarded as received,
 * plus selectYear, selectMonth and selectDay, where selectMonth is one-based. The prompt text,
 * font and button images follow the language index and strings that Preferences stores in the
 * GlobalVars application object. They are reapplied on each resume, so a language change made in
 * Settings shows on return. An analytics tracker is started in onCreate and dispatched and stopped
 * in onDestroy.
 */
package com.belrinix.ifortune;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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

import java.util.Calendar;

public class IfortuneSelectDay extends Activity {

	Typeface  font; //font for the language
    /**
     * Request id that the Select button passes to showDialog and that onCreateDialog matches.
     */
    static final int DATE_DIALOG_ID = 0; //ID of the date picker dialog
	TextView tv; //text view on the main page
	ImageView imageViewTitle;
	/**
	 * Replaced in onCreate by the launching intent's extras. IfortuneDatepicker fills birthMonth
	 * from DatePicker.getMonth, so it is zero-based, unlike the selectMonth sent from this screen.
	 */
	String birthYear="", birthMonth="", birthDay=""; //initialize these birthday fields
    
    Button buttonToday, buttonTomorrow, buttonSelect, buttonHarmony, buttonSettings; 
    /**
     * Seed date for the picker dialog. onCreate sets it to today with a zero-based month, the base
     * DatePickerDialog takes. onDateSet then overwrites it with the picked date and a one-based
     * month.
     */
    private int mYear, mMonth, mDay;
    GoogleAnalyticsTracker tracker;
    
	//if the ok is clicked then stores the chosen date and moves to fortune page
	//if cancel is clicked it does nothing and stays on page.
	private DatePickerDialog.OnDateSetListener mDateSetListener =
	    new DatePickerDialog.OnDateSetListener() {
	        public void onDateSet(DatePicker view, int year, 
	                              int monthOfYear, int dayOfMonth) {
	            // The dialog reports a zero-based month, so 1 is added for the selectMonth extra.
	            // Picking month index 2 sends "3", the same base the Today and Tomorrow buttons
	            // use.
	            mYear = year;
	            mMonth = monthOfYear + 1;
	            mDay = dayOfMonth;
	            Intent myIntent = new Intent(IfortuneSelectDay.this, Ifortune.class);
	    		myIntent.putExtra("birthYear", birthYear);
	            myIntent.putExtra("birthMonth", birthMonth);
	            myIntent.putExtra("birthDay", birthDay);
	            myIntent.putExtra("selectYear", Integer.toString(mYear));
	            myIntent.putExtra("selectMonth", Integer.toString(mMonth));
	            myIntent.putExtra("selectDay", Integer.toString(mDay));
	    		startActivity (myIntent);
	        }
	    };

    /**
     * The framework calls this for showDialog(DATE_DIALOG_ID). The dialog opens on mYear, mMonth
     * and mDay and reports the pick through mDateSetListener. Any other id gets null, so no dialog
     * is built.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case DATE_DIALOG_ID:
            return new DatePickerDialog(this,
                        mDateSetListener,
                        mYear, mMonth, mDay);
        }
        return null;
    }
    
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ifortuneselectday);
		
		// Create the tracker object.
		tracker = GoogleAnalyticsTracker.getInstance();
		
		// Start the tracker in manual dispatch mode...
		tracker.start("UA-00000000-0", this);
		
		// Capture a Screen View
		tracker.trackPageView("/IfortuneSelectDateScreen");
		
		buttonHarmony = (Button) findViewById(R.id.BtnViewTopsdHarmony);
		buttonSettings = (Button) findViewById(R.id.BtnViewTopsdSetting);
		//change the background of the harmony and setting buttons
		buttonHarmony.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_s_hmny));
		buttonSettings.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_s_stngfort));
		
		//create a button to go to the harmony when clicked
		buttonHarmony.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		Intent myIntent = new Intent(IfortuneSelectDay.this, HarmonyDatepicker.class);
            	startActivity (myIntent);
        	}
        });
        buttonSettings.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		Intent myIntent = new Intent(IfortuneSelectDay.this, Preferences.class);
            	startActivity (myIntent);
        	}
        });
		font = Typeface.createFromAsset(getAssets(), "XO.TTF");
		//admob
		AdView adMobAdView = (AdView)findViewById(R.id.adselectday);
        adMobAdView.requestFreshAd();
        
        //gets extras that were passed between activities
        Bundle extras = getIntent().getExtras();
        // Expects the launching intent to carry extras, as IfortuneDatepicker's Continue button
        // supplies. getExtras returns null for an intent without any, and these getString calls
        // would then throw.
        birthYear = extras.getString("birthYear");
        birthMonth = extras.getString("birthMonth");
        birthDay = extras.getString("birthDay");
        
      //get the views on the screen
        tv = (TextView) this.findViewById(R.id.TextViewIfortuneSelectDay);
        buttonToday = (Button) this.findViewById(R.id.ButtonTodayIfortuneSelectToday);
        buttonTomorrow = (Button) this.findViewById(R.id.ButtonTomorrowIfortuneSelecTomor);
        buttonSelect = (Button) this.findViewById(R.id.ButtonTomorrowIfortunePicday);
    	imageViewTitle = (ImageView) this.findViewById(R.id.ImageViewIfortuneselectday);
    	
        // get the current date
        final Calendar c = Calendar.getInstance();
        // Today's date seeds the dialog. Calendar.MONTH is zero-based, which matches
        // DatePickerDialog.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
		
    	buttonToday.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
    			//google analytics tracking code
    			tracker.trackEvent(
        				"Clicks",  // Category
        				"continueButton",  // Action
        	            "ifortuneSelectScreen",  // Label
        	            77);           // Value
    			
    			// A fresh Calendar is read at click time instead of the mYear fields, so a screen
    			// left open past midnight still sends the current day. MONTH gets +1 to send a
    			// one-based month.
    			Calendar todaysDate = Calendar.getInstance();
    			
    			Intent myIntent = new Intent(IfortuneSelectDay.this, Ifortune.class);
    			myIntent.putExtra("birthYear", birthYear);
    	        myIntent.putExtra("birthMonth", birthMonth);
    	        myIntent.putExtra("birthDay", birthDay);
    	        myIntent.putExtra("selectYear", Integer.toString(todaysDate.get(Calendar.YEAR)));
    	        myIntent.putExtra("selectMonth", Integer.toString(todaysDate.get(Calendar.MONTH)+1));
    	        myIntent.putExtra("selectDay", Integer.toString(todaysDate.get(Calendar.DAY_OF_MONTH)));
            	startActivity (myIntent);
    		}
    	});
    	
    	buttonTomorrow.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
    			// On day 31 of month index 11, adding one day gives day 1 of month index 0 in the
    			// next year, so selectMonth is sent as "1" and selectYear goes up by one.
    			Calendar tomorrowsDate = Calendar.getInstance();
    			// roll over month and year ends
    			tomorrowsDate.add(Calendar.DAY_OF_MONTH, 1);
    			
        		Intent myIntent = new Intent(IfortuneSelectDay.this, Ifortune.class);
        		myIntent.putExtra("birthYear", birthYear);
                myIntent.putExtra("birthMonth", birthMonth);
                myIntent.putExtra("birthDay", birthDay);
                myIntent.putExtra("selectYear", Integer.toString(tomorrowsDate.get(Calendar.YEAR)));
    	        myIntent.putExtra("selectMonth", Integer.toString(tomorrowsDate.get(Calendar.MONTH)+1));
    	        myIntent.putExtra("selectDay", Integer.toString(tomorrowsDate.get(Calendar.DAY_OF_MONTH)));
            	startActivity (myIntent);
    		}
    	});
    	
    	buttonSelect.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
    			showDialog(DATE_DIALOG_ID);
    		}
    	});
    	
    	// Runs only after every view reference above is set, since languageButtons touches tv, all
    	// three date buttons and the title image.
    	languageButtons();
	}
	

	
	/**
	 * Same ids and items as the option menus in IfortuneDatepicker and Preferences, so the
	 * Fortune, Harmony and Settings menu looks the same on each screen.
	 */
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
		// Fortune goes back to IfortuneDatepicker to start over with a new birthday. Ids not
		// listed return false, marking the item as not handled here.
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
	
    /**
     * Sets the prompt text from GlobalVars every time, then picks the font and images by index.
     * Index 0 uses the XO.TTF font and the plain drawables, index 1 uses the default typeface and
     * the _k drawables, and any other index keeps what the views already show.
     */
    private void languageButtons(){
    	int languageIndex = ((GlobalVars) this.getApplication()).getselectedLanguageIndex();
    	tv.setText(((GlobalVars) this.getApplication()).getstrChooseDate());
    	switch(languageIndex){
    	case 0: //english only
    		tv.setTypeface(font);
    		buttonToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.btntoday));
    		buttonTomorrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.btntommorow));
    		buttonSelect.setBackgroundDrawable(getResources().getDrawable(R.drawable.btnselect));
    		imageViewTitle.setImageDrawable(getResources().getDrawable(R.drawable.ftne_top));
    		break;
    	case 1: //korean only
    		tv.setTypeface(Typeface.DEFAULT);
    		buttonToday.setBackgroundDrawable(getResources().getDrawable(R.drawable.btntoday_k));
    		buttonTomorrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.btntommorow_k));
    		buttonSelect.setBackgroundDrawable(getResources().getDrawable(R.drawable.btnselect_k));
    		imageViewTitle.setImageDrawable(getResources().getDrawable(R.drawable.ftne_top_k));
    		break;
    	default: 
    		break;
    	}
    }
    
    @Override
    public void onResume(){
		super.onResume();
		// Reapplies the language on return from another screen, such as Preferences, which
		// rewrites the GlobalVars strings and index.
		languageButtons();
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
