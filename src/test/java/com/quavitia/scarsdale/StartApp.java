package com.quavitia.scarsdale;

import android.view.ViewGroup;
import android.widget.TextView;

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
		System.out.println(((TextView) main.findViewById(R.id.textDay)).getText());
		String[] meals = {"Breakfast", "Lunch", "Dinner"};
		int[] lists = {R.id.listaMattina, R.id.listaPranzo, R.id.listaCena};
		for (int m = 0; m < 3; m++) {
			System.out.println(meals[m] + ":");
			ViewGroup list = main.findViewById(lists[m]);
			for (int i = 0; i < list.getChildCount(); i++) {
				System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.text_widget)).getText());
			}
		}
	}
}
