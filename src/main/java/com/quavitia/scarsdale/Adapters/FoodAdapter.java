/*
 * Turns a list of FoodDetail items into list rows. Each row shows the detail's name, the icon of
 * its food's category, and a background color set by the detail's vote. getView builds each row
 * from the food_row layout, resolves the icon drawable by name at run time, and tints both the row
 * and its text. getResId is a static reflection helper that plays no part in building rows.
 */
package com.quavitia.scarsdale.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavitia.scarsdale.Models.FoodDetail;
import com.quavitia.scarsdale.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class FoodAdapter extends ArrayAdapter<FoodDetail> {
    private Context context;

	public FoodAdapter(Context context, int textViewResourceId,ArrayList<FoodDetail> objects) {
	    super(context,textViewResourceId , objects);
	    this.context = context;
	}
	/**
	 * Reads the static int field named variableName from class c; for a static field the argument
	 * to getInt is ignored. Any failure, such as a missing or non-int field, is printed and the
	 * method returns -1.
	 */
	public static int getResId(String variableName, Class<?> c) {
	    Field idField;
	    int resId = -1;
	    try {
	        idField = c.getDeclaredField(variableName);
	        resId = idField.getInt(idField);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return resId;
	  }
	 @Override
	public View getView(int position, View convertView, ViewGroup parent) {
	     int id;
		 View v;
	     LayoutInflater inflater  = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	     v  = inflater.inflate(R.layout.food_row, null);
	     TextView text_food = (TextView) v.findViewById(R.id.text_widget);
	     ImageView icon_food = (ImageView) v.findViewById(R.id.imageView);
	     View icon_info = v.findViewById(R.id.imageInfo);
	     // The info icon in the row layout is hidden in every food detail row.
	     icon_info.setVisibility(View.GONE);
	     LinearLayout l = (LinearLayout) v.findViewById(R.id.foodrow_layout);
	     FoodDetail f=getItem(position);
	     text_food.setText(f.name);
	     // getIdentifier returns 0 when no drawable matches the name, so the category's icon
	     // string must equal a drawable file name.
	     id=context.getResources().getIdentifier(f.food.cat.icon, "drawable", context.getPackageName());
	     icon_food.setImageResource(id);
	     // Highlight best-rated (5) and forbidden (0) entries
	     int color=v.getResources().getColor(R.color.White);
	     // Only votes of exactly 5 or 0 change the color, and both cannot match at once; any other
	     // vote keeps the row white.
	     if(f.vote==5)
	    	 color=v.getResources().getColor(R.color.PaleGoldenrod);
	     if(f.vote==0)
	    	 color=v.getResources().getColor(R.color.Salmon);
	     l.setBackgroundColor(color);
	     text_food.setBackgroundColor(color);
	     return v;
	}
	

}
