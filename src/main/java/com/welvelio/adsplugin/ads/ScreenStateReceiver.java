/*
 * Records screen-on and screen-off broadcasts in helper.screenOn, which the full-ad push and the
 * banner refresh in AppHandler read.
 */
package com.welvelio.adsplugin.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

final class ScreenStateReceiver extends BroadcastReceiver {
    private AdAppHelper helper;

    ScreenStateReceiver(AdAppHelper adAppHelper) {
        this.helper = adAppHelper;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            this.helper.screenOn = false;
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            this.helper.screenOn = true;
        }
        // This block runs for any received action, not only screen off. The counter itself is
        // raised by AppHandler code 1005.
        if (this.helper.config.adCtrl.countScreenOff == 1) {
            this.helper.config.counters.lastDay = this.helper.prefs.getInt("last_day", 0);
            this.helper.config.counters.screenOffCount = this.helper.prefs.getInt("last_screen_off_count", 0);
            // Only the day of the month is compared. A stored 5 and the 5th of a later month count
            // as the same day, so the counter is not reset. A stored 0 from missing preferences
            // never equals a real day, so the first run writes the day and zeroes the count.
            if (this.helper.config.counters.lastDay != Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                SharedPreferences.Editor edit = this.helper.prefs.edit();
                edit.putInt("last_day", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                this.helper.config.counters.screenOffCount = 0;
                edit.putInt("last_screen_off_count", 0);
                edit.apply();
            }
        }
    }
}
