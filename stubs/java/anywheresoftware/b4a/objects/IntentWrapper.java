// Replacement for part of the B4A runtime: the wrapper around an android.content.Intent.
// Written here from its callers.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.Serializable;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    /** An intent for the action, with the data uri when it is not empty. */
    public void Initialize(String action, String uri) {
        setObject(uri == null || uri.length() == 0 ? new Intent(action) : new Intent(action, Uri.parse(uri)));
    }

    /** Strings, numbers and booleans keep their own type (Bundle stores the value as it is). */
    public void PutExtra(String name, Object value) {
        if (value instanceof Parcelable) getObject().putExtra(name, (Parcelable) value);
        else if (value instanceof Serializable) getObject().putExtra(name, (Serializable) value);
        else getObject().putExtra(name, String.valueOf(value));
    }
}
