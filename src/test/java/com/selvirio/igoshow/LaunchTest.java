package com.selvirio.igoshow;

import static org.junit.Assert.assertTrue;

import com.selvirio.igoshow.model.DataManager;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

	@Test
	public void launchOpensHomeWithGifts() throws Exception {
		launch();
		waitUntil("the home rooms", new Condition() {
			public boolean ok() {
				return shownTexts(main.getWindow().getDecorView()).contains("小美");
			}
		});
		assertTrue(DataManager.peekInstance().getGiftCategorys(0).length > 0);
	}
}
