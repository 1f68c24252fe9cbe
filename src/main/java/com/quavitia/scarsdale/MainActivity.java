/*
 * Main screen listing the foods of three meals for one day, which is today moved by offset days.
 * The next and previous arrows change offset and rebuild the whole screen. onCreate opens the
 * database, shows a what's-new dialog once per app version, then calls loadActivity. loadActivity
 * reads the three meal lists from DbAdapter, fills them with FoodView rows, sends an analytics
 * screen hit and loads a banner ad. The database stays open for the activity's life and is closed
 * in onDestroy, and the options menu opens InfoActivity or ShopActivity.
 */
package com.quavitia.scarsdale;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.quavitia.scarsdale.Database.DbAdapter;
import com.quavitia.scarsdale.Models.Food;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class MainActivity extends Activity {
	private static final String PROPERTY_ID = "UA-XXXXXX-X";
	private Tracker tracker;
	
	public enum TrackerName { 
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    } 

	/**
	 * Holds one Tracker per key, created lazily by getTracker. As a field it outlives each
	 * loadActivity call, so changing the day reuses the same tracker.
	 */
	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>(); 
	DbAdapter DB;
	/**
	 * Days from today: 0 is today, positive values are future days and negative values past days,
	 * with no bound either way.
	 */
	int offset = 0;
	
	/**
	 * Synchronized so two callers can't both find the key missing and create two trackers. The
	 * first call for a key builds a tracker with PROPERTY_ID and stores it, and later calls return
	 * the stored one.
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
		// Setting the content view again throws away the previous day's rows and listeners, so the
		// meal lists don't pile up when the arrows reload the screen.
		setContentView(R.layout.activity_main); 
		
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this); 
        Tracker t = analytics.newTracker(PROPERTY_ID); 
        GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
        
        tracker = getTracker( 
                TrackerName.APP_TRACKER); 

        // This runs on every reload, so each arrow tap also sends a screen hit.
        tracker.setScreenName("MainActivity");
        tracker.send(new HitBuilders.AppViewBuilder().build());
		
		//Date/dieta di oggi
        Calendar rightNow = Calendar.getInstance();
        // Example: on a Friday with offset 2 the calendar moves to Sunday. The header then shows
        // Sunday's date, and day_id becomes Calendar.SUNDAY, which is 1; DAY_OF_WEEK runs from 1
        // to 7.
        rightNow.add(Calendar.DATE, offset);
        
		SimpleDateFormat dayf = new SimpleDateFormat("EEEE");
		SimpleDateFormat datef = new SimpleDateFormat("dd/MM/yyyy");
		String day = dayf.format(rightNow.getTime());
		// EEEE gives the full weekday name in the default locale, which may be lower case, so only
		// the first letter is raised.
		day = day.substring(0,1).toUpperCase() + day.substring(1);
		TextView text_date = (TextView) findViewById(R.id.textDay);
		text_date.setText(day+", "+datef.format(rightNow.getTime()));
        int day_id = rightNow.get(Calendar.DAY_OF_WEEK);
		
	    //Ad
	    AdView mAdView = (AdView) findViewById(R.id.ad);
	    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
    	adRequestBuilder.setGender(AdRequest.GENDER_FEMALE);
	    
	    mAdView.loadAd(adRequestBuilder.build());
		    
		//Impostamo colazione, pranzo e cena
        ArrayList<Food> colazione = DB.getDiet(day_id, 0);
        ArrayList<Food> pranzo = DB.getDiet(day_id, 1);
        ArrayList<Food> cena = DB.getDiet(day_id, 2);

		//Inseriamo i cibi per ogni pasto
        LinearLayout lista_mattina = (LinearLayout) findViewById(R.id.listaMattina);
        for ( Food f : colazione) {
        	FoodView foodView = new FoodView(this, f);
        	lista_mattina.addView(foodView);
        }
        LinearLayout lista_pranzo = (LinearLayout) findViewById(R.id.listaPranzo);
        for ( Food f : pranzo) {
        	FoodView foodView = new FoodView(this, f);
        	lista_pranzo.addView(foodView);
        }
        LinearLayout lista_cena = (LinearLayout) findViewById(R.id.listaCena);
        for ( Food f : cena) {
        	FoodView foodView = new FoodView(this, f);
        	lista_cena.addView(foodView);
        }
        

        //Giorno successivo
	    findViewById(R.id.imageNext).setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	// The listener changes offset, then rebuilds everything. Each loadActivity call
	        	// registers new listeners on the fresh layout.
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

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    DB = new DbAdapter(this);
	    DB.open();
	    
		//Whats new dialog
		String version = "";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pInfo.versionName;
			} catch (Exception e) {
		}
        final SharedPreferences prefs = getSharedPreferences("userdetails", Activity.MODE_PRIVATE);
        // The key includes the version name, so a new version finds no flag and shows the dialog
        // again. If the version name can't be read, the key is plain welcomeScreen.
        Boolean welcomeScreenShown= prefs.getBoolean("welcomeScreen"+version,false);
        if (!welcomeScreenShown) {
			String whatsNewTitle = getResources().getString(R.string.whatsNewTitle);
			String whatsNewText = getResources().getString(R.string.whatsNewText);
            TextView msg = new TextView(this);
            msg.setText(Html.fromHtml(whatsNewText));
            msg.setPadding(30,30,30,30);
            
			// The positive button opens a store page for another package through the market
			// scheme. The negative button only closes the dialog.
			new AlertDialog.Builder(this)
			.setTitle(whatsNewTitle)
			.setView(msg)
			.setPositiveButton(R.string.market_button_ok, new DialogInterface.OnClickListener() {
  	            @Override
	            public void onClick(DialogInterface dialogInterface, int i) {
	        		String str = "market://details?id=com.quavitia.scarsdalefull";
					Intent MyIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(str));
					startActivity(MyIntent);
	            }
	        })
			.setNegativeButton(R.string.market_button_no, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialogInterface, int i) {
	            dialogInterface.dismiss();
	            }
	        }).show();
            // The flag is written as soon as the dialog is shown, whichever button is pressed, so
            // the dialog appears once per version.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("welcomeScreen"+version, true);
            editor.commit();
        }
        
		// This must follow DB.open(), because loadActivity reads the meals from DB.
		loadActivity();
	}

	@Override
	protected void onDestroy() {
		// Closes the connection opened in onCreate, which stays open across all day changes.
		DB.close();
		super.onDestroy();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.main_menu, menu);
	    return super.onCreateOptionsMenu(menu);    
	}
	
	private void openInfo() {
		Intent intent =  new Intent(getApplicationContext(), InfoActivity.class);
		startActivity(intent);
	}
	
	private void openShop() {
		Intent intent =  new Intent(getApplicationContext(), ShopActivity.class);
		startActivity(intent);
	}

	/**
	 * Returns true for the two handled items and passes any other item to Activity.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean result = true;
	    switch (item.getItemId()) {
	        case R.id.menu_info: 
	        	openInfo();
	        break;
	        
	        case R.id.menu_shop: 
	        	openShop();
	        break;

	    default:
	        result = super.onOptionsItemSelected(item);
	    }
	    return result;
	}
	
}
