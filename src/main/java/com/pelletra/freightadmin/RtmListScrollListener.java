/*
 * Saves the list's first visible row into the static F1RTMList.firstVisiblePosition each time
 * scrolling stops. It reads from the static tracksListView, not from the view passed in.
 */
package com.pelletra.freightadmin;

import android.util.Log;
import android.widget.AbsListView;

class RtmListScrollListener implements AbsListView.OnScrollListener{
    final F1RTMList rtmList;

	RtmListScrollListener(F1RTMList rtml){
		this.rtmList=rtml;
	}

    @Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	// 什么也不干
    	
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState == SCROLL_STATE_IDLE) // The view is not scrolling.
    	{
    		// 记录第一个可见项的位置
    		F1RTMList.firstVisiblePosition = F1RTMList.tracksListView.getFirstVisiblePosition();
    		Log.i("F1RTMList", Integer.toString(F1RTMList.firstVisiblePosition) );
    	}
	}

}
