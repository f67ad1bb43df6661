// Replacement for part of the B4A runtime: a timer that raises <name>_tick on the main thread
// every interval while enabled. Written here from its callers.
package anywheresoftware.b4a.objects;

import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.BA;

public class Timer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BA ba;
    private String event;
    private long interval;
    private boolean enabled;
    private final Runnable tick = new Runnable() {
        public void run() {
            if (!enabled) return;
            handler.postDelayed(this, interval);
            ba.raiseEvent(Timer.this, event);
        }
    };

    /** A (re)initialized timer is disabled. */
    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.event = eventName.toLowerCase() + "_tick";
        this.interval = interval;
    }

    public void setEnabled(boolean on) {
        if (on == enabled) return;
        enabled = on;
        handler.removeCallbacks(tick);
        if (on) handler.postDelayed(tick, interval);
    }
}
