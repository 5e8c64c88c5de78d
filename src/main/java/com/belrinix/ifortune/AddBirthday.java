/*
 * Lets the user save a named birthday: a name field and a date picker feed a click handler that
 * inserts the pair into the tblBirthday table of bithday_preset.sqlite through SqlHelper, then
 * opens BirthdayList to show the table. onCreate finds the views, loads the interface texts from
 * the GlobalVars application object through languages(), and only then attaches the handler, so
 * the view fields must be set before languages() runs. An empty name stops the save with a
 * translated message. The options menu starts the fortune, harmony or settings screen.
 */
package com.belrinix.ifortune;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.admob.android.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class AddBirthday  extends Activity {
	/**
	 * Each click on the add button replaces this helper with a new one, which is closed right
	 * after its insert.
	 */
	SqlHelper sh;
	DatePicker dp;
	TextView tv;
	TextView tvName;
	EditText editTxtName;
	Button buttonAdd;
	GoogleAnalyticsTracker tracker;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);            
		setContentView(R.layout.addbirthday);  
	
      //Google Analytics tracker initialization
    	tracker = GoogleAnalyticsTracker.getInstance();
    	tracker.start("UA-00000000-0", this);
    	tracker.trackPageView("/AddBirthdayScreen");
    	
    	//custom font setup
    	Typeface font=Typeface.createFromAsset(getAssets(), "XO.TTF");	
    	tv=(TextView)findViewById(R.id.TVBirthdayPreset);
    	tvName=(TextView)findViewById(R.id.TextViewName);
    	// Only the preset heading gets the typeface loaded from the XO.TTF asset; the name label
    	// keeps the default one.
    	tv.setTypeface(font);
		
        //Initialize elements from the layout
    	  //Ad banner
		AdView adView=(AdView)findViewById(R.id.adAddBday);
		adView.requestFreshAd();
		
        buttonAdd = (Button) findViewById(R.id.ButtonAddBDay);
        editTxtName = (EditText) findViewById(R.id.EditTextName);
        dp = (DatePicker)findViewById(R.id.DatePickerAddBDay);
        
        // languages() writes into buttonAdd, tv and tvName, so it has to come after all three are
        // looked up above, or it would throw a NullPointerException.
        languages();
        buttonAdd.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Hides the soft keyboard that belongs to the name field's window before anything
				// else in the click happens.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.hideSoftInputFromWindow(editTxtName.getWindowToken(),0); 
				
				//google tracker event
				 tracker.trackEvent( "Clicks",  "AddBirthdayButton",  "AddBirthdayScreen", 77);
				// Focus moves from the date picker to the button before the picker's year, month
				// and day are read further down.
				dp.clearFocus();
				buttonAdd.requestFocus();
				// A name of zero characters shows the translated prompt from GlobalVars and saves
				// nothing; a name made only of spaces has a length above zero and is saved.
				if ((editTxtName.getText().length()) < 1) {
					Toast.makeText(AddBirthday.this,((GlobalVars) getApplication()).getstrMsgName(), Toast.LENGTH_SHORT).show();
				}
				else {
					//Create sql connection
			        sh = new SqlHelper(AddBirthday.this, "bithday_preset.sqlite");
					       // createDatabase and openDataBase are called in this order on every
					       // click before the row is written.
					       sh.createDatabase();
					       	   sh.openDataBase();
					        
					        // Columns and values are matched by position: the name goes to name
					        // and the date string to birthday. DatePicker months run from 0 to 11,
					        // hence the +1, and no part is zero-padded, so 5 March 1990 is stored
					        // as 1990-3-5 00:00:00.
					        String[] strColumns = {"name", "birthday"};
					       
					        // collect all the data in a String Array [] 
					       String strBDate = Integer.toString(dp.getYear()) + "-" + Integer.toString(dp.getMonth() + 1) + "-" + Integer.toString(dp.getDayOfMonth()) + " 00:00:00";
					        String[] strValues = {editTxtName.getText().toString(), strBDate};
					 
					        // The boolean from insertRow decides the next step; the helper is
					        // closed whichever way the insert went.
					        boolean blnResult = sh.insertRow("tblBirthday", strColumns, strValues);
					        sh.close();
					       
					        //If the record was inserted successfully, display the content of table in another activity
					        if(blnResult){
					            // This activity is not finished, so pressing Back on the list
					            // returns to the form.
					            Intent intent = new Intent(AddBirthday.this,BirthdayList.class);
					            startActivity(intent);
					        }
					        else                                           
					        	Toast.makeText(AddBirthday.this, "Error, database save error!", Toast.LENGTH_SHORT).show();
				}
		
			}
		});
    }
    /**
     * Copies the button text, heading and name label from GlobalVars; the texts are set once here,
     * so later changes to those values do not reach an open screen.
     */
    private void languages() { 
		buttonAdd.setText(((GlobalVars) getApplication()).getstrAddPreset());
		tv.setText(((GlobalVars) getApplication()).getstrSavePreset());
		tvName.setText(((GlobalVars) getApplication()).getstrName());
		
	}
	   //--------------menu button section------------------------------------
    private static final int MENU_IFORTUNE = Menu.FIRST;
    private static final int MENU_HARMONY = Menu.FIRST + 1;
    private static final int MENU_PREFERENCES = Menu.FIRST + 2;

    /**
     * Adds three items whose ids, Menu.FIRST, Menu.FIRST + 1 and Menu.FIRST + 2, are the ones
     * onOptionsItemSelected matches below.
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

        switch (item.getItemId()) {        	
            case MENU_IFORTUNE:                  
            	Intent s = new Intent(this, IfortuneDatepicker.class);
				startActivity(s);
                return true;   		
            case MENU_HARMONY:
            	Intent j = new Intent(this, HarmonyDatepicker.class);
				startActivity(j);
                return true;
            case MENU_PREFERENCES:
            	Intent z = new Intent(this, Preferences.class);
            	startActivity(z);
                return true;
        }

        // Any id other than the three added above falls through to false and is left unhandled
        // here.
        return false;
    }
    //---------------end of menu-------------------------
}
