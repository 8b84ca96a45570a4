/*
 * Reloads data in the activity it was constructed with whenever a broadcast arrives while a
 * network is available: MainActivity gets refreshData and ExitActivity gets loadExitData. The
 * no-argument constructor leaves context null, so that receiver does nothing.
 */
package solvaren.parser;

import android.content.Context;
import android.content.Intent;
import android.content.BroadcastReceiver;

import solvaren.Activity.ExitActivity;
import solvaren.Activity.MainActivity;

public class NetworkReceiver extends BroadcastReceiver {

    Context context;

    public NetworkReceiver(Context context) {
        this.context = context;
    }

    public NetworkReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (MainActivity.isNetworkAvailable(context)) {
            if (this.context instanceof MainActivity) {
                ((MainActivity) this.context).refreshData();
            } else if (this.context instanceof ExitActivity) {
                ((ExitActivity) this.context).loadExitData();
            }
        }
    }
}
