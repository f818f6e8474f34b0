/*
 * Handler for F1RTMMap that runs on the thread creating it. Message 1 advances a countdown and
 * shows it in the map and list status text, and message 2 passes freight JSON to parseFreightData
 * when arg1 is 1.
 */
package com.pelletra.freightadmin;

import android.os.Handler;
import android.os.Message;

class RtmMapHandler extends Handler{
    final F1RTMMap map;
    
    RtmMapHandler(F1RTMMap map) {
		super();
		this.map=map;
	}

	@Override 
    public void handleMessage(Message msg) 
    {
       if(msg.what == 1)
       {
   		String str;
		boolean isNet = ApiClient.isNetworkAvailable(map);
		
		// The counter runs down to 0; the next tick resets it to 60 and raises resumed, so one
		// cycle spans 61 ticks.
		if(map.counter == 0)
		{
			map.counter = 60;
			F1RTMMap.resumed = true;
		}
		else
		{
			map.counter--;
		}
		
		// Shows the countdown followed by a resource string, or a network-invalid message when no
		// network is available.
		if(isNet)
		{
			str = String.format("%d"+map.getString(R.string.updateafterxs),map.counter);
        }
		else
		{
			str = map.getString(R.string.network_is_invalid);
		}
    	map.statusText.setText(str);
        F1RTMList.stateTextView.setText(str);
        }
       else if(msg.what == 2)
       {
    	  if(msg.arg1 == 1)
    	  {
    		  map.parseFreightData((String) msg.obj); 
    	  }
       }
   }
}
