// Replacement for the B4XDialog library class that B4A compiles into the app: shows a template over the
// page's root panel, with up to three buttons, and completes with the XUI dialog response (-1 positive,
// -2 negative, -3 cancel). Written here from its callers.
package gtl.retailmate;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xdialog extends B4AClass.ImplB4AClass {
private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "gtl.retailmate.b4xdialog");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
_class_globals();
}

public B4XViewWrapper _mparent = null;
public B4XViewWrapper _base = null;
public B4XViewWrapper _background = null;
public boolean _visible = false;
public b4xinputtemplate _template = null;
public BA.ResumableSub _rsub = null;

public String _class_globals() throws Exception {
_mparent = new B4XViewWrapper();
_base = new B4XViewWrapper();
_background = new B4XViewWrapper();
_visible = false;
return "";
}

public String _initialize(BA _ba, B4XViewWrapper _parent) throws Exception {
innerInitialize(_ba);
_mparent = _parent;
return "";
}

public boolean _getvisible() throws Exception {
return _visible;
}

/** Shows the template with the buttons whose texts are not empty; completes when one is pressed or Close is called. */
public Common.ResumableSubWrapper _showtemplate(Object _dialogtemplate, Object _yes, Object _no, Object _cancel) throws Exception {
if (_visible) _close(DialogResponse.CANCEL);
// The template is cast to b4xinputtemplate, so in this stub any other template class fails here
// with a ClassCastException, unlike B4XDialog, which accepts any template class that provides the
// template subs.
ResumableSub_ShowTemplate rsub = new ResumableSub_ShowTemplate(this, (b4xinputtemplate) _dialogtemplate, _yes, _no, _cancel);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

public boolean _close(int _result) throws Exception {
if (!_visible || (_result == DialogResponse.POSITIVE && !_template._isvalid())) return false;
_visible = false;
View _bg = (View) _background.getObject();
if (_bg.getParent() != null) ((ViewGroup) _bg.getParent()).removeView(_bg);
_template._dialogclosed(_result);
_rsub.resume(ba, new Object[] {_result});
return true;
}

public static class ResumableSub_ShowTemplate extends BA.ResumableSub {
public ResumableSub_ShowTemplate(b4xdialog parent, b4xinputtemplate _dialogtemplate, Object _yes, Object _no, Object _cancel) {
this.parent = parent;
this._dialogtemplate = _dialogtemplate;
this._yes = _yes;
this._no = _no;
this._cancel = _cancel;
}
b4xdialog parent;
b4xinputtemplate _dialogtemplate;
Object _yes;
Object _no;
Object _cancel;
FrameLayout _bg = null;
LinearLayout _panel = null;
LinearLayout _buttons = null;

@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
ViewGroup _root = (ViewGroup) parent._mparent.getObject();
android.content.Context _ctx = _root.getContext();
// A dimmed full-size background that takes the touches, holding the dialog panel in its centre.
_bg = new FrameLayout(_ctx);
_bg.setBackgroundColor(Color.argb(128, 0, 0, 0));
_bg.setClickable(true);
// Above the page's buttons, which have elevation, so that it dims them too and takes their touches.
_bg.setElevation(Common.DipToCurrent(24));
_panel = new LinearLayout(_ctx);
_panel.setOrientation(LinearLayout.VERTICAL);
_panel.setBackgroundColor(Color.WHITE);
int _pad = Common.DipToCurrent(10);
_panel.setPadding(_pad, _pad, _pad, _pad);
View _tv = (View) _dialogtemplate._mbase.getObject();
if (_tv.getParent() != null) ((ViewGroup) _tv.getParent()).removeView(_tv);
_panel.addView(_tv, new LinearLayout.LayoutParams(Math.min(Common.DipToCurrent(300), _root.getResources().getDisplayMetrics().widthPixels - 4 * _pad), ViewGroup.LayoutParams.WRAP_CONTENT));
_buttons = new LinearLayout(_ctx);
_buttons.setGravity(Gravity.END);
_addbutton(_ctx, _cancel, DialogResponse.CANCEL);
_addbutton(_ctx, _no, DialogResponse.NEGATIVE);
_addbutton(_ctx, _yes, DialogResponse.POSITIVE);
_panel.addView(_buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
_bg.addView(_panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
_root.addView(_bg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
_bg.bringToFront();
parent._background = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _bg);
parent._base = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _panel);
parent._template = _dialogtemplate;
parent._rsub = this;
parent._visible = true;
_dialogtemplate._show(parent);
// Waits here until a button or Close hands in the response.
return;

case 1:
this.state = -1;
Common.ReturnFromResumableSub(this, result[0]);
return;
}
}
}

private void _addbutton(android.content.Context _ctx, Object _text, final int _response) {
String _s = BA.ObjectToString(_text);
if (_text == null || _s.length() == 0) return;
Button _b = new Button(_ctx);
_b.setText(_s);
_b.setOnClickListener(v -> {
try {
parent._close(_response);
} catch (Exception e) {
throw new RuntimeException(e);
}
});
_buttons.addView(_b, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
}
}
}
