/*
 * Builds one row of a meal list inside its own LinearLayout. It shows the food's name and category
 * icon, and a tap on the info icon opens FoodActivity for that food. The constructor keeps the
 * context and the food in fields so the click handler can start the activity later.
 */
package com.quavitia.scarsdale;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavitia.scarsdale.Models.Food;

class FoodView extends LinearLayout {
	Food food;
	Context context;
	
	private void openFoodInfo(int food_id) {
		Intent intent =  new Intent(context, FoodActivity.class);
    	intent.putExtra("food_id", food_id);
    	context.startActivity(intent);
	}
	
	public FoodView(Context context,final Food f ) { 
		super(context);
		this.context = context;
		this.food = f;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		// With attachToRoot true the row is added to this view and inflate returns this view, so
		// the lookups below search the new row.
		View v = inflater.inflate(R.layout.food_row, this, true);
		
		TextView text_food = (TextView) v.findViewById(R.id.text_widget);
		ImageView icon_food = (ImageView) v.findViewById(R.id.imageView);
		ImageView icon_info = (ImageView) v.findViewById(R.id.imageInfo);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.foodrow_layout);

		text_food.setText(f.name);
		// The drawable is looked up by the name in the category's icon field, so that name must
		// match a drawable in this package.
		int id = context.getResources().getIdentifier(f.cat.icon, "drawable", context.getPackageName());
		icon_food.setImageResource(id);

		icon_info.setOnClickListener(new OnClickListener() {
	        public void onClick(View v) {
	        	openFoodInfo(food.id);
	        } 
	    });
		
	}
}
