/*
 * Shows every saved birthday in a list and lets the user delete one by long-pressing it. onCreate
 * reads all rows of tblBirthday through SqlHelper, highest number first, turns each into text of
 * the form no - name ~ dd-MM-yyyy, and hands the strings to an ArrayAdapter after closing the
 * cursor and helper. A long press splits the chosen text on spaces, asks for confirmation, deletes
 * the row whose no matches the first word, and on success removes the same string from the
 * adapter, so the list updates without a reload. The options menu leads to the fortune, harmony
 * and settings screens.
 */
package com.belrinix.ifortune;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BirthdayList extends ListActivity {

	SqlHelper sh;
	private ArrayAdapter<String> adapter;
	/**
	 * The long press stores the chosen text here and its split in splitString, and the Yes button
	 * reads both later.
	 */
	private String selectedItem;
	int listPosition;
	String[] splitString;
	/**
	 * Shared by all loop turns in onCreate; holds the most recently parsed birthday.
	 */
	Date sqlDate;

	/**
	 * Keeps the activity for the dialog and toasts, where this inside the listeners would mean the
	 * listener object.
	 */
	private final Context context = this;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getListView().setBackgroundDrawable(getResources().getDrawable(R.drawable.main_bkgnd));		
		sh = new SqlHelper(BirthdayList.this, "bithday_preset.sqlite");
		sh.createDatabase();
		sh.openDataBase();
		String[] from = { "no", "name", "birthday" };
		// Sorting by no DESC lists the highest-numbered row first.
		String orderBy = "no DESC";
		Cursor c = sh.getAllRows("tblBirthday", from, orderBy);
		
		ArrayList<String> nameCollection = new ArrayList<String>();
		
		// The loop runs getCount times and steps the cursor once per turn, so an empty table gives
		// an empty list.
		c.moveToFirst();
	for (int i=0;i<c.getCount();i++){
		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");	   
		try {
			// A stored value such as 1990-3-5 00:00:00 is parsed with this pattern and printed
			// again below as 05-03-1990.
			sqlDate = dateFormater.parse(c.getString(c.getColumnIndex("birthday")));
		} catch (ParseException e) {
			e.printStackTrace();
		}           
		
		SimpleDateFormat preferredFormat = new SimpleDateFormat("dd-MM-yyyy");
		// Each entry reads no - name ~ date, for example 12 - Ann Lee ~ 05-03-1990; the long-press
		// handler takes the row number from the first space-separated word.
		nameCollection.add(c.getString(c.getColumnIndex("no")) +" - "+ c.getString(c.getColumnIndex("name"))+" ~ "+preferredFormat.format(sqlDate));
		
		c.moveToNext();
	}
		
 	 // All rows are copied into nameCollection before the cursor and the helper are closed.
 	 c.close();
 	 sh.close();
 	 
		adapter = new ArrayAdapter<String>(this, // context
		android.R.layout.simple_list_item_1, // resource
				nameCollection);
		this.setListAdapter(adapter);

		this.getListView().setOnItemLongClickListener(itemLongListener);
	}
	AdapterView.OnItemLongClickListener itemLongListener = new AdapterView.OnItemLongClickListener() {
		 
		public boolean onItemLongClick(AdapterView<?> parent, View arg1,
		final int position, long arg3) {
		 
		selectedItem = parent.getItemAtPosition(position).toString();
		// Splitting 12 - Ann Lee ~ 05-03-1990 on single spaces gives 12, -, Ann, Lee, ~ and the
		// date, so index 0 is the row number and index 2 is the first word of the name, which the
		// dialog and toast show.
		splitString = selectedItem.split(" ");
		
		// show dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		 listPosition=position;
		 
		builder.setMessage("Do you really want to delete "+splitString[2]);
		// The dialog cannot be dismissed with Back; the user has to pick Yes or No.
		builder.setCancelable(false);
		 
		builder.setPositiveButton("Yes",
		new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog,
		int which) {
			//delete from db and listview
			sh = new SqlHelper(BirthdayList.this, "bithday_preset.sqlite");
				       sh.createDatabase();
				       	   sh.openDataBase();
				        // The row is matched by its no column, taken from the first word of the
				        // entry.
				        String where = "no='"+splitString[0]+"'";		
						boolean blnResult = sh.deleteRow("tblBirthday", where);
						sh.close();
						// The entry leaves the adapter only after a successful delete, so the list
						// keeps showing rows the table still holds.
						if (blnResult){
							// delete row from the list
							adapter.remove(selectedItem);
							adapter.notifyDataSetChanged(); 
							Toast.makeText(context, splitString[2] + " deleted", Toast.LENGTH_SHORT).show();
						}
						else  Toast.makeText(context, "Error! No delete performed", Toast.LENGTH_SHORT).show();
		
			}
		});
		 
		builder.setNegativeButton("No",
		new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog,
		int which) {
		dialog.cancel();
		}
		}).show();
		 
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
		}
	};

	// --------------menu button section------------------------------------
	private static final int MENU_IFORTUNE = Menu.FIRST;
	private static final int MENU_HARMONY = Menu.FIRST + 1;
	private static final int MENU_PREFERENCES = Menu.FIRST + 2;

	/**
	 * Same three items as on the add screen, matched by id in the handler below.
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

		// Ids other than the three added above return false.
		return false;
	}
	// ---------------end of menu-------------------------
}
