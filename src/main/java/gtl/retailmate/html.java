/*
 * Produces the fixed pieces of an HTML report page as strings. _header opens the document with a
 * title, an embedded stylesheet and an h1 heading, and _footer closes the body and html elements
 * it opened, so callers place report content between the two. _escapefontstring quotes a
 * comma-separated list. The class follows the B4A class pattern: _initialize sets up its BA object
 * through innerInitialize, though the string builders shown do not use it.
 */
package gtl.retailmate;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class html extends B4AClass.ImplB4AClass implements BA.SubDelegator{
private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
    // The BA is created only once per instance. The method map is loaded from the class on the
    // first instance and kept in the static htSubs for later ones.
    if (this.ba == null) {
        this.ba = new BA(_ba, this, htSubs, "gtl.retailmate.html");
        if (htSubs == null) {
            this.ba.loadHtSubs(this.getClass());
            htSubs = this.ba.htSubs;
        }
    }
    // In shell mode _class_globals is invoked by reflection and the event is skipped; otherwise it
    // runs as the class_globals event.
    if (BA.isShellModeRuntimeCheck(this.ba)) {
        this.getClass().getMethod("_class_globals", gtl.retailmate.html.class).invoke(this, new Object[] {null});
        return;
    }
    this.ba.raiseEvent2(null, true, "class_globals", false);
}
public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public gtl.retailmate.main _main = null;
public gtl.retailmate.scanner _scanner = null;
public gtl.retailmate.starter _starter = null;
public gtl.retailmate.bluetooth _bluetooth = null;
public gtl.retailmate.backup _backup = null;
public gtl.retailmate.amendments _amendments = null;
public gtl.retailmate.fileutils _fileutils = null;
public gtl.retailmate.flagfile _flagfile = null;
public gtl.retailmate.outlettrailfile _outlettrailfile = null;
public gtl.retailmate.utils _utils = null;
public gtl.retailmate.viewreport _viewreport = null;
public gtl.retailmate.b4xcollections _b4xcollections = null;
public gtl.retailmate.b4xpages _b4xpages = null;
public gtl.retailmate.httputils2service _httputils2service = null;
public gtl.retailmate.xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
return "";
}
public String  _dateheader(String _title,long _reportdate,long _recordsfrom) throws Exception{
return "";
}
// Wraps the string in quotes and quotes each comma-separated part
public String  _escapefontstring(String _s) throws Exception{
// For a,b the result is "a","b"; an input without commas just gets one pair of quotes.
return ""+"\""+_s.replace(",","\",\"")+"\"";
}
public String  _footer() throws Exception{
return ("</body>\n"
+"</html>\n");
}
public String  _header(String _title) throws Exception{
String _html = "";
_html = "";
_html = ("<!DOCTYPE html>\n"
+"<html lang=\"en\">\n"
+"<head>\n"
+"<meta charset=\"UTF-8\">\n");
// The title appears twice: here in the title element and again in the h1 at the end of the header.
_html = _html+"<title>"+_title+"</title>"+anywheresoftware.b4a.keywords.Common.CRLF;
// Tables of class ta use fixed layout when printed and automatic layout on screen. Cells default
// to right alignment, with left, tdtop and center classes to override it, and page-break-inside
// avoid keeps a cell from splitting across printed pages.
_html = _html+("<style>\n"
+"@media print {\n"
+" .ta { \n"
+"  border-collapse:collapse; \n"
+"  table-layout:fixed\n"
+" }\n"
+"}\n"
+"@media screen {\n"
+" .ta { \n"
+"  border-collapse:collapse; \n"
+"  table-layout:auto\n"
+" }\n"
+"}\n"
+"body {\n"
+" font-family: verdana;\n"
+" font-size: 0.8em;\n"
+" }\n"
+"h1 {\n"
+" font-size:1em;\n"
+" }\n"
+"h2 {\n"
+" font-size: 1em;\n"
+" }\n"
+".center {\n"
+" text-align: center;\n"
+" width: 100%;\n"
+" }\n"
+".rephead {\n"
+" text-align: left;\n"
+" width: 100%;\n"
+" border-style: none;\n"
+" font-size: 1em;\n"
+" }\n"
+"table {\n"
+" border-style: none;\n"
+" }\n"
+".bb { border-bottom: 1px solid black;}\n"
+".tb { border-top: 1px solid black;}\n"
+".noborder {border-style:none; border-width:0px} \n"
+".title { font-size: 1em;}\n"
+"th {\n"
+" text-align: center;\n"
+" vertical-align: top;\n"
+" overflow: hidden;\n"
+" padding: 1px 5px 1px 5px;\n"
+" border-style: none;\n"
+" }\n"
+"td {\n"
+" text-align: right;\n"
+" vertical-align: middle;\n"
+" page-break-inside: avoid;\n"
+" padding: 1px 5px 1px 5px;\n"
+" overflow: hidden;\n"
+" border-style: none;\n"
+" }\n"
+".tdtop {\n"
+" text-align: Left;\n"
+" vertical-align: middle;\n"
+" }\n"
+".right { text-align:right;}\n"
+".bold {font-weight:bold;}\n"
+".left {text-align:left;}\n"
+".red {color:red;}\n"
+".minwidth {width:1px; white-space: nowrap;}\n"
+"</style>\n");
_html = _html+("</head>\n"
+"<body>\n");
_html = _html+"<h1>"+_title+"</h1>\n";
return _html;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
    // Records the sender and returns SubNotFound for every name, so no sub is dispatched from
    // here.
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
}
}
