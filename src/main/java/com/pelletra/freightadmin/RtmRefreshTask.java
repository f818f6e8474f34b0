/*
 * Timer task that posts message 1 to the map's handler on each run. This moves the countdown from
 * the Timer thread to the handler's thread, where views may be changed.
 */
package com.pelletra.freightadmin;

import android.os.Message;

import java.util.TimerTask;

class RtmRefreshTask extends TimerTask{
    final F1RTMMap map;
    
    RtmRefreshTask(F1RTMMap map) {
		super();
		this.map=map;
	}

	@Override
	public void run() {
        Message message = new Message();      
        message.what = 1;      
        map.handler.sendMessage(message);
    }
}
