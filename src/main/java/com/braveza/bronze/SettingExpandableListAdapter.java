/*
 * Drives the settings screen's expandable list of projects. Each group row shows a book name with
 * up and down buttons that swap the book with its neighbour in the database. Each group has
 * exactly one child row, which holds editable name, goal and current word counts, a progress bar,
 * a colour swatch, a security toggle and a show-in-widget checkbox. Display values come from the
 * in-memory list, while security and colour are read from DataBaseHandler by groupPosition + 1, so
 * list position i is assumed to be database record i + 1. Edits go back through updateBook, and
 * reorders through updateBookReOrder followed by SettingActivity.refreshData.
 */
package com.braveza.bronze;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class SettingExpandableListAdapter extends BaseExpandableListAdapter {

	
	private Context _context;
	/**
	 * Rows shown by the list, indexed by group position. After a successful update this is
	 * replaced with db.getAllBooks(), so later binds show the stored values.
	 */
	private List<Books> _listDataHeader;
	
	/**
	 * One colour shared by every row rather than held per row. It holds whatever the most recent
	 * getChildView bind or swatch tap set, and the update button writes that value into the book.
	 */
	int colorSelected;
	protected int barColor;
	
    /**
     * Rearrange bar of the most recently inflated group view. showLinear is static, so it is
     * shared by every adapter instance and is read only when a group view is first inflated.
     */
    public LinearLayout rearrangeLl;
    public static boolean showLinear = false;
    
	/**
	 * Record lookups below use 1-based ids (groupPosition + 1), while _listDataHeader is 0-based.
	 */
	DataBaseHandler db;
	Prefrence pref;
	 
	public SettingExpandableListAdapter(Context context,List<Books> listDataHeader) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		db = new DataBaseHandler(_context);
		
		pref = new Prefrence(_context);
	}

	/**
	 * The single child edits the same book as its group, so the group's Books is returned and
	 * childPosititon is ignored.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosititon) {
		return childPosititon;
	}

	
	/**
	 * Builds the editor row for one book and wires every control to either the security screen or
	 * the in-place editing flow. Listeners are attached again on each bind, replacing the ones
	 * from a recycled view.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		// Recycled rows skip inflation, but every field and listener below is still reset for the
		// current groupPosition.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.setting_book_list_item,
					null);
		}
		// The typeface is loaded from assets again on each bind and applied to every label in the
		// row.
		final Typeface arialTypeface;
		arialTypeface = Typeface.createFromAsset(_context.getAssets(),
				"fonts/arial.ttf");
		TextView progressBarupto = (TextView) convertView.findViewById(R.id.progressBarupto);
		TextView percentage = (TextView) convertView.findViewById(R.id.percentage);
		
		final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.myProgress);
		
		progressBarupto.setText((_listDataHeader.get(groupPosition)._currentWordCount) +" / " +(_listDataHeader.get(groupPosition)._goalWordCount));
		progressBarupto.setTypeface(arialTypeface); 
		
		// Percentage done as an integer, truncated by the cast. For example, 250 current of 1000
		// goal gives 100.0F * 250 / 1000 = 25.0, so the bar shows 25 and the label "25%".
		int progress = (int) (100.0F * _listDataHeader.get(groupPosition)._currentWordCount / _listDataHeader.get(groupPosition)._goalWordCount);
		// SRC_IN tints the bar drawable with the book's stored colour while keeping the drawable's
		// shape.
		progressBar.getProgressDrawable().setColorFilter(
				_listDataHeader.get(groupPosition)._color,
				android.graphics.PorterDuff.Mode.SRC_IN);
		
		
		progressBar.setMax(100);
		progressBar.setProgress(progress);
		
		percentage.setText(Integer.toString(progress) + "%");
		percentage.setTypeface(arialTypeface); 
		
		final EditText bookNameEditText 	= (EditText) convertView.findViewById(R.id.etBookNameSettingAdap);
		bookNameEditText.setTypeface(arialTypeface); 
		
		final EditText goalCountEditText 	= (EditText) convertView.findViewById(R.id.etGoalCountSettingAdap);
		goalCountEditText.setTypeface(arialTypeface); 
		
		final EditText currentCountEditText = (EditText) convertView.findViewById(R.id.etCurrentCountSettingAdap);
		final CheckBox checkShowInWidget    = (CheckBox) convertView.findViewById(R.id.cbwidgetSettingAdap);
		LinearLayout  securityLayout    	= (LinearLayout) convertView.findViewById(R.id.security_lay_adap);
		
		final ImageView  securityImageImg   = (ImageView) convertView.findViewById(R.id.imSecuritySettingAdap);
		
		final ImageView barColorImage 		= (ImageView) convertView.findViewById(R.id.imBarColorSettingAdap);
		
		TextView TextView_project_name_setting_adap = (TextView) convertView.findViewById(R.id.TextView_project_name_setting_adap);
		TextView_project_name_setting_adap.setTypeface(arialTypeface); 
		
		TextView tvGoalText_setting_adap = (TextView) convertView.findViewById(R.id.tvGoalText_setting_adap);
		tvGoalText_setting_adap.setTypeface(arialTypeface); 
		
		TextView tvcurrentText_setting_adap = (TextView) convertView.findViewById(R.id.tvcurrentText_setting_adap);
		tvcurrentText_setting_adap.setTypeface(arialTypeface); 
		
		TextView tv_security_Text_setting_adap = (TextView) convertView.findViewById(R.id.tv_security_Text_setting_adap);
		tv_security_Text_setting_adap.setTypeface(arialTypeface); 
		
		TextView tv_color_Text_setting_adap = (TextView) convertView.findViewById(R.id.tv_color_Text_setting_adap);
		tv_color_Text_setting_adap.setTypeface(arialTypeface); 
		
		TextView tv_showInWidget_Text_setting_adap = (TextView) convertView.findViewById(R.id.tv_showInWidget_Text_setting_adap);
		tv_showInWidget_Text_setting_adap.setTypeface(arialTypeface); 
		
		TextView onTv_setting_adap = (TextView) convertView.findViewById(R.id.onTv_setting_adap);
		onTv_setting_adap.setTypeface(arialTypeface);
		
		TextView offTv_setting_adap = (TextView) convertView.findViewById(R.id.offTv_setting_adap);
		offTv_setting_adap.setTypeface(arialTypeface); 

		TextView progressBar_setting_adap = (TextView) convertView.findViewById(R.id.progressBar_setting_adap);
		progressBar_setting_adap.setTypeface(arialTypeface); 
		
		barColorImage.setBackgroundColor(_listDataHeader.get(groupPosition)._color);
		
		// Database id of this row, one more than its list position.
		int pos = groupPosition + 1;
		
		// A locked book (_security == 1) turns off touch focus on the three text fields, so a tap
		// fires their click listeners instead of opening editing. An unlocked book turns touch
		// focus back on, because a recycled view may still carry the locked state.
		if (db.getBook(pos)._security == 1) {
			
			bookNameEditText.requestFocus();
			bookNameEditText.setFocusableInTouchMode(false);
			goalCountEditText.setFocusableInTouchMode(false);
			currentCountEditText.setFocusableInTouchMode(false);
		} else {
			// check keyboard
			InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The soft keyboard is toggled only when no editor is taking input, so a keyboard that
			// is already open is not closed.
			if (!imm.isAcceptingText()) {
				imm.toggleSoftInput(0, 0);
			}
			bookNameEditText.requestFocus();
			bookNameEditText.setFocusableInTouchMode(true);
			goalCountEditText.setFocusableInTouchMode(true);
			currentCountEditText.setFocusableInTouchMode(true);
		}
		
		// Each editable control repeats this check on click. When the book is locked, it opens
		// SecurityActivity with extra "second" and the book's id, and when unlocked the click does
		// nothing extra.
		bookNameEditText.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (db.getBook(groupPosition + 1)._security == 1) {
					Intent intent = new Intent(_context, SecurityActivity.class);
					intent.putExtra("extra", "second");
					intent.putExtra("id", db.getBook(groupPosition + 1)._id);
					_context.startActivity(intent);
				} 
			}
		});
		
		goalCountEditText.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (db.getBook(groupPosition + 1)._security == 1) {
					Intent intent = new Intent(_context, SecurityActivity.class);
					intent.putExtra("extra", "second");
					intent.putExtra("id", db.getBook(groupPosition + 1)._id);
					_context.startActivity(intent);
				}
			}
		});
		
		currentCountEditText.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (db.getBook(groupPosition + 1)._security == 1) {
					Intent intent = new Intent(_context, SecurityActivity.class);
					intent.putExtra("extra", "second");
					intent.putExtra("id", db.getBook(groupPosition + 1)._id);
					_context.startActivity(intent); 
				} 
			}
		});
		
		checkShowInWidget.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (db.getBook(groupPosition + 1)._security == 1) {
					Intent intent = new Intent(_context, SecurityActivity.class);
					intent.putExtra("extra", "second");
					intent.putExtra("id", db.getBook(groupPosition + 1)._id);
					_context.startActivity(intent); 
				}
			}
		}); 
		
		// The security toggle always opens SecurityActivity. It sends extra "first" when the
		// stored password is empty and "second" otherwise, along with the book's id.
		securityLayout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				Intent intent = new Intent(_context, SecurityActivity.class);
				if ("".equals(pref.getPassword())) {
					intent.putExtra("extra", "first");
				} else {
					intent.putExtra("extra", "second");
				}

				intent.putExtra("id", db.getBook(groupPosition + 1)._id);
				_context.startActivity(intent);

			}
		});
		
		// The on/off image mirrors the database security flag, not the list copy.
		if (db.getBook(pos)._security == 1) {
			securityImageImg.setImageResource(R.drawable.on);
		} else {
			securityImageImg.setImageResource(R.drawable.off);
		}
		
		final Button updateButton = (Button) convertView.findViewById(R.id.btnlistItemSettingAdap);
		updateButton.setTypeface(arialTypeface); 
		
		// Seeds the shared colour from the database for this row. It is overwritten by whichever
		// row is bound next.
		colorSelected = db.getBook(pos)._color;
		barColorImage.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// A locked book sends the user to SecurityActivity and makes the checkbox
				// non-focusable. An unlocked book opens the colour picker dialog.
				if (db.getBook(groupPosition + 1)._security == 1) {
					Intent intent = new Intent(_context, SecurityActivity.class);
					intent.putExtra("extra", "second");
					intent.putExtra("id", db.getBook(groupPosition + 1)._id);
					_context.startActivity(intent);
					
					checkShowInWidget.setFocusable(false);
					checkShowInWidget.setFocusableInTouchMode(false);
				} else {
					final Dialog dialog = new Dialog(_context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custom_color_dialog);

					ImageView color_red = (ImageView) dialog.findViewById(R.id.color_red);
					ImageView color_blue = (ImageView) dialog.findViewById(R.id.color_blue);
					ImageView color_green = (ImageView) dialog.findViewById(R.id.color_green);
					ImageView color_yellow = (ImageView) dialog.findViewById(R.id.color_yellow);
					ImageView color_cyan = (ImageView) dialog.findViewById(R.id.color_cyan);
					ImageView color_magenta = (ImageView) dialog.findViewById(R.id.color_magenta);
					ImageView color_black = (ImageView) dialog.findViewById(R.id.color_black);
					ImageView color_orange = (ImageView) dialog.findViewById(R.id.color_orange);
					ImageView color_purple = (ImageView) dialog.findViewById(R.id.color_purple);

					// Each swatch sets colorSelected, tints this row's bar and swatch right away,
					// and dismisses the dialog. Nothing is saved until the update button is
					// pressed.
					color_red.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							colorSelected = Color.colorRed;
							progressBar.getProgressDrawable().setColorFilter(colorSelected,android.graphics.PorterDuff.Mode.SRC_IN);
							barColorImage.setBackgroundColor(colorSelected);
							dialog.dismiss(); 
						}
					});

					color_blue.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							colorSelected = Color.colorBlue;
							progressBar.getProgressDrawable().setColorFilter(colorSelected,android.graphics.PorterDuff.Mode.SRC_IN);
							barColorImage.setBackgroundColor(colorSelected);
							dialog.dismiss();
						}
					});

					color_green.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							colorSelected = Color.colorGreen;
							progressBar.getProgressDrawable().setColorFilter(colorSelected,android.graphics.PorterDuff.Mode.SRC_IN);
							barColorImage.setBackgroundColor(colorSelected);
							dialog.dismiss(); 
						}
					});

					color_yellow.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							colorSelected = Color.colorYellow;
							progressBar.getProgressDrawable().setColorFilter(colorSelected,android.graphics.PorterDuff.Mode.SRC_IN);
							barColorImage.setBackgroundColor(colorSelected);
							dialog.dismiss();
						}
					});

					color_cyan.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							colorSelected = Color.colorCyan;
							progressBar.getProgressDrawable().setColorFilter(colorSelected,android.graphics.PorterDuff.Mode.SRC_IN);
							barColorImage.setBackgroundColor(colorSelected);
							dialog.dismiss(); 
						}
					});

					color_magenta.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							colorSelected = Color.colorMagenta;
							progressBar.getProgressDrawable().setColorFilter(colorSelected,android.graphics.PorterDuff.Mode.SRC_IN);
							barColorImage.setBackgroundColor(colorSelected);
							dialog.dismiss(); 
						}
					});

					color_black.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							colorSelected = Color.colorBlack;
							progressBar.getProgressDrawable().setColorFilter(colorSelected,android.graphics.PorterDuff.Mode.SRC_IN);
							barColorImage.setBackgroundColor(colorSelected);
							dialog.dismiss(); 
						}
					});

					color_orange.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							colorSelected = Color.colorOrange;
							progressBar.getProgressDrawable().setColorFilter(colorSelected,android.graphics.PorterDuff.Mode.SRC_IN);
							barColorImage.setBackgroundColor(colorSelected);
							dialog.dismiss(); 
						}
					});

					color_purple.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							colorSelected = Color.colorPurple;
							progressBar.getProgressDrawable().setColorFilter(colorSelected,android.graphics.PorterDuff.Mode.SRC_IN);
							barColorImage.setBackgroundColor(colorSelected);
							dialog.dismiss(); 
						}
					});

					dialog.show();
				}
			}
		});
		
		
		// Text fields are filled from the in-memory list, and counts are turned into strings by
		// concatenation.
		bookNameEditText.setText(_listDataHeader.get(groupPosition)._bookName);
		goalCountEditText.setText("" + _listDataHeader.get(groupPosition)._goalWordCount);
		currentCountEditText.setText("" + _listDataHeader.get(groupPosition)._currentWordCount);
		// Checked only when the preference holds this book's _id, so at most one book shows as the
		// widget book.
		if (pref.getShowInWidget() == _listDataHeader.get(groupPosition)._id) {
			checkShowInWidget.setChecked(true);
		} else {
			checkShowInWidget.setChecked(false);
		}
		
		updateButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				// matches("") is true only for an empty string, so each of the three fields must
				// contain at least one character.
				if ((!bookNameEditText.getText().toString().matches("")) && (!goalCountEditText.getText().toString().matches("")) 
						             && (!currentCountEditText.getText().toString().matches("")) ) {

					// The goal must be at least the current count. For example, goal 500 with
					// current 500 passes, but goal 400 with current 500 shows the warning toast.
					if (Integer.parseInt(goalCountEditText.getText().toString()) >= Integer.parseInt(currentCountEditText
									.getText().toString())) {

						// The widget preference is written only when the box is checked, so an
						// unchecked box leaves the stored choice as it was.
						if (checkShowInWidget.isChecked()) {
							pref.setShowInWidget(groupPosition + 1);
						}
						
						// Keeps the book's existing security flag from the database and takes its
						// colour from the shared colorSelected field.
						int i = db.updateBook(new Books(groupPosition,bookNameEditText.getText().toString(),
								        Integer.parseInt(goalCountEditText.getText().toString()),
										Integer.parseInt(currentCountEditText.getText().toString()),
										db.getBook(groupPosition + 1)._security, colorSelected));
						// A return value of 1 is treated as success. The list is then reloaded so
						// the progress text, bar and percentage are recomputed from stored values.
						if (i == 1) {
							Toast.makeText(_context, "Project updated successfully",Toast.LENGTH_SHORT).show();
							_listDataHeader = db.getAllBooks();

							progressBarupto.setText((_listDataHeader.get(groupPosition)._currentWordCount) +" / " +(_listDataHeader.get(groupPosition)._goalWordCount));
							int progress = (int) (100.0F * _listDataHeader.get(groupPosition)._currentWordCount / _listDataHeader.get(groupPosition)._goalWordCount);
							
							// The bar is tinted with the colour read back from the database, not
							// with colorSelected.
							progressBar.getProgressDrawable().setColorFilter(db.getBook(groupPosition + 1)._color,android.graphics.PorterDuff.Mode.SRC_IN);
							
							progressBar.setMax(100);
							progressBar.setProgress(progress);
							
							percentage.setText(Integer.toString(progress) + "%");
							
							// Every group is collapsed through the activity's static list view,
							// closing the editor after a save.
							int len = SettingActivity.expListView.getCount();
						  	for (int i1 = 0; i1 < len; i1++){
						  		SettingActivity.expListView.collapseGroup(i1);
						  	} 
						  	
						} else {
							Toast.makeText(_context, "Something went Wrong, Please try Again", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(_context,"Current Count Must Be Less Then Goal Count",Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(_context, "Please fill all fields", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		return convertView;	
	}

	/**
	 * Always one child, the editor row.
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

	/**
	 * Ids are plain positions, and a reorder moves books between positions.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		// Rearrange-bar visibility is set only when a view is inflated. A recycled group view
		// keeps the visibility it had.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(
					R.layout.setting_book_list_group, null);
			
			rearrangeLl = (LinearLayout) convertView.findViewById(R.id.linLayUpDownButton);
			if (!showLinear) {
				rearrangeLl.setVisibility(View.GONE);
			} else {
				rearrangeLl.setVisibility(View.VISIBLE);
			}
			
		}
		
		final Typeface arialTypeface;
		arialTypeface = Typeface.createFromAsset(_context.getAssets(),
				"fonts/arial.ttf");
		
		TextView lblListHeader = (TextView) convertView.findViewById(R.id.tv_group_list);
		
		final Button upButton = (Button) convertView.findViewById(R.id.buttonAtTopID);
		final Button downButton = (Button) convertView.findViewById(R.id.buttonAtDownID);
		
		// Moving up swaps this book's record (groupPosition + 1) with the one above it
		// (groupPosition).
		upButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Group 0 is already at the top and gets a toast instead.
				if (groupPosition - 1 >= 0) {
					// upper book goes to a temporary position
					db.updateBookReOrder(new Books(db.getBookCount() + 1, db.getBook(groupPosition).getBookName(), db.getBook(groupPosition).getGoalWordCount(),
							                       db.getBook(groupPosition).getCurrentWordCount(), db.getBook(groupPosition).getSecurity(), db.getBook(groupPosition).getColor()), groupPosition);
					
					// this book moves up
					db.updateBookReOrder(new Books(groupPosition, db.getBook(groupPosition + 1).getBookName(), db.getBook(groupPosition + 1).getGoalWordCount(), 
							                       db.getBook(groupPosition + 1).getCurrentWordCount(), db.getBook(groupPosition + 1).getSecurity(), db.getBook(groupPosition + 1).getColor()), (groupPosition + 1));
					
					// book at the temporary position takes the lower position
					db.updateBookReOrder(new Books(groupPosition + 1, db.getBook(db.getBookCount() + 1).getBookName(), db.getBook(db.getBookCount() + 1).getGoalWordCount(), 
                                                  db.getBook(db.getBookCount() + 1).getCurrentWordCount(), db.getBook(db.getBookCount() + 1).getSecurity(),db.getBook(db.getBookCount() + 1).getColor()), db.getBookCount() + 1);
					
					
					// The activity's static list is reloaded from the database before it
					// refreshes, so the new order is shown.
					SettingActivity.expList = db.getAllBooks();
					SettingActivity.refreshData(_context);
				} else {
					Toast.makeText(_context, "Can't go further up", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
        downButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The last group cannot move down. With 4 books, group 3 gives 3 + 1 < 4, which is
				// false, so it shows the toast.
				if (groupPosition + 1 < db.getBookCount()) {
					// Mirrors the up case, swapping records groupPosition + 1 and groupPosition +
					// 2 through the same spare slot getBookCount() + 1.
					db.updateBookReOrder(new Books(db.getBookCount() + 1, db.getBook(groupPosition + 2).getBookName(), db.getBook(groupPosition + 2).getGoalWordCount(),
                                                   db.getBook(groupPosition + 2).getCurrentWordCount(), db.getBook(groupPosition + 2).getSecurity(), db.getBook(groupPosition + 2).getColor()), (groupPosition + 2));
					
					db.updateBookReOrder(new Books(groupPosition + 2, db.getBook(groupPosition + 1).getBookName(), db.getBook(groupPosition + 1).getGoalWordCount(),
                                                   db.getBook(groupPosition + 1).getCurrentWordCount(), db.getBook(groupPosition + 1).getSecurity(), db.getBook(groupPosition + 1).getColor()),(groupPosition + 1));
					
					db.updateBookReOrder(new Books(groupPosition + 1, db.getBook(db.getBookCount() + 1).getBookName(), db.getBook(db.getBookCount() + 1).getGoalWordCount(),
                                                   db.getBook(db.getBookCount() + 1).getCurrentWordCount(), db.getBook(db.getBookCount() + 1).getSecurity(), db.getBook(db.getBookCount() + 1).getColor()), db.getBookCount() + 1);
					
					SettingActivity.expList = db.getAllBooks();
					SettingActivity.refreshData(_context);
				} else {
					Toast.makeText(_context, "Can't go further down", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
		// The header shows the book name from the in-memory list in bold Arial.
		lblListHeader.setTypeface(arialTypeface, Typeface.BOLD);
		lblListHeader.setText(this._listDataHeader.get(groupPosition)._bookName);
		
		return convertView; 
	}
	
	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}

	/**
	 * False because ids are positions, which change when books are reordered.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// The child row must be selectable so its controls can take taps.
		return true;
	}

	
}
