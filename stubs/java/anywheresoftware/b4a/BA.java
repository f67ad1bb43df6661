// Replacement for part of the B4A runtime: the per-module context that holds a module's sub table,
// raises events to subs by name and resumes waiting resumable subs. Written here from its callers.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class BA {
    public static Application applicationContext;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    public final Context context;
    public final BA processBA;
    public final Object eventsTarget;
    public HashMap<String, Method> htSubs;
    public final String className;
    public final String packageName;
    public android.app.Service service;
    private boolean activityPaused = true;
    private Exception lastException;
    private static Activity resumedActivity, createdActivity;

    public BA(Context context, Object unused1, Object unused2, String packageName, String className) {
        this.context = context;
        this.processBA = null;
        this.eventsTarget = null;
        this.className = className;
        this.packageName = packageName;
        if (context instanceof Activity) createdActivity = (Activity) context;
        if (context != null && applicationContext != context.getApplicationContext()) setApplication((Application) context.getApplicationContext());
    }

    public BA(BA parentBA, Object target, HashMap<String, Method> htSubs, String className) {
        this.context = parentBA.context;
        this.processBA = parentBA.processBA != null ? parentBA.processBA : parentBA;
        this.eventsTarget = target;
        this.htSubs = htSubs;
        this.packageName = parentBA.packageName;
        this.className = className;
    }

    /** Follows the Application's activities. */
    private static void setApplication(Application app) {
        applicationContext = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { createdActivity = a; }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { resumedActivity = a; }
            public void onActivityPaused(Activity a) { if (resumedActivity == a) resumedActivity = null; }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) {
                if (resumedActivity == a) resumedActivity = null;
                if (createdActivity == a) createdActivity = null;
            }
        });
    }

    /** The resumed activity, else the last created one that is not finishing. */
    public static Activity currentActivity() {
        if (resumedActivity != null && !resumedActivity.isFinishing()) return resumedActivity;
        if (createdActivity != null && !createdActivity.isFinishing() && !createdActivity.isDestroyed()) return createdActivity;
        return null;
    }

    public void loadHtSubs(Class<?> cls) {
        HashMap<String, Method> m = new HashMap<>();
        for (Method meth : cls.getDeclaredMethods()) {
            String n = meth.getName();
            if (n.startsWith("_") && n.length() > 1 && !meth.isSynthetic()) {
                meth.setAccessible(true);
                m.put(n.substring(1).toLowerCase(), meth);
            }
        }
        htSubs = m;
    }

    public boolean subExists(String subLowerCase) {
        return htSubs != null && htSubs.containsKey(subLowerCase);
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        String ev = event.toLowerCase();
        if (params == null) params = new Object[0];
        if (resumeWaiter(ev, sender, this, params)) return null;
        // A paused (or destroyed) module ignores events that are not allowed during pause.
        if (processBA == null && activityPaused && !allowDuringPause) return null;
        Method m = htSubs == null ? null : htSubs.get(ev);
        if (m == null) {
            if (throwErrorIfMissingSub) throw new RuntimeException("Sub " + ev + " was not found.");
            return null;
        }
        Object old = senderHolder.get();
        senderHolder.set(sender);
        // Errors thrown inside the sub reach the caller of raiseEvent2 here, unwrapped from
        // InvocationTargetException, and no error dialog is shown; B4A's raiseEvent2 instead
        // catches such errors and reports them in its own error dialog.
        try {
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, convertArgs(m.getParameterTypes(), params));
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof RuntimeException) throw (RuntimeException) c;
            if (c instanceof Error) throw (Error) c;
            throw new RuntimeException(c);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            senderHolder.set(old);
        }
    }

    /** Wraps raw objects for wrapper parameters and unwraps wrappers for raw parameters. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static Object[] convertArgs(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            throw new IllegalArgumentException("Expected " + types.length + " parameters, got " + args.length);
        Object[] r = args.clone();
        for (int i = 0; i < r.length; i++) {
            Object a = r[i];
            Class<?> t = types[i];
            if (a == null || t.isPrimitive() || t.isInstance(a)) continue;
            if (a instanceof AbsObjectWrapper && t.isInstance(((AbsObjectWrapper) a).getObjectOrNull())) {
                r[i] = ((AbsObjectWrapper) a).getObjectOrNull();
            } else if (AbsObjectWrapper.class.isAssignableFrom(t)) {
                try {
                    AbsObjectWrapper w = (AbsObjectWrapper) t.getDeclaredConstructor().newInstance();
                    w.setObject(a instanceof AbsObjectWrapper ? ((AbsObjectWrapper) a).getObjectOrNull() : a);
                    r[i] = w;
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            } else if (t == String.class) {
                r[i] = ObjectToString(a);
            }
        }
        return r;
    }

    // ---- resumable subs: one process-wide table of subs waiting for an event ----
    private static final class Waiter {
        final String event; final BA ba; final ResumableSub rs; final Object sender;
        Waiter(String event, BA ba, ResumableSub rs, Object sender) { this.event = event; this.ba = ba; this.rs = rs; this.sender = sender; }
    }
    private static final ArrayList<Waiter> waiters = new ArrayList<>();

    static Object unwrap(Object o) {
        return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObjectOrNull() : o;
    }

    /** Registers rs to be resumed when event is raised (with that sender, or with none on ba). */
    public static void registerWaiter(String event, BA ba, ResumableSub rs, Object sender) {
        synchronized (waiters) {
            waiters.removeIf(w -> w.rs == rs);
            waiters.add(new Waiter(event.toLowerCase(), ba, rs, unwrap(sender)));
        }
    }

    /** Resumes the sub waiting for this event and sender; returns false when none waits. */
    public static boolean resumeWaiter(String event, Object sender, BA ba, Object[] params) {
        Object s = unwrap(sender);
        Waiter found = null;
        synchronized (waiters) {
            for (Waiter w : waiters) {
                if (!w.event.equals(event)) continue;
                if (s != null ? (w.sender != null && (w.sender == s || w.sender.equals(s))) : (w.sender == null && w.ba == ba)) {
                    found = w;
                    break;
                }
            }
            if (found != null) waiters.remove(found);
        }
        if (found == null) return false;
        try {
            found.rs.resume(found.ba, params);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return true;
    }

    public static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
    public static void postDelayed(Runnable r, long ms) { new Handler(Looper.getMainLooper()).postDelayed(r, ms); }

    public void setLastException(Exception e) { (processBA != null ? processBA : this).lastException = e; }
    public Exception getLastException() { return (processBA != null ? processBA : this).lastException; }
    public void setActivityPaused(boolean paused) { activityPaused = paused; }
    /** No library hooks are registered in this app. */
    public boolean runHook(String name, Object target, Object[] args) { return false; }
    public static boolean isShellModeRuntimeCheck(BA ba) { return false; }
    public static void LogInfo(String s) { Log.i("B4A", s); }

    // ---- conversions used by the generated code ----
    public static String NumberToString(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e15) return Long.toString((long) d);
        return Double.toString(d);
    }
    public static String NumberToString(float f) {
        if (f == Math.rint(f) && Math.abs(f) < 1e15) return Long.toString((long) f);
        return Float.toString(f);
    }
    public static String NumberToString(int i) { return Integer.toString(i); }
    public static String NumberToString(long l) { return Long.toString(l); }
    public static String NumberToString(Number n) { return ObjectToString(n); }

    public static String ObjectToString(Object o) {
        if (o == null) return "null";
        if (o instanceof Double) return NumberToString(((Double) o).doubleValue());
        if (o instanceof Float) return NumberToString(((Float) o).floatValue());
        return o.toString();
    }
    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }
    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Character) return (Character) o;
        if (o instanceof Boolean) return (Boolean) o ? 1 : 0;
        return Double.parseDouble(String.valueOf(o).trim());
    }
    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        String s = String.valueOf(o).trim();
        try { return Long.parseLong(s); } catch (NumberFormatException e) { return (long) Double.parseDouble(s); }
    }
    public static char ObjectToChar(Object o) {
        if (o instanceof Character) return (Character) o;
        if (o instanceof Number) return (char) ((Number) o).intValue();
        return String.valueOf(o).charAt(0);
    }
    /** Index of the first value equal to test (numbers by value, wrappers by their objects), else -1. */
    public static int switchObjectToInt(Object test, Object... values) {
        Object t = unwrap(test);
        for (int i = 0; i < values.length; i++) {
            Object v = unwrap(values[i]);
            if (t instanceof Number && v instanceof Number) {
                if (((Number) t).doubleValue() == ((Number) v).doubleValue()) return i;
            } else if (Objects.equals(t, v)) return i;
        }
        return -1;
    }
    public static boolean fastSubCompare(String a, String b) { return a == b || (a != null && a.equalsIgnoreCase(b)); }

    /** "[field=value, ...]" for a type's public fields. */
    public static String TypeToString(Object o, boolean isClass) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            if (sb.length() > 1) sb.append(", ");
            try { sb.append(f.getName()).append('=').append(ObjectToString(f.get(o))); } catch (IllegalAccessException e) { sb.append(f.getName()); }
        }
        return sb.append(']').toString();
    }

    public interface IterableList {
        int getSize();
        Object Get(int index);
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }
}
