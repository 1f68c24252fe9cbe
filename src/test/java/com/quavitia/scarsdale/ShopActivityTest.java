/*
 * Drives ShopActivity under Robolectric: the screen opens on tomorrow's shop list, its arrows step
 * the day offset and stop at today, and destroying it closes its database. assertShowsOffset
 * compares the shown rows with the activity's own getShopList result for the same offset.
 */
package com.quavitia.scarsdale;

import static com.quavitia.scarsdale.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavitia.scarsdale.Models.Food;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {
	/** The date line of today + offset, and the rows that getShopList gives for that offset. */
	private static void assertShowsOffset(ShopActivity shop, int offset) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, offset);
		assertEquals(new SimpleDateFormat("EEEE, dd/MM/yyyy").format(day.getTime()), text(shop, R.id.textDay));
		Set<String> expected = new HashSet<String>();
		for (Food f : shop.DB.getShopList(offset)) {
			expected.add(f.name);
		}
		ListView list = shop.findViewById(R.id.listView);
		Set<String> shown = new HashSet<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built straight from the adapter with no recycled view.
			View row = list.getAdapter().getView(i, null, list);
			TextView name = row.findViewById(R.id.shopText);
			shown.add(name.getText().toString());
			// The name must not use the default typeface.
			assertNotEquals(Typeface.DEFAULT, name.getTypeface());
			assertNotNull(((ImageView) row.findViewById(R.id.iconShopRow)).getDrawable());
		}
		assertEquals(expected, shown);
		// Guards against two empty sets passing the equality above.
		assertFalse(shown.isEmpty());
	}

	@Test
	public void shopListOpensOnTomorrowAndStepsDays() {
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
		assertShowsOffset(shop, 1);
		assertEquals(View.VISIBLE, shop.findViewById(R.id.imageBack).getVisibility());
		shop.findViewById(R.id.imageNext).performClick();
		assertShowsOffset(shop, 2);
		shop.findViewById(R.id.imageBack).performClick();
		shop.findViewById(R.id.imageBack).performClick();
		assertShowsOffset(shop, 0);
		// At offset 0 the back arrow is hidden but keeps its layout space, so the list never goes
		// before today.
		assertEquals(View.INVISIBLE, shop.findViewById(R.id.imageBack).getVisibility());
	}

	@Test
	public void leavingTheShopListClosesItsDatabase() {
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().destroy().get();
		// SQLite rejects queries on a closed database with IllegalStateException, so this proves
		// that destroying the activity closed DB.
		assertThrows(IllegalStateException.class, () -> shop.DB.getShopList(1));
	}
}
