// Replacement for part of the B4A runtime: the EditText wrapper (text, hint, caret) and its
// EnterPressed event. Written here from its callers.
package anywheresoftware.b4a.objects;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends ViewWrapper.TextViewWrapper<EditText> {
    public void setHint(String hint) { getObject().setHint(hint); }
    public void setSelectionStart(int i) { getObject().setSelection(Math.max(0, Math.min(i, getObject().length()))); }

    /** Enter (the key's release, or the keyboard's action button) raises <event>_enterpressed. */
    public static void setEnterPressed(TextView v, BA ba, String event) {
        TextView.OnEditorActionListener l = (x, actionId, e) -> {
            if (e == null || e.getAction() == KeyEvent.ACTION_UP) ba.raiseEvent(x, event + "_enterpressed");
            return true;
        };
        v.setOnEditorActionListener(l);
    }
}
