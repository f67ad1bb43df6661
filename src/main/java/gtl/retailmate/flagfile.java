/*
 * Maintains a marker file, flag.txt, in main's home folder: one method creates it, one deletes it
 * and one reports whether it is there, so its presence alone carries the state.
 */
package gtl.retailmate;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class flagfile {
private static flagfile mostCurrent = new flagfile();
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public scanner _scanner = null;
public starter _starter = null;
public bluetooth _bluetooth = null;
public backup _backup = null;
public amendments _amendments = null;
public fileutils _fileutils = null;
public outlettrailfile _outlettrailfile = null;
public utils _utils = null;
public viewreport _viewreport = null;
public b4xcollections _b4xcollections = null;
public b4xpages _b4xpages = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static String  _create_flag_file(anywheresoftware.b4a.BA _ba) throws Exception{
// Writes "1" only when the file is absent, so repeated calls leave an existing file untouched.
if (anywheresoftware.b4a.keywords.Common.Not(_exists(_ba))) { 
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._main._homefolder /*String*/ ,"flag.txt","1");};
return "";
}
public static String  _delete_flag_file(anywheresoftware.b4a.BA _ba) throws Exception{
try {
// The existence check makes deletion a no-op when no flag is present; any other failure is logged
// and not rethrown.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._homefolder /*String*/ ,"flag.txt")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._homefolder /*String*/ ,"flag.txt");};
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("212845062",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
return "";
}
public static boolean  _exists(anywheresoftware.b4a.BA _ba) throws Exception{
// Only presence is tested; the file's content is never read.
return anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._homefolder /*String*/ ,"flag.txt");
}
public static String  _process_globals() throws Exception{
return "";
}
}
