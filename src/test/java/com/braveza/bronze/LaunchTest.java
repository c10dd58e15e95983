/*
 * Covers launch with a stored book: the splash texts, the delayed hand-off to Home, and Home's
 * first list rows. The intent recorded from the splash is passed to Home's controller, so Home
 * starts with exactly what the splash sent.
 */
package com.braveza.bronze;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as its launcher does: Splash, then Home after two seconds. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashOpensHomeListingTheProjects() {
		new DataBaseHandler(RuntimeEnvironment.getApplication()).addBook(new Books("Novel", 50000, 12500, 0, Color.colorBlue));

		Activity splash = Robolectric.setupActivity(Splash.class);
		assertEquals("Writer's", ((TextView) splash.findViewById(R.id.writerTextView)).getText().toString());
		assertEquals("Progress Bar", ((TextView) splash.findViewById(R.id.applicationTextView)).getText().toString());

		// Advancing the main looper's clock by two seconds runs the splash's delayed start, after
		// which its intent is recorded.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
		ExpandableListView list = (ExpandableListView) home.get().findViewById(R.id.lvExp);
		list.expandGroup(0);
		// Expanding group 0 and idling puts the group row at flat position 0 and its detail row at
		// 1.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Novel", ((TextView) list.getChildAt(0).findViewById(R.id.tv_group_list)).getText().toString());
		// 12500 of 50000 is 25%.
		assertEquals("25%", ((TextView) list.getChildAt(1).findViewById(R.id.percentage)).getText().toString());
		assertEquals("12500 / 50000", ((TextView) list.getChildAt(1).findViewById(R.id.progressBarupto)).getText().toString());
	}
}
