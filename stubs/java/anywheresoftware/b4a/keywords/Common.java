// Replacement for part of the B4A runtime: the language keywords (waits, dialogs, services,
// conversions, logging) the generated code calls. Written here from its callers.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

public class Common {
    public static final boolean True = true, False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static final float Density = Resources.getSystem().getDisplayMetrics().density;
    public static final File File = null;
    public static final DateTime DateTime = null;
    public static final Colors Colors = null;
    public static final DialogResponse DialogResponse = null;
    public static final Regex Regex = null;
    private static final Random random = new Random();
    private static ProgressDialog progressDialog;

    public static boolean Not(boolean b) { return !b; }

    public static void LogImpl(String id, String message, int color) { Log.i("B4A", message); }

    public static Object Sender(BA ba) {
        Object s = BA.senderHolder.get();
        return s instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) s).getObjectOrNull() : s;
    }

    public static ExceptionWrapper LastException(BA ba) {
        ExceptionWrapper w = new ExceptionWrapper();
        w.setObject(ba.getLastException());
        return w;
    }

    // ---- numbers and text ----
    public static boolean IsNumber(String s) {
        if (s == null) return false;
        return s.trim().matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
    }
    public static String NumberFormat(double n, int minInts, int maxFracs) { return NumberFormat2(n, minInts, maxFracs, 0, true); }
    public static String NumberFormat2(double n, int minInts, int maxFracs, int minFracs, boolean grouping) {
        DecimalFormat f = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.US));
        f.setMinimumIntegerDigits(minInts);
        f.setMaximumFractionDigits(maxFracs);
        f.setMinimumFractionDigits(Math.min(minFracs, maxFracs));
        f.setGroupingUsed(grouping);
        f.setGroupingSize(3);
        return f.format(n);
    }
    /** A random integer from min (inclusive) to max (exclusive). */
    public static int Rnd(int min, int max) { return min + random.nextInt(max - min); }
    public static long Round(double d) { return Math.round(d); }
    public static double Abs(double d) { return Math.abs(d); }
    public static double Max(double a, double b) { return Math.max(a, b); }
    public static double Min(double a, double b) { return Math.min(a, b); }
    public static int Asc(char c) { return c; }
    public static char Chr(int code) { return (char) code; }
    public static String BytesToString(byte[] data, int start, int length, String charset) {
        return new String(data, start, length, Charset.forName(charset));
    }

    // ---- sizes ----
    public static int DipToCurrent(int dips) { return (int) (Density * dips); }
    public static int PerXToCurrent(float percent, BA ba) { return (int) (percent / 100 * LayoutBuilder.contentSize(ba)[0]); }
    public static int PerYToCurrent(float percent, BA ba) { return (int) (percent / 100 * LayoutBuilder.contentSize(ba)[1]); }
    private static Activity activityOf(BA ba) {
        if (ba != null && ba.context instanceof Activity && !((Activity) ba.context).isFinishing()) return (Activity) ba.context;
        return BA.currentActivity();
    }
    private static Context contextOf(BA ba) {
        return ba != null && ba.context != null ? ba.context : BA.applicationContext;
    }

    // ---- resumable subs ----
    public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) {
        BA.registerWaiter(event, ba, rsub, sender);
    }
    public static void ReturnFromResumableSub(BA.ResumableSub rsub, Object value) {
        BA.post(() -> BA.resumeWaiter("complete", rsub, null, new Object[] {value}));
    }
    public static void Sleep(BA ba, BA.ResumableSub rsub, int ms) {
        BA.postDelayed(() -> {
            try { rsub.resume(ba, null); }
            catch (RuntimeException e) { throw e; }
            catch (Exception e) { throw new RuntimeException(e); }
        }, ms);
    }

    public static void CallSubDelayed(BA ba, Object target, String sub) { callSubLater(target, sub); }
    public static void CallSubDelayed2(BA ba, Object target, String sub, Object arg) { callSubLater(target, sub, arg); }
    private static void callSubLater(Object target, String sub, Object... args) {
        BA.post(() -> {
            try {
                if (target instanceof Class) {
                    Class<?> c = (Class<?>) target;
                    Field mc = c.getDeclaredField("mostCurrent");
                    mc.setAccessible(true);
                    if (mc.get(null) == null) return;
                    Field pf = c.getDeclaredField("processBA");
                    pf.setAccessible(true);
                    ((BA) pf.get(null)).raiseEvent2(null, true, sub, false, args);
                } else if (target instanceof B4AClass) {
                    if (target instanceof BA.SubDelegator
                            && ((BA.SubDelegator) target).callSub(sub, null, args) != BA.SubDelegator.SubNotFound) return;
                    BA b = ((B4AClass) target).getBA();
                    if (b != null) b.raiseEvent2(null, true, sub, false, args);
                }
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    // ---- dialogs ----
    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        // Returns as soon as the dialog is shown and raises no result event, since no BA is passed
        // on; B4A's Msgbox instead is modal and waits until the user closes the dialog.
        showDialog(message, title, "OK", "", "", null, null, true);
    }
    public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        return showDialog(message, title, "OK", "", "", null, ba, true);
    }
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                                      CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
        return showDialog(message, title, positive, cancel, negative, icon, ba, cancelable);
    }
    /** Shows an AlertDialog; with a BA, raises msgbox_result there with the DialogResponse value. */
    private static AlertDialog showDialog(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                                          CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
        Activity a = activityOf(ba);
        if (a == null) {
            Log.w("B4A", "No activity to show the message: " + message);
            return null;
        }
        final boolean[] done = new boolean[1];
        java.util.function.IntConsumer result = r -> {
            if (done[0]) return;
            done[0] = true;
            if (ba != null) ba.raiseEvent(null, "msgbox_result", r);
        };
        AlertDialog.Builder b = new AlertDialog.Builder(a).setTitle(title).setMessage(message).setCancelable(cancelable);
        if (positive != null && !positive.isEmpty()) b.setPositiveButton(positive, (d, w) -> result.accept(anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE));
        if (cancel != null && !cancel.isEmpty()) b.setNeutralButton(cancel, (d, w) -> result.accept(anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL));
        if (negative != null && !negative.isEmpty()) b.setNegativeButton(negative, (d, w) -> result.accept(anywheresoftware.b4a.keywords.constants.DialogResponse.NEGATIVE));
        b.setOnCancelListener(d -> result.accept(anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL));
        if (icon != null && icon.IsInitialized()) b.setIcon(new BitmapDrawable(a.getResources(), icon.getObject()));
        AlertDialog d = b.create();
        d.show();
        return d;
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        Activity a = activityOf(ba);
        if (a == null) return;
        progressDialog = new ProgressDialog(a);
        progressDialog.setMessage(text);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }
    public static void ProgressDialogHide() {
        if (progressDialog != null) {
            try { progressDialog.dismiss(); } catch (RuntimeException e) { Log.w("B4A", e); }
            progressDialog = null;
        }
    }
    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        android.widget.Toast.makeText(BA.applicationContext, text, longDuration ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
    }

    // ---- services, activities, process ----
    private static Intent intentFor(Context ctx, Object target) {
        if (target instanceof AbsObjectWrapper) target = ((AbsObjectWrapper<?>) target).getObjectOrNull();
        if (target instanceof Intent) return (Intent) target;
        if (target instanceof Class) return new Intent(ctx, (Class<?>) target);
        throw new IllegalArgumentException("Cannot start " + target);
    }
    public static void StartService(BA ba, Object target) { Context c = contextOf(ba); c.startService(intentFor(c, target)); }
    public static void StopService(BA ba, Object target) { Context c = contextOf(ba); c.stopService(intentFor(c, target)); }
    public static void StartActivity(BA ba, Object target) {
        Context c = contextOf(ba);
        Intent i = intentFor(c, target);
        if (!(c instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }
    public static void ExitApplication() {
        Activity a = BA.currentActivity();
        if (a != null) a.finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper w = new CanvasWrapper.BitmapWrapper();
        try (InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject()) {
            w.setObject(BitmapFactory.decodeStream(in));
        }
        if (!w.IsInitialized()) throw new java.io.IOException("Cannot decode bitmap " + fileName);
        return w;
    }

    // ---- nested types ----
    /** The wrapper that a resumable sub returns to its caller, who waits for its "complete" event. */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> { }

    /** The last exception caught by a Try block. */
    public static class ExceptionWrapper extends AbsObjectWrapper<Exception> {
        public String getMessage() {
            Exception e = getObjectOrNull();
            return e == null ? "" : e.getMessage() != null ? e.getMessage() : e.toString();
        }
        @Override
        public String toString() { return getObjectOrNull() == null ? "null" : getObjectOrNull().toString(); }
    }

    /** The regular expression keywords. */
    public static class Regex {
        public static String[] Split(String pattern, String text) {
            return java.util.regex.Pattern.compile(pattern).split(text);
        }
    }
}
