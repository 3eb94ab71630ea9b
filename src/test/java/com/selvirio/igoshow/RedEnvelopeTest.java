/*
 * Checks the red envelope count that a room's bottom bar shows after login, and sending one
 * envelope to the anchor. Alice starts at 3 and sends one, so her count drops to 2 on screen, on
 * the server and in her profile. Bob starts at 0 and is refused, so nothing changes anywhere.
 */
package com.selvirio.igoshow;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The red envelope count after login in the room and the profile, and sending one to the anchor. */
public class RedEnvelopeTest extends AppTestBase {

	@Test
	public void aliceSeesHerCountAndSendsOneToTheAnchor() throws Exception {
		launch();
		loginAs("alice", "alice123");
		enterRoom("8001");
		shownCount("3");
		main.findViewById(R.id.send_red_panel).performClick();
		shownCount("2");
		// Alice's account g1001 loses one envelope and the anchor g2001 gains one.
		assertEquals(2, server.redCount("g1001"));
		assertEquals(1, server.redCount("g2001"));
		main.onBackPressed();
		// The profile line reads the envelope label, "：2" and a unit character.
		final View info = LoginTest.openMe(this).getChildFragmentManager().findFragmentById(R.id.user_content).getView();
		waitUntil("the profile's count 2", new Condition() {
			public boolean ok() {
				return shownTexts(info).contains(RuntimeEnvironment.getApplication().getString(R.string.igo_red) + "：2个");
			}
		});
	}

	@Test
	public void userWithoutEnvelopesIsRefused() throws Exception {
		launch();
		loginAs("bob", "bob123");
		enterRoom("8001");
		shownCount("0");
		main.findViewById(R.id.send_red_panel).performClick();
		waitUntil("the refusal's text", new Condition() {
			public boolean ok() {
				// Only the refusal toast text ends this wait.
				return "红包数量不足".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		shownCount("0");
		assertEquals(0, server.redCount("g1002"));
		assertEquals(0, server.redCount("g2001"));
	}

	/** Waits until the room's bottom bar shows the count. */
	private void shownCount(final String count) throws Exception {
		waitUntil("the red envelope count " + count, new Condition() {
			public boolean ok() {
				TextView text = (TextView) main.findViewById(R.id.send_red_panel_des);
				// The count counts as shown only while the view exists, is visible and matches
				// exactly.
				return text != null && text.getVisibility() == View.VISIBLE && count.equals(text.getText().toString());
			}
		});
	}
}
