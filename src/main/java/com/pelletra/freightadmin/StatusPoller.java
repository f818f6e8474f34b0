/*
 * Background loop for the map: it sends one what=2 message to the map's handler after each time
 * F1RTMMap.resumed is set, with arg1 1 and the freight data when the network is available, or arg1
 * 0 and an empty string otherwise.
 */
package com.pelletra.freightadmin;

/**
 * 每秒检查网络状态，需要刷新时把结果发送给地图的 Handler
 */
class StatusPoller implements Runnable {
	StatusPoller(F1RTMMap activity) {
		this.map = activity;
	}

	final F1RTMMap map;

	public void run() {
		try {
			while (true) {
				boolean response = ApiClient
						.isNetworkAvailable(map);

				if (F1RTMMap.resumed) {
					if (response) {
						map.handler
								.sendMessage(map.handler
										.obtainMessage(2, 1, 0,
												ApiClient.getFreightData2()));
					} else {
						map.handler
								.sendMessage(map.handler
										.obtainMessage(2, 0, 0, ""));
					}
					// Clearing the flag makes each resume produce exactly one message.
					F1RTMMap.resumed = false;
				}

				// An interrupt during this sleep ends the whole loop, because the catch sits
				// outside it.
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
