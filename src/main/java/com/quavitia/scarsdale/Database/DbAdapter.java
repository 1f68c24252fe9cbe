/*
 * Reads the diet plan and food data from the local SQLite database and maps result rows onto Food,
 * Category and FoodDetail objects. open must run before any query: it creates the helper, which
 * builds and fills the schema on first use, and it keeps the writable database; close releases it.
 * Each query selects food and detail names in the language returned by getLanguage, while category
 * names are always read in 'IT'. getShopList runs one diet query per day from today onward and
 * merges the results into counted entries.
 */
package com.quavitia.scarsdale.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.quavitia.scarsdale.Models.Category;
import com.quavitia.scarsdale.Models.Food;
import com.quavitia.scarsdale.Models.FoodDetail;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DbAdapter {

	private ScarsdaleDBHelper dbHelper;
	private SQLiteDatabase database;
	private Context context;

	public DbAdapter(Context context) {
		this.context = context;
	}

	public DbAdapter open() throws SQLException {
		dbHelper = new ScarsdaleDBHelper(context);
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbHelper.close();
	}
	public void cleanDB(){
	}
	/**
	 * Maps the device's default language to the code stored in the lang columns: it, fr and es
	 * become IT, FR and ES, and any other language falls back to EN.
	 */
	public String getLanguage(){
		String language="EN";
		if (Locale.getDefault().getLanguage().equals("it")) {
			language="IT";
		}
		if (Locale.getDefault().getLanguage().equals("fr")) {
			language="FR";
		}
		if (Locale.getDefault().getLanguage().equals("es")) {
			language="ES";
		}
		return language;
	}
	/**
	 * Returns the foods planned for one day_id and meal_id, each with its category filled in. Rows
	 * with food_id 1 are left out, and an empty list comes back when nothing matches.
	 */
	public ArrayList<Food> getDiet(int day,int meal){
		
		String sql="SELECT Diet.food_id as food_id,Food_names.name as food_name,description,color,icon,Category_names.name as category_name " +
				"FROM Diet " +
				"join Foods ON Diet.food_id = Foods.id " +
				"INNER JOIN Food_names ON Foods.id = Food_names.food_id " +
				"INNER JOIN Categories ON Foods.category_id = Categories.id " +
				"INNER JOIN Category_names ON Category_names.category_id = Categories.id " +
				"WHERE " +
				"day_id = "+day +" " +
				"AND meal_id = "+meal +" " +
				"AND Category_names.lang = 'IT'  " +
				"AND Food_names.lang = '"+getLanguage()+"' " +
				"and Diet.food_id != 1";
		
		
		
		Cursor c = database.rawQuery(sql, null);
		
        ArrayList<Food> lista=new ArrayList<Food>();
       
        while( c.moveToNext()){
        	Food f = new Food();
            f.id=c.getInt(c.getColumnIndex("food_id"));
            f.name=c.getString(c.getColumnIndex("food_name"));
            f.description=c.getString(c.getColumnIndex("description"));
            f.cat=new Category();
            f.cat.color=c.getString(c.getColumnIndex("color"));
            f.cat.icon=c.getString(c.getColumnIndex("icon"));
            f.cat.name=c.getString(c.getColumnIndex("category_name"));
    		lista.add(f);
        }
        c.close();
    	return lista;
	}
	/**
	 * Looks up one food by id using the same joins as getDiet. Returns null when no row matches;
	 * if several rows match, the last one read is returned.
	 */
	public Food getFood(int food_id){
		String sql="SELECT Foods.id as food_id,Food_names.name as food_name,description,color,icon,Category_names.name as category_name " +
				"FROM Foods " +
				"INNER JOIN Food_names ON Foods.id = Food_names.food_id " +
				"INNER JOIN Categories ON Foods.category_id = Categories.id " +
				"INNER JOIN Category_names ON Category_names.category_id = Categories.id " +
				"WHERE " +
				"Foods.id = "+food_id +" " +
				"AND Category_names.lang = 'IT'  " +
				"AND Food_names.lang = '"+getLanguage()+"'";
		Cursor c = database.rawQuery(sql, null);
        Food f=null;
        while( c.moveToNext()){
        	f = new Food();
            f.id=c.getInt(c.getColumnIndex("food_id"));
            f.name=c.getString(c.getColumnIndex("food_name"));
            f.description=c.getString(c.getColumnIndex("description"));
            f.cat=new Category();
            f.cat.color=c.getString(c.getColumnIndex("color"));
            f.cat.icon=c.getString(c.getColumnIndex("icon"));
            f.cat.name=c.getString(c.getColumnIndex("category_name"));
        }
        c.close();
    	return f;
	}
	/**
	 * Loads the detail entries of food f, highest voto first and then by name. Each FoodDetail
	 * points to this same f, which FoodAdapter reads to find the category icon.
	 */
	public ArrayList<FoodDetail> getFoodDetails(Food f){
		String sql="SELECT Foods_details.id, voto, name FROM Foods_details INNER JOIN Food_details_names ON Foods_details.id = Food_details_names.food_detail_id WHERE Foods_details.food_id = "+f.id  +" AND Food_details_names.lang = '"+getLanguage() +"' ORDER BY voto DESC, Food_details_names.name ASC";
		Cursor c = database.rawQuery(sql, null);
        ArrayList<FoodDetail> lista= new ArrayList<FoodDetail>();
       
        while( c.moveToNext()){
        	FoodDetail fd = new FoodDetail();
            fd.id=c.getInt(c.getColumnIndex("id"));
            fd.name=c.getString(c.getColumnIndex("name"));
            fd.vote=c.getInt(c.getColumnIndex("voto"));
            fd.food=f;
    		lista.add(fd);
        }
        c.close();
        
        return lista;
	}
	/**
	 * Builds a shopping list covering today plus the next `days` days, counting how often each
	 * food name appears in the diet over that span.
	 */
	public ArrayList<Food> getShopList(int days){
		
		HashMap<String,Integer> map=new HashMap<String,Integer>();
		HashMap<String,Food> map_food=new HashMap<String,Food>();
		ArrayList<Food> foods=new ArrayList<Food>();
		Calendar rightNow = Calendar.getInstance();
		
		// Skip meals of today that have already passed
		int hour = rightNow.get(Calendar.HOUR_OF_DAY);
		// Hours run 0 to 23. At 10:00 today keeps meals 1 and 2, from 15:00 it keeps only meal 2,
		// and from 21:00 only meal 0.
		String meal="1,2";
		if(hour>14)
			meal="2";
		if(hour>20)
			meal="0";
		
		
		// The loop runs days+1 times, so days = 2 covers today and the two following days; every
		// day after today takes all three meals.
		for(int i=0;i<days+1;i++){
			// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) and is compared directly
			// with Diet.day_id. Because rightNow moves forward one date per pass, the day wraps
			// from 7 back to 1.
			int day_id= rightNow.get(Calendar.DAY_OF_WEEK);
			if(i!=0)
				meal="0,1,2";
			

				
			
			String sql="SELECT Diet.food_id as food_id,Food_names.name as food_name,description,color,icon,Category_names.name as category_name " +
					"FROM Diet " +
					"join Foods ON Diet.food_id = Foods.id " +
					"INNER JOIN Food_names ON Foods.id = Food_names.food_id " +
					"INNER JOIN Categories ON Foods.category_id = Categories.id " +
					"INNER JOIN Category_names ON Category_names.category_id = Categories.id " +
					"WHERE " +
					"day_id = "+day_id +" " +
					"AND meal_id IN ("+meal +") " +
					"AND Category_names.lang = 'IT'  " +
					"AND Food_names.lang = '"+getLanguage()+"' and Diet.food_id != 1 ORDER BY Category_names.name DESC, Food_names.name DESC"  ;
			
			
			Integer val;
			val=0;
			
			Cursor c = database.rawQuery(sql, null);
			       
	        while( c.moveToNext()){
	        	Food f = new Food();
	            f.id=c.getInt(c.getColumnIndex("food_id"));
	            f.name=c.getString(c.getColumnIndex("food_name"));
	            f.description=c.getString(c.getColumnIndex("description"));
	            f.cat=new Category();
	            f.cat.color=c.getString(c.getColumnIndex("color"));
	            f.cat.icon=c.getString(c.getColumnIndex("icon"));
	            f.cat.name=c.getString(c.getColumnIndex("category_name"));

	    		
	    		
	    		// Count how many times each food occurs
	    		if(map.containsKey(f.name)){
	    			val=map.get(f.name);
	    			map.put(f.name, ++val);
	    		}
	    		else{
	    			map.put(f.name, 1);
	    			map_food.put(f.name, f);
	    		}
	        }
	        c.close();
	        rightNow.add(Calendar.DATE, 1);
		}
		
		for (Map.Entry<String, Integer> entry : map.entrySet())
		{
			String key=entry.getKey();
			Integer value=entry.getValue();
			Food f=map_food.get(key);
			// Puts the count in front of the name, so a food matched in three rows becomes "3 x "
			// followed by its name; this edits the Food object stored in map_food.
			f.name=value+" x "+f.name;
			
			foods.add(f);
			 
		} 
		return foods;
		
	}
}
