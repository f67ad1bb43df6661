/*
 * Makes timestamped copies of the count and data folders under a backup folder in the home folder,
 * and prunes old copies. _createbackup builds the destination name from the client name and
 * _filetimestamp, then copies each folder with the recursive _copyfolder. _tidybackups lists the
 * backup folders through utils and deletes those past the age limit. Both recompute the shared
 * static _backupfolder from main's home folder on each call, so neither depends on the other
 * running first. Failures are logged and not rethrown.
 */
package gtl.retailmate;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class backup {
private static backup mostCurrent = new backup();
public static Object getObject() {
    // Always throws a RuntimeException, so no object for this module can be obtained through it.
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Path of the backup root. It is reassigned to the home folder plus /backup at the start of each
 * create and tidy call, and cleared to empty by _process_globals.
 */
public static String _backupfolder = "";
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public scanner _scanner = null;
public starter _starter = null;
public bluetooth _bluetooth = null;
public amendments _amendments = null;
public fileutils _fileutils = null;
public flagfile _flagfile = null;
public outlettrailfile _outlettrailfile = null;
public utils _utils = null;
public viewreport _viewreport = null;
public b4xcollections _b4xcollections = null;
public b4xpages _b4xpages = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

// Recursively copies the contents of folder f1 into folder f2.
public static String  _copyfolder(anywheresoftware.b4a.BA _ba,String _f1,String _f2) throws Exception{
// The destination is created when missing so that File.Copy and the recursive calls have a folder
// to write into. Each level of recursion does this for its own subfolder.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_f2,"")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(_f2,"");};
anywheresoftware.b4a.BA.IterableList _l = anywheresoftware.b4a.keywords.Common.File.ListFiles(_f1);
{
final int limit5 = _l.getSize();
for (int _i = 0; _i < limit5; _i++) {
String _s = BA.ObjectToString(_l.Get(_i));
// Subfolders recurse with both paths extended by the same name, so the tree shape is mirrored;
// plain files are copied one by one.
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_f1,_s)) { 
_copyfolder(_ba,anywheresoftware.b4a.keywords.Common.File.Combine(_f1,_s),anywheresoftware.b4a.keywords.Common.File.Combine(_f2,_s));
 }else {
anywheresoftware.b4a.keywords.Common.File.Copy(_f1,_s,_f2,_s);
 };
 }
};
return "";
}
public static boolean  _createbackup(anywheresoftware.b4a.BA _ba,boolean _userrequested) throws Exception{
String _c = "";
String _dest = "";
_backupfolder = mostCurrent._main._homefolder /*String*/ +"/backup";
try {
// Runs before _clientname is read below, so the name used is whatever this call leaves there.
mostCurrent._fileutils._readclientfile(_ba);
// An empty client name falls back to "No client", so the folder name never lacks a client part.
if ((mostCurrent._main._clientname /*String*/ ).equals("")) { 
_c = "No client";
 }else {
_c = mostCurrent._main._clientname /*String*/ ;
 };
// Backups requested by the user and automatic ones get different prefixes
if (_userrequested) { 
// Spaces become underscores. For client "A B" the path is the backup folder plus /USER_A_B
// followed by the timestamp in the form _yyyy_MM_dd_HH_mm.
_dest = _backupfolder+"/USER_"+_c.replace(" ","_")+_filetimestamp(_ba);}
else {
_dest = _backupfolder+"/AUTO_"+_c.replace(" ","_")+_filetimestamp(_ba);};
// Count and data go into separate subfolders of one backup. If the data copy fails after the count
// copy, the count part stays on disk and false is returned.
_copyfolder(_ba,mostCurrent._main._countfolder /*String*/ ,_dest+"/count");
_copyfolder(_ba,mostCurrent._main._datafolder /*String*/ ,_dest+"/data");
return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// Any exception is logged and reported to the caller only as false.
anywheresoftware.b4a.keywords.Common.LogImpl("29109524",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
public static String  _filetimestamp(anywheresoftware.b4a.BA _ba) throws Exception{
long _now = 0L;
String _year = "";
String _month = "";
String _day = "";
String _hour = "";
String _minute = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _filename = null;
_now = 0L;
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_year = "";
_month = "";
_day = "";
_hour = "";
_minute = "";
// NumberFormat2 with a minimum of 2 integer digits pads, so month 3 gives "03" and hour 9 gives
// "09"; grouping is off so the year has no separator. Resolution is one minute, so two backups of
// the same kind and client in the same minute get the same folder name.
_year = anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_now),(int) (4),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
_month = anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(_now),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
_day = anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(_now),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
_hour = anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetHour(_now),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
_minute = anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_now),(int) (2),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
// Produces _yyyy_MM_dd_HH_mm
_filename = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_filename.Initialize();
_filename.Append("_").Append(_year).Append("_").Append(_month).Append("_").Append(_day).Append("_").Append(_hour).Append("_").Append(_minute);
return _filename.ToString();
}
public static String  _process_globals() throws Exception{
_backupfolder = "";
return "";
}
public static String  _tidybackups(anywheresoftware.b4a.BA _ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
long _now = 0L;
long _age = 0L;
int _i = 0;
utils._fileandtime _ft = null;
String _df = "";
_backupfolder = mostCurrent._main._homefolder /*String*/ +"/backup";
_l = new anywheresoftware.b4a.objects.collections.List();
_now = 0L;
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_age = 0L;
_i = 0;
_ft = new utils._fileandtime();
_df = "";
// The global date format is saved and set to dd/MM/yyyy for the listing, then restored after the
// try. The restore also runs after a failure, because the catch does not rethrow.
_df = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
try {
_l = mostCurrent._utils._listbackupfoldersbydate(_ba,_backupfolder);
if (_l.IsInitialized()) { 
// The first entry in the list is always kept
{
final int step8 = 1;
// With fewer than two entries the limit is below 1 and the loop does not run.
final int limit8 = _l.getSize()-1;
for (_i = (int) (1); (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
_ft = (utils._fileandtime)(_l.Get(_i));
// TicksPerDay is 86,400,000 ms, so the limit is 691,200,000 ms. A folder nine days old
// (777,600,000) is deleted, while one exactly eight days old is kept because the test is strict.
_age = (long) (_now-_ft.Time /*long*/ );
// Backups older than eight days are deleted
if (_age>anywheresoftware.b4a.keywords.Common.DateTime.TicksPerDay*8) { 
mostCurrent._fileutils._deletefolder(_ba,_backupfolder+"/"+_ft.Name /*String*/ );
anywheresoftware.b4a.keywords.Common.LogImpl("29306131","deleted "+_ft.Name /*String*/ ,0);
 };
 }
};
 };
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("29306136",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(_ba)),0);
 };
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_df);
return "";
}
}
