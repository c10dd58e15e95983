/*
 * Renders a home-screen widget that shows the writing progress of one book, the one whose id is
 * stored in preferences. On each update it opens the database and preference store, looks up every
 * placed instance of this provider, and builds a blue-layout RemoteViews for each. Each view gets
 * the book name, a percentage, a current/goal word count and one of nine colored progress bars,
 * picked by the book's color. A tap on the title opens HomeActivity and a tap on the whole layout
 * opens Splash. When there are no books, or the stored id is -1, the widget shows only a
 * placeholder title.
 */
package com.braveza.bronze;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

public class WidgetProvider extends AppWidgetProvider {
	/**
	 * These four fields are reassigned inside onUpdate on every call, so nothing from a previous
	 * update is reused.
	 */
	Prefrence pref;
	DataBaseHandler db;
	Books book_widget;
	RemoteViews remoteViews;
	LinearLayout ll;
	@Override	
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
	
		// Both helpers are rebuilt on each update from the context passed in.
		db = new DataBaseHandler(context);
		pref = new Prefrence(context);
		
		ComponentName thisWidget = new ComponentName(context,WidgetProvider.class);
		// Uses every instance of this provider that the manager knows of, not only the
		// appWidgetIds passed in, so all placed widgets are redrawn together.
		int[] allWidgetIds2 = appWidgetManager.getAppWidgetIds(thisWidget);
		
		for (int widgetId : allWidgetIds2) {
				// A fresh RemoteViews per widget, so visibility changes made in an earlier
				// iteration don't carry over.
				remoteViews = new RemoteViews(context.getPackageName(),R.layout.widget_layout_blue);
			// Set the text
			
			if (db.getBookCount()>=1 && pref.getShowInWidget() != -1) {
				
				 // Reached only when at least one book exists and the stored value is not -1,
				 // which goes to the NO BOOKS branch instead. The stored value is narrowed to int
				 // and used as the id for getBook.
				 book_widget = db.getBook((int) pref.getShowInWidget());
			
				// The bar's maximum is fixed at 100 so that the percentage can be passed in
				// directly as progress.
				int totalGoal = 100;
				// Computed in float and truncated when cast to int. For example, 1250 of a 5000
				// goal gives 125000 / 5000 = 25.0, so 25. The value is not clamped, so a count
				// above the goal yields more than 100 while the bar maximum stays 100.
				int percentageIs = (int) (book_widget._currentWordCount * 100.0F / book_widget._goalWordCount);
				int targetGoal = percentageIs;
				remoteViews.setTextViewText(R.id.update_widget,book_widget._bookName);
				
				// Each branch sets progress on exactly one of the nine colored bars, makes it
				// visible and hides the other eight. A color matching none of the nine leaves
				// every bar as the layout defines it.
				if(book_widget._color == Color.colorRed)
				{
				remoteViews.setProgressBar(R.id.myProgress_widget_red, totalGoal, targetGoal, false);
				remoteViews.setViewVisibility(R.id.myProgress_widget_red,View.VISIBLE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_green,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_blue,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_yellow,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_cyan,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_magenta,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_black,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_orange,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_purple,View.GONE);
				}
				
				else if(book_widget._color == Color.colorGreen)
				{
					remoteViews.setProgressBar(R.id.myProgress_widget_green, totalGoal, targetGoal, false);
					remoteViews.setViewVisibility(R.id.myProgress_widget_red,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_green,View.VISIBLE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_blue,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_yellow,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_cyan,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_magenta,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_black,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_orange,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_purple,View.GONE);
				}
				
				else if(book_widget._color == Color.colorBlue)
				{
				remoteViews.setProgressBar(R.id.myProgress_widget_blue, totalGoal, targetGoal, false);
				remoteViews.setViewVisibility(R.id.myProgress_widget_red,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_green,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_blue,View.VISIBLE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_yellow,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_cyan,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_magenta,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_black,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_orange,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_purple,View.GONE);
				}
				
				else if(book_widget._color == Color.colorYellow)
				{
				remoteViews.setProgressBar(R.id.myProgress_widget_yellow, totalGoal, targetGoal, false);
				remoteViews.setViewVisibility(R.id.myProgress_widget_red,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_green,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_blue,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_yellow,View.VISIBLE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_cyan,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_magenta,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_black,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_orange,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_purple,View.GONE);
				}
				
				else if(book_widget._color == Color.colorCyan)
				{
				remoteViews.setProgressBar(R.id.myProgress_widget_cyan, totalGoal, targetGoal, false);
				remoteViews.setViewVisibility(R.id.myProgress_widget_red,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_green,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_blue,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_yellow,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_cyan,View.VISIBLE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_magenta,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_black,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_orange,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_purple,View.GONE);
				}
				
				else if(book_widget._color == Color.colorMagenta)
				{
				remoteViews.setProgressBar(R.id.myProgress_widget_magenta, totalGoal, targetGoal, false);
				remoteViews.setViewVisibility(R.id.myProgress_widget_red,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_green,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_blue,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_yellow,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_cyan,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_magenta,View.VISIBLE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_black,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_orange,View.GONE);
				remoteViews.setViewVisibility(R.id.myProgress_widget_purple,View.GONE);
				}
				
				else if(book_widget._color == Color.colorBlack)
				{
					remoteViews.setProgressBar(R.id.myProgress_widget_black, totalGoal, targetGoal, false);
					remoteViews.setViewVisibility(R.id.myProgress_widget_red,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_green,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_blue,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_yellow,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_cyan,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_magenta,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_black,View.VISIBLE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_orange,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_purple,View.GONE);
					}
				
				else if(book_widget._color == Color.colorOrange)
				{
					remoteViews.setProgressBar(R.id.myProgress_widget_orange, totalGoal, targetGoal, false);
					remoteViews.setViewVisibility(R.id.myProgress_widget_red,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_green,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_blue,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_yellow,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_cyan,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_magenta,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_black,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_orange,View.VISIBLE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_purple,View.GONE);
					}
				
				else if(book_widget._color == Color.colorPurple)
				{
					remoteViews.setProgressBar(R.id.myProgress_widget_purple, totalGoal, targetGoal, false);
					remoteViews.setViewVisibility(R.id.myProgress_widget_red,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_green,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_blue,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_yellow,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_cyan,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_magenta,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_black,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_orange,View.GONE);
					remoteViews.setViewVisibility(R.id.myProgress_widget_purple,View.VISIBLE);
					}
				
				// Shows the same unclamped percentage as text, such as "25%", next to the raw
				// counts, such as "1250/5000".
				remoteViews.setTextViewText(R.id.percentage_widget, Integer.toString(percentageIs) + "%");
				remoteViews.setTextViewText(R.id.progressBarupto_widget, book_widget._currentWordCount
									+ "/" + book_widget._goalWordCount);
				
				// A tap on the title launches HomeActivity. FLAG_ACTIVITY_NEW_TASK is needed
				// because the launch starts from a non-activity context. The intent carries the
				// update action and the ids this broadcast was for.
				Intent active = new Intent(context, HomeActivity.class);
				active.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				active.setClassName(context, "com.braveza.bronze.HomeActivity");
				active.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
				active.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
				// FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take the new
				// extras, so the latest ids are delivered.
				PendingIntent actionPendingIntent = PendingIntent.getActivity(context, 0,
				       active, PendingIntent.FLAG_UPDATE_CURRENT);
				remoteViews.setOnClickPendingIntent(R.id.update_widget, actionPendingIntent); 
				
				// The first push goes to this widget id only. The layout click is added afterwards
				// and pushed through the ComponentName, which applies the same views to every
				// instance of this provider.
				appWidgetManager.updateAppWidget(widgetId, remoteViews);
				ComponentName widgetComp = new ComponentName(context, WidgetProvider.class);
				// A tap anywhere on the layout opens Splash.
				Intent myintent = new Intent(context, Splash.class);
				myintent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				       myintent, 0);
				remoteViews.setOnClickPendingIntent(R.id.layout, pendingIntent);
				appWidgetManager.updateAppWidget(widgetComp, remoteViews);
			}
			else
			{
				// Only the title is set here. The percentage, counts and bar visibility stay as
				// the layout defines them.
				remoteViews.setTextViewText(R.id.update_widget,"NO BOOKS");
				appWidgetManager.updateAppWidget(widgetId, remoteViews);
			}
		}
		
	}

	
}
