// Replacement for part of the B4A runtime: the Button wrapper. Written here from its callers.
package anywheresoftware.b4a.objects;

import android.widget.Button;

public class ButtonWrapper extends ViewWrapper.TextViewWrapper<Button> {
}
