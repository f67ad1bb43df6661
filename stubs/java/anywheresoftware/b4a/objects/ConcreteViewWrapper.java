// Replacement for part of the B4A runtime: a wrapper of any View (the B4A "View" type). Written
// here from its callers.
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
