/*
 * Feeds a list of Books into an expandable list. Each group is a header with the book name and a
 * share button, and each group has exactly one child row. That row shows a progress bar, a
 * "current / goal" label, a percentage, and a field with a button to save a new word count. Rows
 * read the in-memory list and also fetch book groupPosition + 1 from DataBaseHandler for color,
 * security and share data. A save writes through updateBook, reloads the whole list from the
 * database, redraws that row and collapses every group in HomeActivity's list view.
 */
package com.braveza.bronze;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.Facebook;

import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private Context _context;
	private List<Books> _listDataHeader; // header titles
	/**
	 * Raw text of the count most recently submitted from any row.
	 */
	String todayWordCount;
	DataBaseHandler db;
	/**
	 * Shared by all rows, so it holds whichever percentage was computed last, not a per-book
	 * value.
	 */
	int percentageis;
	HomeActivity homeActivity;

	public ExpandableListAdapter(Context context, List<Books> listDataHeader) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		
		
		db = new DataBaseHandler(_context);
		homeActivity = new HomeActivity();

	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Each group has one child, so the child position is ignored and the group's book is
		// returned.
		return this._listDataHeader.get(groupPosition);
		
	}
	

	@Override
	public long getChildId(int groupPosition, int childPosititon) {
		return childPosititon;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// Inflate only when no recycled view is offered; all listeners are set again on every bind
		// so they capture this call's groupPosition.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.book_list_item, null);
		}
		final TextView percentage = (TextView) convertView.findViewById(R.id.percentage);
		final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.myProgress);
		final TextView progressBarupto = (TextView) convertView.findViewById(R.id.progressBarupto);
		int totalGoal = 100;
		progressBar.setMax(totalGoal);
		int targetGoal = percentageis;
		progressBar.setProgress(targetGoal);
		progressBar.getProgressDrawable().setColorFilter(db.getBook(groupPosition + 1)._color, PorterDuff.Mode.SRC_IN);
		// Float math keeps the fraction until the cast: current 2500 and goal 10000 give 25.0,
		// which becomes 25. A zero goal gives 0/0, which is NaN and casts to 0, or Infinity, which
		// casts to Integer.MAX_VALUE.
		percentageis = (int) ((100.0F * _listDataHeader.get(groupPosition)._currentWordCount) / _listDataHeader.get(groupPosition)._goalWordCount);
		progressBar.getProgressDrawable().setColorFilter(_listDataHeader.get(groupPosition)._color, PorterDuff.Mode.SRC_IN);
		progressBar.setMax(100);
		progressBar.setProgress(percentageis);
		Typeface fontArial = Typeface.createFromAsset(_context.getAssets(), "fonts/arial.ttf");
		final TextView tvDailyCountText_homeAdap = (TextView) convertView.findViewById(R.id.tvDailyCountText_homeAdap);
		tvDailyCountText_homeAdap.setTypeface(fontArial);
		final TextView progressBar_Tv_home_adap = (TextView) convertView.findViewById(R.id.progressBar_Tv_home_adap);
		progressBar_Tv_home_adap.setTypeface(fontArial);
		final EditText edittxtListChildDailyCount = (EditText) convertView.findViewById(R.id.tvDailyCount);
		edittxtListChildDailyCount.setTypeface(fontArial);
		Button btnlistItemAdap = (Button) convertView.findViewById(R.id.btnlistItemAdap);
		btnlistItemAdap.setTypeface(fontArial);
		// Shows raw counts, e.g. "2500 / 10000".
		progressBarupto.setText(String.valueOf(_listDataHeader.get(groupPosition)._currentWordCount) + " / "
				+ String.valueOf(_listDataHeader.get(groupPosition)._goalWordCount));
		progressBarupto.setTypeface(fontArial);
		percentageis = (int) ((100.0F * _listDataHeader.get(groupPosition)._currentWordCount) / _listDataHeader.get(groupPosition)._goalWordCount);
		percentage.setText(Integer.toString(percentageis) + "%");
		percentage.setTypeface(fontArial);
		// A locked book (security 1) cannot take focus from touch, so tapping opens the security
		// screen instead of the keyboard.
		if (db.getBook(groupPosition + 1)._security != 1) {
			edittxtListChildDailyCount.setFocusableInTouchMode(true);
		}

		else {
			edittxtListChildDailyCount.setFocusableInTouchMode(false);
		}
		edittxtListChildDailyCount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (db.getBook(groupPosition + 1)._security == 1) {
					Intent securityIntent = new Intent(_context, SecurityActivity.class);
					// The "second" extra and the book's stored id tell SecurityActivity which book
					// is being unlocked.
					securityIntent.putExtra("extra", "second");
					securityIntent.putExtra("id", db.getBook(groupPosition + 1)._id);
					_context.startActivity(securityIntent);
				}

			}
		});
		btnlistItemAdap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty field only shows a toast; the parse below runs only on non-empty text.
				if (!edittxtListChildDailyCount.getText().toString().equals("")) {
					int goalWordCount = _listDataHeader.get(groupPosition)._goalWordCount;
					int currentWordCount = _listDataHeader.get(groupPosition)._currentWordCount;
					todayWordCount = edittxtListChildDailyCount.getText().toString();
					if (edittxtListChildDailyCount.getText().toString().equalsIgnoreCase("")) {
						todayWordCount = "0";
					}
					// Only counts above the goal are rejected: with goal 10000, entering 12000
					// clears the field, while 8000 is accepted.
					if (goalWordCount < Integer.parseInt(todayWordCount)
							|| edittxtListChildDailyCount.getText().toString().equalsIgnoreCase("")) {
						Toast.makeText(_context, "Current count must be less than goal count and greater than zero", Toast.LENGTH_LONG)
								.show();

						edittxtListChildDailyCount.setText("");

					} else {
						// The entered number replaces the current count, not adds to it; name,
						// goal, security and color are copied from the list entry.
						int id = db.updateBook(new Books(groupPosition, _listDataHeader.get(groupPosition)._bookName, _listDataHeader
								.get(groupPosition)._goalWordCount, Integer.parseInt(todayWordCount),
								_listDataHeader.get(groupPosition)._security, _listDataHeader.get(groupPosition)._color));
						// The row is refreshed only when updateBook returns 1; any other result
						// leaves the views unchanged.
						if (id == 1) {
							Toast.makeText(_context, "Project updated successfully", Toast.LENGTH_SHORT).show();

							// Reloading from the database makes the list hold the count just
							// stored, which the redraw below reads.
							_listDataHeader = db.getAllBooks();
							edittxtListChildDailyCount.setText("");
							progressBarupto.setText(String.valueOf(_listDataHeader.get(groupPosition)._currentWordCount) + " / "
									+ String.valueOf(_listDataHeader.get(groupPosition)._goalWordCount));
							// Integer math multiplies before dividing so truncation happens last:
							// 100 * 2500 / 10000 gives 25.
							percentageis = (100 * _listDataHeader.get(groupPosition)._currentWordCount / _listDataHeader.get(groupPosition)._goalWordCount);
							progressBar.getProgressDrawable().setColorFilter(db.getBook(groupPosition + 1)._color, PorterDuff.Mode.SRC_IN);
							progressBar.setMax(100);
							progressBar.setProgress(percentageis);
							percentage.setText(Integer.toString(percentageis) + "%");
							// Every group of HomeActivity's list view is collapsed after a save.
							int limit = homeActivity.expListView.getCount();
							for (int i = 0; i < limit; i++) {
								homeActivity.expListView.collapseGroup(i);
							}
							edittxtListChildDailyCount.requestFocus();
							edittxtListChildDailyCount.setFocusableInTouchMode(true);
						}

					}

				} else
					Toast.makeText(_context, "Please Fill the field", Toast.LENGTH_SHORT).show();

			}
		});

		return convertView;

	}

	
	/**
	 * Fixed at one child per book: the progress and entry row.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		
		return 1;
	}

		@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	
	@Override
	public int getGroupCount() {
		
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are plain positions, which is why hasStableIds returns false.
		return groupPosition;
	}

	private static final String FACEBOOK_PERMISSION = "publish_stream";
	private static final String FB_APP_ID = "YOUR_FACEBOOK_APP_ID";
	Facebook fb = new Facebook(FB_APP_ID);
	private SharedPreferences mPrefs;
	private SharedPreferences preferences;

	/**
	 * Builds the header row: the book name in bold Arial and a share button that reads its data
	 * from database row groupPosition + 1.
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.book_list_group, null);
		}
		ImageView buttonFb = (ImageView) convertView.findViewById(R.id.buttonFb);
		buttonFb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("groupPosition", "groupPosition" + groupPosition);
				
				// Name, goal and current count are passed as extras so the Facebook screen can
				// compose the post without querying the database.
				Intent facebookIntent = new Intent(_context, facebookActivity.class);
				facebookIntent.putExtra("book", db.getBook(groupPosition + 1).getBookName());
				facebookIntent.putExtra("goal", db.getBook(groupPosition + 1).getGoalWordCount());
				facebookIntent.putExtra("current", db.getBook(groupPosition + 1).getCurrentWordCount());
				_context.startActivity(facebookIntent);

			}
		});
		// The font is loaded from assets on every bind of a header.
		Typeface fontArial = Typeface.createFromAsset(_context.getAssets(), "fonts/arial.ttf");
		TextView lblListHeader = (TextView) convertView.findViewById(R.id.tv_group_list);
		lblListHeader.setTypeface(fontArial, Typeface.BOLD);
		lblListHeader.setText(_listDataHeader.get(groupPosition)._bookName);
		return convertView;

	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which change when the list is reloaded, so they are reported as not
		// stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	static String FACEBOOK_UPDATE_MSG;
	static String FACEBOOK_UPDATE_SUCCESS;
	static String FACEBOOK_UPDATE_FAILURE;
	static String FACEBOOK_SIGNIN_FAILED;

}
