// Replacement for the CustomListView library class that B4A compiles into the app: a vertical
// scrolling list made on the designer's base panel. Written here from its callers.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class customlistview extends B4AClass.ImplB4AClass {
private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "b4a.example3.customlistview");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
_class_globals();
}

public B4XViewWrapper _base = null;
public ScrollView _sv = null;
public LinearLayout _items = null;

public String _class_globals() throws Exception {
_base = new B4XViewWrapper();
return "";
}

public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
innerInitialize(_ba);
return "";
}

public String _designercreateview(Object _mbase, LabelWrapper _lbl, java.util.Map _props) throws Exception {
_base = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _mbase);
_sv = new ScrollView(((View) _mbase).getContext());
_items = new LinearLayout(_sv.getContext());
_items.setOrientation(LinearLayout.VERTICAL);
_sv.addView(_items, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
((ViewGroup) _mbase).addView(_sv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
return "";
}

public String _clear() throws Exception {
if (_items != null) _items.removeAllViews();
return "";
}
}
