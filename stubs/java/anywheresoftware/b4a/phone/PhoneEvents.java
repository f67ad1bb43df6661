// Replacement for part of the B4A runtime: phone events; the app listens to connectivity changes only,
// raised as <name>_connectivitychanged(networkType, state, intent). Written here from its callers.
package anywheresoftware.b4a.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PhoneEvents {
    private BroadcastReceiver receiver;

    public void Initialize(BA ba, String eventName) {
        StopListening();
        String ev = eventName.toLowerCase() + "_connectivitychanged";
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                NetworkInfo n = i.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                ba.raiseEvent(PhoneEvents.this, ev, n == null ? "" : n.getTypeName(), n == null ? "" : n.getState().toString(),
                        AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), i));
            }
        };
        BA.applicationContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void StopListening() {
        if (receiver != null) BA.applicationContext.unregisterReceiver(receiver);
        receiver = null;
    }
}
