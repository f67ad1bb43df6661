/*
 * Reads and writes the counting session's files, finding every folder and file name through the
 * main module reached via mostCurrent. The read methods load client settings, the barcode index
 * and the sections list into shared fields on main. findproduct then uses the loaded index to
 * choose which numbered products file to scan for a barcode, so readindexfile must run first; with
 * an empty index no barcode is found. The write methods append timestamped lines to an audit
 * trail, rewrite the count and sections files from main's in-memory lists, and store a calc-mode
 * barcode counter between runs. Most failures are caught, stored as the last exception, and then
 * logged or shown in a message box, and many methods return a boolean to report success.
 */
package gtl.retailmate;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

public class fileutils {
/**
 * Shared instance through which the static methods reach the main, utils and flagfile modules.
 * Those fields start out null, so they must be assigned before any method here runs.
 */
private static fileutils mostCurrent = new fileutils();
public static String _client_file = "";
public Common __c = null;
public dateutils _dateutils = null;

/**
 * A code module has no instance object to hand out, so every call fails with a RuntimeException.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}

/**
 * Returns the audit trail with one list element per line. When the file is absent, the caller gets
 * a List wrapping null, which is an uninitialized list rather than an empty one.
 */
public static List  _audittrailcontents(BA ba) throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._countfolder,mostCurrent._main._audittrailfile)) { 
return anywheresoftware.b4a.keywords.Common.File.ReadList(mostCurrent._main._countfolder,mostCurrent._main._audittrailfile);
 };
return (List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(anywheresoftware.b4a.keywords.Common.Null));
}
public static boolean  _audittrailexists(BA ba) throws Exception{
return anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._countfolder,mostCurrent._main._audittrailfile);
}
/**
 * Empties the folder recursively but keeps the folder itself. Each subfolder is cleared first and
 * then deleted. A nested failure shows a message and returns false at once, and any entries
 * already deleted stay deleted. The boolean result of File.Delete is not checked, so only an
 * exception or a failed nested clear produces false.
 */
public static boolean  _clearfolder(BA ba, String _folder) throws Exception{
List _ff = new List();
try { 
_ff = anywheresoftware.b4a.keywords.Common.File.ListFiles(_folder);
{
final int step6 = 1;
// For an empty folder the limit is -1, so the loop body never runs and the method returns true.
final int limit6 = (int) (_ff.getSize()-1);
// The step is fixed at 1, so only the first half of the condition ever applies.
for (int _i = 0 ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_folder,BA.ObjectToString(_ff.Get(_i)))) { 
// Child paths are built by joining the names with "/", so the recursion works on full subfolder
// paths.
if (anywheresoftware.b4a.keywords.Common.Not(_clearfolder(ba,_folder+"/"+BA.ObjectToString(_ff.Get(_i))))) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Couldn't delete "+_folder+"/"+BA.ObjectToString(_ff.Get(_i))),BA.ObjectToCharSequence("Error"),ba.processBA == null ? ba : ba.processBA);
return anywheresoftware.b4a.keywords.Common.False;
 };
// The subfolder can be deleted here because the recursive call has just emptied it.
anywheresoftware.b4a.keywords.Common.File.Delete(_folder,BA.ObjectToString(_ff.Get(_i)));
 }else {
anywheresoftware.b4a.keywords.Common.File.Delete(_folder,BA.ObjectToString(_ff.Get(_i)));
 };
 }
};
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("211272210",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
return anywheresoftware.b4a.keywords.Common.False;
 };
return anywheresoftware.b4a.keywords.Common.True;
}
public static boolean  _clientfileexists(BA ba) throws Exception{
return anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._datafolder,mostCurrent._main._clientfile);
}
/**
 * Appends a "Count end" line stamped with the current time. Errors are shown to the user and not
 * returned.
 */
public static String  _close_audittrail_file(BA ba) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _sos = null;
String _f = "";
_sos = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_f = "";
// remember the current date format so it can be restored afterwards
_f = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
// This changes the global date format, which every other DateTime.Date caller shares. It is
// restored at the end even after an error, because the catch block does not rethrow. For example,
// 14:05 on 3 March is written as "3 Mar 14:05".
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("d MMM HH:mm");
try { 
// Append is True, so the new line goes after the existing contents.
_sos.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._main._countfolder,mostCurrent._main._audittrailfile,anywheresoftware.b4a.keywords.Common.True).getObject());
// Chr(13) adds a carriage return before the line break that WriteLine writes itself.
_sos.WriteLine("Count end "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_sos.Flush();
_sos.Close();
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Error writing to audit trail"),BA.ObjectToCharSequence("Error"),ba.processBA != null ? ba.processBA : ba);
 };
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_f);
return "";
}
public static boolean  _countfileexists(BA ba) throws Exception{
return anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._countfolder,mostCurrent._main._countfile);
}
/**
 * Returns true when the file was absent or Delete did not throw, and false only after a caught
 * exception.
 */
public static boolean  _deleteaudittrailfile(BA ba) throws Exception{
try { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._countfolder,mostCurrent._main._audittrailfile)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._countfolder,mostCurrent._main._audittrailfile);
 };
return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("212517383",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Follows the same rule as deleteaudittrailfile, using countfileexists for the presence check.
 */
public static boolean  _deletecountfile(BA ba) throws Exception{
try { 
if (_countfileexists(ba)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._countfolder,mostCurrent._main._countfile);};
return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("212255239",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Works like clearfolder, but it also removes the folder itself and shows no message when a nested
 * delete fails.
 */
public static boolean  _deletefolder(BA ba, String _folder) throws Exception{
List _ff = new List();
try { 
_ff = anywheresoftware.b4a.keywords.Common.File.ListFiles(_folder);
{
final int step6 = 1;
final int limit6 = (int) (_ff.getSize()-1);
for (int _i = 0 ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_folder,BA.ObjectToString(_ff.Get(_i)))) { 
// A failure deep in the tree returns false straight up the recursion, leaving the remaining
// entries untouched.
if (anywheresoftware.b4a.keywords.Common.Not(_deletefolder(ba,_folder+"/"+BA.ObjectToString(_ff.Get(_i))))) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
anywheresoftware.b4a.keywords.Common.File.Delete(_folder,BA.ObjectToString(_ff.Get(_i)));
 }else {
anywheresoftware.b4a.keywords.Common.File.Delete(_folder,BA.ObjectToString(_ff.Get(_i)));
 };
 }
};
// finally remove the now empty folder itself
anywheresoftware.b4a.keywords.Common.File.Delete(_folder,"");
return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("211337748",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Returns true when the count-folder copy is absent or was deleted without an exception.
 */
public static boolean  _deletesectionsfile(BA ba) throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._countfolder,mostCurrent._main._sectionsfile)) { 
try { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._countfolder,mostCurrent._main._sectionsfile);
return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("211534342",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
 }else {
return anywheresoftware.b4a.keywords.Common.True;
 };
// This line is reached only when Delete threw, because both other branches have already returned.
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * The index lists, in ascending order, the highest barcode held by each products file. The first
 * entry that is greater than or equal to the code picks the file, and its number is the entry's
 * position plus one. For example, with index [5000, 9000] and code 7000, the loop stops at
 * position 1 and reads root+"2.txt". A code above every entry leaves found false, and the method
 * returns null without any message.
 */
public static product  _findproduct(BA ba, long _code) throws Exception{
boolean _returnit = anywheresoftware.b4a.keywords.Common.False;
long _startat = 0L;
long _t = 0L;
_t = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
product _tp = new product();
boolean _found = anywheresoftware.b4a.keywords.Common.False;
long _i = 0L;
// the index holds the last barcode of each products file
{
final int step4 = 1;
// The limit is cast to int, then held as a long to match the long loop variable.
final long limit4 = (int) (mostCurrent._main._index.getSize()-1);
for (_i = 0 ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((long)(0 + _i + step4)) ) {
// readindexfile stores the entries as strings, so each one is converted to a number before
// comparing.
if (_code<=BA.ObjectToNumber(mostCurrent._main._index.Get((int) (_i)))) { 
// Products files are numbered from 1, while list positions start at 0.
_startat = (long) (_i+1);
_found = anywheresoftware.b4a.keywords.Common.True;
break;
 };
 }
};
if (_found) { 
String _rr = mostCurrent._main._productsfileroot+BA.NumberToString(_startat)+".txt";
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._datafolder,_rr)) { 
try { 
List _rv = new List();
_rv = anywheresoftware.b4a.keywords.Common.File.ReadList(mostCurrent._main._datafolder,_rr);
if (_rv.getSize()>0) { 
String _br = "";
{
final int step16 = 1;
final long limit16 = (int) (_rv.getSize()-1);
for (long _k = 0 ; (step16 > 0 && _k <= limit16) || (step16 < 0 && _k >= limit16); _k = ((long)(0 + _k + step16)) ) {
_br = BA.ObjectToString(_rv.Get((int) (_k)));
String[] _barc = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_br);
// Only lines with exactly four comma-separated fields are checked. A description that contains a
// comma splits into more fields, and each such line raises its own message box.
if (_barc.length==4) { 
// The match compares text, so field 0 must read exactly as NumberToString(code) renders it. For
// example, "0123" does not match code 123.
if ((_barc[(int) (0)]).equals(BA.NumberToString(_code))) { 
// Field 0 is parsed as the barcode, field 1 as an int, field 2 is passed as text and field 3 as a
// double, with 0 passed in the fifth position.
_tp._initialize(ba.processBA == null ? ba : ba.processBA,(long)(Double.parseDouble(_barc[(int) (0)])),_barc[(int) (2)],(int)(Double.parseDouble(_barc[(int) (1)])),0,Double.parseDouble(_barc[(int) (3)]));
_returnit = anywheresoftware.b4a.keywords.Common.True;
// Logs the time elapsed since the search began, in milliseconds.
anywheresoftware.b4a.keywords.Common.LogImpl("212124185","Scan time "+BA.NumberToString((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_t))+"ms",0);
return _tp;
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Product file "+_rr+" in incorrect format"),BA.ObjectToCharSequence("Data Error"),ba.processBA == null ? ba : ba.processBA);
 };
 }
};
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Product file "+_rr+" is empty"),BA.ObjectToCharSequence("Data Error"),ba.processBA == null ? ba : ba.processBA);
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Read errors and parse errors, such as a non-numeric field 1, are logged and reported, and the
// search then ends with null.
anywheresoftware.b4a.keywords.Common.LogImpl("212124196",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Error reading "+_rr+"."),BA.ObjectToCharSequence("Data Error"),ba.processBA != null ? ba.processBA : ba);
 };
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Can't open product file "+_rr+"."),BA.ObjectToCharSequence("Data error"),ba.processBA != null ? ba.processBA : ba);
 };
 };
if (_returnit) { 
return _tp;
 };
// Null covers four cases: a code above the index range, a missing or empty file, an unreadable
// file, and a barcode not present in the file.
return (product) anywheresoftware.b4a.keywords.Common.Null;
}
public static boolean  _indexfileexists(BA ba) throws Exception{
return anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._datafolder,mostCurrent._main._indexfile);
}
/**
 * Writes the session's opening line to the audit trail. If the file exists, a "Count restart" line
 * is appended; if not, the file is created with a "Count start" line. In quick mode the line is
 * marked "(QuickMode)". The date format is handled the same way as in close_audittrail_file.
 */
public static String  _open_audittrail_file(BA ba, boolean _quickmode) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _sos = null;
String _f = "";
_sos = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_f = "";
// remember the current date format so it can be restored afterwards
_f = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("d MMM HH:mm");
try { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._countfolder,mostCurrent._main._audittrailfile)) { 
_sos.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._main._countfolder,mostCurrent._main._audittrailfile,anywheresoftware.b4a.keywords.Common.True).getObject());
if (_quickmode) { 
_sos.WriteLine("Count restart (QuickMode) "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 }else {
_sos.WriteLine("Count restart "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 };
 }else {
// Append is False, so a fresh file is created for the first line.
_sos.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._main._countfolder,mostCurrent._main._audittrailfile,anywheresoftware.b4a.keywords.Common.False).getObject());
if (_quickmode) { 
_sos.WriteLine("Count start (QuickMode) "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 }else {
_sos.WriteLine("Count start "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 };
 };
_sos.Flush();
_sos.Close();
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Error writing to audit trail"),BA.ObjectToCharSequence("Error"),ba.processBA != null ? ba.processBA : ba);
 };
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_f);
return "";
}
/**
 * Resets the module's only process global to empty text.
 */
public static String  _process_globals() throws Exception{
_client_file = "";
return "";
}
/**
 * Loads the last stored calc-mode barcode from calcbc.txt in the home folder and advances it by
 * one. If the file is missing or reading it fails, the counter starts again from "99" + device id
 * + "000". For example, with device id 7 the start is 997000, and a stored 997041 becomes 997042.
 */
public static String  _readcalcmodebarcode(BA ba) throws Exception{
try { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._homefolder,"calcbc.txt")) { 
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _f = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
String _v = "";
_f.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(mostCurrent._main._homefolder,"calcbc.txt").getObject());
_v = _f.ReadLine();
_f.Close();
// A non-numeric first line leaves main's current value in place, and that value is still
// incremented below.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_v)) { 
mostCurrent._main._calc_mode_barcode = (long)(Double.parseDouble(_v));};
// 9999999999999 is the largest 13-digit value. Once the counter reaches it, the counter goes back
// to the device's starting barcode instead of growing to 14 digits.
if (mostCurrent._main._calc_mode_barcode<9999999999999L) { 
mostCurrent._main._calc_mode_barcode = (long) (mostCurrent._main._calc_mode_barcode+1);
 }else {
// wrap around to the device's own starting barcode
mostCurrent._main._calc_mode_barcode = (long)(Double.parseDouble("99"+BA.NumberToString(mostCurrent._main._my_deviceid)+"000"));
 };
 }else {
// When no stored counter exists, counting starts from the device's own starting barcode.
mostCurrent._main._calc_mode_barcode = (long)(Double.parseDouble("99"+BA.NumberToString(mostCurrent._main._my_deviceid)+"000"));
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("212582929",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
// Any read or parse exception also resets the counter to the device's starting value.
mostCurrent._main._calc_mode_barcode = (long)(Double.parseDouble("99"+BA.NumberToString(mostCurrent._main._my_deviceid)+"000"));
 };
return "";
}
/**
 * Sets main's client settings to defaults first: an empty name, auto-assign off and a barcode
 * length of 13. It then tries to replace them from the first line of the client file, and any
 * later lines are ignored. It returns true only when that line has exactly three fields and both
 * numbers parse. For example, "Shop,1,12" gives the name Shop, auto-assign on and length 12. If
 * parsing throws partway, the fields set before the exception keep their new values.
 */
public static boolean  _readclientfile(BA ba) throws Exception{
mostCurrent._main._clientname = "";
mostCurrent._main._autoassignnonscan = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._main._nonscanbarcodelength = (int) (13);
if (_clientfileexists(ba)) { 
try { 
List _cf = new List();
_cf = anywheresoftware.b4a.keywords.Common.File.ReadList(mostCurrent._main._datafolder,mostCurrent._main._clientfile);
if (_cf.getSize()>0) { 
// first line: client name, auto-assign flag, non-scan barcode length
String[] _tr = anywheresoftware.b4a.keywords.Common.Regex.Split(",",BA.ObjectToString(_cf.Get((int) (0))));
if (_tr.length==3) { 
mostCurrent._main._clientname = _tr[(int) (0)];
// Any value other than 1 after the int parse, such as 2, leaves auto-assign off.
if ((int)(Double.parseDouble(_tr[(int) (1)]))==1) { 
mostCurrent._main._autoassignnonscan = anywheresoftware.b4a.keywords.Common.True;}
else {
mostCurrent._main._autoassignnonscan = anywheresoftware.b4a.keywords.Common.False;};
mostCurrent._main._nonscanbarcodelength = (int)(Double.parseDouble(_tr[(int) (2)]));
return anywheresoftware.b4a.keywords.Common.True;
 };
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("211403292",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Rebuilds main's index from the index CSV, keeping column 1 of every two-column row as a string
 * in file order. Column 0 is not kept, because findproduct derives each file's number from the
 * entry's position. The result is true whenever the file has any rows, even if no row has two
 * columns and the index stays empty.
 */
public static boolean  _readindexfile(BA ba) throws Exception{
StringUtils _su = new StringUtils();
// The index is cleared before reading, so a missing or failed file leaves it empty and findproduct
// then finds nothing.
mostCurrent._main._index.Initialize();
if (_indexfileexists(ba)) { 
try { 
List _list1 = new List();
_list1 = _su.LoadCSV(mostCurrent._main._datafolder,mostCurrent._main._indexfile,BA.ObjectToChar(","));
if (_list1.getSize()>0) { 
{
final int step6 = 1;
final int limit6 = (int) (_list1.getSize()-1);
for (int _i = 0 ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
String[] _row = (String[])(_list1.Get(_i));
if (_row.length==2) { 
mostCurrent._main._index.Add(_row[1]);
 };
 }
};
return anywheresoftware.b4a.keywords.Common.True;
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("211796500",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Rebuilds main's sections list from the sections CSV, taking the count-folder copy if present and
 * the data-folder copy otherwise. Each five-column row becomes a section built from column 0 as an
 * int, column 1 as the name, column 3 compared with "1", and column 2 as a double. On success the
 * first section becomes the current one. If an exception happens partway, the sections already
 * added remain in the list, but the current section is not updated.
 */
public static boolean  _readsectionsfile(BA ba) throws Exception{
StringUtils _su = new StringUtils();
mostCurrent._main._sections.Initialize();
// the count folder copy takes precedence over the data folder copy
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._countfolder,mostCurrent._main._sectionsfile)) { 
try { 
List _list1 = new List();
_list1 = _su.LoadCSV(mostCurrent._main._countfolder,mostCurrent._main._sectionsfile,BA.ObjectToChar(","));
if (_list1.getSize()>0) { 
{
final int step6 = 1;
final int limit6 = (int) (_list1.getSize()-1);
for (int _i = 0 ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
String[] _row = (String[])(_list1.Get(_i));
if (_row.length==5) { 
section _s = new section();
// The flag test is an exact text match, so "1" is true and "1.0" or "0" is false. Files written by
// writesectionsfile have "0" in this column.
_s._initialize(ba.processBA == null ? ba : ba.processBA,(int)(Double.parseDouble(_row[0])),_row[1],_row[3].equals(BA.NumberToString(1)),Double.parseDouble(_row[2]));
mostCurrent._main._sections.Add((Object)(_s));
 };
 }
};
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("211599895",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
return anywheresoftware.b4a.keywords.Common.False;
 };
 }else 
 {
// The data-folder copy is read only when the count folder has no sections file.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._datafolder,mostCurrent._main._sectionsfile)) { 
try { 
List _list1 = new List();
_list1 = _su.LoadCSV(mostCurrent._main._datafolder,mostCurrent._main._sectionsfile,BA.ObjectToChar(","));
if (_list1.getSize()>0) { 
{
final int step6 = 1;
final int limit6 = (int) (_list1.getSize()-1);
for (int _i = 0 ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
String[] _row = (String[])(_list1.Get(_i));
if (_row.length==5) { 
section _s = new section();
_s._initialize(ba.processBA == null ? ba : ba.processBA,(int)(Double.parseDouble(_row[0])),_row[1],_row[3].equals(BA.NumberToString(1)),Double.parseDouble(_row[2]));
mostCurrent._main._sections.Add((Object)(_s));
 };
 }
};
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("211599917",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
return anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
// Neither folder has a sections file, so the list stays empty.
return anywheresoftware.b4a.keywords.Common.False;
 }}
;
// Needs at least one five-field row; a file with none is not read.
if (mostCurrent._main._sections.getSize()==0) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
// The current section is reset to the first row loaded, whichever one was current before.
mostCurrent._main._currentsection = (section)(mostCurrent._main._sections.Get((int) (0)));
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Checks only the data folder, whereas readsectionsfile looks in the count folder first.
 */
public static boolean  _sectionsfileexists(BA ba) throws Exception{
return anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._datafolder,mostCurrent._main._sectionsfile);
}
/**
 * Appends the given text as a single line with no timestamp. Failures are shown to the user but
 * not reported to the caller.
 */
public static String  _write_audittrail_file(BA ba, String _s) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _sos = null;
_sos = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
try { 
_sos.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._main._countfolder,mostCurrent._main._audittrailfile,anywheresoftware.b4a.keywords.Common.True).getObject());
_sos.WriteLine(_s+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
_sos.Flush();
_sos.Close();
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Error writing to audit trail"),BA.ObjectToCharSequence("Error"),ba.processBA != null ? ba.processBA : ba);
 };
return "";
}
/**
 * Overwrites calcbc.txt with main's current counter, which is what readcalcmodebarcode loads and
 * increments on the next read. Errors are only logged.
 */
public static String  _writecalcmodebarcode(BA ba) throws Exception{
try { 
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _f = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_f.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._main._homefolder,"calcbc.txt",anywheresoftware.b4a.keywords.Common.False).getObject());
_f.WriteLine(BA.NumberToString(mostCurrent._main._calc_mode_barcode));
_f.Close();
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("212648455",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return "";
}
/**
 * Copies the existing count file to a backup and then rewrites it from main's counts list, one
 * line per product. The backup name is the count file name with ".txt" replaced by ".bak", so
 * count.txt becomes count.bak. A failed backup is reported, but the write still goes ahead. Both
 * error paths use the blocking Msgbox, unlike the asynchronous boxes used elsewhere in this file.
 */
public static String  _writecountfile(BA ba) throws Exception{
product _p = null;
// keep a backup of the previous count file
try { 
if (_countfileexists(ba)) { 
anywheresoftware.b4a.keywords.Common.File.Copy(mostCurrent._main._countfolder,mostCurrent._main._countfile,mostCurrent._main._countfolder,mostCurrent._main._countfile.replace(".txt",".bak"));
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("212189702",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("The following error occurred :"+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error"),ba);
 };
try { 
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _f = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_f.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._main._countfolder,mostCurrent._main._countfile,anywheresoftware.b4a.keywords.Common.False).getObject());
{
final int step6 = 1;
final int limit6 = (int) (mostCurrent._main._counts.getSize()-1);
for (int _i = 0 ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
_p = (product)(mostCurrent._main._counts.Get(_i));
// Each line holds the barcode, the description in double quotes (Chr 34) so that commas stay
// inside one field, the section number, and the count and price formatted by utils, ending with a
// carriage return.
_f.WriteLine(BA.NumberToString(_p._barcode)+","+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+_p._description+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+","+BA.NumberToString(_p._sectionnum)+","+mostCurrent._utils._formatcount(ba,_p._counted)+","+mostCurrent._utils._formatprice(ba,_p._retailprice)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 }
};
_f.Flush();
_f.Close();
// The flag file is created only after the count file has been written and closed; any exception
// before this point skips it.
mostCurrent._flagfile._create_flag_file(ba);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("The following error occurred :"+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error"),ba);
 };
return "";
}
/**
 * Replaces the count-folder sections file with main's current sections. Each line holds the
 * number, the quoted name, the formatted total, and "0" in both of the last two columns, which
 * gives the five columns readsectionsfile expects. It returns true once the file is closed and
 * false if writing threw.
 */
public static boolean  _writesectionsfile(BA ba) throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._main._countfolder,mostCurrent._main._sectionsfile)) { 
try { 
// A failed delete is only logged. OpenOutput with Append False overwrites the file anyway.
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._main._countfolder,mostCurrent._main._sectionsfile);
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("211665414",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
 };
try { 
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _fw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_fw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._main._countfolder,mostCurrent._main._sectionsfile,anywheresoftware.b4a.keywords.Common.False).getObject());
{
final int step6 = 1;
final int limit6 = (int) (mostCurrent._main._sections.getSize()-1);
for (int _i = 0 ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
section _s = (section)(mostCurrent._main._sections.Get(_i));
_fw.WriteLine(BA.NumberToString(_s._number)+","+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+_s._name+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+","+mostCurrent._utils._formatprice(ba,_s._total)+","+"0"+","+"0"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13))));
 }
};
_fw.Close();
return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("211665428",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Of these module references, the methods here use only _main, _utils and _flagfile.
 */
public main _main = null;
public scanner _scanner = null;
public starter _starter = null;
public bluetooth _bluetooth = null;
public backup _backup = null;
public amendments _amendments = null;
public flagfile _flagfile = null;
public outlettrailfile _outlettrailfile = null;
public utils _utils = null;
public viewreport _viewreport = null;
public b4xcollections _b4xcollections = null;
public b4xpages _b4xpages = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
}
