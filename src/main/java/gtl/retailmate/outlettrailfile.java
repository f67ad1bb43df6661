/*
 * Appends one line to outlettrail.txt in main's home folder, with the current date, formatted as
 * dd/MM/yyyy, and the time in front when asked, each followed by a space.
 */
package gtl.retailmate;

import anywheresoftware.b4a.BA;

public class outlettrailfile {
private static outlettrailfile mostCurrent = new outlettrailfile();
public main _main = null;
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Appends one line to the outlet trail in the home folder, prefixed with the date and the time when
 * asked. Failures are logged and swallowed.
 */
public static String  _write_outlet_trail(anywheresoftware.b4a.BA _ba,String _text,boolean _adddate,boolean _addtime) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;
String _df = "";
String _line = "";
long _now = 0L;
// A single reading of the clock feeds both the date and the time, so the two always agree.
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_df = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
// The date format is process-wide, so the old one is saved and put back after the try; the catch
// swallows file errors, so the restore still runs.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
try { 
if (_adddate) { 
_line = _line+anywheresoftware.b4a.keywords.Common.DateTime.Date(_now)+" ";};
if (_addtime) { 
_line = _line+anywheresoftware.b4a.keywords.Common.DateTime.Time(_now)+" ";};
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// Opened in append mode and closed after each line, so every call adds exactly one line.
_tw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._main._homefolder /*String*/ ,"outlettrail.txt",anywheresoftware.b4a.keywords.Common.True).getObject());
_tw.WriteLine(_line+_text);
_tw.Close();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("213434890",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_df);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
