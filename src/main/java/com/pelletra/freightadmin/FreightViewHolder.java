/*
 * Caches one list row's views so FreightListAdapter.getView can skip findViewById when a row view
 * is recycled; it is kept in the row view's tag.
 */
package com.pelletra.freightadmin;

import android.widget.ImageView;
import android.widget.TextView;

public final class FreightViewHolder {
  public ImageView icon;
  public TextView title;
  public TextView company;
  public TextView info;
  public ImageView sms;
  public ImageView tel;
  final F1RTMMap map;

	public FreightViewHolder(F1RTMMap activity)
	{
		map = activity;
	}
}
