/*
 * Hosts WidgetProvider in Robolectric's app widget manager and reads the built widget back as
 * ordinary views. The widget shows the book whose id the showInWidget preference holds; the layout
 * has one progress bar per colour, and only the bar for the book's colour is visible. Pausing the
 * settings screen is expected to refresh widgets already placed.
 */
package com.braveza.bronze;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The widget placed on the home screen, updated by Android through WidgetProvider. */
@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {

	private DataBaseHandler db;
	private ShadowAppWidgetManager widgets;

	@Before
	public void host() {
		db = new DataBaseHandler(RuntimeEnvironment.getApplication());
		widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
	}

	private String text(View widget, int id) {
		return ((TextView) widget.findViewById(id)).getText().toString();
	}

	@Test
	public void widgetShowsTheChosenProjectOpensHomeAndSettingsRefreshesIt() {
		db.addBook(new Books("Novel", 50000, 12500, 0, Color.colorBlue));
		new Prefrence(RuntimeEnvironment.getApplication()).setShowInWidget(1);
		// createWidget runs the provider's update for a new widget id on the blue layout; the
		// provider fills it from the database and preference set just above.
		int widgetId = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout_blue);

		View widget = widgets.getViewFor(widgetId);
		assertEquals("Novel", text(widget, R.id.update_widget));
		assertEquals("25%", text(widget, R.id.percentage_widget));
		assertEquals("12500/50000", text(widget, R.id.progressBarupto_widget));
		ProgressBar blue = (ProgressBar) widget.findViewById(R.id.myProgress_widget_blue);
		assertEquals(View.VISIBLE, blue.getVisibility());
		// 12500 of 50000 gives 25, the same figure as the label; the red bar stays hidden for a
		// blue book.
		assertEquals(25, blue.getProgress());
		assertEquals(View.GONE, widget.findViewById(R.id.myProgress_widget_red).getVisibility());
		widget.findViewById(R.id.update_widget).performClick();
		// The widget's start is recorded on the application, not on an activity.
		assertEquals(HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		// Id 0 is the 0-based list position, which updateBook maps to stored id 1; the count
		// doubles to 25000 and the colour turns red.
		db.updateBook(new Books(0, "Novel", 50000, 25000, 0, Color.colorRed));
		Robolectric.buildActivity(SettingActivity.class).setup().pause();
		// Idling runs what the pause posted, so the widget is rebuilt before it is read again.
		shadowOf(Looper.getMainLooper()).idle();
		widget = widgets.getViewFor(widgetId);
		assertEquals("50%", text(widget, R.id.percentage_widget));
		assertEquals(View.VISIBLE, widget.findViewById(R.id.myProgress_widget_red).getVisibility());
		assertEquals(View.GONE, widget.findViewById(R.id.myProgress_widget_blue).getVisibility());
	}

	@Test
	public void widgetWithoutProjectsSaysNoBooks() {
		// With no books stored and no chosen id (the preference reads -1), the title shows "NO
		// BOOKS".
		int widgetId = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout_blue);
		assertEquals("NO BOOKS", text(widgets.getViewFor(widgetId), R.id.update_widget));
	}
}
