// Replacement for the B4XPages code module that B4A compiles into the app: its static subs hand on to
// the one pages manager, which main makes. Written here from its callers.
package gtl.retailmate;

import anywheresoftware.b4a.BA;

public class b4xpages {
public static b4xpagesmanager _mmanager = null;
public static String  _addpage(BA _ba, String _id, Object _page) throws Exception{
_getmanager(_ba)._addpage(_id, _page);
return "";
}
public static String  _showpage(BA _ba, String _id) throws Exception{
_getmanager(_ba)._showpage(_id);
return "";
}
public static String  _showpageandremovepreviouspages(BA _ba, String _id) throws Exception{
_getmanager(_ba)._showpageandremovepreviouspages(_id);
return "";
}
public static String  _closepage(BA _ba, Object _page) throws Exception{
_getmanager(_ba)._closepage(_page);
return "";
}
public static String  _settitle(BA _ba, Object _page, Object _title) throws Exception{
_getmanager(_ba)._settitle(_page, _title);
return "";
}
public static b4xpagesmanager._b4amenuitem  _addmenuitem(BA _ba, Object _page, Object _title) throws Exception{
return _getmanager(_ba)._addmenuitem(_page, _title);
}
/** Null until main has made the manager. */
public static b4xmainpage  _mainpage(BA _ba) throws Exception{
return _mmanager == null ? null : (b4xmainpage) _mmanager._getpage("MainPage");
}
public static b4xpagesmanager  _getmanager(BA _ba) throws Exception{
return _mmanager;
}
}
