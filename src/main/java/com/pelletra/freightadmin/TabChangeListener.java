/*
 * Recolours tabs on each change: the tab matching the id gets the select colour and the others get
 * the default. Ids map to child indices as list 0, map 1 and query 2, so the TabWidget order must
 * match. With hasQueryTab all three children are recoloured; otherwise only two are, and the id
 * "query" is ignored. An unknown id leaves every colour unchanged.
 */
package com.pelletra.freightadmin;

import android.util.Log;
import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener{
    final F1FreightActivity activity;
    
	TabChangeListener(F1FreightActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onTabChanged(String tabId) {

        Log.i("F1FreightActivity",tabId);
        if(activity.hasQueryTab) // 三个TAB
        {
    	if(tabId.equals("list"))
    	{
    		activity.tabWidget.getChildAt(0).setBackgroundColor(activity.getResources().getColor(R.color.tab_background_select));
    		activity.tabWidget.getChildAt(1).setBackgroundColor(activity.getResources().getColor(R.color.tab_background_default));
    		activity.tabWidget.getChildAt(2).setBackgroundColor(activity.getResources().getColor(R.color.tab_background_default));
    	}
    	else if(tabId.equals("map"))
    	{
    		activity.tabWidget.getChildAt(1).setBackgroundColor(activity.getResources().getColor(R.color.tab_background_select));
    		activity.tabWidget.getChildAt(0).setBackgroundColor(activity.getResources().getColor(R.color.tab_background_default));
    		activity.tabWidget.getChildAt(2).setBackgroundColor(activity.getResources().getColor(R.color.tab_background_default));
    	}
    	else if(tabId.equals("query"))
    	{
    		activity.tabWidget.getChildAt(2).setBackgroundColor(activity.getResources().getColor(R.color.tab_background_select));
    		activity.tabWidget.getChildAt(0).setBackgroundColor(activity.getResources().getColor(R.color.tab_background_default));
    		activity.tabWidget.getChildAt(1).setBackgroundColor(activity.getResources().getColor(R.color.tab_background_default));
    	}
        }
        else // 二个TAB
        {
        	if(tabId.equals("list"))
        	{
        		activity.tabWidget.getChildAt(0).setBackgroundColor(activity.getResources().getColor(R.color.tab_background_select));
        		activity.tabWidget.getChildAt(1).setBackgroundColor(activity.getResources().getColor(R.color.tab_background_default));
        	}
        	else if(tabId.equals("map"))
        	{
        		activity.tabWidget.getChildAt(1).setBackgroundColor(activity.getResources().getColor(R.color.tab_background_select));
        		activity.tabWidget.getChildAt(0).setBackgroundColor(activity.getResources().getColor(R.color.tab_background_default));
        	}
        }
	}
}
