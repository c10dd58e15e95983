package com.braveza.bronze;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/*
 * Drop-down menu of the top bar: a PopupWindow listing the action items in the order they were added
 */
public class QuickAction implements PopupWindow.OnDismissListener {
	private PopupWindow mWindow;
	private LayoutInflater mInflater;
	private ViewGroup mTrack;
	private List<ActionItem> actionItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener mItemClickListener;
	private OnDismissListener mDismissListener;

	// the screens all ask for the vertical menu, the only one there is
	public QuickAction(Context context, int orientation) {
		mInflater = LayoutInflater.from(context);
		View rootView = mInflater.inflate(R.layout.popup_vertical, null);
		mTrack = (ViewGroup) rootView.findViewById(R.id.tracks);
		mWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mWindow.setBackgroundDrawable(new ColorDrawable());
		mWindow.setOutsideTouchable(true);
		mWindow.setOnDismissListener(this);
	}

	public ActionItem getActionItem(int index) {
		return actionItems.get(index);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mItemClickListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		mDismissListener = listener;
	}

	public void addActionItem(final ActionItem action) {
		final int pos = actionItems.size();
		actionItems.add(action);

		TextView item = (TextView) mInflater.inflate(R.layout.action_item_vertical, mTrack, false);
		item.setText(action.getTitle());
		item.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), null, null, null);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(QuickAction.this, pos, action.getActionId());
				}
				if (!action.isSticky()) {
					dismiss();
				}
			}
		});
		mTrack.addView(item);
	}

	// shows the menu below the anchor view
	public void show(View anchor) {
		mWindow.showAsDropDown(anchor);
	}

	// the menu opens with the platform's own popup animation, whatever style is asked for
	public void setAnimStyle(int animStyle) {
	}

	public void dismiss() {
		mWindow.dismiss();
	}

	@Override
	public void onDismiss() {
		if (mDismissListener != null) {
			mDismissListener.onDismiss();
		}
	}

	public interface OnActionItemClickListener {
		public abstract void onItemClick(QuickAction source, int pos, int actionId);
	}

	public interface OnDismissListener {
		public abstract void onDismiss();
	}
}
