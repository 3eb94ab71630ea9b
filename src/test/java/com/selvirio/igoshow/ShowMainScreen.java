package com.selvirio.igoshow;

import android.widget.GridView;

import org.junit.Test;

/** The README's start command: runs the app against the stand-in server and prints the main screen. */
public class ShowMainScreen extends AppTestBase {

	@Test
	public void show() throws Exception {
		System.out.println("stand-in server: " + server.baseUrl());
		launch();
		waitUntil("the Home list", new Condition() {
			public boolean ok() {
				GridView grid = (GridView) main.findViewById(android.R.id.list);
				return grid != null && grid.getCount() > 0;
			}
		});
		System.out.println("---- main screen ----");
		System.out.print(shownTexts(main.getWindow().getDecorView()));
		// New gifts open the gift resource screen over Home; back shows Home with its menu.
		if (main.findViewById(R.id.menu_text1).isShown()) {
			return;
		}
		main.onBackPressed();
		waitUntil("Home with its menu", new Condition() {
			public boolean ok() {
				return main.findViewById(R.id.menu_text1).isShown();
			}
		});
		System.out.println("---- after back ----");
		System.out.print(shownTexts(main.getWindow().getDecorView()));
	}
}
