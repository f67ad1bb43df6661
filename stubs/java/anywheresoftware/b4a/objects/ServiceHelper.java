// Replacement for part of the B4A runtime: the helper that each service module keeps, and the start-up
// order of the service modules (the starter service is created before any other). Written here from its callers.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.HashSet;

public class ServiceHelper {
    public ServiceHelper(Service service) {
    }

    /** Called when a service module makes its process BA; a background service has nothing to prepare. */
    public static void init() {
    }

    public static class StarterHelper {
        private static boolean starterCreated;
        /** Creations (Service_Create, then Service_Start) held back until the starter service exists. */
        private static final ArrayList<Runnable> waiting = new ArrayList<>();
        private static final HashSet<BA> deferred = new HashSet<>();

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
            context.startService(intent);
        }

        /** True when the service may raise Service_Create now; otherwise the starter service is started first. */
        public static boolean startFromServiceCreate(BA ba, boolean foreground) {
            if (starterCreated) return true;
            String starter = ba.context.getPackageName() + ".starter";
            Class<?> cls;
            try {
                cls = Class.forName(starter);
            } catch (ClassNotFoundException e) {
                cls = null;
            }
            if (cls == null || ba.className.equals(starter)) {
                starterCreated = true;
                for (Runnable r : waiting) BA.post(r); // they run after the starter's Service_Create
                return true;
            }
            deferred.add(ba);
            ba.context.startService(new Intent(ba.context, cls));
            return false;
        }

        /** Runs the start at once, or returns false for the first start of a held-back service. */
        public static boolean onStartCommand(BA ba, Runnable handleStart) {
            if (deferred.remove(ba)) return false;
            if (!starterCreated) addWaitForLayout(() -> { handleStart.run(); removeWaitForLayout(); });
            else handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waiting.add(r);
            if (starterCreated) BA.post(r);
        }

        /** Called by a held-back creation when it has run (they run in the order they were added). */
        public static void removeWaitForLayout() {
            if (!waiting.isEmpty()) waiting.remove(0);
        }

        /** The intent that started the service; one handed on by a receiver is unwrapped. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper service, BA ba) {
            if (intent != null && intent.hasExtra("b4a_internal_intent"))
                intent = intent.getParcelableExtra("b4a_internal_intent");
            return AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), intent);
        }
    }
}
