// Replacement for part of the B4A runtime: the JavaObject library object (calls a Java object's
// or class's methods by name). Written here from its callers.
package anywheresoftware.b4j.object;

import android.app.Activity;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** The module's context: its Activity (or the foreground one if it has gone), else its Service. */
    public JavaObject InitializeContext(BA ba) {
        Object c = ba.context;
        if (c instanceof Activity && ((Activity) c).isDestroyed() && BA.currentActivity() != null) c = BA.currentActivity();
        setObject(c);
        return this;
    }
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className));
        return this;
    }

    public Object RunMethod(String method, Object[] args) throws Exception {
        Object o = getObject();
        boolean isStatic = o instanceof Class;
        Class<?> cls = isStatic ? (Class<?>) o : o.getClass();
        args = unwrapAll(args);
        for (Method m : cls.getMethods()) {
            if (!m.getName().equals(method) || m.getParameterCount() != args.length
                    || Modifier.isStatic(m.getModifiers()) != isStatic) continue;
            Object[] conv = convert(m.getParameterTypes(), args);
            if (conv == null) continue;
            m.setAccessible(true);
            return m.invoke(isStatic ? null : o, conv);
        }
        throw new NoSuchMethodException(cls.getName() + "." + method + " with " + args.length + " parameters");
    }
    public JavaObject RunMethodJO(String method, Object[] args) throws Exception {
        JavaObject j = new JavaObject();
        j.setObject(RunMethod(method, args));
        return j;
    }

    public static Object[] unwrapAll(Object[] args) {
        if (args == null) return new Object[0];
        Object[] r = args.clone();
        for (int i = 0; i < r.length; i++)
            if (r[i] instanceof AbsObjectWrapper) r[i] = ((AbsObjectWrapper<?>) r[i]).getObjectOrNull();
        return r;
    }

    /** The arguments fitted to the parameter types (numbers converted), or null when they do not fit. */
    private static Object[] convert(Class<?>[] types, Object[] args) {
        Object[] r = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Class<?> t = types[i];
            Object a = args[i];
            if (!t.isPrimitive()) {
                if (a != null && !t.isInstance(a)) return null;
                r[i] = a;
            } else if (a instanceof Number) {
                Number n = (Number) a;
                if (t == int.class) r[i] = n.intValue();
                else return null;
            } else if (t == boolean.class && a instanceof Boolean) {
                r[i] = a;
            } else return null;
        }
        return r;
    }
}
