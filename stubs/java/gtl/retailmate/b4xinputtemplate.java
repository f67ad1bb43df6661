// Replacement for the B4XInputTemplate library class that B4A compiles into the app: a title and one
// text field shown by b4xdialog; the text is taken from the field on OK. Written here from its callers.
package gtl.retailmate;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xinputtemplate extends B4AClass.ImplB4AClass {
private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "gtl.retailmate.b4xinputtemplate");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
_class_globals();
}

public B4XViewWrapper _mbase = null;
public B4XViewWrapper _lbltitle = null;
public B4XViewWrapper _textfield1 = null;
public String _text = "";
public b4xdialog _mdialog = null;
// Set by ConfigureForNumbers: OK and Done then pass only text that is such a number.
public String _numberpattern = "";

public String _class_globals() throws Exception {
_mbase = new B4XViewWrapper();
_lbltitle = new B4XViewWrapper();
_textfield1 = new B4XViewWrapper();
_text = "";
_mdialog = null;
return "";
}

public String _initialize(BA _ba) throws Exception {
innerInitialize(_ba);
android.content.Context _ctx = ba.context;
LinearLayout _p = new LinearLayout(_ctx);
_p.setOrientation(LinearLayout.VERTICAL);
TextView _lbl = new TextView(_ctx);
_lbl.setTextSize(16);
_lbl.setTextColor(Colors.Black);
EditText _et = new EditText(_ctx);
_et.setSingleLine(true);
_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
// Done on the keyboard (or Enter) is the same as the OK button, number check included.
_et.setOnEditorActionListener((v, action, event) -> {
if (_mdialog == null || (action != EditorInfo.IME_ACTION_DONE && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN))) return false;
try {
_mdialog._close(DialogResponse.POSITIVE);
} catch (Exception e) {
throw new RuntimeException(e);
}
return true;
});
_p.addView(_lbl, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
_p.addView(_et, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _p);
_lbltitle = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lbl);
_textfield1 = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _et);
return "";
}

public String _configurefornumbers(boolean _allowdecimals, boolean _allownegative) throws Exception {
int _type = InputType.TYPE_CLASS_NUMBER;
if (_allowdecimals) _type |= InputType.TYPE_NUMBER_FLAG_DECIMAL;
if (_allownegative) _type |= InputType.TYPE_NUMBER_FLAG_SIGNED;
((EditText) _textfield1.getObject()).setInputType(_type);
_numberpattern = (_allownegative ? "-?" : "") + (_allowdecimals ? "(\\d+\\.?\\d*|\\.\\d+)" : "\\d+");
return "";
}

/** Whether OK may take the text: always, unless the field is set up for numbers and the text is not one. */
public boolean _isvalid() throws Exception {
return _numberpattern.length() == 0 || ((EditText) _textfield1.getObject()).getText().toString().matches(_numberpattern);
}

/** Called by the dialog as it shows: the field starts with Text. */
public String _show(b4xdialog _dialog) throws Exception {
_mdialog = _dialog;
EditText _et = (EditText) _textfield1.getObject();
_et.setText(_text);
_et.setSelection(_et.getText().length());
_et.requestFocus();
return "";
}

/** Called by the dialog as it closes: OK takes the field's text. */
public String _dialogclosed(int _result) throws Exception {
_mdialog = null;
if (_result == DialogResponse.POSITIVE) _text = ((EditText) _textfield1.getObject()).getText().toString();
return "";
}
}
