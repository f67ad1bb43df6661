// Replacement for part of the B4A runtime: the IME object (soft keyboard show/hide and the
// HandleAction event of EditTexts). Written here from its callers.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class IME {
    private String eventName = "";

    public void Initialize(String eventName) { this.eventName = eventName.toLowerCase(); }

    private static InputMethodManager imm(Context c) { return (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE); }

    public void ShowKeyboard(View v) {
        v.requestFocus();
        imm(v.getContext()).showSoftInput(v, 0);
    }

    public void HideKeyboard(BA ba) {
        Activity a = ba != null && ba.context instanceof Activity ? (Activity) ba.context : BA.currentActivity();
        if (a == null) return;
        View v = a.getCurrentFocus();
        if (v == null) v = a.getWindow().getDecorView();
        imm(a).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /** Enter or the keyboard's action button raises <name>_handleaction with the EditText as Sender. */
    public void AddHandleActionEvent(EditText edt, BA ba) {
        final String ev = eventName + "_handleaction";
        edt.setOnEditorActionListener((v, actionId, e) -> {
            if (e != null && e.getAction() != KeyEvent.ACTION_UP) return true;
            ba.raiseEvent(v, ev);
            return true;
        });
    }
}
