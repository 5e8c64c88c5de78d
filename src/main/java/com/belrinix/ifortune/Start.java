/*
 * Home screen of the app. On creation it copies and opens the bundled database, reads the stored
 * language, copies that language's interface strings from the Helper arrays into the GlobalVars
 * application object, and closes the database again. Three buttons and a matching options menu
 * start the fortune date picker, the harmony date picker or the preferences screen, and each
 * button click first logs and dispatches an analytics event. The look of the buttons comes from
 * the language index held in GlobalVars, which is applied both at creation and on every resume.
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

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.Random;

public class Start extends Activity {
    private SqlHelper sh;
    /**
     * Zero-based index into the Helper string arrays, set once in onCreate.
     */
    int languageIndex;    

    // Menu item ids
    private static final int MENU_IFORTUNE = Menu.FIRST;
    private static final int MENU_HARMONY = Menu.FIRST + 1;
    private static final int MENU_PREFERENCES = Menu.FIRST + 2;
    
    // Fortune selection
    Button ButtonIfortune;
    Button ButtonHarmony;
    Button ButtonPreferences;
    Typeface font;

    //tracking
    GoogleAnalyticsTracker tracker;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);

        /* Set up google analytics */
        tracker = GoogleAnalyticsTracker.getInstance();
        // The shared tracker instance must be started here, before the page view and the button
        // events below use it.
        tracker.start("UA-00000000-0", this);
        tracker.trackPageView("/HomeScreen");        
        
        /* Create database: not yet exit, copy db file
         * Initialize global data
         * Close db
         */
        // This name is both the asset name and the database file name inside SqlHelper.
        sh = new SqlHelper(this, "fortune_data.sqlite");
        // createDatabase must come before openDataBase, because opening needs the copied file at
        // the fixed path.
        sh.createDatabase();
        sh.openDataBase();
        
        // For example, a stored language of 1 gives index 0, which selects the first entry of each
        // Helper array and case 0 in languageButtons.
        languageIndex = Helper.GetLanguage(sh) - 1;//Helper.GetLanguage starts from index 1
        
        // setGlobalVars must run before languageButtons below, because languageButtons reads the
        // index back from GlobalVars.
        setGlobalVars();
        // The database is closed once the language has been read, since this screen makes no later
        // use of the helper.
        sh.close();
        
        ButtonIfortune=(Button)findViewById(R.id.ButtonIfortune);
        ButtonHarmony=(Button)findViewById(R.id.ButtonHarmony);
        ButtonPreferences=(Button)findViewById(R.id.ButtonPreferences);
        
        Random myRandom = new Random();
        
        // Custom variable slot 1 gets a fresh random integer each time this screen is created.
        tracker.setCustomVar(1, "Medium", Integer.toString(myRandom.nextInt()));

        // Only the preferences button gets the asset font. The other two buttons show the
        // drawables set in languageButtons.
        font = Typeface.createFromAsset(getAssets(), "XO.TTF" );
        ButtonPreferences.setTypeface(font);
      
        
        ButtonIfortune.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // track button click
                tracker.trackEvent("Clicks", // Category
                        "IfortuneButton", // Action
                        "homeScreen", // Label
                        77); // Value
                // dispatch all events to Google Analytics
                tracker.dispatch();
                
                // The picker is started on top of this screen, which stays in the back stack.
                Intent intent = new Intent(Start.this, IfortuneDatepicker.class);
                startActivity(intent);              

            }
        });
        
        ButtonHarmony.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // track button click
                tracker.trackEvent("Clicks", // Category
                        "HarmonyButton", // Action
                        "homeScreen", // Label
                        77); // Value
                // dispatch all events to Google Analytics
                tracker.dispatch();

                
                Intent intent = new Intent(Start.this, HarmonyDatepicker.class);
                startActivity(intent);              
            }
        });
        
        ButtonPreferences.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // track button click
                tracker.trackEvent("Clicks", // Category
                        "PreferencesButton", // Action
                        "homeScreen", // Label
                        77); // Value
                // dispatch all events to Google Analytics
                tracker.dispatch();

                
                Intent intent = new Intent(Start.this, Preferences.class);
                startActivity(intent);              
            }
        });

        // set localized strings
        languageButtons();

    }

    private void languageButtons() {
        // This local index hides the field and is read from GlobalVars, so it reflects whatever
        // value is stored there at the time of the call.
        int languageIndex = ((GlobalVars) getApplication()).getselectedLanguageIndex();
        
        switch(languageIndex)
        {
        // Index 0 uses the plain drawables and index 1 uses the _k ones. Any other index leaves
        // the buttons as the layout set them.
        case 0:
            ButtonIfortune.setBackgroundDrawable(getResources().getDrawable(R.drawable.btntopfortune));
            ButtonHarmony.setBackgroundDrawable(getResources().getDrawable(R.drawable.btntopharmony));
            ButtonPreferences.setText(((GlobalVars) getApplication()).getstrSetting());
            break;
        case 1:
            ButtonIfortune.setBackgroundDrawable(getResources().getDrawable(R.drawable.btntopfortune_k));
            ButtonHarmony.setBackgroundDrawable(getResources().getDrawable(R.drawable.btntopharmony_k));
            ButtonPreferences.setText(((GlobalVars) getApplication()).getstrSetting());
            break;
        default:
            break;
        }
        
    }
    
    
    /**
     * Set global variables
     */
    private void setGlobalVars() {
        ((GlobalVars) getApplication()).setselectedLanguageIndex(languageIndex);
        ((GlobalVars) getApplication()).setContinue(Helper.strContinue[languageIndex]);
        ((GlobalVars) getApplication()).setMyBirthday(Helper.strSelectMyBirthday[languageIndex]);
        ((GlobalVars) getApplication()).setstrFortuneDate(Helper.strSelectFortuneDate[languageIndex]);
        ((GlobalVars) getApplication()).setstrTabIfortune(Helper.strIfortune[languageIndex]);
        ((GlobalVars) getApplication()).setstrTabHarmony(Helper.strHarmony[languageIndex]);
        
        ((GlobalVars) getApplication()).setstrToday(Helper.strTToday[languageIndex]);
        ((GlobalVars) getApplication()).setstrTomorrow(Helper.strTTomorrow[languageIndex]);
        
        ((GlobalVars) getApplication()).setstrSetting(Helper.strSettings[languageIndex]);       
        ((GlobalVars) getApplication()).setstrUsePresets(Helper.strUsePresets[languageIndex]);
        ((GlobalVars) getApplication()).setstrAddPreset(Helper.strAddPreset[languageIndex]);
        ((GlobalVars) getApplication()).setstrViewPreset(Helper.strViewPreset[languageIndex]);
        
        ((GlobalVars) getApplication()).setstrName(Helper.strName[languageIndex]);
        ((GlobalVars) getApplication()).setstrMsgName(Helper.strMsgName[languageIndex]);
        ((GlobalVars) getApplication()).setstrChooseDate(Helper.strChooseDate[languageIndex]);
        ((GlobalVars) getApplication()).setstrPartnersDate(Helper.strPartnersDate[languageIndex]);  
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
      super.onCreateOptionsMenu(menu);
      // The item ids are Menu.FIRST plus 0, 1 and 2, so onOptionsItemSelected can tell them apart.
      // The titles are fixed English text, not taken from the localized strings.
      menu.add(0, MENU_IFORTUNE, 0, "Fortune");
      menu.add(0, MENU_HARMONY, 0, "Harmony");
      menu.add(0, MENU_PREFERENCES, 0, "Settings");
      
      return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      super.onOptionsItemSelected(item);
      Intent i; 
      // found stays true for the three known items. Any other id returns false, so the system can
      // handle that item.
      boolean found = true;

      switch (item.getItemId()) {
      case MENU_IFORTUNE:
          i = new Intent(this, IfortuneDatepicker.class);
          startActivity(i);
          break;
          case MENU_HARMONY:
              i = new Intent(this, HarmonyDatepicker.class);
              startActivity(i);
              break;          
          case MENU_PREFERENCES:
              i = new Intent(this, Preferences.class);
              startActivity(i);
              break;          
          default:
          found = false;
          break;
      }
      return found;
    }
    @Override
    public void onResume() {
        super.onResume();        
        // Reset view
        languageButtons();

    }
   @Override
   protected void onDestroy() {
           super.onDestroy();
           // Stop the tracker when it is no longer needed.
           tracker.stop();
   }
}
