/*
 * Drives the app's screens under Robolectric: start launches MainActivity as the launcher would.
 * The tests check its day view against the plan from DbAdapter, its day arrows, the what's-new
 * dialog, the options menu, the food detail screen it opens, and the ad request and screen-view
 * hit each screen sends. MEAL_LISTS and the two text helpers are shared with the other test
 * classes of the package. Started activities are read back through Robolectric's shadow, and
 * posted work runs only when the main looper is idled.
 */
package com.quavitia.scarsdale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.quavitia.scarsdale.Models.Food;
import com.quavitia.scarsdale.Models.FoodDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/** The breakfast, lunch and dinner lists, in meal_id order. */
	static final int[] MEAL_LISTS = {R.id.listaMattina, R.id.listaPranzo, R.id.listaCena};

	/**
	 * setup runs create, start and resume, so the returned activity has already built its lists
	 * and shown any dialog.
	 */
	static MainActivity start() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/**
	 * Two overloads are needed because View and Activity declare findViewById separately; both
	 * throw ClassCastException if the id is not a TextView.
	 */
	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The date line and the three meals of today + offset, as the plan in the database has them. */
	private static void assertShowsDay(MainActivity main, int offset) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, offset);
		// The weekday name follows the default locale, and the day is written dd/MM/yyyy.
		assertEquals(new SimpleDateFormat("EEEE, dd/MM/yyyy").format(day.getTime()), text(main, R.id.textDay));
		for (int meal = 0; meal < 3; meal++) {
			ViewGroup list = main.findViewById(MEAL_LISTS[meal]);
			// The expected foods come from the activity's own adapter for the weekday of the shown
			// day, so the check follows whatever plan the database holds.
			ArrayList<Food> foods = main.DB.getDiet(day.get(Calendar.DAY_OF_WEEK), meal);
			// Row counts must match before rows are compared by position, so extra or missing rows
			// fail here.
			assertEquals(foods.size(), list.getChildCount());
			for (int i = 0; i < foods.size(); i++) {
				FoodView row = (FoodView) list.getChildAt(i);
				assertEquals(foods.get(i).name, text(row, R.id.text_widget));
				assertNotNull(((ImageView) row.findViewById(R.id.imageView)).getDrawable());
				assertEquals(View.VISIBLE, row.findViewById(R.id.imageInfo).getVisibility());
			}
		}
	}

	@Test
	public void mainScreenShowsTodaysMeals() {
		assertShowsDay(start(), 0);
	}

	@Test
	public void arrowsStepOneDayWithoutBound() {
		MainActivity main = start();
		// One step forward and then three back lands two days before today; the main screen has no
		// lower bound, unlike the shop list.
		main.findViewById(R.id.imageNext).performClick();
		assertShowsDay(main, 1);
		for (int i = 0; i < 3; i++) {
			main.findViewById(R.id.imageBack).performClick();
		}
		assertShowsDay(main, -2);
	}

	@Test
	public void whatsNewShownOncePerVersionName() {
		MainActivity main = start();
		// The dialog appears during the first start, and its title identifies it as the what's-new
		// dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.whatsNewTitle), shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The click's work is posted, so the looper is drained before the started activity is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=com.quavitia.scarsdalefull"), market.getData());

		// reset clears the remembered dialog, so a null below means the second start, with the
		// version name unchanged, showed none.
		ShadowAlertDialog.reset();
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Changing the installed version name makes the next start show the dialog again; the
		// negative button only dismisses it.
		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "2.0";
		start();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void optionsMenuOpensRulesAndShop() {
		MainActivity main = start();
		Menu menu = new RoboMenu(main);
		// A RoboMenu lets the activity inflate its menu without an action bar, and each selection
		// is then checked by the intent it starts.
		main.onCreateOptionsMenu(menu);
		main.onOptionsItemSelected(menu.findItem(R.id.menu_shop));
		assertEquals(ShopActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.onOptionsItemSelected(menu.findItem(R.id.menu_info));
		Intent info = shadowOf(main).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());

		// The captured info intent starts InfoActivity just as the menu would.
		InfoActivity rules = Robolectric.buildActivity(InfoActivity.class, info).setup().get();
		for (int i = 1; i <= 10; i++) {
			String name = "rule" + i + "_text";
			// getIdentifier looks up ruleN_text by name, both as a string and as a view id, so
			// each of the ten rules needs both resources; it returns 0 when one is missing, which
			// makes getString throw.
			String html = main.getString(main.getResources().getIdentifier(name, "string", main.getPackageName()));
			assertTrue(html.contains("<b>"));
			// The view shows the rendered HTML, so tags such as <b> are gone from its plain text.
			assertEquals(Html.fromHtml(html).toString(), text(rules, main.getResources().getIdentifier(name, "id", main.getPackageName())));
		}
	}

	@Test
	public void infoIconOpensTheFoodsDetails() {
		MainActivity main = start();
		// First row of today's lunch list.
		FoodView row = (FoodView) ((ViewGroup) main.findViewById(R.id.listaPranzo)).getChildAt(0);
		row.findViewById(R.id.imageInfo).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The default of 0 makes a missing extra fail, unless the food's id is 0.
		assertEquals(row.food.id, intent.getIntExtra("food_id", 0));

		FoodActivity food = Robolectric.buildActivity(FoodActivity.class, intent).setup().get();
		assertEquals(row.food.name, food.getActionBar().getTitle().toString());
		assertEquals(row.food.name, text(food, R.id.text_foodname));
		assertEquals(row.food.description, text(food, R.id.text_fooddescription));
		ListView list = food.findViewById(R.id.list_food_details);
		FoodDetail previous = null;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			FoodDetail detail = (FoodDetail) list.getAdapter().getItem(i);
			if (previous != null) {
				// Vote descending, with ties ordered by name ascending.
				assertTrue(previous.vote > detail.vote || previous.vote == detail.vote && previous.name.compareTo(detail.name) <= 0);
			}
			previous = detail;
			View detailRow = list.getAdapter().getView(i, null, list);
			// Vote 5 rows are PaleGoldenrod, vote 0 rows Salmon and all others White; the cast
			// needs a plain ColorDrawable background.
			int tint = detail.vote == 5 ? R.color.PaleGoldenrod : detail.vote == 0 ? R.color.Salmon : R.color.White;
			assertEquals(food.getColor(tint), ((ColorDrawable) detailRow.getBackground()).getColor());
			assertEquals(detail.name, text(detailRow, R.id.text_widget));
			assertNotNull(((ImageView) detailRow.findViewById(R.id.imageView)).getDrawable());
		}
		// The test expects exactly three details for this food.
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void eachScreenLoadsAnAdAndSendsAScreenView() {
		// Clearing first keeps log lines of earlier tests out of the hits.
		ShadowLog.clear();
		Activity[] screens = {start(), Robolectric.buildActivity(ShopActivity.class).setup().get()};
		for (Activity screen : screens) {
			AdRequest request = ((AdView) screen.findViewById(R.id.ad)).getAdRequest();
			// Each screen must have loaded its ad with female targeting; getAdRequest is null if
			// loadAd was never called, which fails with NullPointerException.
			assertEquals(AdRequest.GENDER_FEMALE, request.getGender());
		}
		ArrayList<String> hits = new ArrayList<String>();
		// Trackers log each hit under the tag "Tracker" as tracking id, hit type and screen name.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
			hits.add(item.msg);
		}
		// Passing the list as the message shows every hit on failure.
		assertTrue(hits.toString(), hits.contains("UA-XXXXXX-X screenview MainActivity"));
		assertTrue(hits.toString(), hits.contains("UA-XXXXXX-X screenview ShopActivity"));
	}
}
