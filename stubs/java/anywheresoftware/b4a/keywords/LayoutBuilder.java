// Replacement for part of the B4A runtime: the layout loader. It inflates res/layout/<name>.xml into
// a panel, binds the module's _<id> fields, builds B4X custom views, wires the view events and runs
// the designer script; scaleAll is the designer's auto scale. Written here from its callers.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

@SuppressWarnings("deprecation")
public class LayoutBuilder {

    /** A view of the layout as the designer script sees it. */
    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;
        public ViewWrapperAndAnchor(ViewWrapper<?> vw) { this.vw = vw; }
    }

    private static double scaleRate;
    /** The smaller of content width / 320dp and height / 480dp, for the layout being loaded. */
    private static double autoScale = 1;

    public static void setScaleRate(double rate) { scaleRate = rate; }

    /** Scales each view's position, size and text size by 1 + rate * (autoScale - 1). */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        double f = 1 + scaleRate * (autoScale - 1);
        if (f == 1) return;
        for (ViewWrapperAndAnchor a : views.values()) {
            View v = a.vw.getObject();
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp instanceof AbsoluteLayout.LayoutParams) {
                ((AbsoluteLayout.LayoutParams) lp).x *= f;
                ((AbsoluteLayout.LayoutParams) lp).y *= f;
            }
            if (lp != null && lp.width > 0) lp.width *= f;
            if (lp != null && lp.height > 0) lp.height *= f;
            if (lp != null) v.setLayoutParams(lp);
            if (v instanceof TextView) ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (((TextView) v).getTextSize() * f));
        }
    }

    /** Loads layout <name> (lower case) into panel for the module or class of ba. */
    public static LayoutValues loadLayout(ViewGroup panel, String name, BA ba) throws Exception {
        Context ctx = panel.getContext();
        Resources res = ctx.getResources();
        String lower = name.toLowerCase(Locale.ROOT);
        int id = res.getIdentifier(lower, "layout", ctx.getPackageName());
        if (id == 0) throw new RuntimeException("Layout file not found: " + name);
        // Layouts come from res/layout/<name>.xml resources inflated by LayoutInflater, whereas
        // B4A reads its designer .bal files from the app's assets; a name with no such resource
        // throws before this line.
        ViewGroup root = (ViewGroup) LayoutInflater.from(ctx).inflate(id, null, false);
        ArrayList<View> added = new ArrayList<>();
        while (root.getChildCount() > 0) {
            View c = root.getChildAt(0);
            root.removeViewAt(0);
            panel.addView(c);
            added.add(c);
        }
        LinkedHashMap<String, View> named = new LinkedHashMap<>();
        for (View c : added) collect(c, res, named);

        DisplayMetrics dm = res.getDisplayMetrics();
        int[] content = contentSize(ba);
        int w = panel.getWidth(), h = panel.getHeight();
        ViewGroup.LayoutParams plp = panel.getLayoutParams();
        if (w <= 0) w = plp != null && plp.width > 0 ? plp.width : content[0];
        if (h <= 0) h = plp != null && plp.height > 0 ? plp.height : content[1];
        LayoutValues values = new LayoutValues(w, h, dm.density);

        // fields and events
        Object target = ba.eventsTarget;
        Class<?> cls = target != null ? target.getClass() : Class.forName(ba.className);
        Object callback = target != null ? target : cls;
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        ArrayList<Object[]> custom = new ArrayList<>();
        for (Map.Entry<String, View> e : named.entrySet()) {
            String n = e.getKey();
            View v = e.getValue();
            views.put(n, new ViewWrapperAndAnchor(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), v)));
            Field f = field(cls, "_" + n, target == null);
            if (f != null && method(f.getType(), "_designercreateview") != null) {
                custom.add(new Object[] {f, n, v});
                continue;
            }
            if (f != null) {
                if (AbsObjectWrapper.class.isAssignableFrom(f.getType()))
                    f.set(target, AbsObjectWrapper.ConvertToWrapper((AbsObjectWrapper<?>) f.getType().getDeclaredConstructor().newInstance(), v));
                else if (f.getType().isInstance(v)) f.set(target, v);
            }
            ViewWrapper.wireEvents(ba, v, n);
        }

        // the designer script, with the auto scale of the content size
        autoScale = Math.min(content[0] / (320.0 * dm.density), content[1] / (480.0 * dm.density));
        scaleRate = 0;
        HashMap<String, Object> props = new HashMap<>();
        String pkg = ba.packageName != null ? ba.packageName : ctx.getPackageName();
        Class<?> script = null;
        try {
            script = Class.forName(pkg + ".designerscripts.LS_" + lower);
        } catch (ClassNotFoundException ignored) {
        }
        if (script != null)
            call(script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class, int.class, float.class),
                    null, ba, panel, values, props, views, w, h, dm.density);

        // B4X custom views, built on their base views once these have their final size
        for (Object[] c : custom) {
            Field f = (Field) c[0];
            String n = (String) c[1];
            Object view = f.getType().getDeclaredConstructor().newInstance();
            call(method(f.getType(), "_initialize"), view, ba, callback, n);
            // The label passed to DesignerCreateView is a new TextView at 16sp, and its props map
            // is a copy of the map given to the designer script. In B4A both carry the text, font
            // and custom properties set in the designer.
            TextView t = new TextView(ctx);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            LabelWrapper lbl = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), t);
            call(method(f.getType(), "_designercreateview"), view, c[2], lbl, new HashMap<String, Object>(props));
            f.set(target, view);
        }
        return values;
    }

    private static void collect(View v, Resources res, Map<String, View> named) {
        if (v.getId() != View.NO_ID && v.getId() != 0) {
            try {
                named.put(res.getResourceEntryName(v.getId()).toLowerCase(Locale.ROOT), v);
            } catch (Resources.NotFoundException ignored) {
            }
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), res, named);
    }

    private static Field field(Class<?> cls, String name, boolean staticOnly) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                if (staticOnly && !Modifier.isStatic(f.getModifiers())) return null;
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static Method method(Class<?> cls, String name) {
        for (Method m : cls.getMethods()) if (m.getName().equals(name)) return m;
        return null;
    }

    private static Object call(Method m, Object target, Object... args) throws Exception {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            if (c instanceof Exception) throw (Exception) c;
            if (c instanceof Error) throw (Error) c;
            throw e;
        }
    }

    /** The activity's content size in pixels; before the first layout pass, the window less its system bars and action bar. */
    static int[] contentSize(BA ba) {
        Activity a = ba != null && ba.context instanceof Activity ? (Activity) ba.context : BA.currentActivity();
        if (a == null) {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            return new int[] {dm.widthPixels, dm.heightPixels};
        }
        View v = a.findViewById(android.R.id.content);
        if (v != null && v.getWidth() > 0 && v.getHeight() > 0) return new int[] {v.getWidth(), v.getHeight()};
        Resources r = a.getResources();
        DisplayMetrics dm = r.getDisplayMetrics();
        int w, h;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics m = a.getWindowManager().getCurrentWindowMetrics();
            Insets in = m.getWindowInsets().getInsets(WindowInsets.Type.systemBars());
            w = m.getBounds().width() - in.left - in.right;
            h = m.getBounds().height() - in.top - in.bottom;
        } else {
            int sb = r.getIdentifier("status_bar_height", "dimen", "android");
            w = dm.widthPixels;
            h = dm.heightPixels - (sb != 0 ? r.getDimensionPixelSize(sb) : 0);
        }
        TypedValue tv = new TypedValue();
        if (a.getActionBar() != null && a.getActionBar().isShowing() && a.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            h -= TypedValue.complexToDimensionPixelSize(tv.data, dm);
        return new int[] {w, h};
    }
}
