package com.quavitia.scarsdale;

import static com.quavitia.scarsdale.MainActivityTest.MEAL_LISTS;
import static com.quavitia.scarsdale.MainActivityTest.text;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MainActivity as Android's launcher does and prints what its screen shows.
 * Its name keeps it out of the plain test run; `mvn test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		MainActivity main = MainActivityTest.start();
		System.out.println(text(main, R.id.textDay));
		String[] meals = {"Breakfast", "Lunch", "Dinner"};
		for (int m = 0; m < 3; m++) {
			System.out.println(meals[m] + ":");
			ViewGroup list = main.findViewById(MEAL_LISTS[m]);
			for (int i = 0; i < list.getChildCount(); i++) {
				System.out.println("  " + text(list.getChildAt(i), R.id.text_widget));
			}
		}
	}
}
