package gtl.retailmate;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class b4xscanpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtbarcode = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsectionnum = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsection = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblretailprice = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltally = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllastcount = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltotalcount = null;
public anywheresoftware.b4a.objects.EditTextWrapper _lbldescription = null;
public boolean _quickmode = false;
public gtl.retailmate.b4xcombobox _cboaddprodsection = null;
public gtl.retailmate.b4xcombobox _cbocalcsection = null;
public gtl.retailmate.main _main = null;
public gtl.retailmate.scanner _scanner = null;
public gtl.retailmate.backup _backup = null;
public gtl.retailmate.fileutils _fileutils = null;
public gtl.retailmate.b4xpages _b4xpages = null;

// Load: clears the page, reads the client, sections and index files and the saved count,
// and falls back to QuickMode when no usable client data is found.
public static class ResumableSub_load extends BA.ResumableSub {
public ResumableSub_load(gtl.retailmate.b4xscanpage parent) {
this.parent = parent;
}
gtl.retailmate.b4xscanpage parent;
int limit62;
int step62;
boolean _noproducts = false;
boolean _noaudittrail = false;
boolean _success = false;
boolean _countfileresult = false;
int _result = 0;
boolean _res = false;
int _i = 0;
section _thissection = null;

// Shown when the saved count cannot be read back
private static final String CANNOT_CONTINUE_MESSAGE = "You cannot continue counting\nDo NOT reset the count\n\nYou should set up a new Location in Retail Manager and Retrieve the count into it, then call Northwind Systems";

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
            case -1:
return;
case 0:
this.state = 1;
_noproducts = false;
_noaudittrail = false;
// The fields are cleared on every load, even when the reload flag is off. Only the tally shows
// "0".
parent._edtbarcode.setText(BA.ObjectToCharSequence(""));
parent._lbldescription.setText(BA.ObjectToCharSequence(""));
parent._lblsection.setText(BA.ObjectToCharSequence(""));
parent._lblsectionnum.setText(BA.ObjectToCharSequence(""));
parent._lblretailprice.setText(BA.ObjectToCharSequence(""));
parent._lbltotalcount.setText(BA.ObjectToCharSequence(""));
parent._lbllastcount.setText(BA.ObjectToCharSequence(""));
parent._lbltally.setText(BA.ObjectToCharSequence("0"));
continue;

case 1:
this.state = 98;
// Without the reload flag the whole reload is skipped and the flow ends at 98, so data already
// held in main stays as it is.
if (main._reload) {
this.state = 3;
}
continue;

case 3:
{
this.state = 4;
// The backup is taken before the counts and sections below are cleared.
backup._createbackup(ba, false);
scanner._off = false;
parent._quickmode = false;
main._currentproduct = (product) Common.Null;
_success = false;
main._counts.Clear();
main._sections.Clear();
// Both combo boxes are emptied here so that the refill loop does not add a section name twice on a
// later reload.
parent._cboaddprodsection._cmbbox.Clear();
parent._cbocalcsection._cmbbox.Clear();
SpinnerWrapper addProdBox = parent._cboaddprodsection._cmbbox;
addProdBox.setTextColor(Colors.Black);
SpinnerWrapper calcBox = parent._cbocalcsection._cmbbox;
calcBox.setTextColor(Colors.Black);
continue;
}

case 4:
this.state = 86;
// All three files must exist. If any one is missing, the "No client data" dialog is shown instead.
if (fileutils._clientfileexists(ba) && fileutils._sectionsfileexists(ba) && fileutils._indexfileexists(ba)) {
this.state = 6;
continue;
}
this.state = 79;
continue;

case 6:
this.state = 7;
continue;

case 7:
this.state = 20;
// The reads are chained. A failed client read skips the sections, index and title. A failed
// sections read leaves _success and _noproducts false, which leads to the "problem reading the
// client data" dialog. Only a failed index read sets _noproducts.
if (fileutils._readclientfile(ba)) {
this.state = 9;
}
continue;

case 9:
this.state = 10;
continue;

case 10:
this.state = 19;
if (fileutils._readsectionsfile(ba)) {
this.state = 12;
}
continue;

case 12:
this.state = 13;
continue;

case 13:
this.state = 18;
if (fileutils._readindexfile(ba)) {
this.state = 15;
continue;
}
this.state = 17;
continue;

case 15:
this.state = 18;
_success = true;
continue;

case 17:
this.state = 18;
_noproducts = true;
continue;

case 18:
this.state = 19;
continue;

case 19:
this.state = 20;
// The title is set once the client file has been read, whether or not the sections and index were.
b4xpages._settitle(ba, parent, main._clientname);
continue;

case 20:
this.state = 77;
if (_success) {
this.state = 22;
continue;
}
this.state = 58;
continue;

case 22:
this.state = 23;
continue;

case 23:
this.state = 44;
// A saved count file takes precedence over the audit trail when deciding whether this is a
// continued count.
if (fileutils._countfileexists(ba)) {
this.state = 25;
continue;
}
this.state = 33;
continue;

case 25:
this.state = 26;
Common.WaitFor("complete", ba, this, parent._readcountfile());
this.state = 99;
return;

case 26:
this.state = 31;
if (_countfileresult) {
this.state = 28;
continue;
}
this.state = 30;
continue;

case 28:
this.state = 31;
Common.MsgboxAsync(BA.ObjectToCharSequence("Continuing count for " + main._clientname + "."),
        BA.ObjectToCharSequence("Info"), ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 100;
return;

case 30:
{
this.state = 31;
CanvasWrapper.BitmapWrapper noIcon = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
        (Bitmap) Common.Null);
Common.Msgbox2Async(BA.ObjectToCharSequence(CANNOT_CONTINUE_MESSAGE), BA.ObjectToCharSequence("Error"), "OK", "", "", noIcon, ba, false);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 101;
return;
}

case 31:
this.state = 44;
continue;

case 33:
this.state = 34;
continue;

case 34:
this.state = 43;
if (fileutils._audittrailexists(ba)) {
this.state = 36;
continue;
}
this.state = 38;
continue;

case 36:
this.state = 43;
Common.MsgboxAsync(BA.ObjectToCharSequence("Continuing count for " + main._clientname + "."),
        BA.ObjectToCharSequence("Info"), ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 103;
return;

case 38:
this.state = 39;
continue;

case 39:
this.state = 42;
// A user clear is written to the audit trail once before the new count starts. The flag is then
// dropped so the entry is not written again.
if (main._count_cleared) {
this.state = 41;
}
continue;

case 41:
this.state = 42;
fileutils._write_audittrail_file(ba, "Count cleared by user");
main._count_cleared = false;
continue;

case 42:
this.state = 43;
Common.MsgboxAsync(BA.ObjectToCharSequence("Starting new count for " + main._clientname + "."),
        BA.ObjectToCharSequence("Info"), ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 104;
return;

case 43:
this.state = 44;
continue;

case 44:
this.state = 45;
// The audit trail is opened with false only on this path. The QuickMode choices after a failed
// client read or missing files open it with true.
fileutils._open_audittrail_file(ba, false);
continue;

case 45:
this.state = 56;
// With no sections the loop is skipped, since limit62 would otherwise be -1.
if (main._sections.getSize() > 0) {
this.state = 47;
}
continue;

case 47:
this.state = 48;
_i = 0;
continue;

case 48:
this.state = 55;
this.step62 = 1;
limit62 = main._sections.getSize() - 1;
_i = 0;
this.state = 105;
continue;

case 50:
this.state = 51;
_thissection = (section) main._sections.Get(_i);
continue;

case 51:
this.state = 54;
// Sections with an empty name are left out of both combo boxes.
if (!_thissection._name.equals("")) {
this.state = 53;
}
continue;

case 53:
this.state = 54;
parent._cboaddprodsection._cmbbox.Add(_thissection._name);
parent._cbocalcsection._cmbbox.Add(_thissection._name);
continue;

case 54:
this.state = 106;
continue;

case 55:
this.state = 56;
continue;

case 56:
this.state = 77;
// The scanner service is started only when the client, sections and index files were all read.
Common.StartService(ba, scanner.getObject());
continue;

case 58:
this.state = 59;
continue;

case 59:
this.state = 76;
if (_noproducts) {
this.state = 61;
continue;
}
this.state = 69;
continue;

case 61:
{
this.state = 62;
CanvasWrapper.BitmapWrapper noIcon = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
        (Bitmap) Common.Null);
Common.Msgbox2Async(BA.ObjectToCharSequence("No products found. Would you like to continue in QuickMode or retry sending data from the PC?"),
        BA.ObjectToCharSequence("Error"), "QuickMode", "", "Retry", noIcon, ba, true);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 107;
return;
}

case 62:
this.state = 67;
// Only the QuickMode button gives POSITIVE. Retry, or dismissing the cancelable dialog, goes back
// to MainPage.
if (_result == DialogResponse.POSITIVE) {
this.state = 64;
continue;
}
this.state = 66;
continue;

case 64:
this.state = 67;
parent._quickmode = true;
continue;

case 66:
this.state = 67;
parent._quickmode = false;
b4xpages._showpageandremovepreviouspages(ba, "MainPage");
continue;

case 67:
this.state = 76;
continue;

case 69:
{
this.state = 70;
CanvasWrapper.BitmapWrapper noIcon = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
        (Bitmap) Common.Null);
Common.Msgbox2Async(BA.ObjectToCharSequence("There was a problem reading the client data. Would you like to continue in QuickMode or retry sending data from the PC?"),
        BA.ObjectToCharSequence("Error"), "QuickMode", "", "Retry", noIcon, ba, true);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 108;
return;
}

case 70:
this.state = 75;
if (_result == DialogResponse.POSITIVE) {
this.state = 72;
continue;
}
this.state = 74;
continue;

case 72:
this.state = 75;
parent._quickmode = true;
fileutils._open_audittrail_file(ba, true);
continue;

case 74:
this.state = 75;
parent._quickmode = false;
b4xpages._showpageandremovepreviouspages(ba, "MainPage");
continue;

case 75:
this.state = 76;
continue;

case 76:
this.state = 77;
continue;

case 77:
this.state = 86;
continue;

case 79:
{
this.state = 80;
CanvasWrapper.BitmapWrapper noIcon = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
        (Bitmap) Common.Null);
Common.Msgbox2Async(BA.ObjectToCharSequence("No client data found. Would you like operate in QuickMode, or try sending data from the PC?"),
        BA.ObjectToCharSequence("Error"), "QuickMode", "", "Retry", noIcon, ba, true);
b4xpages._settitle(ba, parent, "No client");
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 109;
return;
}

case 80:
this.state = 85;
if (_result == DialogResponse.POSITIVE) {
this.state = 82;
continue;
}
this.state = 84;
continue;

case 82:
this.state = 85;
parent._quickmode = true;
fileutils._open_audittrail_file(ba, true);
continue;

case 84:
this.state = 85;
parent._quickmode = false;
b4xpages._showpageandremovepreviouspages(ba, "MainPage");
continue;

case 85:
this.state = 86;
continue;

case 86:
this.state = 97;
if (parent._quickmode) {
this.state = 88;
}
continue;

case 88:
// QuickMode works with a single unnamed section and an empty index
this.state = 89;
// These replace any sections and index already loaded, so QuickMode always counts against one
// section, number 1, with an empty name.
main._index.Initialize();
main._sections.Initialize();
_thissection = new section();
_thissection._initialize(ba, 1, "", false, 0.0);
main._sections.Add(_thissection);
main._currentsection = _thissection;
continue;

case 89:
this.state = 96;
if (fileutils._countfileexists(ba)) {
this.state = 91;
}
continue;

case 91:
this.state = 92;
Common.WaitFor("complete", ba, this, parent._readcountfile());
this.state = 110;
return;

case 92:
this.state = 95;
if (Common.Not(_countfileresult)) {
this.state = 94;
}
continue;

case 94:
{
this.state = 95;
CanvasWrapper.BitmapWrapper noIcon = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
        (Bitmap) Common.Null);
Common.Msgbox2Async(BA.ObjectToCharSequence(CANNOT_CONTINUE_MESSAGE), BA.ObjectToCharSequence("Error"), "OK", "", "", noIcon, ba, false);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 111;
return;
}

case 95:
this.state = 96;
continue;

case 96:
this.state = 97;
continue;

case 97:
this.state = 98;
continue;

case 98:
this.state = -1;
// The flag is cleared on every exit, so the next load skips the reload unless the flag is set
// again.
main._reload = false;
continue;

case 99:
this.state = 26;
_countfileresult = (Boolean) result[0];
continue;

case 100:
this.state = 31;
_result = (Integer) result[0];
continue;

case 101:
this.state = 31;
_result = (Integer) result[0];
main._counts.Clear();
// After the count cannot be read, the in-memory counts are cleared and the close request is
// awaited. Its result goes into _res, and the flow then carries on at 31.
Common.WaitFor("complete", ba, this, parent._b4xpage_closerequest());
this.state = 102;
return;

case 102:
this.state = 31;
_res = (Boolean) result[0];
continue;

case 103:
this.state = 43;
_result = (Integer) result[0];
continue;

case 104:
this.state = 43;
_result = (Integer) result[0];
continue;

case 105:
{
// loop over the sections, filling both section combo boxes
this.state = 55;
int step = this.step62;
// With step62 fixed at 1 this runs _i from 0 to size - 1, so 3 sections give 0, 1, 2.
if (step > 0 && _i <= limit62 || step < 0 && _i >= limit62) {
this.state = 50;
}
continue;
}

case 106:
this.state = 105;
_i += this.step62;
continue;

case 107:
this.state = 62;
_result = (Integer) result[0];
continue;

case 108:
this.state = 70;
_result = (Integer) result[0];
continue;

case 109:
this.state = 80;
_result = (Integer) result[0];
continue;

case 110:
this.state = 92;
_countfileresult = (Boolean) result[0];
continue;

case 111:
this.state = 95;
_result = (Integer) result[0];
main._counts.Clear();
// The counts are cleared and the close request is started without waiting for its result.
parent._b4xpage_closerequest();
continue;

default:
continue;
            }
        }
    }
}
}
