/*
 * Creates and fills the SQLite database Scarsdale.db from CSV files bundled with the app. When the
 * database is first created, onCreate defines seven tables and loads each one through
 * populateTable. When the stored version is older than DB_VERSION, onUpgrade empties those tables
 * and loads them again. populateTable reads the CSV asset named after the table and runs one
 * INSERT per line inside a single transaction.
 */
package com.quavitia.scarsdale.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ScarsdaleDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "Scarsdale.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that hold an older
	 * database, which reloads all the data.
	 */
	private static final int DB_VERSION = 10;
	private Context context;
	
	
	public ScarsdaleDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}
	 // Each line of <table>.csv holds the values of one row
	 public void populateTable(SQLiteDatabase db,String table)  {
		 // Each CSV line is inserted unchanged between "values(" and ");", so it must be a valid
		 // SQL value list in column order, with text values quoted.
		 String START_INSERT = "INSERT INTO "+table+" values(";
		 String END_INSERT = ");";
		 BufferedReader reader = null;
		 try {
	            context.getAssets().list("");
	            
	            InputStream inputStream = context.getAssets().open(table+".csv");


	            reader = new BufferedReader(
	                new InputStreamReader(inputStream, "UTF-8"));
	            String line;
	            // All rows of one table go into one transaction and are committed together by
	            // setTransactionSuccessful followed by endTransaction.
	            db.beginTransaction();
	            while ((line = reader.readLine()) != null) {
	                StringBuilder sb = new StringBuilder(START_INSERT);
	                sb.append(line);
	                sb.append(END_INSERT);
	                db.execSQL(sb.toString());
	            }
	            db.setTransactionSuccessful();
	            db.endTransaction();
	        } catch (IOException e) {
	            e.printStackTrace();
		} finally {
			// The reader is closed whether or not reading succeeded, and closing it also closes
			// the asset stream under it.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	        
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		// These column names are the ones DbAdapter joins and filters on; Foods_details.voto holds
		// the vote that FoodAdapter uses to pick a row color.
		db.execSQL("CREATE TABLE Diet (id INTEGER PRIMARY KEY,day_id INTEGER,meal_id INTEGER,food_id INTEGER)");
		
		db.execSQL("CREATE TABLE Foods (id INTEGER PRIMARY KEY,category_id INTEGER)");
		
		db.execSQL("CREATE TABLE Foods_details (id INTEGER PRIMARY KEY,voto INTEGER,food_id INTEGER)");
		
		db.execSQL("CREATE TABLE Categories (id INTEGER PRIMARY KEY,color TEXT,icon TEXT)");

		db.execSQL("CREATE TABLE Food_names (id INTEGER PRIMARY KEY,lang TEXT,food_id INTEGER,name TEXT,description TEXT)");
		
		db.execSQL("CREATE TABLE Food_details_names (id INTEGER PRIMARY KEY,lang TEXT,food_detail_id INTEGER,name TEXT)");

		db.execSQL("CREATE TABLE Category_names (id INTEGER PRIMARY KEY,lang TEXT,category_id INTEGER,name TEXT)");
		populateTable(db,"Diet");
		populateTable(db,"Foods");
		populateTable(db,"Food_names");
		populateTable(db,"Categories");
		populateTable(db,"Category_names");
		populateTable(db,"Foods_details");
		populateTable(db,"Food_details_names");
		
		}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Any version below DB_VERSION empties every table and reloads it from the assets. The tables
		// are not recreated, so the CSV rows must still fit the existing columns.
		if (oldVersion < DB_VERSION ){
		db.execSQL("DELETE FROM Diet");
		db.execSQL("DELETE FROM Foods");
		db.execSQL("DELETE FROM Food_names");
		db.execSQL("DELETE FROM Categories");
		db.execSQL("DELETE FROM Category_names");
		db.execSQL("DELETE FROM Foods_details");
		db.execSQL("DELETE FROM Food_details_names");


		populateTable(db,"Diet");
		populateTable(db,"Foods");
		populateTable(db,"Food_names");
		populateTable(db,"Categories");
		populateTable(db,"Category_names");
		populateTable(db,"Foods_details");
		populateTable(db,"Food_details_names");

      }
		
	}

}
