// Replacement for part of the B4A runtime: the List collection (an ArrayList inside). Written here
// from its callers.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
    public void Initialize() { setObject(new ArrayList<>()); }
    public void Add(Object item) { getObject().add(item); }
    public Object Get(int index) { return getObject().get(index); }
    public void Clear() { getObject().clear(); }
    public int getSize() { return getObject().size(); }

    /** Sorts items of a custom type by one of its fields. */
    public void SortType(String fieldName, boolean ascending) {
        if (getSize() == 0) return;
        Comparator<Object> c = (a, b) -> {
            try {
                Field f = a.getClass().getField(fieldName);
                Object x = f.get(a), y = f.get(b);
                if (x instanceof Number && y instanceof Number) return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
                return String.valueOf(x).compareTo(String.valueOf(y));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        };
        getObject().sort(ascending ? c : c.reversed());
    }
}
