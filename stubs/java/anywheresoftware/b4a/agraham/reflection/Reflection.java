// Replacement for part of the B4A runtime: the Reflection library object (calls methods on its
// Target by name, listens to touches). Written here from its callers.
package anywheresoftware.b4a.agraham.reflection;

import android.view.View;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;
import java.lang.reflect.Method;

public class Reflection {
    public Object Target;

    /** Class for a type name; "java.lang.int" and "java.lang.boolean" name the primitive types. */
    private static Class<?> type(String name) throws ClassNotFoundException {
        switch (name) {
            case "java.lang.int": return int.class;
            case "java.lang.boolean": return boolean.class;
            default: return Class.forName(name);
        }
    }
    private static Object parse(String s, Class<?> t) {
        if (t == int.class) return Integer.parseInt(s);
        if (t == boolean.class) return Boolean.parseBoolean(s);
        return s;
    }
    private static Object call(Class<?> cls, Object target, String method, Object[] args, String[] types) throws Exception {
        if (args == null) args = new Object[0];
        Class<?>[] ts = new Class<?>[args.length];
        for (int i = 0; i < ts.length; i++) ts[i] = type(types[i]);
        Method m = cls.getMethod(method, ts);
        m.setAccessible(true);
        return m.invoke(target, args);
    }

    public Object RunMethod(String method) throws Exception {
        return call(Target.getClass(), Target, method, null, null);
    }
    public Object RunMethod2(String method, String arg, String type) throws Exception {
        Class<?> t = type(type);
        return call(Target.getClass(), Target, method, new Object[] {parse(arg, t)}, new String[] {type});
    }
    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        return call(Target.getClass(), Target, method, JavaObject.unwrapAll(args), types);
    }
    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
        return call(Class.forName(className), null, method, JavaObject.unwrapAll(args), types);
    }

    /** Touches on the Target raise sub(sender, action, x, y, event); the sub's boolean says if consumed. */
    public void SetOnTouchListener(BA ba, String sub) {
        String ev = sub.toLowerCase();
        ((View) Target).setOnTouchListener((v, e) -> {
            Object r = ba.raiseEvent(v, ev, v, e.getAction(), e.getX(), e.getY(), e);
            return r instanceof Boolean && (Boolean) r;
        });
    }
}
