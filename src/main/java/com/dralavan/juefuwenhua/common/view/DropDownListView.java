/*
 * Header bar that inflates the dropdown layout into itself and handles taps on three views.
 * Tapping compound1 opens or closes a drop-down PopupWindow that lists dataList. Picking a row
 * marks it as the only chosen CheckBean, reports its position to MyListener, copies its name into
 * text1 and closes the popup. Taps on tv2 and rl3 change a colour or flip a flag, then pass the
 * click to Listener2 or Listener3. The popupWindow field holds the open or closed state, and
 * setItemsData must be called before the popup opens.
 */
package com.dralavan.juefuwenhua.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.CheckBean;

import java.util.ArrayList;
import java.util.List;

public class DropDownListView extends LinearLayout
{

	private TextView tv2;

	private MyListener mListener;

	private RightListener mrightListener;

	private Listener2 mListener2;

	private Listener3 mListener3;

	private Listener4 mListener4;

	private RelativeLayout compound1;

	private TextView text1;

	private RelativeLayout rl3;

	private ImageView btn1;

	/**
	 * Flipped by each rl3 tap before Listener3 is notified.
	 */
	private boolean islist = false;

	/**
	 * Non-null only while the drop-down is showing, and compound1 clicks use this to choose
	 * between opening and closing it.
	 */
	private PopupWindow popupWindow = null;

	/**
	 * Rows of the drop-down, replaced by setItemsData; a row pick rewrites the isChoice flag of
	 * each element in place.
	 */
	private List<CheckBean> dataList = new ArrayList<>();
	private List<CheckBean> dataList2 = new ArrayList<>();

	public interface MyListener
	{
		public void myItemClick(View v, long position);
	}

	public interface RightListener
	{
		public void rightItemClick(View v, long position);
	}

	public interface Listener2
	{
		public void myItemClick(View v);
	}

	public interface Listener3
	{
		public void myItemClick(View v);
	}

	public interface Listener4
	{
		public void myItemClick(View v);
	}

	public DropDownListView(Context context)
	{
		this(context, null);
	}

	public DropDownListView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors lead here, so the layout is inflated and its listeners are
	 * attached once, however the view is created.
	 */
	public DropDownListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}

	public void initView()
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Passing true attaches the inflated views to this LinearLayout, which the findViewById
		// calls below depend on.
		inflater.inflate(R.layout.dropdown, this, true);
		btn1 = (ImageView) findViewById(R.id.btn1);
		compound1 = (RelativeLayout) findViewById(R.id.compound1);
		text1 = (TextView) findViewById(R.id.text1);
		tv2 = (TextView) findViewById(R.id.tv2);
		rl3 = (RelativeLayout) findViewById(R.id.rl3);

		tv2.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Selecting tv2 sets text1 back to the plain colour and highlights tv2, the
				// reverse of what a row pick does.
				text1.setTextColor(getResources().getColor(R.color.black3));
				tv2.setTextColor(getResources().getColor(R.color.red));

				if (mListener2 != null)
				{
					mListener2.myItemClick(v);
				}
			}
		});

		rl3.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (islist)
				{
					islist = false;

				} else
				{
					islist = true;
				}
				if (mListener3 != null)
				{
					mListener3.myItemClick(v);
				}
			}
		});

		compound1.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Any tap on compound1 first clears the tv2 highlight, then opens the popup if the
				// field is null or closes the one that is showing.
				tv2.setTextColor(getResources().getColor(R.color.black3));
				if (popupWindow == null)
				{
					showPopWindow1();
				} else
				{
					closePopWindow();
				}
			}
		});

	}

	private void showPopWindow1()
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				getContext().LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.popupwindow_left, null, false);

		ListView listView = (ListView) contentView.findViewById(R.id.listView);
		// The arrow shows the up icon while the list is open; onDismiss and a row pick set it back
		// to the down icon.
		btn1.setImageResource(R.drawable.ic_red_up);
		// The adapter keeps the dataList reference held at opening time, so a later setItemsData
		// call only affects the next opening.
		listView.setAdapter(new DropDownListAdapter(getContext(), dataList));
		popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.touminghui));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				// Clearing the field here covers dismissals that skip closePopWindow, such as an
				// outside tap, so the next compound1 tap reopens the list.
				popupWindow = null;
				btn1.setImageResource(R.drawable.ic_red_down);
			}
		});
		// 必须设置背景，点击外部才能消失，否则无法消失。
		popupWindow.showAsDropDown((View) this);

	}

	private void closePopWindow()
	{
		// Requires a non-null popupWindow; dismiss also runs the onDismiss listener, which clears
		// the field and resets the arrow.
		popupWindow.dismiss();
		popupWindow = null;
	}

	private void closePopWindow1()
	{
		popupWindow.dismiss();
		popupWindow = null;
	}

	public void setItemsData(List<CheckBean> list)
	{
		// Keeps the caller's list itself, so a row pick later changes the isChoice flags on the
		// caller's elements.
		dataList = list;
	}

	public void setItemsData2(List<CheckBean> list)
	{
		dataList2 = list;
	}

	/**
	 * Adapter over a CheckBean list; getItem returns null and each id equals its position, so
	 * MyListener receives only the row index.
	 */
	class DropDownListAdapter extends BaseAdapter
	{
		Context mContext;
		LayoutInflater inflater;
		List<CheckBean> mData;

		public DropDownListAdapter(Context mContext, List<CheckBean> datas)
		{
			this.mContext = mContext;
			this.mData = datas;
			this.inflater = LayoutInflater.from(mContext);

		}

		@Override
		public int getCount()
		{
			return mData.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			final ListItemView listItemView;

			// A new row stores its child views in a holder set as its tag, so recycled rows skip
			// the findViewById lookups.
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.left_item, null);
				listItemView = new ListItemView();
				listItemView.tv = (TextView) convertView.findViewById(R.id.item_text);
				listItemView.iv = (ImageView) convertView.findViewById(R.id.iv);
				listItemView.layout = (LinearLayout) convertView
						.findViewById(R.id.layout_container);
				convertView.setTag(listItemView);
			} else
			{
				listItemView = (ListItemView) convertView.getTag();
			}

			// An isChoice of 1 shows the check icon with red text; any other value hides the icon
			// and uses black3.
			if (1 == mData.get(position).getIsChoice())
			{
				listItemView.iv.setVisibility(View.VISIBLE);
				listItemView.tv.setTextColor(getResources().getColor(R.color.red));
			} else
			{
				listItemView.iv.setVisibility(View.GONE);
				listItemView.tv.setTextColor(getResources().getColor(R.color.black3));
			}

			listItemView.tv.setText(mData.get(position).getName());

			mData.get(position).toString();

			listItemView.layout.setOnClickListener(new OnClickListener()
			{
				// The name is read once, when getView creates this listener for the row.
				final String text = mData.get(position).getName();

				@Override
				public void onClick(View v)
				{
					listItemView.tv.setTextColor(getResources().getColor(R.color.red));

					// text1 gets the picked name only when MyListener is set; without it, only the
					// isChoice flags and the row colour change.
					if (mListener != null)
					{
						long itemId = getItemId(position);
						mListener.myItemClick(v, itemId);
						text1.setText(text);
						text1.setTextColor(getResources().getColor(R.color.red));
					}

					// Leaves exactly one chosen item: picking position 2 in a four-item list sets
					// isChoice 1 on item 2 and 2 on items 0, 1 and 3, and the next opening draws
					// that state.
					for (int i = 0; i < dataList.size(); i++)
					{
						if (i == position)
						{
							dataList.get(position).setIsChoice(1);
						} else
						{
							dataList.get(i).setIsChoice(2);
						}
					}

					closePopWindow();
					btn1.setImageResource(R.drawable.ic_red_down);
				}
			});

			return convertView;
		}

	}

	/**
	 * Holder kept as a row's tag, with its fields filled once when the row is inflated.
	 */
	public static class ListItemView
	{

		public LinearLayout layout;
		public TextView tv;
		public ImageView iv;
	}

	public static class GridItemView
	{

		public LinearLayout layout;
		public TextView btn;
	}

	public void setListener(MyListener listener)
	{
		this.mListener = listener;
	}

	public void setRightListener(RightListener listener)
	{
		this.mrightListener = listener;
	}

	public void setListener2(Listener2 listener2)
	{
		this.mListener2 = listener2;
	}

	public void setListener3(Listener3 listener3)
	{
		this.mListener3 = listener3;
	}

	public void setListener4(Listener4 listener4)
	{
		this.mListener4 = listener4;
	}

}
