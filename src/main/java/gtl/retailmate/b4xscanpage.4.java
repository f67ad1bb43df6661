package gtl.retailmate;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class b4xscanpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtbarcode = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsectionnum = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsection = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblretailprice = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllastcount = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltotalcount = null;
public anywheresoftware.b4a.objects.EditTextWrapper _lbldescription = null;
public anywheresoftware.b4a.objects.IME _ime1 = null;
public anywheresoftware.b4a.audio.Beeper _b = null;
public b4a.example3.customlistview _scvaudittrail = null;
public anywheresoftware.b4a.objects.collections.List _audittraillist = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtcalcdescription = null;
public b4xcombobox _cbocalcsection = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtcalccount = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtcalcvalue = null;
public main _main = null;
public backup _backup = null;
public fileutils _fileutils = null;
public utils _utils = null;
public viewreport _viewreport = null;
public static class ResumableSub_btnAuditTrail_Click extends BA.ResumableSub {
public ResumableSub_btnAuditTrail_Click(b4xscanpage parent) {
this.parent = parent;
}
b4xscanpage parent;
long _i = 0L;
html _h1 = null;
String _contents = "";
String _thisline = "";
String[] _components = null;
product _thisproduct = null;
long limit12;
long step12;

// Builds the audit trail report as an HTML table and opens it.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_i = (long) (0);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(ba,BA.ObjectToCharSequence("Loading..."));
// Lets the progress dialog appear before the slow work starts
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
// Execution resumes at state 23 once the zero-length sleep returns.
this.state = 23;
return;
case 23:
this.state = 1;
// The list view is cleared and the trail list is reloaded on every click, so nothing carries over
// from an earlier report.
parent._scvaudittrail._clear();
parent._audittraillist = parent._fileutils._audittrailcontents(ba);
 if (true) break;

case 1:
this.state = 22;
if (parent._audittraillist== null) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 22;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Audit trail is empty"),BA.ObjectToCharSequence("Info"),ba);
 if (true) break;

case 5:
this.state = 6;
_h1 = new html();
_h1._initialize(ba);
_contents = "<table>";
if (true) break;

case 6:
this.state = 21;
step12 = 1;
// An empty list gives a limit of -1, so the loop body never runs and the report holds an empty
// table.
limit12 = (long) (parent._audittraillist.getSize()-1);
_i = (long) (0) ;
this.state = 24;
if (true) break;

case 8:
this.state = 9;
_thisline = BA.ObjectToString(parent._audittraillist.Get((int) (_i)));
// Components are reset before the split so that a stale array from the previous line is never
// read.
_components = new String[(int) (0)];
java.util.Arrays.fill(_components,"");
// Splitting on a single space means two spaces in a row produce an empty field and change the
// field count.
_components = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_thisline);
 if (true) break;

case 9:
// Lines of four fields starting with a barcode are product entries
this.state = 20;
if (_components.length==4 && anywheresoftware.b4a.keywords.Common.IsNumber(_components[(int) (0)])) { 
this.state = 11;
}else {
this.state = 19;
}if (true) break;

case 11:
this.state = 12;
// The barcode goes through a double and is truncated to a long, so "12.0" and "12" look up the
// same product and any fractional part is dropped.
_thisproduct = parent._productsearch((long) (Double.parseDouble(_components[(int) (0)])));
 if (true) break;

case 12:
this.state = 17;
// An unknown barcode still gets a row, with a blank description cell; only the first two fields
// are shown in either case.
if (_thisproduct== null) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 14:
this.state = 17;
_contents = _contents+"<tr><td class=\"left\">&nbsp;</td><td class=\"left\">"+_components[(int) (0)]+"</td><td class=\"left\">"+_components[(int) (1)]+"</td></tr>";
 if (true) break;

case 16:
this.state = 17;
_contents = _contents+"<tr><td class=\"left\">"+_thisproduct._description+"</td><td class=\"left\">"+_components[(int) (0)]+"</td><td class=\"left\">"+_components[(int) (1)]+"</td></tr>";
 if (true) break;

case 17:
this.state = 20;
 if (true) break;

case 19:
this.state = 20;
// Any other line is written unchanged across all three columns.
_contents = _contents+"<tr><td class=\"left\" colspan=\"3\">"+BA.ObjectToString(parent._audittraillist.Get((int) (_i)))+"</td></tr>";
 if (true) break;

case 20:
this.state = 25;
if (true) break;

case 21:
this.state = 22;
// WriteString replaces the report file, which the report activity then opens.
anywheresoftware.b4a.keywords.Common.File.WriteString(parent._main._reportfolder,parent._main._reportfile,_h1._header("Audit Trail")+_contents+"</table>"+_h1._footer());
 if (true) break;

case 22:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.StartActivity(ba,parent._viewreport.getObject());
 if (true) break;

case 24:
this.state = 21;
// The loop test covers either step sign, but the step here is always 1, so i runs from 0 up to the
// last index.
if ((step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12)) this.state = 8;
if (true) break;

case 25:
this.state = 24;
_i = ((long)(0 + _i + step12));
if (true) break;
            }
        }
    }
}
public static class ResumableSub_btnBackups_Click extends BA.ResumableSub {
public ResumableSub_btnBackups_Click(b4xscanpage parent) {
this.parent = parent;
}
b4xscanpage parent;
int _result = 0;

// Asks for confirmation, then backs up the count.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The empty cancel text leaves only Yes and No. The dialog is cancelable, so it can also be
// dismissed without either button.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure you want to backup the count?"),BA.ObjectToCharSequence("Confirm"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap) anywheresoftware.b4a.keywords.Common.Null),ba,true);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 11;
return;
case 11:
this.state = 1;
// result[0] holds the DialogResponse of the closed dialog.
_result = (Integer) result[0];
 if (true) break;

case 1:
this.state = 10;
// Any response other than Yes, including dismissal, ends the sub without a backup.
if (_result==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if (parent._backup._createbackup(ba,anywheresoftware.b4a.keywords.Common.True)) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Backup complete"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Backup failed"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 9:
this.state = 10;
 if (true) break;

case 10:
this.state = -1;
if (true) break;
            }
        }
    }
}
public static class ResumableSub_btnCalcAdd_Click extends BA.ResumableSub {
public ResumableSub_btnCalcAdd_Click(b4xscanpage parent) {
this.parent = parent;
}
b4xscanpage parent;
String _price_str = "";
String _count_str = "";
String _description = "";
double _price = 0;
double _count = 0;
int _result = 0;
double _num = 0;
product _thisprod = null;
section _thissection = null;

// Validates the calculator fields and adds an item without a real barcode to the count.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_price_str = parent._edtcalcvalue.getText().trim();
_count_str = parent._edtcalccount.getText().trim();
_description = parent._edtcalcdescription.getText().trim();
_price = 0;
_count = 0;
if (true) break;

case 1:
this.state = 4;
if (_description.equals("")) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
_description = "No barcode";
if (true) break;

case 4:
this.state = 7;
// This runs after the default is applied, so "No barcode" always passes.
if (_description.contains(",") || _description.contains("\"")) { 
this.state = 6;
}
if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Description cannot contain a comma or double quote"),BA.ObjectToCharSequence("Error"),ba);
parent._utils._beep(ba,parent._b);
parent._utils._focusend(ba,parent._edtcalcdescription,parent._ime1);
// Returning without a WaitFor ends this sub, so the add is abandoned and the typed values stay in
// the fields.
if (true) return ;

case 7:
this.state = 12;
// An empty price becomes 0.00, so a zero price is accepted.
if (_price_str.equals("")) { 
this.state = 9;
}
if (true) break;

case 9:
this.state = 12;
_price_str = "0.00";
if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 34;
if (anywheresoftware.b4a.keywords.Common.IsNumber(_price_str)) { 
this.state = 15;
}else {
this.state = 33;
}if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 19;
// The limit is exclusive, so a price equal to maxnumber is rejected. This check comes before the
// negative and decimal checks.
if (Double.parseDouble(_price_str)>=parent._main._maxnumber) { 
this.state = 18;
}
if (true) break;

case 18:
this.state = 19;
parent._utils._beep(ba,parent._b);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Prices must be below "+BA.NumberToString(parent._main._maxnumber)),BA.ObjectToCharSequence("Error"),ba);
// Waits for the message to close before showing the keyboard; the other errors refocus without
// waiting.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 62;
return;
case 62:
this.state = 19;
_result = (Integer) result[0];
parent._ime1.ShowKeyboard(parent._edtcalcvalue.getObject());
if (true) return ;

case 19:
this.state = 20;
_num = (double)(Double.parseDouble(_price_str));
if (true) break;

case 20:
this.state = 31;
// Only negatives are rejected; zero passes.
if (_num<0) { 
this.state = 22;
}else {
this.state = 24;
}
if (true) break;

case 22:
this.state = 31;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Price must be a positive number"),BA.ObjectToCharSequence("Error"),ba);
parent._utils._beep(ba,parent._b);
parent._utils._focusend(ba,parent._edtcalcvalue,parent._ime1);
if (true) return ;

case 24:
this.state = 25;
if (true) break;

case 25:
this.state = 30;
if (parent._utils._checkdecimals(ba,Double.parseDouble(_price_str))) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 30;
// The formatted price string is parsed back to a double, so the stored price is the formatted
// value.
_price = (double)(Double.parseDouble(parent._utils._formatprice(ba,_num)));
 if (true) break;

case 29:
this.state = 30;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Prices have maximum 2 decimal places"),BA.ObjectToCharSequence("Error"),ba);
parent._utils._beep(ba,parent._b);
parent._utils._focusend(ba,parent._edtcalcvalue,parent._ime1);
if (true) return ;

case 30:
this.state = 31;
 if (true) break;

case 31:
this.state = 34;
 if (true) break;

case 33:
this.state = 34;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Price must zero or greater"),BA.ObjectToCharSequence("Error"),ba);
parent._utils._beep(ba,parent._b);
if (true) return ;

case 34:
this.state = 39;
// An empty count defaults to 1.
if (_count_str.equals("")) { 
this.state = 36;
}
if (true) break;

case 36:
this.state = 39;
_count_str = "1";
if (true) break;

case 39:
this.state = 40;
if (true) break;

case 40:
this.state = 61;
if (anywheresoftware.b4a.keywords.Common.IsNumber(_count_str)) { 
this.state = 42;
}else {
this.state = 60;
}if (true) break;

case 42:
this.state = 43;
if (true) break;

case 43:
this.state = 46;
// The limit is exclusive here too: a count equal to maxnumber is rejected.
if (Double.parseDouble(_count_str)>=parent._main._maxnumber) { 
this.state = 45;
}
if (true) break;

case 45:
this.state = 46;
parent._utils._beep(ba,parent._b);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Counts must be below "+BA.NumberToString(parent._main._maxnumber)),BA.ObjectToCharSequence("Error"),ba);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 63;
return;
case 63:
this.state = 46;
_result = (Integer) result[0];
parent._ime1.ShowKeyboard(parent._edtcalccount.getObject());
if (true) return ;

case 46:
this.state = 47;
_num = (double)(Double.parseDouble(_count_str));
if (true) break;

case 47:
this.state = 58;
// A count of zero is accepted; only negatives are rejected.
if (_num<0) { 
this.state = 49;
}else {
this.state = 51;
}
if (true) break;

case 49:
this.state = 58;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Count must be a positive number"),BA.ObjectToCharSequence("Error"),ba);
parent._utils._focusend(ba,parent._edtcalccount,parent._ime1);
if (true) return ;

case 51:
this.state = 52;
if (true) break;

case 52:
this.state = 57;
if (parent._utils._checkdecimals(ba,_num)) { 
this.state = 54;
}else {
this.state = 56;
}if (true) break;

case 54:
this.state = 57;
_count = (double)(Double.parseDouble(parent._utils._formatcount(ba,_num)));
 if (true) break;

case 56:
this.state = 57;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Counts have maximum 2 decimal places"),BA.ObjectToCharSequence("Error"),ba);
parent._utils._focusend(ba,parent._edtcalccount,parent._ime1);
if (true) return ;

case 57:
this.state = 58;
 if (true) break;

case 58:
this.state = 61;
 if (true) break;

case 60:
this.state = 61;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Count must be a positive number"),BA.ObjectToCharSequence("Error"),ba);
parent._utils._beep(ba,parent._b);
parent._utils._focusend(ba,parent._edtcalccount,parent._ime1);
if (true) return ;

case 61:
this.state = -1;
_thisprod = new product();
// The combo's selected index is used directly as an index into main._sections, so both must list
// sections in the same order.
_thissection = (section)(parent._main._sections.Get(parent._cbocalcsection._getselectedindex()));
_thisprod._description = _description;
_thisprod._barcode = parent._utils._getcalcmodebarcode(ba);
_thisprod._retailprice = _price;
_thisprod._sectionnum = _thissection._number;
parent._addcount(_thisprod,_count,anywheresoftware.b4a.keywords.Common.True);
parent._edtbarcode.setText(BA.ObjectToCharSequence(_thisprod._barcode));
parent._lbldescription.setText(BA.ObjectToCharSequence(_thisprod._description));
parent._lblsectionnum.setText(BA.ObjectToCharSequence(_thissection._number));
parent._lblsection.setText(BA.ObjectToCharSequence(_thissection._name));
parent._lblretailprice.setText(BA.ObjectToCharSequence(parent._utils._formatprice(ba,_thisprod._retailprice)));
// The labels are read from _thisprod after _addcount, so they show whatever values it left there.
parent._lbltotalcount.setText(BA.ObjectToCharSequence(parent._utils._formatcount(ba,_thisprod._counted)));
parent._lbllastcount.setText(BA.ObjectToCharSequence(parent._utils._formatcount(ba,_thisprod._previouscount)));
parent._main._currentsection = _thissection;
parent._main._currentproduct = _thisprod;
// The inputs are cleared only after a successful add, and focus returns to the price field for the
// next entry.
parent._edtcalccount.setText(BA.ObjectToCharSequence(""));
parent._edtcalcdescription.setText(BA.ObjectToCharSequence(""));
parent._edtcalcvalue.setText(BA.ObjectToCharSequence(""));
parent._utils._focusend(ba,parent._edtcalcvalue,parent._ime1);
if (true) break;
            }
        }
    }
}
}
