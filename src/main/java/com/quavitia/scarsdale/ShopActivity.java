/*
 * Shows the shopping list for a day given as offset days from today, with arrows that move the day
 * and reload the list and date header. onCreate sets the layout, sends an analytics screen hit,
 * opens DbAdapter, loads a banner ad and wires the arrows once, then calls loadActivity. The
 * database stays open until onDestroy.
 */
package com.quavitia.scarsdale;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.quavitia.scarsdale.Adapters.ShopAdapter;
import com.quavitia.scarsdale.Database.DbAdapter;
import com.quavitia.scarsdale.Models.Food;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ShopActivity extends Activity {
	private static final String PROPERTY_ID = "UA-XXXXXX-X";
	private Tracker tracker;
	
	public enum TrackerName { 
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }
	
	/**
	 * Starts at 1, so the screen first shows tomorrow's list.
	 */
	int offset = 1;

    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>(); 
	DbAdapter DB;
	
	/**
	 * The first call for a key builds a tracker with PROPERTY_ID and caches it, and later calls
	 * return the cached one. Synchronized so a key can't get two trackers.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) { 
        if (!mTrackers.containsKey(trackerId)) { 

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this); 
            Tracker t = analytics.newTracker(PROPERTY_ID); 
            
            mTrackers.put(trackerId, t); 

        } 
        return mTrackers.get(trackerId); 
    } 

	private void loadActivity() {
		// The back arrow is hidden at offset 0, and a hidden view takes no clicks, so offset can't
		// drop below today. From the start value 1, one back tap reaches 0 and hides the arrow.
		if (offset == 0) {
			findViewById(R.id.imageBack).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.imageBack).setVisibility(View.VISIBLE);
		}
		// getShopList receives the offset itself, not a weekday. A new adapter replaces the old
		// one on each reload, while the layout and listeners stay as set in onCreate.
		ArrayList<Food> foods = DB.getShopList(offset);
		ShopAdapter list_adapter = new ShopAdapter(this, R.layout.shop_row, foods);

		ListView lv = (ListView) findViewById(R.id.listView);
		lv.setAdapter(list_adapter);
		
		//Date/dieta di oggi
        Calendar rightNow = Calendar.getInstance();
        // Example: offset 1 on a Monday shows "Tuesday", first letter raised, followed by that
        // day's dd/MM/yyyy date.
        rightNow.add(Calendar.DATE, offset);
        
		SimpleDateFormat dayf = new SimpleDateFormat("EEEE");
		SimpleDateFormat datef = new SimpleDateFormat("dd/MM/yyyy");
		String day = dayf.format(rightNow.getTime());
		day = day.substring(0,1).toUpperCase() + day.substring(1);
		TextView text_date = (TextView) findViewById(R.id.textDay);
		text_date.setText(day+", "+datef.format(rightNow.getTime()));
        
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop);
		
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this); 
        Tracker t = analytics.newTracker(PROPERTY_ID); 
        GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
        
        tracker = getTracker( 
                TrackerName.APP_TRACKER); 

        tracker.setScreenName("ShopActivity");
        tracker.send(new HitBuilders.AppViewBuilder().build());

	    DB = new DbAdapter(this);
	    DB.open();
	    
	    //Ad
	    AdView mAdView = (AdView) findViewById(R.id.ad);
	    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
    	adRequestBuilder.setGender(AdRequest.GENDER_FEMALE);
	    
	    mAdView.loadAd(adRequestBuilder.build());
	    
        //Giorno successivo
	    findViewById(R.id.imageNext).setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	offset++;
	    		loadActivity();
	        }
	    });
	    
        //Giorno precedente
	    findViewById(R.id.imageBack).setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	offset--;
	    		loadActivity();
	        }
	    });
		
		// This runs after DB.open(), which the query in loadActivity needs.
		loadActivity();
	}

	@Override
	protected void onDestroy() {
		DB.close();
		super.onDestroy();
	}
}
