/*
 * Checks the app's SQLite layer under Robolectric: ScarsdaleDBHelper must fill every table, and
 * refill it on upgrade, so that its row count equals the line count of the CSV asset of the same
 * name. DbAdapter must give names in the device language, food details in vote order, and a shop
 * list cut by the local hour. Tests that change the default locale or time zone rely on restore,
 * run after each test, to put back the values captured when the test instance was built.
 */
package com.quavitia.scarsdale.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.quavitia.scarsdale.Models.Food;
import com.quavitia.scarsdale.Models.FoodDetail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	/**
	 * Each name is both a table and, with ".csv" appended, an asset holding one line per row.
	 */
	private static final String[] TABLES = {"Diet", "Foods", "Food_names", "Categories", "Category_names",
			"Foods_details", "Food_details_names"};
	/**
	 * These fields are read per test instance, which JUnit creates for each test, so they hold the
	 * defaults from before any change that test makes.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final Locale locale = Locale.getDefault();
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restore() {
		Locale.setDefault(locale);
		TimeZone.setDefault(zone);
	}

	private void assertTablesMatchAssets(SQLiteDatabase db) throws IOException {
		for (String table : TABLES) {
			BufferedReader csv = new BufferedReader(new InputStreamReader(context.getAssets().open(table + ".csv")));
			// Counting every line means the asset has no header line; the table name is the
			// failure message.
			assertEquals(table, csv.lines().count(), DatabaseUtils.queryNumEntries(db, table));
		}
	}

	@Test
	public void firstStartFillsEveryTableFromItsAsset() throws IOException {
		assertTablesMatchAssets(new ScarsdaleDBHelper(context).getReadableDatabase());
	}

	@Test
	public void upgradeFromVersion9ReloadsEveryTable() throws IOException {
		ScarsdaleDBHelper helper = new ScarsdaleDBHelper(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		for (String table : TABLES) {
			// Each insert makes that table one row longer than its asset, so the later count
			// matches only if the upgrade drops the row by reloading the table.
			db.execSQL("INSERT INTO " + table + " (id) VALUES (9999)");
		}
		// Closing with stored version 9 makes the next helper open an old database and run its
		// upgrade path.
		db.setVersion(9);
		helper.close();
		assertTablesMatchAssets(new ScarsdaleDBHelper(context).getReadableDatabase());
	}

	@Test
	public void namesFollowTheDeviceLanguage() {
		DbAdapter db = new DbAdapter(context).open();
		// Each case gives the default language, the code getLanguage must report, food 2's name
		// and the name of its first detail. "de" has no names of its own and falls back to
		// English, while the category name stays the same in every case.
		String[][] cases = {{"it", "IT", "Pompelmo", "Fresco, a metà"}, {"fr", "FR", "Pamplemousse", "Frais, coupé en deux"},
				{"es", "ES", "Pomelo", "Fresco, partido"}, {"de", "EN", "Grapefruit", "Fresh, halved"}};
		for (String[] c : cases) {
			// The same open adapter is reused, so the language must be read on each query rather
			// than once at open.
			Locale.setDefault(new Locale(c[0]));
			assertEquals(c[1], db.getLanguage());
			Food grapefruit = db.getFood(2);
			assertEquals(c[2], grapefruit.name);
			assertEquals("Frutta", grapefruit.cat.name);
			assertEquals(c[3], db.getFoodDetails(grapefruit).get(0).name);
		}
	}

	@Test
	public void foodLookups() {
		DbAdapter db = new DbAdapter(context).open();
		// Diet.csv plans food 1 at every breakfast, beside foods 2 and 3.
		List<String> breakfast = new ArrayList<String>();
		// Day 1 is Calendar.SUNDAY and meal 0 is breakfast; comparing as sets below ignores order
		// and repeats.
		for (Food f : db.getDiet(1, 0)) {
			breakfast.add(f.name);
		}
		assertEquals(new HashSet<String>(Arrays.asList("Grapefruit", "Protein bread")), new HashSet<String>(breakfast));
		for (Food f : db.getShopList(6)) {
			assertNotEquals(1, f.id);
		}
		// An id with no row gives null rather than throwing.
		assertNull(db.getFood(999));
		// Fish has two details of vote 5, stored Steamed before Grilled.
		List<String> details = new ArrayList<String>();
		for (FoodDetail d : db.getFoodDetails(db.getFood(6))) {
			details.add(d.vote + " " + d.name);
		}
		// Order is vote descending, then name ascending, not storage order.
		assertEquals(Arrays.asList("5 Grilled", "5 Steamed", "0 Battered"), details);
	}

	/** Sets the default time zone so that the local time now is hour:30. */
	private static void setLocalHour(int hour) {
		// Epoch milliseconds modulo one day is the UTC time since midnight.
		long sinceMidnight = System.currentTimeMillis() % 86400000L;
		// The offset shifts UTC to hour:30. For example, at 09:10 UTC (33,000,000 ms) with hour
		// 14, it is 50,400,000 + 1,800,000 − 33,000,000 = 19,200,000 ms, i.e. +5:20, so local time
		// is 14:30; the half hour keeps the test clear of an hour boundary.
		TimeZone.setDefault(new SimpleTimeZone((int) (hour * 3600000L + 1800000L - sinceMidnight), "Test"));
	}

	/** The shop rows expected from the planned meals of today and of the next days. */
	private static Set<String> expectedShop(DbAdapter db, int days, int... todayMeals) {
		Map<String, Integer> counts = new HashMap<String, Integer>();
		// Built after setLocalHour, so "today" and its weekday follow the test's time zone.
		Calendar day = Calendar.getInstance();
		for (int i = 0; i <= days; i++) {
			for (int meal : i == 0 ? todayMeals : new int[] {0, 1, 2}) {
				for (Food f : db.getDiet(day.get(Calendar.DAY_OF_WEEK), meal)) {
					counts.merge(f.name, 1, Integer::sum);
				}
			}
			day.add(Calendar.DATE, 1);
		}
		Set<String> rows = new HashSet<String>();
		// Rows read "count x name": with days = 1, a food planned at today's dinner and tomorrow's
		// lunch gives "2 x name".
		counts.forEach((name, n) -> rows.add(n + " x " + name));
		return rows;
	}

	private static Set<String> shop(DbAdapter db, int days) {
		Set<String> rows = new HashSet<String>();
		for (Food f : db.getShopList(days)) {
			// Names only, as a set, so they match expectedShop regardless of row order.
			rows.add(f.name);
		}
		return rows;
	}

	@Test
	public void shopListKeepsTodaysRemainingMealsAndCountsTheNextDays() {
		DbAdapter db = new DbAdapter(context).open();
		// At 14:30 today's lunch and dinner remain, and at 15:30 only dinner; at 21:30 the
		// expected rows come from today's breakfast alone.
		setLocalHour(14);
		assertEquals(expectedShop(db, 0, 1, 2), shop(db, 0));
		assertEquals(expectedShop(db, 2, 1, 2), shop(db, 2));
		setLocalHour(15);
		assertEquals(expectedShop(db, 0, 2), shop(db, 0));
		setLocalHour(21);
		assertEquals(expectedShop(db, 0, 0), shop(db, 0));
	}
}
