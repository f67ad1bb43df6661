// Replacement for part of the B4A runtime: the counting stream wrappers. Written here from its callers.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.InputStream;

public class CountingStreams {
    /** The app reads no count from it, so the stream is handed on as it is. */
    public static class CountingInput extends AbsObjectWrapper<InputStream> {
        public void Initialize(InputStream in) {
            setObject(in);
        }
    }
}
