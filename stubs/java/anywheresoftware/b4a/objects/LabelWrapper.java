// Replacement for part of the B4A runtime: the Label (TextView) wrapper. Written here from its callers.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

public class LabelWrapper extends ViewWrapper.TextViewWrapper<TextView> {
}
