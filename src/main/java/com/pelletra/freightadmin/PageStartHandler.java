/*
 * Handles page-change messages for the start pages by moving the highlighted dot: all three
 * indicators are first reset to gray, then the one for msg.what turns yellow.
 */
package com.pelletra.freightadmin;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PageStartHandler extends Handler
{
  PageStartHandler(PageStart activity)
  {
    this.activity = activity;
  }

  final PageStart activity;
  
  public void handleMessage(Message msg) {
      super.handleMessage(msg);
      PageStart.indicator0.setImageResource(R.drawable.circle_gray);
      PageStart.indicator1.setImageResource(R.drawable.circle_gray);
      PageStart.indicator2.setImageResource(R.drawable.circle_gray);
      // Only the last page, index 2, shows the close button, while pages 0 and 1 hide it; any
      // other what value leaves every dot gray and the button as it was.
      switch (msg.what) {
        case 0:
          PageStart.indicator0.setImageResource(R.drawable.circle_yellow);
          this.activity.closeButton.setVisibility(View.GONE);
          break;
        case 1:
          PageStart.indicator1.setImageResource(R.drawable.circle_yellow);
          this.activity.closeButton.setVisibility(View.GONE);
          break;
        case 2:
          PageStart.indicator2.setImageResource(R.drawable.circle_yellow);
          this.activity.closeButton.setVisibility(View.VISIBLE);
          break;
      }
  }
}
