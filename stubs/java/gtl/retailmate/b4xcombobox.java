// Replacement for the B4XComboBox library class that B4A compiles into the app: a Spinner made on the
// designer's base panel, raising <event>_SelectedIndexChanged(index) when the user picks an item.
// Written here from its callers.
package gtl.retailmate;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xcombobox extends B4AClass.ImplB4AClass {
private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "gtl.retailmate.b4xcombobox");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
_class_globals();
}

public String _meventname = "";
public BA _mcallbackba = null;
public B4XViewWrapper _base = null;
public SpinnerWrapper _cmbbox = null;

public String _class_globals() throws Exception {
_meventname = "";
_base = new B4XViewWrapper();
_cmbbox = new SpinnerWrapper();
return "";
}

public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
innerInitialize(_ba);
_meventname = _eventname;
_mcallbackba = _ba;
return "";
}

public String _designercreateview(Object _mbase, LabelWrapper _lbl, java.util.Map _props) throws Exception {
_base = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _mbase);
_cmbbox.Initialize(ba, "cmbbox");
((ViewGroup) _mbase).addView((View) _cmbbox.getObject(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
return "";
}

/** The spinner reports the user's picks only (not the first item shown, nor SelectedIndex set by code). */
public String _cmbbox_itemclick(int _position, Object _value) throws Exception {
_mcallbackba.raiseEvent(this, _meventname + "_selectedindexchanged", _position);
return "";
}

public int _getselectedindex() throws Exception {
return _cmbbox.getSelectedIndex();
}

public String _setselectedindex(int _index) throws Exception {
_cmbbox.setSelectedIndex(_index);
return "";
}
}
