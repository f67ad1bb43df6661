// Replacement for part of the B4A runtime: the base of the library wrappers, each holding one
// Android or Java object. Written here from its callers.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
    private T object;

    public T getObject() {
        if (object == null) throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
        return object;
    }
    public T getObjectOrNull() { return object; }
    public void setObject(T o) { object = o; }
    public boolean IsInitialized() { return object != null; }

    /** Sets o into w and returns w, typed as the wrapper passed in. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <W extends AbsObjectWrapper> W ConvertToWrapper(W w, Object o) {
        w.setObject(o);
        return w;
    }

    /** Two wrappers are equal when they hold the same object. */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AbsObjectWrapper)) return false;
        Object o = ((AbsObjectWrapper<?>) other).object;
        return object == null ? o == null : object.equals(o);
    }
    @Override
    public int hashCode() { return object == null ? 0 : object.hashCode(); }
    @Override
    public String toString() { return object == null ? "(" + getClass().getSimpleName() + ") Not initialized" : String.valueOf(object); }
}
