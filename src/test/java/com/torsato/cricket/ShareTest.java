/*
 * Checks that sharing from the game over popup signs in and logs a post holding the best score
 * when a network is present, and only shows a connection toast, without posting, when it is not.
 */
package com.torsato.cricket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

	@Test
	public void shareSignsInAndPostsTheBestScoreOnlyWhenOnline() {
		GameHost host = new GameHost();
		host.toQuickGame();
		host.drag(300, 300, 260, 300);
		// A ball at the right edge at height 100 scores four, then a top-edge ball ends the game,
		// giving the 4 runs in the post.
		GameHost.ballAt(636, 100);
		GameHost.ballAt(200, 4);
		host.run(500);

		// The share tap on the game over popup.
		host.tap(436, 270);
		assertTrue(host.runUntil(() -> ShadowToast.shownToastCount() == 1, 2000));
		assertEquals("Score is Updated ", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowLog.getLogsForTag("Facebook").size());
		assertTrue(ShadowLog.getLogsForTag("Facebook").get(0).msg.contains("description= High score : 4 Run in 0 Balls"));

		ConnectivityManager network = (ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the second tap shows the connection toast and adds no log entry.
		shadowOf(network).setActiveNetworkInfo(null);
		host.tap(436, 270);
		assertTrue(host.runUntil(() -> ShadowToast.shownToastCount() == 2, 2000));
		assertEquals("Please Check your connection", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowLog.getLogsForTag("Facebook").size());
	}
}
