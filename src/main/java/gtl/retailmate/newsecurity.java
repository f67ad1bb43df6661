/*
 * Decides whether this device may run the app by combining a device id made locally, client and
 * user ids kept in a scrambled file, and an online check-in with a remote server. Check_Security
 * drives the flow. It gets the device id, loads or prompts for the ids, compares the last-run time
 * with the clock, and calls checkin when connected or when a check is forced. checkin pings the
 * server, sends the ids through http_checkin and passes a code-0 reply to processcheckin, which
 * sets the expiry and the next check-in time and rewrites the auth file. State lives in instance
 * fields and in small files in the internal directory: "lr" (last run), "lc" (next check-in),
 * "g.dat" (device UUID) and "h.dat" (ids, customer name, features); initialize must run before
 * anything else because it builds ba.
 */
package gtl.retailmate;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class newsecurity extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Name-to-method table, static so it is shared by every instance; the first instance to
     * initialise fills it by reflection.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public anywheresoftware.b4a.keywords.Common __c = null;
public String _userid = "";
public String _clientid = "";
public String _deviceid = "";
/**
 * Expiry as a tick value in milliseconds, set by processcheckin from the date field of the server
 * reply.
 */
public long _expirydate = 0L;
/**
 * Next check-in time in ticks. It is loaded from "lc" in initialize and changed through
 * setnextcheckindate, which also writes it back to "lc". Check_Security and checkin compare it
 * with the current date to allow or refuse a grace period.
 */
public long _nextcheckindate = 0L;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public gtl.retailmate.b4xdialog _dialog = null;
public String _customername = "";
/**
 * Feature letters from the server with every "X" removed, because encodefeatures uses "X" as its
 * end marker inside h.dat.
 */
public String _features = "";
public boolean _authorised = false;
/**
 * Set true in checkin only when the server answers with code 0; while it is false, a failed
 * check-in moves the next check-in date into the past.
 */
public boolean _online = false;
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

private void innerInitialize(BA _ba) throws Exception {
// The BA object is built once per instance; later calls reuse it.
if (ba == null) {
ba = new BA(_ba, this, htSubs, "gtl.retailmate.newsecurity");
// Only the first instance loads the sub table; later instances receive the cached static map in
// the BA constructor.
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
// In shell mode class_globals is invoked directly by reflection; otherwise it is raised as an
// event through ba.
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", gtl.retailmate.newsecurity.class).invoke(this, new Object[] {null});
return;
}
ba.raiseEvent2(null, true, "class_globals", false);
}

/**
 * Resets every field to its default and creates a fresh dialog, which is not bound to a parent
 * view until initialize runs.
 */
public String  _class_globals() throws Exception{
_userid = "";
_clientid = "";
_deviceid = "";
_expirydate = 0L;
_nextcheckindate = 0L;
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_dialog = new gtl.retailmate.b4xdialog();
_customername = "";
_features = "";
_authorised = anywheresoftware.b4a.keywords.Common.False;
_online = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// Must come first, because it sets ba, which the later steps and every error handler in this class
// use.
innerInitialize(_ba);
// A missing "lc" file yields the current time, and an unreadable one yields 0 or the current time
// (see getnextcheckindate).
_nextcheckindate = _getnextcheckindate();
// Binds the dialog to the main page root so the id prompts in get_ids appear over it.
_dialog._initialize(ba,_b4xpages._mainpage(ba)._root);
return "";
}
/**
 * Starts the state machine at once and returns its wrapper; callers wait for its complete event,
 * which carries the Boolean authorisation result.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _check_security() throws Exception{
ResumableSub_Check_Security rsub = new ResumableSub_Check_Security(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Each local lives as a field so it survives the waits. state picks the switch branch; every
 * WaitFor stores the next state and returns, and resume re-enters with the awaited values in
 * result.
 */
public static class ResumableSub_Check_Security extends BA.ResumableSub {
public ResumableSub_Check_Security(gtl.retailmate.newsecurity parent) {
this.parent = parent;
}
gtl.retailmate.newsecurity parent;
String _dev_id = "";
long _dev_id_dec = 0L;
boolean _force = false;
boolean _silent = false;
int _res = 0;
boolean _result2 = false;
boolean _result3 = false;
boolean _connected = false;
String _result = "";
long _lastrun = 0L;
long _diff = 0L;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_dev_id = "";
_dev_id_dec = 0L;
_force = anywheresoftware.b4a.keywords.Common.False;
_silent = anywheresoftware.b4a.keywords.Common.False;
_res = 0;
_result2 = anywheresoftware.b4a.keywords.Common.False;
_result3 = anywheresoftware.b4a.keywords.Common.False;
_connected = anywheresoftware.b4a.keywords.Common.False;
// Connectivity is sampled once here, and the later branches use this snapshot even though checkin
// tests again.
_connected = parent._isonline();
// The starter module's flag is cleared at the start of every check.
parent._starter._authorised = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._getdeviceid());
this.state = 42;
return;
case 42:
this.state = 1;
_result = (String) result[0];
_dev_id = _result;
// The device id is a digit string, so it parses directly; for example "31415926" becomes 31415926.
_dev_id_dec = (long)(Double.parseDouble(_dev_id));
parent._main._my_deviceid = _dev_id_dec;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._get_ids());
this.state = 43;
return;
case 43:
this.state = 1;
_result2 = (Boolean) result[0];
break;

case 1:
this.state = 4;
// get_ids returns false when the user declines or cancels; the whole check then ends with False
// after this message.
if (anywheresoftware.b4a.keywords.Common.Not(_result2)) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Please contact Northwind Systems to complete authorisation of this device"),BA.ObjectToCharSequence("Error"),ba);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 44;
return;
case 44:
this.state = 4;
_res = (Integer) result[0];
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
return;

case 4:
this.state = 31;
// With no "lr" file this is a first run: only the run time is recorded, force and silent stay
// false, and a check-in happens only if the device is connected.
if (parent._isfirstrun()) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 31;
parent._setlastrundate();
break;

case 8:
this.state = 9;
_lastrun = parent._getlastrundate();
break;

case 9:
this.state = 30;
// A stored last-run time later than now means the clock has moved back since the last run, so a
// check-in is forced.
if (_lastrun>anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
this.state = 11;
}else {
this.state = 13;
}
break;

case 11:
this.state = 30;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("The date on the device has been altered since RetailMate was last authorised.\n\nYour authorisation will need to be verified online."),BA.ObjectToCharSequence("Info"),"OK","","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),ba,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 45;
return;
case 45:
this.state = 30;
_res = (Integer) result[0];
// A next check-in at tick 0 lies in the past. This makes the grace test after checkin fail and
// also makes checkin's final overdue test return false.
parent._setnextcheckindate(0L,0L);
_force = anywheresoftware.b4a.keywords.Common.True;
_silent = anywheresoftware.b4a.keywords.Common.False;
break;

case 13:
this.state = 14;
parent._setlastrundate();
_diff = (long) (0);
// The messages below treat a positive result as the number of days left before a check-in is due.
_diff = parent._utils._daysdiff(ba,parent._nextcheckindate,parent._utils._datenow(ba));
break;

case 14:
this.state = 29;
// More than a week left, for example diff 10: the check-in runs silently and only if connected,
// since force stays false.
if (_diff>7) { 
this.state = 16;
}else {
this.state = 18;
}
break;

case 16:
this.state = 29;
_silent = anywheresoftware.b4a.keywords.Common.True;
break;

case 18:
this.state = 19;
break;

case 19:
this.state = 28;
// One to seven days left: a warning appears only when offline, for example "in the next 3 days"
// for diff 3, and the check-in is not silent.
if (_diff>0) { 
this.state = 21;
}else {
this.state = 27;
}
break;

case 21:
this.state = 22;
break;

case 22:
this.state = 25;
if (anywheresoftware.b4a.keywords.Common.Not(_connected)) { 
this.state = 24;
}
break;

case 24:
this.state = 25;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Your authorisation needs to be verified online in the next "+BA.NumberToString(_diff)+" days.\nThis will happen automatically if your device has internet access when you run RetailMate."),BA.ObjectToCharSequence("Authorisation"),ba);
break;

case 25:
this.state = 28;
_silent = anywheresoftware.b4a.keywords.Common.False;
break;

// Zero or fewer days left means the check-in is due now, so it is forced even without a
// connection.
case 27:
this.state = 28;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Your authorisation needs to be verified online now.\nThis will happen automatically if your device has internet access when you run RetailMate."),BA.ObjectToCharSequence("Authorisation"),ba);
_silent = anywheresoftware.b4a.keywords.Common.False;
_force = anywheresoftware.b4a.keywords.Common.True;
break;

case 28:
this.state = 29;
break;

case 29:
this.state = 30;
break;

case 30:
this.state = 31;
break;

case 31:
this.state = 34;
// A forced check-in runs even when offline; with no successful ping and required set, checkin then
// returns false.
if (_connected || _force) { 
this.state = 33;
}
break;

case 33:
this.state = 34;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._checkin(_force,_silent));
this.state = 46;
return;
case 46:
this.state = 34;
_result3 = (Boolean) result[0];
break;

case 34:
this.state = 41;
// Grace rule: a failed or skipped check-in still counts as authorised while today has not passed
// the next check-in time. For example, with a check-in due in five days and no network, the result
// becomes true.
if (anywheresoftware.b4a.keywords.Common.Not(_result3)) { 
this.state = 36;
}
break;

case 36:
this.state = 37;
break;

case 37:
this.state = 40;
if (parent._utils._datenow(ba)<=parent._nextcheckindate) { 
this.state = 39;
}
break;

case 39:
this.state = 40;
_result3 = anywheresoftware.b4a.keywords.Common.True;
break;

case 40:
this.state = 41;
break;

case 41:
this.state = -1;
// Returns the check-in result as adjusted by the grace rule.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_result3);
return;
}
}
}
}

/**
 * Starts the check-in state machine. force makes the check required, and silent suppresses the
 * progress dialog and some messages.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _checkin(boolean _force,boolean _silent) throws Exception{
ResumableSub_checkin rsub = new ResumableSub_checkin(this,_force,_silent);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_checkin extends BA.ResumableSub {
public ResumableSub_checkin(gtl.retailmate.newsecurity parent,boolean _force,boolean _silent) {
this.parent = parent;
this._force = _force;
this._silent = _silent;
}
gtl.retailmate.newsecurity parent;
boolean _force;
boolean _silent;
boolean _required = false;
boolean _success = false;
boolean _ping_result = false;
String _responsetext = "";
String _rcode = "";

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// required starts out equal to force, and the timeout and the failure handling below depend on it.
_required = _force;
_success = anywheresoftware.b4a.keywords.Common.False;
_ping_result = anywheresoftware.b4a.keywords.Common.False;
break;

case 1:
this.state = 6;
// The progress dialog is shown only when not silent; it is hidden at the end on every path.
if (anywheresoftware.b4a.keywords.Common.Not(_silent)) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(ba,BA.ObjectToCharSequence("Checking authorisation"));
break;

case 6:
this.state = 7;
break;

case 7:
this.state = 12;
// The server is pinged only when a network is present; otherwise it is treated as unreachable.
if (parent._isonline()) { 
this.state = 9;
}else {
this.state = 11;
}
break;

case 9:
this.state = 12;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._server_ping());
this.state = 90;
return;
case 90:
this.state = 12;
_ping_result = (Boolean) result[0];
break;

case 11:
this.state = 12;
_ping_result = anywheresoftware.b4a.keywords.Common.False;
break;

case 12:
this.state = 13;
_required = (_required || _force);
break;

case 13:
this.state = 75;
if (_ping_result) { 
this.state = 15;
}else {
this.state = 65;
}
break;

case 15:
this.state = 16;
_responsetext = "";
// required selects the longer HTTP timeout inside http_checkin.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._http_checkin(_required));
this.state = 91;
return;
case 91:
this.state = 16;
_responsetext = (String) result[0];
_rcode = "";
break;

case 16:
this.state = 63;
// http_checkin returns an empty string when the request failed. The message appears unless the
// check is silent and not required, and success stays false.
if (_responsetext.length()==0) { 
this.state = 18;
}else if (_responsetext.contains("SSLHandshakeException")) {
this.state = 24;
}else {
this.state = 26;
}
break;

case 18:
this.state = 19;
break;

case 19:
this.state = 22;
if (anywheresoftware.b4a.keywords.Common.Not(_silent) || _required) { 
this.state = 21;
}
break;

case 21:
this.state = 22;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Invalid response from authorisation server. Please contact Northwind Systems."),BA.ObjectToCharSequence("Authorisation error"),ba);
break;

case 22:
this.state = 63;
break;

case 24:
this.state = 63;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("The date on your device is incorrect. Please contact Northwind Systems."),BA.ObjectToCharSequence("Authorisation error"),ba);
_success = anywheresoftware.b4a.keywords.Common.False;
break;

case 26:
this.state = 27;
// The first character is the result code; for example, a reply starting "0!#!" gives "0". The
// reply is known to be non-empty here, so the substring cannot fail.
_rcode = _responsetext.substring((int) (0),(int) (1));
break;

case 27:
this.state = 62;
// Silent mode handles a smaller set of codes and counts unknown codes as failure. Non-silent mode
// handles eight codes with a message each.
if (_silent) { 
this.state = 29;
}else {
this.state = 43;
}
break;

case 29:
this.state = 30;
break;

case 30:
this.state = 41;
// switchObjectToInt returns the index of the matching string: "0" gives 0, "5" gives 1, "2" gives
// 2, "3" gives 3, and anything else goes to the default branch.
switch (BA.switchObjectToInt(_rcode,"0","5","2","3")) {
case 0: {
this.state = 32;
break;
}
case 1: {
this.state = 34;
break;
}
case 2: {
this.state = 36;
break;
}
case 3: {
this.state = 38;
break;
}
default: {
this.state = 40;
break;
}
}
break;

case 32:
this.state = 41;
// Only code 0 reaches processcheckin and marks the device as online.
_success = parent._processcheckin(_responsetext,_silent,_required);
parent._online = anywheresoftware.b4a.keywords.Common.True;
break;

case 34:
this.state = 41;
_success = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Authorisation has expired. Please contact Northwind Systems."),BA.ObjectToCharSequence("Authorisation error"),ba);
break;

case 36:
this.state = 41;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Device not authorised. Please contact Northwind Systems."),BA.ObjectToCharSequence("Authorisation error"),ba);
break;

case 38:
this.state = 41;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Hardware ID not authorised. Please contact Northwind Systems."),BA.ObjectToCharSequence("Authorisation error"),ba);
break;

case 40:
this.state = 41;
_success = anywheresoftware.b4a.keywords.Common.False;
break;

case 41:
this.state = 62;
break;

case 43:
this.state = 44;
break;

case 44:
this.state = 61;
// Index order here: "0" success, "1" invalid request, "2" device, "3" hardware, "4" multiple
// authorisations, "5" expired, "6" wrong date, "9" server error. Unlisted codes leave success
// false without a message.
switch (BA.switchObjectToInt(_rcode,"0","1","2","3","4","5","6","9")) {
case 0: {
this.state = 46;
break;
}
case 1: {
this.state = 48;
break;
}
case 2: {
this.state = 50;
break;
}
case 3: {
this.state = 52;
break;
}
case 4: {
this.state = 54;
break;
}
case 5: {
this.state = 56;
break;
}
case 6: {
this.state = 58;
break;
}
case 7: {
this.state = 60;
break;
}
}
break;

case 46:
this.state = 61;
_success = parent._processcheckin(_responsetext,_silent,_required);
parent._online = anywheresoftware.b4a.keywords.Common.True;
break;

case 48:
this.state = 61;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Invalid authorisation request. Please contact Northwind Systems."),BA.ObjectToCharSequence("Authorisation error"),ba);
break;

case 50:
this.state = 61;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Device not authorised. Please contact Northwind Systems."),BA.ObjectToCharSequence("Authorisation error"),ba);
break;

case 52:
this.state = 61;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Hardware ID not authorised. Please contact Northwind Systems."),BA.ObjectToCharSequence("Authorisation error"),ba);
break;

case 54:
this.state = 61;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Multiple authorisations for this user id. Please contact Northwind Systems."),BA.ObjectToCharSequence("Authorisation error"),ba);
break;

case 56:
this.state = 61;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Authorisation has expired. Please contact Northwind Systems."),BA.ObjectToCharSequence("Authorisation error"),ba);
break;

case 58:
this.state = 61;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("The date on your device is incorrect. Please contact Northwind Systems."),BA.ObjectToCharSequence("Authorisation error"),ba);
break;

case 60:
this.state = 61;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("System error on Northwind authorisation server. Please contact Northwind Systems."),BA.ObjectToCharSequence("Authorisation error"),ba);
break;

case 61:
this.state = 62;
break;

case 62:
this.state = 63;
break;

case 63:
this.state = 75;
break;

case 65:
this.state = 66;
break;

case 66:
this.state = 69;
// The server could not be pinged: the connection message appears unless the check is silent.
if (anywheresoftware.b4a.keywords.Common.Not(_silent)) { 
this.state = 68;
}
break;

case 68:
this.state = 69;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Could not connect to the authorisation server. Check your internet connection and try again."),BA.ObjectToCharSequence("Error"),ba);
break;

case 69:
this.state = 74;
// When the server cannot be reached, an optional check-in still succeeds and only a required one
// fails.
if (_required) { 
this.state = 71;
}else {
this.state = 73;
}
break;

case 71:
this.state = 74;
_success = anywheresoftware.b4a.keywords.Common.False;
break;

case 73:
this.state = 74;
_success = anywheresoftware.b4a.keywords.Common.True;
break;

case 74:
this.state = 75;
break;

case 75:
this.state = 84;
// A successful check-in records the current run time in "lr".
if (_success) { 
this.state = 77;
}else {
this.state = 79;
}
break;

case 77:
this.state = 84;
parent._setlastrundate();
break;

case 79:
this.state = 80;
break;

case 80:
this.state = 83;
// When the check-in failed and no code-0 reply was received, the next check-in is set to
// yesterday: the current date plus -1 times 86400000 ms.
if (anywheresoftware.b4a.keywords.Common.Not(parent._online)) { 
this.state = 82;
}
break;

case 82:
this.state = 83;
parent._setnextcheckindate(parent._utils._datenow(ba),(long) (-1));
break;

case 83:
this.state = 84;
break;

case 84:
this.state = 89;
// Final gate: an overdue check-in forces false even after a code-0 reply. For example,
// processcheckin sets the next check-in to yesterday when there is no valid last-run record.
if (parent._nextcheckindate<parent._utils._datenow(ba)) { 
this.state = 86;
}
break;

case 86:
this.state = 89;
_success = anywheresoftware.b4a.keywords.Common.False;
break;

case 89:
this.state = -1;
// Hiding runs on every path, whether or not the dialog was shown.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_success);
return;
}
}
}
}

/**
 * Empty bodies: the complete, msgbox_result and jobdone events are awaited by the WaitFor calls in
 * this class.
 */
public void  _complete(String _result) throws Exception{
}
public void  _msgbox_result(int _result) throws Exception{
}
public void  _jobdone(gtl.retailmate.httpjob _j) throws Exception{
}
/**
 * Reports a network as present when Wi-Fi has a real address or mobile data is connected.
 */
public boolean  _isonline() throws Exception{
anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _server = null;
boolean _mobile = false;
boolean _wifi = false;
new anywheresoftware.b4a.phone.Phone();
_server = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
try {
// A server socket on port 0 is created here only so the Wi-Fi address can be read.
_server.Initialize(ba,(int) (0),"");
_mobile = anywheresoftware.b4a.phone.Phone.GetDataState().equalsIgnoreCase("CONNECTED");
// A loopback address means there is no Wi-Fi address.
_wifi = anywheresoftware.b4a.keywords.Common.Not(_server.GetMyWifiIP().equals("127.0.0.1"));
} 
       catch (Exception e) {
			ba.setLastException(e);
// Any failure while probing counts as offline.
return anywheresoftware.b4a.keywords.Common.False;
};
// Wi-Fi takes precedence; the mobile data state is used only when there is no Wi-Fi address.
if (_wifi) {
return anywheresoftware.b4a.keywords.Common.True;
};
return _mobile;
}
/**
 * Sends the ids to the check-in endpoint and completes with the reply body, or with an empty
 * string on failure.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _http_checkin(boolean _required) throws Exception{
ResumableSub_http_checkin rsub = new ResumableSub_http_checkin(this,_required);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_http_checkin extends BA.ResumableSub {
public ResumableSub_http_checkin(gtl.retailmate.newsecurity parent,boolean _required) {
this.parent = parent;
this._required = _required;
}
gtl.retailmate.newsecurity parent;
boolean _required;
String _result = "";
String _body = "";
gtl.retailmate.httpjob _j = null;
String _response = "";
String _datestr = "";

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_result = "";
_body = "";
_j = new gtl.retailmate.httpjob();
_response = "";
_j._initialize(ba,"",parent);
// Builds the current date as year-month-day with two-digit month and day; for example month 3
// becomes "03".
_datestr = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+"-"+parent._utils._padleft(ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(int) (2),"0")+"-"+parent._utils._padleft(ba,BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(int) (2),BA.NumberToString(0));
// The query carries the client id, user id, device id, the check value from _p and the date; _p
// needs a device id whose first three characters are digits.
_body = "a="+parent._clientid+"&b="+parent._userid+"&c="+parent._deviceid+"&d="+parent._p(parent._deviceid)+"&e="+_datestr;
_j._download("https://auth.northwind.example/retailmate_auth/checkin.php?"+_body);
break;

case 1:
this.state = 6;
// A required check-in waits up to 10000 ms and an optional one up to 2000 ms.
if (_required) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_j._getrequest().setTimeout((int) (10000));
break;

case 5:
this.state = 6;
_j._getrequest().setTimeout((int) (2000));
break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _j);
this.state = 11;
return;
case 11:
this.state = 7;
_j = (gtl.retailmate.httpjob) result[0];
break;

case 7:
this.state = 10;
// Only a successful job yields a body; otherwise the empty string is returned, and checkin treats
// it as an invalid response.
if (_j._success) { 
this.state = 9;
}
break;

case 9:
this.state = 10;
_result = _j._getstring();
break;

case 10:
this.state = -1;
// The job is released on both paths before the result is returned.
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_result);
return;
}
}
}
}

public boolean  _processcheckin(String _responsetext,boolean _silent,boolean _required) throws Exception{
String[] _a1 = null;
String _dates = "";
long _days_diff = 0L;
String _dev = "";
String _force = "";
_a1 = new String[(int) (0)];
java.util.Arrays.fill(_a1,"");
// If the check value does not match, the result is true when the check was optional and false when
// it was required.
boolean _success = anywheresoftware.b4a.keywords.Common.Not(_required);
// Fields after the result code: expiry date, customer name, check value, features
_a1 = anywheresoftware.b4a.keywords.Common.Regex.Split("!#!",_responsetext);
// The reply must split into at least five fields; fewer raise an index error out of this method.
_dates = _a1[(int) (1)];
// This special value from the server is replaced by a fixed date far in the future.
if ((_dates).equals("2030-01-01")) { 
_expirydate = _utils._dateconvert(ba,"2100-01-01","yyyy-MM-dd");
 }else {
_expirydate = _utils._dateconvert(ba,_dates,"yyyy-MM-dd");
 };
_days_diff = _utils._daysdiff(ba,_expirydate,_utils._datenow(ba));
// A negative difference shows the expiry message, and processing continues; the device branch
// below then schedules a past check-in and returns false.
if (_days_diff<0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Your RetailMate authorisation has expired. Please contact Northwind Systems."),BA.ObjectToCharSequence("Authorisation"),ba);
 }else if(_days_diff<7) { 
if (_days_diff>0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Your RetailMate authorisation will expire on "+_utils._tickstodate(ba,_expirydate,"d MMM yyyy")+".\nPlease contact Northwind Systems."),BA.ObjectToCharSequence("Authorisation"),ba);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Your RetailMate authorisation will expire TODAY !!!\nPlease contact Northwind Systems."),BA.ObjectToCharSequence("Authorisation"),ba);
 };
 };
_dev = _a1[(int) (3)];
// Field 2, held in _force, is the customer name; only a non-empty value replaces the stored name.
_force = _a1[(int) (2)];
_features = _a1[(int) (4)];
// "X" is stripped because encodefeatures ends the embedded features with "X".
_features = _features.replace("X","");
if ((_force).equals("") == false) { 
_customername = _force;
 };
// Field 3 must equal the check value built from this device's id, or the reply is rejected.
if ((_dev).equals(_p(_deviceid))) { 
if (_days_diff>=0) { 
// No valid last-run record sets the next check-in to yesterday, which makes checkin's final
// overdue test fail.
if (_getlastrundate()==0) { 
_setnextcheckindate(_utils._datenow(ba),(long) (-1));
 }else if(_expirydate<_utils._datenow(ba)+2419200000L) { 
_setnextcheckindate(_expirydate,(long) (0));
 }else {
_setnextcheckindate(_utils._datenow(ba),(long) (28));
 };
// Rewrites h.dat so the new name and features persist; the write result is not checked.
_write_auth_file();
_success = anywheresoftware.b4a.keywords.Common.True;
 }else {
// An expired authorisation sets the next check-in to yesterday and fails.
_setnextcheckindate(_utils._datenow(ba),(long) (-1));
_success = anywheresoftware.b4a.keywords.Common.False;
 };
return _success;
 }else {
if (anywheresoftware.b4a.keywords.Common.Not(_silent)) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Invalid authorisation request. Please contact Northwind Systems."),BA.ObjectToCharSequence("Authorisation"),ba);
 };
return _success;
 }
}
/**
 * Stores the current date as Base64 of its decimal tick text in "lr"; failures are only recorded
 * with setLastException.
 */
public String  _setlastrundate() throws Exception{
anywheresoftware.b4a.objects.StringUtils _stringutils = null;
byte[] _bytes = null;
_stringutils = new anywheresoftware.b4a.objects.StringUtils();
try {
_bytes = BA.NumberToString(_utils._datenow(ba)).getBytes("UTF-8");
// The old file is removed first, then written fresh.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lr")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lr");
 };
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lr",_stringutils.EncodeBase64(_bytes));
 } 
       catch (Exception e26) {
			ba.setLastException(e26);};
return "";
}
/**
 * Sets the next check-in to d plus days days. For example, d now and days 28 gives now plus
 * 2419200000 ms, and days -1 gives yesterday. The value is then saved to "lc" as Base64 text.
 */
public String  _setnextcheckindate(long _d,long _days) throws Exception{
anywheresoftware.b4a.objects.StringUtils _stringutils = null;
byte[] _bytes = null;
_stringutils = new anywheresoftware.b4a.objects.StringUtils();
// The field is updated before the write, so the value in memory changes even if saving fails.
_nextcheckindate = (long) (_d+(_days*86400000L));
try {
_bytes = BA.NumberToString(_nextcheckindate).getBytes("UTF-8");
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lc")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lc");
 };
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lc",_stringutils.EncodeBase64(_bytes));
 } 
       catch (Exception e23) {
			ba.setLastException(e23);};
return "";
}
/**
 * Writes h.dat as four lines: the scrambled client id, the scrambled user id, the Base64 customer
 * name and the encoded features.
 */
public boolean  _write_auth_file() throws Exception{
anywheresoftware.b4a.objects.StringUtils _stringutils = null;
String _out = "";
try {
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"h.dat")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"h.dat");
 };
_stringutils = new anywheresoftware.b4a.objects.StringUtils();
_out = "";
// encrypt_id reads four characters; a shorter id throws in substring and ends in the catch, which
// returns false.
_out = _encrypt_id(_clientid)+"\n";
_out = _out+_encrypt_id(_userid)+"\n";
if ((_customername).equals("")) { 
// An empty name is replaced in the field as well, so the placeholder is kept afterwards.
_customername = "Not authorised";};
_out = _out+_stringutils.EncodeBase64(_customername.getBytes("UTF8"))+"\n";
// encodefeatures reads the first two digits of the device id, so the device id must be set before
// this call.
_out = _out+_encodefeatures(_features)+"\n";
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"h.dat",_out);
return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e16) {
			ba.setLastException(e16);
// Errors are written to the outlet trail, and the method returns false.
_outlettrailfile._write_outlet_trail(ba,"Error writing ids \n"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * A first run is one with no "lr" file; an exception counts as not a first run.
 */
public boolean  _isfirstrun() throws Exception{
try {
return anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lr"));
 } 
       catch (Exception e30) {
			ba.setLastException(e30);};
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Reads the next check-in from "lc". A missing file or an exception gives the current time, and
 * empty or non-whole-number content gives 0.
 */
public long  _getnextcheckindate() throws Exception{
anywheresoftware.b4a.objects.StringUtils _stringutils = null;
String _s = "";
byte[] _bytes = null;
String _out = "";
long _out_long = 0L;
_stringutils = new anywheresoftware.b4a.objects.StringUtils();
try {
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lc")) { 
_s = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lc");
// An empty file gives tick 0, a time in the past.
if ((_s).equals("")) { 
return (long) (0);};
_bytes = _stringutils.DecodeBase64(_s);
_out = anywheresoftware.b4a.keywords.Common.BytesToString(_bytes,(int) (0),_bytes.length,"UTF-8");
_out_long = (long)(Double.parseDouble(_out));
// Round-trip check: "12.5" parses to 12, and "12" does not equal "12.5", so the result is 0; only
// plain whole-number text is accepted.
if ((_out).equals(BA.NumberToString(_out_long)) == false) { 
return (long) (0);
 };
return _out_long;
 }else {
// With no file, the current time is used as the next check-in.
return anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 }
 } 
       catch (Exception e18) {
			ba.setLastException(e18);};
// Bad Base64 or non-numeric text ends here and also gives the current time.
return anywheresoftware.b4a.keywords.Common.DateTime.getNow();
}
/**
 * Maps each character to a digit or to A-F; a string that is already fully numeric is returned
 * unchanged.
 */
public String  _remove_non_hex_letters(String _in) throws Exception{
int _c = 0;
String _out = "";
String _s = "";
if (_utils._isnumeric(ba,_in)) { 
return _in;};
_c = 0;
_out = "";
_s = "";
{
final int step7 = 1;
final int limit7 = (int) (_in.length()-1);
_c = (int) (0) ;
for (;_c <= limit7 ;_c = _c + step7 ) {
// Each character is taken one at a time; characters counted as numeric pass through unchanged.
_s = _in.substring(_c,(int) (_c+1));
if (anywheresoftware.b4a.keywords.Common.Not(_utils._isnumeric(ba,_s))) { 
_s = _s.toUpperCase();
// Letters outside A-F are folded back into the A-F range
if (anywheresoftware.b4a.keywords.Common.Asc(_s.charAt((int) (0)))>=anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("A")) && anywheresoftware.b4a.keywords.Common.Asc(_s.charAt((int) (0)))<=anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("F"))) { 
 }else if(anywheresoftware.b4a.keywords.Common.Asc(_s.charAt((int) (0)))>=anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("G")) && anywheresoftware.b4a.keywords.Common.Asc(_s.charAt((int) (0)))<=anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("L"))) { 
// Ranges of six letters are shifted down by 6, 12, 18 or 24 so they land on A-F. For example "g7z"
// gives "A7B": 'G' becomes 'A' and 'Z' becomes 'B'. Any other non-numeric character becomes "0".
_s = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Asc(_s.charAt((int) (0)))-6)));
 }else if(anywheresoftware.b4a.keywords.Common.Asc(_s.charAt((int) (0)))>=anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("M")) && anywheresoftware.b4a.keywords.Common.Asc(_s.charAt((int) (0)))<=anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("R"))) { 
_s = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Asc(_s.charAt((int) (0)))-12)));
 }else if(anywheresoftware.b4a.keywords.Common.Asc(_s.charAt((int) (0)))>=anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("S")) && anywheresoftware.b4a.keywords.Common.Asc(_s.charAt((int) (0)))<=anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("X"))) { 
_s = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Asc(_s.charAt((int) (0)))-18)));
 }else if(anywheresoftware.b4a.keywords.Common.Asc(_s.charAt((int) (0)))>=anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("Y")) && anywheresoftware.b4a.keywords.Common.Asc(_s.charAt((int) (0)))<=anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("Z"))) { 
_s = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Asc(_s.charAt((int) (0)))-24)));
 }else {
_s = "0";
 };
 };
_out = _out+_s;
 }
};
return _out;
}
/**
 * Deletes the device-id file, the auth file and "lc.dat" where present; "lr" is left in place. The
 * next getdeviceid then creates a new id.
 */
public String  _resetallids() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"g.dat")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"g.dat");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"h.dat")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"h.dat");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lc.dat")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lc.dat");
 };
return "";
}
/**
 * Checks whether the server answers; completes with true only when the request succeeds.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _server_ping() throws Exception{
ResumableSub_server_ping rsub = new ResumableSub_server_ping(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_server_ping extends BA.ResumableSub {
public ResumableSub_server_ping(gtl.retailmate.newsecurity parent) {
this.parent = parent;
}
gtl.retailmate.newsecurity parent;
gtl.retailmate.httpjob _j = null;
boolean _success = false;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_j = new gtl.retailmate.httpjob();
_success = anywheresoftware.b4a.keywords.Common.False;
_j._initialize(ba,"",parent);
_j._download("https://auth.northwind.example/retailmate_auth/ping.php");
// A short 2000 ms timeout keeps the start-up check quick.
_j._getrequest().setTimeout((int) (2000));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, _j);
this.state = 11;
return;
case 11:
this.state = 1;
_j = (gtl.retailmate.httpjob) result[0];
break;

case 1:
this.state = 10;
if (_j._success) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 10;
_success = anywheresoftware.b4a.keywords.Common.True;
break;

case 5:
this.state = 6;
break;

case 6:
this.state = 9;
// Only an SSL handshake failure gets a message, pointing to the device date; other failures stay
// silent and return false.
if (_j._errormessage.contains("SSLHandshakeException")) { 
this.state = 8;
}
break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Cannot contact the authorisation server. The date on your device could be incorrect."),BA.ObjectToCharSequence("Authorisation error"),ba);
break;

case 9:
this.state = 10;
break;

case 10:
this.state = -1;
// The job is released before the result is returned.
_j._release();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_success);
return;
}
}
}
}

/**
 * Keeps only the characters counted as numeric; for example "3f2a9c" becomes "329". A fully
 * numeric input is returned as is.
 */
public String  _remove_letters(String _in) throws Exception{
String _out = "";
int _c = 0;
String _s = "";
if (_utils._isnumeric(ba,_in)) { 
return _in;};
_out = "";
_c = 0;
_s = "";
{
final int step4 = 1;
final int limit4 = (int) (_in.length()-1);
_c = (int) (0) ;
for (;_c <= limit4 ;_c = _c + step4 ) {
_s = _in.substring(_c,(int) (_c+1));
if (anywheresoftware.b4a.keywords.Common.Not(_utils._isnumeric(ba,_s))) { 
_s = "";};
_out = _out+_s;
 }
};
return _out;
}
/**
 * Loads the client and user ids from h.dat, or asks the user for them; completes with true when
 * ids are available.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _get_ids() throws Exception{
ResumableSub_get_ids rsub = new ResumableSub_get_ids(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_get_ids extends BA.ResumableSub {
public ResumableSub_get_ids(gtl.retailmate.newsecurity parent) {
this.parent = parent;
}
gtl.retailmate.newsecurity parent;
int _result3 = 0;
gtl.retailmate.b4xinputtemplate _input = null;
boolean _done = false;
anywheresoftware.b4a.objects.IME _ime1 = null;
anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _rs = null;
int _result4 = 0;
int _res = 0;
int _result5 = 0;
int _result6 = 0;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 50;
// Stored ids end the routine at once with true, without any prompt.
if (parent._read_auth_file()) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 50;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;

case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("This device ID is "+BA.NumberToString(parent._main._my_deviceid)+".\n\nClient ID and User ID are not set. Set them now?"),BA.ObjectToCharSequence("Authorisation"),"Yes","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),ba,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 51;
return;
case 51:
this.state = 6;
_result3 = (Integer) result[0];
break;

case 6:
this.state = 49;
// Yes leads to the prompts; any other answer shows the contact message with the device id and
// returns false.
if (_result3==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 8;
}else {
this.state = 48;
}
break;

case 8:
this.state = 9;
// The next check-in is set to yesterday, so newly entered ids must pass an online check before the
// grace rule can apply.
parent._setnextcheckindate(parent._utils._datenow(ba),(long) (-1));
_input = new gtl.retailmate.b4xinputtemplate();
_input._initialize(ba);
_input._lbltitle.setText(BA.ObjectToCharSequence("Enter Client ID  (4 digit number)"));
_input._configurefornumbers(anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
_input._textfield1.SetColorAndBorder(_input._textfield1.getColor(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)));
_done = anywheresoftware.b4a.keywords.Common.False;
// Preset to "0000", so a cancelled prompt leaves a zero id.
parent._clientid = "0000";
break;

case 9:
this.state = 24;
if (anywheresoftware.b4a.keywords.Common.Not(_done)) { 
this.state = 11;
}
break;

case 11:
this.state = 12;
_ime1 = new anywheresoftware.b4a.objects.IME();
// The keyboard is opened, then a 100 ms pause comes before the dialog is shown.
_ime1.ShowKeyboard((android.view.View)(_input._textfield1.getObject()));
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (100));
this.state = 52;
return;
case 52:
this.state = 12;
_rs = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
// Bringing the dialog's parent to the front and raising its elevation to 100 dip keeps the prompt
// above the other views.
_rs = parent._dialog._showtemplate(_input,"OK","","CANCEL");
((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(parent._dialog._base.getParent().getObject()))).BringToFront();
((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(parent._dialog._base.getParent().getObject()))).setElevation(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _rs);
this.state = 53;
return;
case 53:
this.state = 12;
_result4 = (Integer) result[0];
break;

case 12:
this.state = 23;
if (_result4==parent._xui.DialogResponse_Positive) { 
this.state = 14;
}else {
this.state = 22;
}
break;

case 14:
this.state = 15;
parent._clientid = _input._text;
break;

case 15:
this.state = 20;
// A valid id is numeric, between 1 and 9999, and exactly four characters long: "0042" passes, "42"
// fails on length and "0000" fails on value.
if (anywheresoftware.b4a.keywords.Common.IsNumber(parent._clientid) && (double)(Double.parseDouble(parent._clientid))>0 && (double)(Double.parseDouble(parent._clientid))<10000 && parent._clientid.length()==4) { 
this.state = 17;
}else {
this.state = 19;
}
break;

case 17:
this.state = 20;
_done = anywheresoftware.b4a.keywords.Common.True;
break;

case 19:
this.state = 20;
// An invalid entry shows the error, and the loop prompts again.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Client ID must be a four digit number"),BA.ObjectToCharSequence("Error"),ba);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 54;
return;
case 54:
this.state = 20;
_res = (Integer) result[0];
break;

case 20:
this.state = 23;
break;

case 22:
this.state = 23;
// Cancel resets the id and ends the routine with false.
parent._clientid = "0000";
_done = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
return;

case 23:
this.state = 9;
break;

case 24:
this.state = 43;
if ((double)(Double.parseDouble(parent._clientid))>0) { 
this.state = 26;
}
break;

case 26:
this.state = 27;
parent._userid = "0000";
_done = anywheresoftware.b4a.keywords.Common.False;
break;

case 27:
this.state = 42;
if (anywheresoftware.b4a.keywords.Common.Not(_done)) { 
this.state = 29;
}
break;

case 29:
this.state = 30;
_input._lbltitle.setText(BA.ObjectToCharSequence("Enter User ID (4 digit number)"));
// The same input template is reused, with a new title and cleared text.
_input._text = "";
_rs = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
_rs = parent._dialog._showtemplate(_input,"OK","","CANCEL");
((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(parent._dialog._base.getParent().getObject()))).BringToFront();
((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(parent._dialog._base.getParent().getObject()))).setElevation(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, _rs);
this.state = 55;
return;
case 55:
this.state = 30;
_result5 = (Integer) result[0];
break;

case 30:
this.state = 41;
if (_result5==parent._xui.DialogResponse_Positive) { 
this.state = 32;
}else {
this.state = 40;
}
break;

case 32:
this.state = 33;
parent._userid = _input._text;
break;

case 33:
this.state = 38;
if (anywheresoftware.b4a.keywords.Common.IsNumber(parent._userid) && (double)(Double.parseDouble(parent._userid))>0 && (double)(Double.parseDouble(parent._userid))<10000 && parent._userid.length()==4) { 
this.state = 35;
}else {
this.state = 37;
}
break;

case 35:
this.state = 38;
_done = anywheresoftware.b4a.keywords.Common.True;
break;

case 37:
this.state = 38;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("User ID must be a four digit number"),BA.ObjectToCharSequence("Error"),ba);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 56;
return;
case 56:
this.state = 38;
_res = (Integer) result[0];
break;

case 38:
this.state = 41;
break;

case 40:
this.state = 41;
parent._userid = "0000";
_done = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
return;

case 41:
this.state = 27;
break;

case 42:
this.state = 43;
break;

case 43:
this.state = 46;
// Both ids non-zero: h.dat is written and the routine completes with true.
if ((double)(Double.parseDouble(parent._userid))>0 && (double)(Double.parseDouble(parent._clientid))>0) { 
this.state = 45;
}
break;

case 45:
this.state = 46;
parent._write_auth_file();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;

case 46:
this.state = 49;
break;

case 48:
this.state = 49;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Please contact Northwind Systems and quote device ID "+parent._deviceid+" to complete authorisation."),BA.ObjectToCharSequence("Authorisation"),ba);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 57;
return;
case 57:
this.state = 49;
_result6 = (Integer) result[0];
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);
return;

case 49:
this.state = 50;
break;

case 50:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;
            }
        }
    }
}

/**
 * Completes with the eight-digit device id, reading it from g.dat or creating a new one.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _getdeviceid() throws Exception{
ResumableSub_GetDeviceId rsub = new ResumableSub_GetDeviceId(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_GetDeviceId extends BA.ResumableSub {
public ResumableSub_GetDeviceId(gtl.retailmate.newsecurity parent) {
this.parent = parent;
}
gtl.retailmate.newsecurity parent;
anywheresoftware.b4a.phone.Phone _ph = null;
boolean _reload = false;
String _app_storage = "";
String _filename = "";
String _guid = "";
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
String _line = "";
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
boolean _done = false;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _tw = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_ph = new anywheresoftware.b4a.phone.Phone();
_reload = anywheresoftware.b4a.keywords.Common.False;
_app_storage = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
// Reset before reading, so a failed read cannot leave an old value behind.
parent._deviceid = "0";
_filename = "g.dat";
_guid = "";
break;

case 1:
this.state = 10;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_app_storage,_filename)) { 
this.state = 3;
}else {
this.state = 9;
}
break;

case 3:
this.state = 4;
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_app_storage,_filename).getObject()));
_line = _tr.ReadLine();
// The first line of g.dat is reduced to its digits and cut to eight; the rule against a leading
// zero applies only to newly generated ids.
String _digits = parent._remove_letters(_line);
parent._deviceid = _digits.length()>=8 ? _digits.substring((int) (0),(int) (8)) : _digits;
_tr.Close();
break;

case 4:
this.state = 7;
// Fewer than eight digits means the stored id is unusable, so a new one is generated.
if (parent._deviceid.length()<8) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_reload = anywheresoftware.b4a.keywords.Common.True;
break;

case 7:
this.state = 10;
break;

case 9:
this.state = 10;
_reload = anywheresoftware.b4a.keywords.Common.True;
break;

case 10:
this.state = 27;
if (_reload) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 18;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_app_storage,_filename)) { 
this.state = 15;
}
break;

case 15:
this.state = 18;
// The old file is deleted before a new id is written.
anywheresoftware.b4a.keywords.Common.File.Delete(_app_storage,_filename);
break;

case 18:
this.state = 19;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_done = anywheresoftware.b4a.keywords.Common.False;
break;

case 19:
this.state = 26;
if (anywheresoftware.b4a.keywords.Common.Not(_done)) { 
this.state = 21;
}
break;

case 21:
this.state = 22;
// A new UUID each pass, so an unsuitable one is not tried again for ever
_r.Target = _r.RunStaticMethod("java.util.UUID","randomUUID",(Object[])(anywheresoftware.b4a.keywords.Common.Null),(String[])(anywheresoftware.b4a.keywords.Common.Null));
_guid = BA.ObjectToString(_r.RunMethod("toString"));
parent._deviceid = parent._remove_letters(_guid);
break;

case 22:
this.state = 25;
// The id needs at least eight digits and must not start with zero
if (parent._deviceid.length()>=8 && parent._deviceid.charAt((int) (0))!=BA.ObjectToChar("0")) { 
this.state = 24;
}
break;

case 24:
this.state = 25;
// Only the first eight digits become the id.
parent._deviceid = parent._deviceid.substring((int) (0),(int) (8));
_done = anywheresoftware.b4a.keywords.Common.True;
break;

case 25:
this.state = 19;
break;

case 26:
this.state = 27;
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_tw.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_app_storage,_filename,anywheresoftware.b4a.keywords.Common.False).getObject()));
// The full UUID is saved, not the eight digits; on the next run, reading it through remove_letters
// and taking eight digits gives the same id.
_tw.WriteLine(_guid);
_tw.Close();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
break;

case 27:
this.state = -1;
// Returns the id as a string; Check_Security parses it into a number.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,parent._deviceid);
return;
}
}
}
}

/**
 * Loads the ids, customer name and features from h.dat into the fields; returns false when the
 * file is missing, malformed or unreadable.
 */
public boolean  _read_auth_file() throws Exception{
anywheresoftware.b4a.objects.StringUtils _stringutils = null;
String _s = "";
byte[] _bytes = null;
long _out_clientid = 0L;
long _out_userid = 0L;
String _out_customername = "";
String[] _a1 = null;
try {
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"h.dat")) { 
_stringutils = new anywheresoftware.b4a.objects.StringUtils();
_s = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"h.dat");
_a1 = new String[(int) (0)];
java.util.Arrays.fill(_a1,"");
_a1 = anywheresoftware.b4a.keywords.Common.Regex.Split("\n",_s);
// Exactly four pieces are required; any other count returns false and leaves the fields unchanged.
if (_a1.length==4) { 
_out_customername = "";
// decrypt_id returns a number, so leading zeros are lost: a stored "0042" comes back as "42".
_out_clientid = _decrypt_id(_a1[(int) (0)]);
_out_userid = _decrypt_id(_a1[(int) (1)]);
_bytes = _stringutils.DecodeBase64(_a1[(int) (2)]);
_out_customername = anywheresoftware.b4a.keywords.Common.BytesToString(_bytes,(int) (0),_bytes.length,"UTF8");
_userid = BA.NumberToString(_out_userid);
_clientid = BA.NumberToString(_out_clientid);
_customername = _out_customername;
// decodefeatures uses the current device id, so getdeviceid must run before this; Check_Security
// keeps that order.
_features = _decodefeatures(_a1[(int) (3)]);
return anywheresoftware.b4a.keywords.Common.True;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
 } 
       catch (Exception e20) {
			ba.setLastException(e20);
// Read errors are logged to the outlet trail and reported as false.
_outlettrailfile._write_outlet_trail(ba,"Error reading ids \n"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Reads the last run time from "lr"; a missing, empty, malformed or unreadable file gives 0.
 */
public long  _getlastrundate() throws Exception{
anywheresoftware.b4a.objects.StringUtils _stringutils = null;
String _s = "";
byte[] _bytes = null;
String _out = "";
long _out_long = 0L;
_stringutils = new anywheresoftware.b4a.objects.StringUtils();
try {
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lr")) { 
_s = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"lr");
if ((_s).equals("")) { 
return (long) (0);};
_bytes = _stringutils.DecodeBase64(_s);
_out = anywheresoftware.b4a.keywords.Common.BytesToString(_bytes,(int) (0),_bytes.length,"UTF-8");
_out_long = (long)(Double.parseDouble(_out));
// The same round-trip rule as for "lc": only plain whole-number text is accepted, and anything
// else gives 0.
if ((_out).equals(BA.NumberToString(_out_long)) == false) { 
return (long) (0);
 };
return _out_long;
 } }
       catch (Exception e17) {
			ba.setLastException(e17);};
return (long) (0);
}
public String  _encrypt_id(String _in) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// The four id digits are shifted and spread between random letters
_sb.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Rnd((int) (65),(int) (90)))));
// Output layout: position 1 holds digit 2, position 4 digit 1, position 6 digit 3 and position 8
// digit 4, each shifted by do_char; the other eight positions are random capital letters. For
// example "1234" gives ?9??8?:?;??? with ? as a random letter.
_sb.Append(_do_char(_in.substring((int) (1),(int) (2))));
_sb.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Rnd((int) (65),(int) (90)))));
_sb.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Rnd((int) (65),(int) (90)))));
_sb.Append(_do_char(_in.substring((int) (0),(int) (1))));
_sb.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Rnd((int) (65),(int) (90)))));
_sb.Append(_do_char(_in.substring((int) (2),(int) (3))));
_sb.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Rnd((int) (65),(int) (90)))));
_sb.Append(_do_char(_in.substring((int) (3),(int) (4))));
_sb.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Rnd((int) (65),(int) (90)))));
_sb.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Rnd((int) (65),(int) (90)))));
_sb.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Rnd((int) (65),(int) (90)))));
return _sb.ToString();
}
public String  _do_char(String _in) throws Exception{
int _c = 0;
// Digits have codes 48 to 57, so adding 7 gives 55 to 64, which never passes 'Z'; digits therefore
// map to '7' through '@' and never take the wrap branch.
_c = anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_in));
if (_c+7>anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("Z"))) { 
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (_c-19)));
 }else {
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (_c+7)));
 }
}
public String  _do_char2(String _in,int _step) throws Exception{
// Shifts one character by step; encodefeatures uses -1 and decodefeatures uses +1.
return BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(_in))+_step)));
}
public long  _decrypt_id(String _in) throws Exception{
String _out = "";
long _out_long = 0L;
_out = "";
// Reads positions 4, 1, 6 and 8, each minus 7, to restore the original digit order; for example
// ?9??8?:?;??? gives "1234" and then 1234. A non-numeric result gives 0.
_out = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Asc(_in.substring((int) (4),(int) (5)).charAt((int) (0)))-7)));
_out = _out+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Asc(_in.substring((int) (1),(int) (2)).charAt((int) (0)))-7)));
_out = _out+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Asc(_in.substring((int) (6),(int) (7)).charAt((int) (0)))-7)));
_out = _out+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (anywheresoftware.b4a.keywords.Common.Asc(_in.substring((int) (8),(int) (9)).charAt((int) (0)))-7)));
if (anywheresoftware.b4a.keywords.Common.IsNumber(_out)) { 
_out_long = (long)(Double.parseDouble(_out));
return _out_long;
 }else {
return (long) (0);
 }
}
public String  _encodefeatures(String _feat_in) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _c = 0;
int _p = 0;
String _out = "";
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
{
final int step3 = 1;
// 256 random capital letters form the padding around the features.
final int limit3 = (int) (255);
_c = (int) (0) ;
for (;_c <= limit3 ;_c = _c + step3 ) {
_sb.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Rnd(anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("A")),anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("Z"))))));
 }
};
// The shifted features, ended by "X", go into the random padding at an offset taken from the device id
_p = (int)(Double.parseDouble(_deviceid.substring((int) (0),(int) (2))));
_out = "";
{
final int step6 = 1;
final int limit6 = (int) (_feat_in.length()-1);
_c = (int) (0) ;
for (;_c <= limit6 ;_c = _c + step6 ) {
// Each feature letter moves down by one; for example "BC" becomes "AB". With a device id starting
// "37", "ABX" is then inserted at offset 37, giving 259 characters.
_out = _out+_do_char2(BA.ObjectToString(_feat_in.charAt(_c)),(int) (-(1)));
 }
};
_out = _out+"X";
_sb.Insert(_p,_out);
return _sb.ToString();
}
public String  _decodefeatures(String _feat_in) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _p = 0;
String _out = "";
boolean _done = false;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// The same offset from the first two device-id digits is used as in encodefeatures, so decoding
// needs the device id that was current at encoding.
_p = (int)(Double.parseDouble(_deviceid.substring((int) (0),(int) (2))));
_out = "";
_done = anywheresoftware.b4a.keywords.Common.False;
while (anywheresoftware.b4a.keywords.Common.Not(_done)) {
if (_feat_in.charAt(_p)==BA.ObjectToChar("X")) { 
_done = anywheresoftware.b4a.keywords.Common.True;
 }else {
// Each character is moved back up by one until the "X" marker; for example "ABX" gives "BC".
_out = _out+_do_char2(BA.ObjectToString(_feat_in.charAt(_p)),(int) (1));
_p = (int) (_p+1);
 };
 }
;
return _out;
}
// Builds the check value for a device id from its first three digits
public String  _p(String _in) throws Exception{
// Three ten-entry tables are each indexed by one digit of the input.
String[] _a = null;
String[] _b = null;
String[] _c = null;
int _a1 = 0;
int _b1 = 0;
int _c1 = 0;
_a = new String[(int) (10)];
java.util.Arrays.fill(_a,"");
_b = new String[(int) (10)];
java.util.Arrays.fill(_b,"");
_c = new String[(int) (10)];
java.util.Arrays.fill(_c,"");
_a[(int) (0)] = "SECRET_A0";
_a[(int) (1)] = "SECRET_A1";
_a[(int) (2)] = "SECRET_A2";
_a[(int) (3)] = "SECRET_A3";
_a[(int) (4)] = "SECRET_A4";
_a[(int) (5)] = "SECRET_A5";
_a[(int) (6)] = "SECRET_A6";
_a[(int) (7)] = "SECRET_A7";
_a[(int) (8)] = "SECRET_A8";
_a[(int) (9)] = "SECRET_A9";
_b[(int) (0)] = "SECRET_B0";
_b[(int) (1)] = "SECRET_B1";
_b[(int) (2)] = "SECRET_B2";
_b[(int) (3)] = "SECRET_B3";
_b[(int) (4)] = "SECRET_B4";
_b[(int) (5)] = "SECRET_B5";
_b[(int) (6)] = "SECRET_B6";
_b[(int) (7)] = "SECRET_B7";
_b[(int) (8)] = "SECRET_B8";
_b[(int) (9)] = "SECRET_B9";
_c[(int) (0)] = "SECRET_C0";
_c[(int) (1)] = "SECRET_C1";
_c[(int) (2)] = "SECRET_C2";
_c[(int) (3)] = "SECRET_C3";
_c[(int) (4)] = "SECRET_C4";
_c[(int) (5)] = "SECRET_C5";
_c[(int) (6)] = "SECRET_C6";
_c[(int) (7)] = "SECRET_C7";
_c[(int) (8)] = "SECRET_C8";
_c[(int) (9)] = "SECRET_C9";
// The first three characters must be digits; anything else makes the parse throw. For example, an
// input starting "731" gives entry 7 of the first table, entry 3 of the second and entry 1 of the
// third.
_a1 = (int)(Double.parseDouble(_in.substring((int) (0),(int) (1))));
_b1 = (int)(Double.parseDouble(_in.substring((int) (1),(int) (2))));
_c1 = (int)(Double.parseDouble(_in.substring((int) (2),(int) (3))));
return _a[_a1]+_b[_b1]+_c[_c1];
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
	// Records the sender and reports that no sub of that name exists, so no sub of this class is
	// dispatched by name here.
	BA.senderHolder.set(sender);
	return BA.SubDelegator.SubNotFound;
}
}
