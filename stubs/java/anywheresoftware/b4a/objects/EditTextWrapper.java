// Replacement for part of the B4A runtime: the EditText wrapper (text, hint, caret) and its
// EnterPressed event. Written here from its callers.
package anywheresoftware.b4a.objects;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends ViewWrapper.TextViewWrapper<EditText> {
    /** The EnterPressed handler of each EditText, so IME's action handler can hand on to it. */
    private static final Map<TextView, TextView.OnEditorActionListener> enterHandlers = new WeakHashMap<>();

    public void setHint(String hint) { getObject().setHint(hint); }
    public void setSelectionStart(int i) { getObject().setSelection(Math.max(0, Math.min(i, getObject().length()))); }

    /** Enter (the key's release, or the keyboard's action button) raises <event>_enterpressed. */
    public static void setEnterPressed(TextView v, BA ba, String event) {
        TextView.OnEditorActionListener l = (x, actionId, e) -> {
            if (e == null || e.getAction() == KeyEvent.ACTION_UP) ba.raiseEvent(x, event + "_enterpressed");
            return true;
        };
        enterHandlers.put(v, l);
        v.setOnEditorActionListener(l);
    }
    /** Runs the view's EnterPressed handler; false when it has none. */
    static boolean enterPressed(TextView v, int actionId, KeyEvent e) {
        TextView.OnEditorActionListener l = enterHandlers.get(v);
        return l != null && l.onEditorAction(v, actionId, e);
    }
}
