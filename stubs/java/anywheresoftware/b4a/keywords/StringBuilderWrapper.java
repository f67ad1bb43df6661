// Replacement for part of the B4A runtime: the StringBuilder keyword object. Written here from
// its callers.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StringBuilderWrapper extends AbsObjectWrapper<StringBuilder> {
    public void Initialize() { setObject(new StringBuilder()); }
    public StringBuilderWrapper Append(String s) { getObject().append(s); return this; }
    public StringBuilderWrapper Insert(int offset, String s) { getObject().insert(offset, s); return this; }
    public String ToString() { return getObject().toString(); }
    @Override
    public String toString() { return IsInitialized() ? getObject().toString() : ""; }
}
