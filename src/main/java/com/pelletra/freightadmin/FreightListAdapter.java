package com.pelletra.freightadmin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

class FreightListAdapter extends BaseAdapter {

	public FreightListAdapter(F1RTMMap activity, Context context) {
		this.map = activity;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Inflates the row layout freightlistview.
	 */
	private LayoutInflater inflater;

	final F1RTMMap map;

    /**
     * Calls buildItemMaps() on every use. The index passed to getView must stay valid for each
     * list it returns.
     */
    public int getCount() {
        return map.buildItemMaps().size();
      }
      public Object getItem(int arg0) {
        return null;
      }
      public long getItemId(int arg0) {
        return 0;
      }
      public View getView(int arg0, View arg1, ViewGroup arg2) {
        FreightViewHolder holder=null;
        final int position = arg0;
        // Rows are recycled, so the holder is cached in the view tag. Every field below must be
        // set again on each call so no state from an earlier row is left behind.
        if (arg1 == null) {
          arg1 = inflater.inflate(R.layout.freightlistview, null);
          holder = new FreightViewHolder(FreightListAdapter.this.map);
          holder.icon = (ImageView)arg1.findViewById(R.id.freightimg);
          holder.title = (TextView)arg1.findViewById(R.id.freightTitle);
          holder.company = (TextView)arg1.findViewById(R.id.freightCompany);
          holder.info = (TextView)arg1.findViewById(R.id.freightInfo);
          holder.sms = (ImageView) arg1.findViewById(R.id.freighSms);
          holder.tel = (ImageView) arg1.findViewById(R.id.freighTel);
          arg1.setTag(holder);
        } else {
          holder = (FreightViewHolder)arg1.getTag();
        }

		// ItemImg must parse as an integer: 0 is unknown, 1 is empty and 2 is full. Any other
		// value leaves the icon unchanged.
		switch (Integer.valueOf(
				((HashMap) FreightListAdapter.this.map.buildItemMaps()
						.get(arg0)).get("ItemImg").toString()).intValue()) {
		case 0:
			holder.icon.setImageDrawable(FreightListAdapter.this.map
					.getResources().getDrawable(R.drawable.car_status_unknown));
			break;
		case 1:
			holder.icon.setImageDrawable(FreightListAdapter.this.map
					.getResources().getDrawable(R.drawable.car_status_empty));
			break;
		case 2:
			holder.icon.setImageDrawable(FreightListAdapter.this.map
					.getResources().getDrawable(R.drawable.car_status_full));
			break;
		default:
			break;
		}

		holder.title.setText(((HashMap) FreightListAdapter.this.map.buildItemMaps()
				.get(arg0)).get("ItemTitle").toString());
		String temp = ((HashMap) FreightListAdapter.this.map.buildItemMaps().get(arg0))
				.get("ItemCompany").toString();
		String unit = FreightListAdapter.this.map.extractUnit(temp);
		String unitText = new StringBuilder(String.valueOf("单位:"))
				.append(unit).toString();
		String url = FreightListAdapter.this.map.extractUrl(temp);
		SpannableString name = new SpannableString(unitText);
		// "单位:" is 3 chars, so only the unit after the label is bold and linked.
		name.setSpan(new StyleSpan(Typeface.BOLD), "单位:".length(),
				unitText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		name.setSpan(new URLSpan(url), "单位:".length(), unitText.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.company.setText(name);
		holder.company
				.setMovementMethod(LinkMovementMethod.getInstance());
		temp = ((HashMap) FreightListAdapter.this.map.buildItemMaps().get(arg0))
				.get("ItemInfo").toString();
		// Bolds from just after "联系电话:" to the end. If the label is missing, indexOf gives -1 and
		// bolding starts at 4.
		int phoneIndiex = temp.indexOf("联系电话:");
		int phoneStart = phoneIndiex + "联系电话:".length();
		SpannableString phone = new SpannableString(temp);
		phone.setSpan(new StyleSpan(Typeface.BOLD), phoneStart,
				temp.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		holder.info.setText(phone);
        // New listeners get the current position, so a recycled row never dials the number of its
        // previous item.
        holder.sms.setOnClickListener(new SmsClickListener(FreightListAdapter.this, position));
        holder.tel.setOnClickListener(new CallClickListener(FreightListAdapter.this, position));
        // Both branches set the background because a recycled row may still carry the highlight.
        if(position == F1RTMList.selectedIndex) {
          arg1.setBackgroundColor(Color.YELLOW);
        } else {
          arg1.setBackgroundColor(Color.TRANSPARENT);
        }
        return arg1;
      }
}
