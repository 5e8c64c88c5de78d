/*
 * Ships a prebuilt SQLite database as an app asset, copies it into a fixed databases directory
 * when no file exists there, then opens it read-write and runs table queries and single-table
 * changes on that one handle. Callers run createDatabase, then openDataBase, and only then the
 * query and change methods. All of those use dbSqlite, which stays null until openDataBase assigns
 * it. The asset name and the file name are the same string, held in the static DATABASE_NAME,
 * which each constructor call overwrites for every instance.
 */
package com.belrinix.ifortune;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SqlHelper extends SQLiteOpenHelper 
{
    public final Context myContext;
    /**
     * Set only by openDataBase; close releases it.
     */
    public SQLiteDatabase dbSqlite;

    public static final String DATABASE_PATH = "/data/data/com.belrinix.ifortune/databases/";
    public static String DATABASE_NAME = "fortune_data.sqlite";

    public SqlHelper(Context context, String databasename) 
    {
        // The superclass gets version 1. It calls onCreate or onUpgrade only from its own open
        // methods, and openDataBase does not use those.
        super(context, databasename, null, 1);
        DATABASE_NAME = databasename;
        myContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) 
    {
        createDB();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
        Log.w("SqlHelper",
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Goes through createDB, so the asset is copied only when no database file is at the path.
        onCreate(db);
    }
    
    /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDatabase() 
    {
        createDB();
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    private void createDB()
    {
        // The presence of the file is the only test; its contents are not checked, so a file
        // already in place is reused as it is.
        if (!DBExists())
        {
            this.copyDBFromResource();
        }
    }

    /**
     * Check if the database already exist.
     * 
     * @return true if it exists, false if it doesn't
     */
    private boolean DBExists() 
    {
        String databaseDestPath = DATABASE_PATH + DATABASE_NAME;
        File f = new File(databaseDestPath);
        //if database file exists, return true.
        return f.exists();
    }

    /**
     * Copies your database from your local assets-folder to the just 
     * created empty database in the system folder, from where it can be accessed and handled.
     * This is done by transferring byte stream.
     * */
    private void copyDBFromResource() 
    {
        // mkdir creates only the last directory level and its result is not checked. A missing
        // parent shows up as an IOException from the FileOutputStream below.
        File f = new File(DATABASE_PATH);
        if (!f.exists()) 
        {
                f.mkdir();
        }

        String databaseDestPath = DATABASE_PATH + DATABASE_NAME;
        OutputStream outStream = null;
        InputStream inStream = null;
        int nLength;
        // Copying in 1 KB chunks keeps memory use fixed whatever the size of the asset.
        byte[] buffer = new byte[1024];
        try 
        {
            inStream = myContext.getResources().getAssets().open(DATABASE_NAME); 
            outStream = new FileOutputStream(databaseDestPath);
            // read returns -1 at the end of the asset, which ends the loop. Each pass writes only
            // the nLength bytes actually read, so a short last chunk of 300 bytes is written as
            // 300 bytes, not 1024.
            while ((nLength = inStream.read(buffer)) > 0) 
            {
                    outStream.write(buffer, 0, nLength);
            }
            // Flushing and closing before returning leaves a complete file for openDataBase to
            // open.
            outStream.flush();
            outStream.close();
            inStream.close();
        } 
        catch (IOException e) 
        {
            // A failed copy closes its streams and removes the part it wrote, so that the next
            // createDatabase copies the whole file again instead of opening a truncated one.
            try
            {
                if (outStream != null) outStream.close();
                if (inStream != null) inStream.close();
            }
            catch (IOException closing)
            {
            }
            new File(databaseDestPath).delete();
            // The IOException becomes an unchecked Error, so callers such as Start.onCreate need
            // no catch, and it propagates unless something catches it.
            throw new Error("Problem copying database from resource file.");
        }
    }

    public void openDataBase() throws SQLException 
    {
        String myPath = DATABASE_PATH + DATABASE_NAME;

        // Opens the copied file directly at the fixed path. If the file cannot be opened this
        // throws SQLException before the assignment, so dbSqlite keeps its old value.
        dbSqlite = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);

    }
    
    @Override
    public synchronized void close() 
    { 
        // The null check lets close run before openDataBase. The superclass close then releases
        // any database the superclass opened itself.
        if(dbSqlite != null)
            dbSqlite.close(); 
        super.close();
    }
    
    /**
     * Each query helper passes null selection arguments, so any WHERE text must be complete SQL.
     * The returned Cursor is the caller's to close.
     */
    public Cursor getAllRows(String TABLE_NAME, String [] COLUMNS) 
    {
        return dbSqlite.query(TABLE_NAME, COLUMNS, null, null, null, null, null);
    }
    
    public Cursor getAllRows(String TABLE_NAME, String [] COLUMNS, String ORDERBY) 
    {
        return dbSqlite.query(TABLE_NAME, COLUMNS, null, null, null, null, ORDERBY);
    }

    public Cursor getAllRows(String TABLE_NAME, String [] COLUMNS, String GROUPBY, String ORDERBY) 
    {
        return dbSqlite.query(TABLE_NAME, COLUMNS, null, null, GROUPBY, null, ORDERBY);
    }
    
    public Cursor getSelectRows(String TABLE_NAME, String [] COLUMNS, String WHERE_CLAUSE) 
    {
        return dbSqlite.query(TABLE_NAME, COLUMNS, WHERE_CLAUSE, null, null, null, null);
    }
    
    public Cursor getSelectRows(String TABLE_NAME, String [] COLUMNS, String WHERE_CLAUSE, String ORDER) 
    {
        return dbSqlite.query(TABLE_NAME, COLUMNS, WHERE_CLAUSE, null, null, null, ORDER);        
    }
    
    public Cursor getSelectRows(String TABLE_NAME, String [] COLUMNS,
            String WHERE_CLAUSE, String ORDER, String GROUP_BY)
    {
        return dbSqlite.query(TABLE_NAME, COLUMNS, WHERE_CLAUSE, null,
                GROUP_BY, null, ORDER);
    }
    
    
    public boolean deleteRow(String TABLE_NAME, String WHERE) 
    {
        int numberOfRows;
        
        // A null WHERE deletes every row. The result is true when at least one row was removed.
        numberOfRows = this.dbSqlite.delete(TABLE_NAME, WHERE, null);
        
        return (numberOfRows > 0);
    }
    
    
    
    public boolean insertRow(String TABLE_NAME, String[] cols, String [] values) 
    {
        ContentValues newValues = new ContentValues();
        int i;
        long res;
        
        // cols and values pair up by index, so values needs at least cols.length entries, and
        // extra values are ignored. Every value is stored as a string.
        for(i = 0; i < cols.length; i++)
        {
            newValues.put(cols[i], values[i]);
        }
        
        res = this.dbSqlite.insert(TABLE_NAME, null, newValues);
        
        // insert returns the new row id or -1 on failure, so a failed insert gives false.
        return (res > 0);
    }
    
    public boolean updateRow(String TABLE_NAME, String COLUMN_NAME, String COLUMN_VALUE, String WHERE_COL_NAME, String WHERE_COL_VALUE) 
    {
        ContentValues newValues = new ContentValues();
        String WHERE;
        int rowsAffected;
        
        newValues.put(COLUMN_NAME, COLUMN_VALUE);
        
        // The value is joined in as raw SQL, so a text value must arrive already quoted. For
        // example, name "id" and value "5" give id=5, while a text value needs its own quotes.
        WHERE = WHERE_COL_NAME + "=" + WHERE_COL_VALUE;
        
        rowsAffected = this.dbSqlite.update(TABLE_NAME, newValues, WHERE, null);
        
        return (rowsAffected > 0);
    }

    public boolean updateRow(String TABLE_NAME, String COLUMN_NAME, String COLUMN_VALUE) 
    {
        ContentValues newValues = new ContentValues();
        String WHERE;
        int rowsAffected;
        
        newValues.put(COLUMN_NAME, COLUMN_VALUE);
        
        // no condition: every row is updated
        WHERE = null;
        
        // Returns true when at least one row had the column set.
        rowsAffected = this.dbSqlite.update(TABLE_NAME, newValues, WHERE, null);
        
        return (rowsAffected > 0);
    }
}
