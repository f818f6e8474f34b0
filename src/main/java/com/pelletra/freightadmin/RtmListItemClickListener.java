/*
 * When a list row is tapped, its position is stored in F1RTMList.selectedIndex, the map overlay
 * with the same index is opened, and the view switches to tab 1. List order must therefore match
 * overlay order.
 */
package com.pelletra.freightadmin;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class RtmListItemClickListener implements AdapterView.OnItemClickListener{
    final F1RTMList rtmList;

	RtmListItemClickListener(F1RTMList rtml){
		this.rtmList=rtml;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
        Log.i("F1RTMList", Integer.toString(position));
        F1RTMList.selectedIndex=position;
        F1RTMMap.openOverlayById(position);
        F1FreightActivity.tabHost.setCurrentTab(1);
	}
}
