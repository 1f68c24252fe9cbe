/*
 * Shows one food's name, description and detail rows for the "food_id" int extra that FoodView
 * puts in the launching intent. The database is open only for the two reads and is closed before
 * any view is filled, so the adapter works from the list already loaded.
 */
package com.quavitia.scarsdale;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.quavitia.scarsdale.Adapters.FoodAdapter;
import com.quavitia.scarsdale.Database.DbAdapter;
import com.quavitia.scarsdale.Models.Food;
import com.quavitia.scarsdale.Models.FoodDetail;

import java.util.ArrayList;

public class FoodActivity extends Activity {
	DbAdapter DB;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food);
		
		int food_id = getIntent().getExtras().getInt("food_id");
		
		DB = new DbAdapter(this);
		DB.open();
		
		// getFoodDetails takes the Food just read, so both reads must finish before DB.close().
		Food f = DB.getFood(food_id);
		ArrayList<FoodDetail> details = DB.getFoodDetails(f);
		DB.close();
		getActionBar().setTitle(f.name);
		((TextView)findViewById(R.id.text_foodname)).setText(f.name);
		((TextView)findViewById(R.id.text_fooddescription)).setText(f.description);
		
		FoodAdapter list_adapter = new FoodAdapter(this, R.layout.food_row, details);
		((ListView)findViewById(R.id.list_food_details)).setAdapter(list_adapter);
	}
}
