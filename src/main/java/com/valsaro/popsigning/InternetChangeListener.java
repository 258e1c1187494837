package com.valsaro.popsigning;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Deprecated class which captures receive event if there is a change in Internet connection.
 */
@Deprecated
public class InternetChangeListener extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // Every connectivity broadcast recaptures network time through NetworkTimeUtil.
    NetworkTimeUtil.init(context).captureTimeOnNetworkChange();
  }

}
