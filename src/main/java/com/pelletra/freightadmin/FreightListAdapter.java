/*
 * Feeds the freight list with one row per map returned by F1RTMMap.buildItemMaps(), which is
 * called again on every count and every row bind rather than cached. getView recycles row views
 * through a FreightViewHolder kept in the view's tag, then fills the status icon, the title, a
 * bold linked company unit and the info text with its phone part in bold. Each bind attaches new
 * SMS and call listeners that carry the row position, and the row equal to F1RTMList.selectedIndex
 * is painted yellow.
 */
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

class FreightListAdapter extends BaseAdapter {

	public FreightListAdapter(F1RTMMap activity, Context context) {
		this.map = activity;
		this.inflater = LayoutInflater.from(context);
	}

	private LayoutInflater inflater;

	final F1RTMMap map;

    /**
     * The count is read fresh from buildItemMaps() on each call, so it follows the current item
     * list.
     */
    public int getCount() {
        return map.buildItemMaps().size();
      }
      /**
       * getItem and getItemId return fixed values; rows read their data straight from
       * buildItemMaps() by position instead.
       */
      public Object getItem(int position) {
        return null;
      }
      public long getItemId(int position) {
        return 0;
      }
      public View getView(int position, View convertView, ViewGroup parent) {
        FreightViewHolder holder=null;
        // With no recycled view, the row layout is inflated and its child views cached in a holder
        // set as the view's tag; a recycled view reuses that tag, so findViewById runs once per
        // row view.
        if (convertView == null) {
          convertView = inflater.inflate(R.layout.freightlistview, null);
          holder = new FreightViewHolder(map);
          holder.icon = (ImageView)convertView.findViewById(R.id.freightimg);
          holder.title = (TextView)convertView.findViewById(R.id.freightTitle);
          holder.company = (TextView)convertView.findViewById(R.id.freightCompany);
          holder.info = (TextView)convertView.findViewById(R.id.freightInfo);
          holder.sms = (ImageView) convertView.findViewById(R.id.freighSms);
          holder.tel = (ImageView) convertView.findViewById(R.id.freighTel);
          convertView.setTag(holder);
        } else {
          holder = (FreightViewHolder)convertView.getTag();
        }

		// ItemImg holds a status number as text: 0, 1 and 2 pick the unknown, empty and full truck
		// drawables; any other value leaves the icon unchanged, which on a recycled view is the
		// previous row's image.
		switch (Integer.valueOf(
				map.buildItemMaps()
						.get(position).get("ItemImg").toString()).intValue()) {
		case 0:
			holder.icon.setImageDrawable(map
					.getResources().getDrawable(R.drawable.car_status_unknown));
			break;
		case 1:
			holder.icon.setImageDrawable(map
					.getResources().getDrawable(R.drawable.car_status_empty));
			break;
		case 2:
			holder.icon.setImageDrawable(map
					.getResources().getDrawable(R.drawable.car_status_full));
			break;
		default:
			break;
		}

		holder.title.setText(map.buildItemMaps()
				.get(position).get("ItemTitle").toString());
		String company = map.buildItemMaps().get(position)
				.get("ItemCompany").toString();
		String unit = map.extractUnit(company);
		String unitText = "单位:" + unit;
		// url becomes the URLSpan target, so tapping the unit text opens it.
		String url = map.extractUrl(company);
		SpannableString name = new SpannableString(unitText);
		// "单位:" is 3 chars, so only the unit after the label is bold and linked.
		name.setSpan(new StyleSpan(Typeface.BOLD), "单位:".length(),
				unitText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		name.setSpan(new URLSpan(url), "单位:".length(), unitText.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.company.setText(name);
		// LinkMovementMethod is what makes the URLSpan respond to taps; without it the link is
		// only styled.
		holder.company
				.setMovementMethod(LinkMovementMethod.getInstance());
		String info = map.buildItemMaps().get(position)
				.get("ItemInfo").toString();
		// The bold span runs from just after the five-character label 联系电话: to the end of the
		// text; with the label at index 10, bolding starts at 15.
		int phoneIndex = info.indexOf("联系电话:");
		int phoneStart = phoneIndex + "联系电话:".length();
		SpannableString phone = new SpannableString(info);
		phone.setSpan(new StyleSpan(Typeface.BOLD), phoneStart,
				info.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		holder.info.setText(phone);
        // New listeners are created on every bind so a recycled row view always acts on its
        // current position.
        holder.sms.setOnClickListener(new SmsClickListener(this, position));
        holder.tel.setOnClickListener(new CallClickListener(this, position));
        // A recycled row must have its background reset to transparent, or the yellow highlight
        // would follow the view to other positions.
        if(position == F1RTMList.selectedIndex) {
          convertView.setBackgroundColor(Color.YELLOW);
        } else {
          convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
      }
}
