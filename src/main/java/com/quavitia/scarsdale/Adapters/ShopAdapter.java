/*
 * Turns a list of Food items into shopping-list rows from the shop_row layout. Each row shows the
 * food's name in a custom font and its category's icon. The context given to the constructor
 * supplies the asset manager for the font and the resources used to resolve the icon by name.
 * getResId works the same way as the helper in FoodAdapter and is not used to build rows.
 */
package com.quavitia.scarsdale.Adapters;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavitia.scarsdale.Models.Food;
import com.quavitia.scarsdale.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ShopAdapter extends ArrayAdapter<Food> {
    private Context context;
    AssetManager assetManager ;

	public ShopAdapter(Context context, int textViewResourceId,ArrayList<Food> objects) {
	    super(context,textViewResourceId , objects);
	    this.context = context;
	    assetManager = context.getAssets();
	}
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
		 // The font is read from the app's assets on every getView call, so that file name must
		 // exist among the bundled assets.
		 Typeface tvFont = Typeface.createFromAsset(assetManager, "Hand_Of_Sean_Demo.ttf");
	     int id;
		 View v;
	     LayoutInflater inflater  = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	     v  = inflater.inflate(R.layout.shop_row, null);
	     TextView text_shop = (TextView) v.findViewById(R.id.shopText);
	     ImageView icon_food = (ImageView) v.findViewById(R.id.iconShopRow);
	     Food f=getItem(position);
	     // The icon name comes from f.cat, so each Food in this list needs its category set, as
	     // DbAdapter.getShopList does.
	     id=context.getResources().getIdentifier(f.cat.icon, "drawable", context.getPackageName());
	     icon_food.setImageResource(id);
	     text_shop.setTypeface(tvFont);
	     // The name may already carry the "N x " count prefix that getShopList adds.
	     text_shop.setText(f.name);
	     return v;
	}

	

}
