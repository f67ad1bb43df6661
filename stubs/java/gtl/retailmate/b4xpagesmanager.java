// Replacement for the B4XPages manager library that B4A compiles into the app: the page stack, a root
// panel per page, the page events, Back and close requests, the options menu, titles and permission
// results. Written here from its callers.
package gtl.retailmate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Keeps each registered page in a map keyed by its lower-cased id, plus a stack list whose last
 * entry is the page on screen. Showing a page moves it to the top of that stack; on its first
 * show, its root panel is built inside the activity's content view, and then only that page's root
 * is left visible. Back, pause, resume, menu and permission calls from the activity become page
 * events, raised through the page's own BA on the top page, or on each created page for permission
 * results.
 */
public class b4xpagesmanager extends B4AClass.ImplB4AClass {
private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "gtl.retailmate.b4xpagesmanager");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
_class_globals();
}

public static class _b4amenuitem {
public boolean IsInitialized;
public Object Title;
public Object Tag;
public void Initialize() {
IsInitialized = true;
Title = null;
Tag = null;
}
}
public static class _b4xpageinfo {
public boolean IsInitialized;
public String Id;
public B4AClass B4XPage;
public PanelWrapper Root;
public boolean IsCreated;
public Object Title;
public ArrayList<_b4amenuitem> MenuItems;
public void Initialize() {
IsInitialized = true;
MenuItems = new ArrayList<>();
}
}

public android.app.Activity _mainactivity = null;
public LinkedHashMap<String, _b4xpageinfo> _pages = null;
public ArrayList<_b4xpageinfo> _stack = null;
public boolean _inbackground = false;

public String _class_globals() throws Exception {
_mainactivity = null;
_pages = new LinkedHashMap<>();
_stack = new ArrayList<>();
_inbackground = false;
return "";
}

/** Made by main: creates the MainPage, registers it and shows it. */
public String _initialize(BA _ba, android.app.Activity _activity) throws Exception {
innerInitialize(_ba);
_mainactivity = _activity;
b4xpages._mmanager = this;
b4xmainpage _mp = new b4xmainpage();
_mp._initialize(_ba);
_addpage("MainPage", _mp);
_showpage("MainPage");
return "";
}

public String _addpage(String _id, Object _page) throws Exception {
_b4xpageinfo _pi = new _b4xpageinfo();
_pi.Initialize();
_pi.Id = _id;
_pi.B4XPage = (B4AClass) _page;
_pages.put(_id.toLowerCase(), _pi);
return "";
}

public Object _getpage(String _id) {
_b4xpageinfo _pi = _pages.get(_id.toLowerCase());
return _pi == null ? null : _pi.B4XPage;
}

public _b4xpageinfo _findpage(Object _page) {
for (_b4xpageinfo _pi : _pages.values()) {
if (_pi.B4XPage == _page) return _pi;
}
throw new RuntimeException("Page not found: " + _page);
}

private _b4xpageinfo top() {
return _stack.isEmpty() ? null : _stack.get(_stack.size() - 1);
}

private static Object raise(_b4xpageinfo _pi, String _event, Object... _params) {
return _pi.B4XPage.getBA().raiseEvent(null, _event, _params);
}

public String _showpage(String _id) throws Exception {
_b4xpageinfo _pi = _pages.get(_id.toLowerCase());
_b4xpageinfo _old = top();
_stack.remove(_pi);
_stack.add(_pi);
_switchto(_old, _pi);
return "";
}

public String _showpageandremovepreviouspages(String _id) throws Exception {
_b4xpageinfo _pi = _pages.get(_id.toLowerCase());
_b4xpageinfo _old = top();
_stack.clear();
_stack.add(_pi);
_switchto(_old, _pi);
return "";
}

/** Creates the new top page when needed, hides the old one (Disappear) and shows the new one (Appear). */
private void _switchto(_b4xpageinfo _old, _b4xpageinfo _pi) throws Exception {
if (!_pi.IsCreated) {
_pi.IsCreated = true;
_pi.Root = new PanelWrapper();
_pi.Root.Initialize(_pi.B4XPage.getBA(), "");
ViewGroup _content = (ViewGroup) _mainactivity.findViewById(android.R.id.content);
_content.addView((View) _pi.Root.getObject(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
raise(_pi, "b4xpage_created", AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _pi.Root.getObject()));
if (top() != _pi) return;
}
for (_b4xpageinfo _p : _pages.values()) {
if (_p.IsCreated) ((View) _p.Root.getObject()).setVisibility(_p == _pi ? View.VISIBLE : View.GONE);
}
((View) _pi.Root.getObject()).bringToFront();
if (_old != null && _old != _pi) raise(_old, "b4xpage_disappear");
_mainactivity.setTitle(BA.ObjectToCharSequence(_pi.Title == null ? _pi.Id : _pi.Title));
_mainactivity.invalidateOptionsMenu();
if (_old != _pi) raise(_pi, "b4xpage_appear");
}

/** Removes the page from the stack; the page below it is shown. With no page left the activity finishes. */
public String _closepage(Object _page) throws Exception {
_b4xpageinfo _pi = _findpage(_page);
if (!_stack.contains(_pi)) return "";
boolean _wastop = top() == _pi;
_stack.remove(_pi);
if (!_wastop) return "";
((View) _pi.Root.getObject()).setVisibility(View.GONE);
raise(_pi, "b4xpage_disappear");
if (_stack.isEmpty()) {
_mainactivity.finish();
} else {
_switchto(null, top());
}
return "";
}

public String _settitle(Object _page, Object _title) throws Exception {
_b4xpageinfo _pi = _findpage(_page);
_pi.Title = _title;
if (top() == _pi) _mainactivity.setTitle(BA.ObjectToCharSequence(_title));
return "";
}

public _b4amenuitem _addmenuitem(Object _page, Object _title) throws Exception {
_b4xpageinfo _pi = _findpage(_page);
_b4amenuitem _mi = new _b4amenuitem();
_mi.Initialize();
_mi.Title = _title;
_mi.Tag = _title;
_pi.MenuItems.add(_mi);
if (top() == _pi) _mainactivity.invalidateOptionsMenu();
return _mi;
}

public void _activity_resume() throws Exception {
if (_inbackground && top() != null) raise(top(), "b4xpage_foreground");
_inbackground = false;
}

public void _activity_pause(boolean _userclosed) throws Exception {
_inbackground = true;
if (top() != null) raise(top(), "b4xpage_background");
}

/** Back asks the top page through B4XPage_CloseRequest; other keys are not consumed. */
public boolean _activity_keypress(int _keycode) throws Exception {
if (_keycode != android.view.KeyEvent.KEYCODE_BACK || top() == null) return false;
new ResumableSub_HandleCloseRequest(this, top()).resume(ba, null);
return true;
}

public void _activity_permissionresult(String _permission, boolean _result) throws Exception {
for (_b4xpageinfo _pi : new ArrayList<>(_pages.values())) {
if (_pi.IsCreated) raise(_pi, "b4xpage_permissionresult", _permission, _result);
}
}

public boolean _oncreateoptionsmenu(android.view.Menu _menu) throws Exception {
_menu.clear();
if (top() == null) return true;
ArrayList<_b4amenuitem> _items = top().MenuItems;
for (int _i = 0; _i < _items.size(); _i++) {
_menu.add(android.view.Menu.NONE, _i, _i, BA.ObjectToCharSequence(_items.get(_i).Title));
}
return true;
}

public boolean _onoptionsitemselected(android.view.MenuItem _item) throws Exception {
_b4xpageinfo _pi = top();
if (_pi == null || _item.getItemId() < 0 || _item.getItemId() >= _pi.MenuItems.size()) return false;
raise(_pi, "b4xpage_menuclick", _pi.MenuItems.get(_item.getItemId()).Tag);
return true;
}

public static class ResumableSub_HandleCloseRequest extends BA.ResumableSub {
public ResumableSub_HandleCloseRequest(b4xpagesmanager parent, _b4xpageinfo _pi) {
this.parent = parent;
this._pi = _pi;
}
b4xpagesmanager parent;
_b4xpageinfo _pi;
Object _rs = null;

@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = -1;
_rs = raise(_pi, "b4xpage_closerequest");
Common.WaitFor("complete", ba, this, _rs);
this.state = 1;
return;

case 1:
this.state = -1;
// Only a True answer closes the page; it may have closed itself already.
if (Boolean.TRUE.equals(result[0])) parent._closepage(_pi.B4XPage);
break;
}
}
}
}
}
