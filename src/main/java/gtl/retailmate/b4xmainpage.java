/*
 * Runs the app's main menu page: it builds the menu, asks for storage permission and creates the
 * working folders, runs a licence check, toggles a Bluetooth service, and resets stored count or
 * outlet data. Each long-running step is a nested resumable class that works as a state machine.
 * It pauses at WaitFor and resumes when the named event fires, writing back to the page through
 * its parent field. Results are shared through static fields of the main and starter modules. The
 * _creatingpage and _authcheckinprogess flags stop _b4xpage_appear from starting a second licence
 * check while page creation or a check is still running.
 */
package gtl.retailmate;

import android.graphics.Bitmap;
import android.graphics.Paint;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page object driven by the B4X runtime; event subs are found by name through the htSubs method
 * table, and callSub dispatches two more subs by string.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	/**
	 * Static cache of sub name to Method, shared by every instance and filled by the first
	 * instance that initialises.
	 */
	private static HashMap<String, Method> htSubs;
	/**
	 * Creates the BA only once per instance; the first instance loads the method table by
	 * reflection and stores it in htSubs so later instances reuse it.
	 */
	private void innerInitialize(BA _ba) throws Exception {
		if (ba == null) {
			ba = new BA(_ba, this, htSubs, "gtl.retailmate.b4xmainpage");
			if (htSubs == null) {
				ba.loadHtSubs(this.getClass());
				htSubs = ba.htSubs;
			}
		}
		
		if (BA.isShellModeRuntimeCheck(ba)) {
			// When the runtime reports shell mode, _class_globals is invoked through reflection
			// instead of being raised as an event below.
			this.getClass().getMethod("_class_globals", b4xmainpage.class).invoke(this, new Object[] {null});
			return;
		}
		// Runs _class_globals, which allocates every wrapper field; until it runs, the view and
		// helper fields are null.
		ba.raiseEvent2(null, true, "class_globals", false);
	}

public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
public LabelWrapper _lblcopyright = null;
public String _customername = "";
public String _deviceid = "";
/**
 * Records whether this page last started or stopped the bluetooth service, not the adapter's real
 * state; the button icon is kept in step through _setbticon.
 */
public boolean _bluetoothon = false;
public b4xscanpage _scanpage = null;
public boolean _flash = false;
public ButtonWrapper _btnok = null;
public ScrollViewWrapper _scvcopyright = null;
public LabelWrapper _lblfontawesome = null;
public LabelWrapper _lblmenucopyright = null;
public PanelWrapper _pnlmenu = null;
public ImageViewWrapper _imgmenulogo = null;
public ButtonWrapper _btnbluetooth = null;
public CanvasWrapper.BitmapWrapper _bt_on_bmp = null;
public CanvasWrapper.BitmapWrapper _bt_off_bmp = null;
public ButtonWrapper _btncount = null;
public Serial.BluetoothAdmin _bta = null;
public newsecurity _security = null;
public ButtonWrapper _btnclear = null;
public boolean _authcheckinprogess = false;
public boolean _creatingpage = false;
public dateutils _dateutils = null;
public main _main = null;
public scanner _scanner = null;
public starter _starter = null;
public bluetooth _bluetooth = null;
public backup _backup = null;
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

/**
 * Starts a licence check only when starter._authorised is false and neither page creation nor a
 * running check is under way, because the Created sub runs its own check at the end.
 */
public String _b4xpage_appear() throws Exception {
if (Common.Not(starter._authorised) && Common.Not(_authcheckinprogess) && Common.Not(_creatingpage)) {
_checksecurity();
}
return "";
}

/**
 * Returns a resumable wrapper so the caller can wait for a boolean: false keeps the page open, and
 * true allows the close after stopping the bluetooth service.
 */
public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

/**
 * Returns as soon as the created sub reaches its first WaitFor; the permission and licence steps
 * finish later.
 */
public void _b4xpage_created(B4XViewWrapper _root1) throws Exception {
new ResumableSub_B4XPage_Created(this, _root1).resume(ba, null);
}

public String _b4xpage_menuclick(String tag) throws Exception {
if (tag.equals("bluetooth")) {
_switchbluetooth();
}
return "";
}

public String _btnbluetooth_click() throws Exception {
_switchbluetooth();
return "";
}

public String _btnbluetooth_longclick() throws Exception {
// ask the system to make this device discoverable for 300 seconds
IntentWrapper intent = new IntentWrapper();
intent.Initialize("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE", "");
intent.PutExtra("android.bluetooth.adapter.extra.DISCOVERABLE_DURATION", 300);
// StartActivity only launches the system request; the user's answer is not read back here.
Common.StartActivity(ba, intent.getObject());
return "";
}

public void _btnclear_click() throws Exception {
new ResumableSub_btnClear_Click(this).resume(ba, null);
}

public void _btnclear_longclick() throws Exception {
new ResumableSub_btnClear_LongClick(this).resume(ba, null);
}

public String _btncount_click() throws Exception {
// The bluetooth service is stopped and the icon set to OFF before the ScanPage id registered in
// the Created sub is shown.
Common.StopService(ba, bluetooth.getObject());
_bluetoothon = false;
_setbticon(false);
main._reload = true;
b4xpages._showpage(ba, "ScanPage");
return "";
}

public String _btnok_click() throws Exception {
_scvcopyright.setVisible(false);
_pnlmenu.setVisible(true);
return "";
}

public void _checksecurity() throws Exception {
new ResumableSub_checkSecurity(this).resume(ba, null);
}

public String _class_globals() throws Exception {
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_lblcopyright = new LabelWrapper();
_customername = "";
_deviceid = "";
_bluetoothon = false;
_scanpage = new b4xscanpage();
_flash = false;
_btnok = new ButtonWrapper();
_scvcopyright = new ScrollViewWrapper();
_lblfontawesome = new LabelWrapper();
_lblmenucopyright = new LabelWrapper();
_pnlmenu = new PanelWrapper();
_imgmenulogo = new ImageViewWrapper();
_btnbluetooth = new ButtonWrapper();
_bt_on_bmp = new CanvasWrapper.BitmapWrapper();
_bt_off_bmp = new CanvasWrapper.BitmapWrapper();
_btncount = new ButtonWrapper();
_bta = new Serial.BluetoothAdmin();
_security = new newsecurity();
_btnclear = new ButtonWrapper();
_authcheckinprogess = false;
_creatingpage = false;
return "";
}

/**
 * Makes a backup first, then removes count data while keeping the product index; the in-memory
 * maps are cleared only when initialised, so Clear is never called on an uninitialised map.
 */
public String _clearcount() throws Exception {
backup._createbackup(ba, false);
fileutils._deletecountfile(ba);
if (main._counts.IsInitialized()) {
main._counts.Clear();
}
if (main._sections.IsInitialized()) {
main._sections.Clear();
}
fileutils._deletesectionsfile(ba);
// The sections file is deleted and then read straight back, so main._sections is refilled by the
// reader after the deletion.
fileutils._readsectionsfile(ba);
fileutils._deleteaudittrailfile(ba);
flagfile._delete_flag_file(ba);
main._count_cleared = true;
return "";
}

/**
 * Makes its own backup, then clears the index, counts, sections, both name fields and the whole
 * data folder; it does not delete the count file, so the full reset calls _clearcount before it.
 */
public String _clearoutlet() throws Exception {
backup._createbackup(ba, false);
if (main._index.IsInitialized()) {
main._index.Clear();
}
if (main._counts.IsInitialized()) {
main._counts.Clear();
}
if (main._sections.IsInitialized()) {
main._sections.Clear();
}
main._clientname = "";
main._customer_name = "";
fileutils._clearfolder(ba, main._datafolder);
main._reload = true;
return "";
}

public String _copyright_click(Object tag) throws Exception {
_scvcopyright.setVisible(true);
_scvcopyright.BringToFront();
_pnlmenu.setVisible(false);
return "";
}

public String _flashbluetooth() throws Exception {
return "";
}

/**
 * The wrapped sub yields true once storage permission is granted and the folders exist, and false
 * on denial or on an error while creating the folders.
 */
public Common.ResumableSubWrapper _getpermissions() throws Exception {
ResumableSub_getPermissions rsub = new ResumableSub_getPermissions(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

public String _initialize(BA _ba) throws Exception {
innerInitialize(_ba);
return "";
}

public String _pnlmenu_click() throws Exception {
return BA.ObjectToString(false);
}

public String _pnlmenu_longclick() throws Exception {
return BA.ObjectToString(false);
}

/**
 * Both states draw the same character (code 62100) followed by " ON" or " OFF" at size 20; only
 * the colour differs, ARGB(255, 30, 144, 255) for on and gray for off.
 */
public String _setbticon(boolean on) throws Exception {
if (on) {
String text = BA.ObjectToString(Common.Chr(62100)) + " ON";
_btnbluetooth.SetBackgroundImageNew(_texttobitmap(text, 20.0f, Colors.ARGB(255, 30, 144, 255)).getObject());
} else {
String text = BA.ObjectToString(Common.Chr(62100)) + " OFF";
_btnbluetooth.SetBackgroundImageNew(_texttobitmap(text, 20.0f, Colors.Gray).getObject());
}
return "";
}

public String _switchbluetooth() throws Exception {
// The branch follows the _bluetoothon flag alone, so each call alternates starting and stopping
// the service.
if (_bluetoothon) {
Common.StopService(ba, bluetooth.getObject());
_bluetoothon = false;
_setbticon(false);
} else {
Common.StartService(ba, bluetooth.getObject());
_bluetoothon = true;
_setbticon(true);
}
Common.ProgressDialogHide();
return "";
}

/**
 * Reachable by name through callSub, which lets other modules turn the service off and reset the
 * icon.
 */
public String _switchbluetoothoff() throws Exception {
Common.StopService(ba, bluetooth.getObject());
_bluetoothon = false;
_setbticon(false);
Common.ProgressDialogHide();
return "";
}

/**
 * Draws the text centred on a 100 by 40 dip mutable bitmap using the typeface of _lblfontawesome.
 */
public CanvasWrapper.BitmapWrapper _texttobitmap(String text, float fontSize, int color) throws Exception {
CanvasWrapper.BitmapWrapper bmp = new CanvasWrapper.BitmapWrapper();
// undo the user's font scaling so the icon keeps a fixed size
float size = (float) ((double) fontSize / (double) Accessibility.GetUserFontScale());
// Example: with fontSize 20 and a user font scale of 1.25, size becomes 16; at a scale of 1.0 it
// stays 20.
bmp.InitializeMutable(Common.DipToCurrent(100), Common.DipToCurrent(40));
CanvasWrapper canvas = new CanvasWrapper();
canvas.Initialize2(bmp.getObject());
double textHeight = canvas.MeasureStringHeight(text, _lblfontawesome.getTypeface(), size);
// DrawText places the baseline at y, so half the measured height is added to centre the glyphs
// vertically; Paint.Align.CENTER centres them horizontally on x.
canvas.DrawText(ba, text, (float) (bmp.getWidth() / 2.0), (float) (bmp.getHeight() / 2.0 + textHeight / 2.0),
		_lblfontawesome.getTypeface(), size, color, Paint.Align.CENTER);
return bmp;
}

/**
 * String dispatch for subs called by name; the sender is stored in senderHolder first, and any
 * other name returns SubNotFound.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "FLASHBLUETOOTH")) {
return _flashbluetooth();
}
if (BA.fastSubCompare(sub, "SWITCHBLUETOOTHOFF")) {
return _switchbluetoothoff();
}
return BA.SubDelegator.SubNotFound;
}

/**
 * These empty subs carry the event names that the resumable subs wait for; the awaited event's
 * arguments reach the waiting sub as its result array.
 */
public void _b4xpage_permissionresult(String permission, boolean result) throws Exception {
}

public void _complete(boolean result) throws Exception {
}

public void _msgbox_result(int result) throws Exception {
}

public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception {
        while (true) {
            switch (state) {
                case -1:
                    Common.ReturnFromResumableSub(this, null);
                    return;

                case 0:
this.state = 1;
continue;

case 1:
this.state = 4;
if (parent._scvcopyright.getVisible()) { 
this.state = 3;
}
continue;

case 3:
// copyright page is open: close it instead of the app
this.state = 4;
parent._scvcopyright.setVisible(false);
utils._showpanel(ba, parent._pnlmenu);
Common.ReturnFromResumableSub(this, false);
return;

case 4:
this.state = -1;
Common.StopService(ba, bluetooth.getObject());
parent._bluetoothon = false;
parent._setbticon(false);
Common.ReturnFromResumableSub(this, true);
return;

default:
continue;
            }
        }
}
}
/**
 * Values that must survive across pauses (_result, _response, _str) are kept as fields, because
 * resume returns at each WaitFor and its local variables are lost.
 */
public static class ResumableSub_B4XPage_Created extends BA.ResumableSub {
public ResumableSub_B4XPage_Created(b4xmainpage parent, B4XViewWrapper _root1) {
this.parent = parent;
this._root1 = _root1;
}
b4xmainpage parent;
B4XViewWrapper _root1;
boolean _result = false;
CSBuilder _str = null;
int _response = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception {
        while (true) {
            switch (state) {
                case -1:
                    return;

                case 0:
this.state = 1;
// Set before anything else so that an appear event raised during creation does not start a licence
// check.
parent._creatingpage = true;
parent._root = _root1;
parent._root.LoadLayout("MainPage", ba);
b4xpages._settitle(ba, parent, "RetailMate " + main._version);
main._counts.Initialize();
main._sections.Initialize();
parent._scanpage._initialize(ba);
// ScanPage must be registered here before _btncount_click can show it by that id.
b4xpages._addpage(ba, "ScanPage", parent._scanpage);
parent._pnlmenu.LoadLayout("menu", ba);
_str = new CSBuilder();
_str.Initialize();
_str.Underline().Clickable(ba, "copyright", "copyright")
		.Append(BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr(169)) + " Example Software Ltd.\n"))
		.Append(BA.ObjectToCharSequence("Tap here for more")).PopAll();
// Without EnableClickEvents, the label would not pass taps on to the clickable span.
_str.EnableClickEvents(parent._lblmenucopyright.getObject());
parent._lblmenucopyright.setText(BA.ObjectToCharSequence(_str.getObject()));
parent._imgmenulogo.setBitmap(Common.LoadBitmap(File.getDirAssets(), "logo1.jpg").getObject());
utils._showpanel(ba, parent._pnlmenu);
parent._setbticon(false);
// The state is set after WaitFor and before returning; when getPermissions finishes, resume is
// called again with result[0] holding its boolean and continues at state 5.
Common.WaitFor("complete", ba, this, parent._getpermissions());
this.state = 5;
return;

case 5:
this.state = 1;
_result = (Boolean) result[0];
continue;

case 1:
this.state = 4;
if (Common.Not(_result)) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
// On denial, a message is shown and its dismissal is awaited in state 6 before ExitApplication is
// called.
Common.MsgboxAsync(BA.ObjectToCharSequence("RetailMate requires stroage access.\n\nPlease re-run the app and allow storage access, or change your device's settings in Permission Manager"),
		BA.ObjectToCharSequence("Info"), ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 6;
return;

case 6:
this.state = 4;
_response = (Integer) result[0];
Common.ExitApplication();
continue;

case 4:
this.state = -1;
// Runs only after the folders are set up; _checksecurity sets _authcheckinprogess before its first
// pause, so clearing _creatingpage afterwards leaves no gap for a second check from appear.
backup._tidybackups(ba);
parent._checksecurity();
parent._creatingpage = false;
continue;

default:
continue;
            }
        }
}
}
/**
 * Asks for confirmation and calls _clearcount only when the response equals
 * DialogResponse.POSITIVE; Cancel or a dismissed dialog leaves all data in place.
 */
public static class ResumableSub_btnClear_Click extends BA.ResumableSub {
public ResumableSub_btnClear_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
CSBuilder _cs = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception {
        while (true) {
            switch (state) {
                case -1:
                    return;

                case 0:
this.state = 1;
_cs = new CSBuilder();
_cs.Initialize().Append(BA.ObjectToCharSequence("This will delete the count and audit trail but keep the product information."));
// No icon is passed (a wrapped null bitmap), and the final true lets the dialog be cancelled.
Common.Msgbox2Async(BA.ObjectToCharSequence(_cs.getObject()), BA.ObjectToCharSequence("Reset?"), "Reset", "", "Cancel",
		(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), ba, true);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 5;
return;

case 5:
this.state = 1;
_result = (Integer) result[0];
continue;

case 1:
this.state = 4;
if (_result == DialogResponse.POSITIVE) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
parent._clearcount();
continue;

case 4:
this.state = -1;
continue;

default:
continue;
            }
        }
}
}
/**
 * Full reset: after a positive answer, both _clearcount and _clearoutlet run, and each of them
 * makes its own backup first.
 */
public static class ResumableSub_btnClear_LongClick extends BA.ResumableSub {
public ResumableSub_btnClear_LongClick(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
CSBuilder _cs = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception {
        while (true) {
            switch (state) {
                case -1:
                    return;

                case 0:
this.state = 1;
_cs = new CSBuilder();
_cs.Initialize().Append(BA.ObjectToCharSequence("This will delete ALL data, including product and outlet data."));
Common.Msgbox2Async(BA.ObjectToCharSequence(_cs.getObject()), BA.ObjectToCharSequence("Reset?"), "Reset", "", "Cancel",
		(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), ba, true);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 5;
return;

case 5:
this.state = 1;
_result = (Integer) result[0];
continue;

case 1:
this.state = 4;
if (_result == DialogResponse.POSITIVE) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
parent._clearcount();
parent._clearoutlet();
main._reload = true;
continue;

case 4:
this.state = -1;
continue;

default:
continue;
            }
        }
}
}
public static class ResumableSub_checkSecurity extends BA.ResumableSub {
public ResumableSub_checkSecurity(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
StringUtils _su = null;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception {
        while (true) {
            switch (state) {
                case -1:
                    return;

                case 0:
this.state = 1;
parent._authcheckinprogess = true;
_su = new StringUtils();
parent._security._initialize(ba);
// The security object's check is itself resumable; its boolean arrives in result[0] at state 7.
Common.WaitFor("complete", ba, this, parent._security._check_security());
this.state = 7;
return;

case 7:
this.state = 1;
_result = (Boolean) result[0];
starter._authorised = _result;
main._customer_name = parent._security._customername;
main._nextcheckindate = parent._security._nextcheckindate;
// Builds the client id from two parts, for example clientid 12 and userid 7 give "12:7".
main._clientid = parent._security._clientid + ":" + parent._security._userid;
continue;

case 1:
this.state = 6;
// Branches on the flag that was just written from the check result, enabling or disabling the
// count and clear buttons.
if (Common.Not(starter._authorised)) { 
this.state = 3;
}else {
this.state = 5;
}
continue;

case 3:
this.state = 6;
parent._btncount.setEnabled(false);
parent._btnclear.setEnabled(false);
// Replaces the name copied above so the licence text reads "Not authorised".
main._customer_name = "Not authorised";
continue;

case 5:
this.state = 6;
parent._btncount.setEnabled(true);
parent._btnclear.setEnabled(true);
continue;

case 6:
// rebuild the copyright / licence page
this.state = -1;
// Old views are removed before the layout is loaded again, so repeated checks do not stack copies
// of the layout.
parent._scvcopyright.getPanel().RemoveAllViews();
parent._scvcopyright.getPanel().LoadLayout("Copyright", ba);
// Each line below appends to the label's current text, building the notice piece by piece.
parent._lblcopyright.setText(BA.ObjectToCharSequence("Warning\n\n"));
parent._lblcopyright.setText(BA.ObjectToCharSequence(parent._lblcopyright.getText() + "This computer program is protected by copyright law and "));
parent._lblcopyright.setText(BA.ObjectToCharSequence(parent._lblcopyright.getText() + "international treaties. "));
parent._lblcopyright.setText(BA.ObjectToCharSequence(parent._lblcopyright.getText() + "Unauthorised reproduction or distribution "));
parent._lblcopyright.setText(BA.ObjectToCharSequence(parent._lblcopyright.getText() + "of this program, or any portion of it, may result in severe civil "));
parent._lblcopyright.setText(BA.ObjectToCharSequence(parent._lblcopyright.getText() + "and criminal penalties, and will be prosecuted  "));
parent._lblcopyright.setText(BA.ObjectToCharSequence(parent._lblcopyright.getText() + "to the maximum extent possible under the law.\n\n"));
parent._lblcopyright.setText(BA.ObjectToCharSequence(parent._lblcopyright.getText() + "Copyright " + BA.ObjectToString(Common.Chr(169)) + " 2022-2025\n"));
parent._lblcopyright.setText(BA.ObjectToCharSequence(parent._lblcopyright.getText() + "Example Software Ltd.\n\n"));
parent._lblcopyright.setText(BA.ObjectToCharSequence(parent._lblcopyright.getText() + "Licensed to : \n" + main._customer_name + "\n"));
parent._lblcopyright.setText(BA.ObjectToCharSequence(parent._lblcopyright.getText() + "Device ID : " + BA.NumberToString(main._my_deviceid) + "\n"));
parent._lblcopyright.setText(BA.ObjectToCharSequence(parent._lblcopyright.getText() + "Client ID : " + main._clientid + "\n"));
parent._lblcopyright.setText(BA.ObjectToCharSequence(parent._lblcopyright.getText() + "Next checkin date : " + utils._tickstodate(ba, main._nextcheckindate, "dd MMM yyyy") + "\n"));
// Height is measured only after all the text is set. Example: a label at top 10 with height 400
// and 5%Y of 40 puts the button top at 450; a button height of 50 then makes the scroll panel 540
// high.
parent._lblcopyright.setHeight(_su.MeasureMultilineTextHeight(parent._lblcopyright.getObject(), BA.ObjectToCharSequence(parent._lblcopyright.getText())));
parent._btnok.setTop(parent._lblcopyright.getTop() + parent._lblcopyright.getHeight() + Common.PerYToCurrent(5.0f, ba));
parent._scvcopyright.getPanel().setHeight(parent._btnok.getTop() + parent._btnok.getHeight() + Common.PerYToCurrent(5.0f, ba));
// Cleared last, so a later appear can start a new check only after this rebuild is done.
parent._authcheckinprogess = false;
continue;

default:
continue;
            }
        }
}
}
public static class ResumableSub_getPermissions extends BA.ResumableSub {
public ResumableSub_getPermissions(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
RuntimePermissions _rp = null;
String _permission = "";
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
try {

        while (true) {
            switch (state) {
                case -1:
                    Common.ReturnFromResumableSub(this, null);
                    return;

                case 0:
this.state = 1;
_rp = new RuntimePermissions();
// Requests the permission and waits for b4xpage_permissionresult, whose two arguments (permission,
// granted) resume the sub at state 26.
_rp.CheckAndRequest(ba, _rp.PERMISSION_WRITE_EXTERNAL_STORAGE);
Common.WaitFor("b4xpage_permissionresult", ba, this, null);
this.state = 26;
return;

case 26:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
continue;

case 1:
this.state = 25;
// If granted, the sub moves into the guarded folder setup; if denied, it goes to state 24 and
// returns false.
if (_result) { 
this.state = 3;
}else {
this.state = 24;
}
continue;

case 3:
this.state = 4;
continue;

case 4:
// start of the guarded block; errors jump to state 21
this.state = 22;
// Setting catchState to 21 means any exception during folder setup is caught by the outer handler
// and resumes at state 21, which returns false.
this.catchState = 21;
this.state = 6;
continue;

case 6:
this.state = 7;
this.catchState = 21;
// Every folder path is derived from this base, for example base + "/data".
main._homefolder = _rp.GetSafeDirDefaultExternal("");
main._datafolder = main._homefolder + "/data";
main._countfolder = main._homefolder + "/count";
main._reportfolder = main._homefolder + "/report";
continue;

case 7:
this.state = 10;
// Each folder is created only when missing; a "bluetooth" folder is also created, but no path to
// it is stored in main.
if (Common.Not(File.Exists(main._homefolder, "data"))) { 
this.state = 9;
}
continue;

case 9:
this.state = 10;
File.MakeDir(main._homefolder, "data");
continue;

case 10:
this.state = 13;
if (Common.Not(File.Exists(main._homefolder, "count"))) { 
this.state = 12;
}
continue;

case 12:
this.state = 13;
File.MakeDir(main._homefolder, "count");
continue;

case 13:
this.state = 16;
if (Common.Not(File.Exists(main._homefolder, "bluetooth"))) { 
this.state = 15;
}
continue;

case 15:
this.state = 16;
File.MakeDir(main._homefolder, "bluetooth");
continue;

case 16:
this.state = 19;
if (Common.Not(File.Exists(main._homefolder, "report"))) { 
this.state = 18;
}
continue;

case 18:
this.state = 19;
File.MakeDir(main._homefolder, "report");
continue;

case 19:
this.state = 22;
continue;

case 21:
this.state = 22;
this.catchState = 0;
Common.ReturnFromResumableSub(this, false);
return;

case 22:
// Reached on success; resetting catchState to 0 makes any later exception propagate instead of
// being redirected.
this.state = 25;
this.catchState = 0;
continue;

case 24:
this.state = 25;
Common.ReturnFromResumableSub(this, false);
return;

case 25:
this.state = -1;
Common.ReturnFromResumableSub(this, true);
return;

default:
continue;
            }
        }
        
    } 
       catch (Exception e) {
			// A catchState of 0 means no guarded block is active, so the exception is rethrown;
			// otherwise the sub jumps to the handler state and records the exception in the BA.
			if (this.catchState == 0) {
				throw e;
			}
			this.state = this.catchState;
			ba.setLastException(e);
        }
    }
}
}
}
