/*
 * Lists the saved birthdays so the user can pick one, and returns the picked date to the activity
 * that started this one for a result. onCreate loads every row of tblBirthday through SqlHelper,
 * highest no first, formats each as name ~ dd-MM-yyyy, and closes the cursor and helper before
 * filling the adapter. A tap splits the entry, puts the date into the presetBirthDay extra with
 * RESULT_OK and finishes.
 */
package com.belrinix.ifortune;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BirthdaySelect extends ListActivity {

	/**
	 * The helper is opened and closed inside onCreate; a tap does not touch the database.
	 */
	SqlHelper sh;
	private ArrayAdapter<String> adapter;
	int listPosition;
	String[] splitString;
	Date sqlDate;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getListView().setBackgroundDrawable(getResources().getDrawable(R.drawable.main_bkgnd));		
		sh = new SqlHelper(BirthdaySelect.this, "bithday_preset.sqlite");
		sh.createDatabase();
		sh.openDataBase();
		
		String[] from = { "no", "name", "birthday" };
		String orderBy = "no DESC";
		Cursor c = sh.getAllRows("tblBirthday", from, orderBy);
		
		ArrayList<String> nameCollection = new ArrayList<String>();
		
		c.moveToFirst();
	// Same loading loop as in BirthdayList, but entries here carry no row number; only the date
	// part is used when a row is tapped.
	for (int i=0;i<c.getCount();i++){
		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	   
		try {
			sqlDate = dateFormater.parse(c.getString(c.getColumnIndex("birthday")));
		} catch (ParseException e) {
			e.printStackTrace();
		}           
	
		
		SimpleDateFormat preferredFormat = new SimpleDateFormat("dd-MM-yyyy");
		nameCollection.add(c.getString(c.getColumnIndex("name"))+" ~ "+preferredFormat.format(sqlDate));
		
		c.moveToNext();
	}
		
 	 c.close();
 	 sh.close();
 	 
		adapter = new ArrayAdapter<String>(this, // context
		android.R.layout.simple_list_item_1, // resource
				nameCollection);
		this.setListAdapter(adapter);

		this.getListView().setOnItemClickListener(itemListener);
	}
	
	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View arg1, int position,
				long arg3) {
			String selectedItem;
			selectedItem = parent.getItemAtPosition(position).toString();
			// The last part, after the final " ~ " separator, is the date; a name may hold one too.
			splitString = selectedItem.split(" ~ ");
		
		// Return the selected birthday to the calling activity
		Intent answer = new Intent();
		// For Ann ~ 05-03-1990 the extra is 05-03-1990, in dd-MM-yyyy form.
		answer.putExtra("presetBirthDay",splitString[splitString.length - 1]);
		setResult(RESULT_OK, answer);
		// Finishing right after setResult hands control back to the caller together with the
		// result.
		finish();
		}
	};

}
