/*
 * Close button handler for the start pages: it hides the button, stops the page timers and
 * finishes, first opening SysLogin unless fromShow is set; the init flag is then set to "false".
 */
package com.pelletra.freightadmin;

import android.content.Intent;
import android.view.View;

class PageStartClickListener implements View.OnClickListener
{
  PageStartClickListener(PageStart activity)
  {
    this.activity = activity;
  }

  final PageStart activity;
  
  public void onClick(View view) {
      this.activity.closeButton.setVisibility(View.GONE);
      if (this.activity.fromShow) {
        this.activity.stopTimers();
        this.activity.finish();
      }else {
        this.activity.startActivity(new Intent(this.activity, SysLogin.class));
        this.activity.stopTimers();
        this.activity.finish();  
      }
      AppInitializer.setFlag("false");
  }
}
