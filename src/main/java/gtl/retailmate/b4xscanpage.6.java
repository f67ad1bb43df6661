package gtl.retailmate;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.audio.Beeper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;

public class b4xscanpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    public Common __c = null;
    public LabelWrapper _lblretailprice = null;
    public IME _ime1 = null;
    public Beeper _b = null;
    public EditTextWrapper _edtpricemodecount = null;
    public EditTextWrapper _edtpricemodeprice = null;
    public main _main = null;
    public fileutils _fileutils = null;
    public utils _utils = null;

// Validates the count and price entered in price mode, then applies the new price and adds the count.
public static class ResumableSub_edtPriceModePrice_EnterPressed extends BA.ResumableSub {
public ResumableSub_edtPriceModePrice_EnterPressed(b4xscanpage parent) {
this.parent = parent;
}
b4xscanpage parent;
int _result = 0;
double _oldprice = 0;
double _newprice = 0;
double _count = 0;
product _thisproduct = null;
section _thissection = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 6;
// A blank count is treated as one item.
if (parent._edtpricemodecount.getText().trim().equals("")) { 
this.state = 3;
;}if (true) break;

case 3:
this.state = 6;
parent._edtpricemodecount.setText(BA.ObjectToCharSequence("1"));
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 49;
// Count is checked before price, so a bad count is reported even when the price is also bad.
if (parent.__c.IsNumber(parent._edtpricemodecount.getText().trim())) { 
this.state = 9;
}else {
this.state = 48;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 46;
if (parent.__c.IsNumber(parent._edtpricemodeprice.getText().trim())) { 
this.state = 12;
}else {
this.state = 37;
}if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 35;
// Zero passes this check, so a price can be set to 0.
if (Double.parseDouble(parent._edtpricemodeprice.getText().trim())<0) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 15:
this.state = 35;
parent._utils._beep(ba,parent._b);
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Price must be a positive number"),BA.ObjectToCharSequence("Error"),ba);
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 50;
return;

case 17:
this.state = 18;
if (true) break;

case 18:
this.state = 21;
// The limit is exclusive: a value equal to maxnumber is rejected.
if (Double.parseDouble(parent._edtpricemodeprice.getText().trim())>=parent._main._maxnumber) { 
this.state = 20;
;}if (true) break;

case 20:
this.state = 21;
parent._utils._beep(ba,parent._b);
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Prices must be below "+BA.NumberToString(parent._main._maxnumber)),BA.ObjectToCharSequence("Error"),ba);
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 51;
return;

case 21:
this.state = 24;
if (Double.parseDouble(parent._edtpricemodecount.getText().trim())>=parent._main._maxnumber) { 
this.state = 23;
;}if (true) break;

case 23:
this.state = 24;
parent._utils._beep(ba,parent._b);
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Prices must be below "+BA.NumberToString(parent._main._maxnumber)),BA.ObjectToCharSequence("Error"),ba);
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 52;
return;

case 24:
this.state = 27;
// Decimal checks run only after both range checks have passed.
if (parent.__c.Not(parent._utils._checkdecimals(ba,Double.parseDouble(parent._edtpricemodecount.getText().trim())))) { 
this.state = 26;
;}if (true) break;

case 26:
this.state = 27;
parent._utils._beep(ba,parent._b);
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Counts have maximum 2 decimal places"),BA.ObjectToCharSequence("Error"),ba);
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 53;
return;

case 27:
this.state = 30;
if (parent.__c.Not(parent._utils._checkdecimals(ba,Double.parseDouble(parent._edtpricemodeprice.getText().trim())))) { 
this.state = 29;
;}if (true) break;

case 29:
this.state = 30;
parent._utils._beep(ba,parent._b);
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Prices have a maximum of 2 decimal places"),BA.ObjectToCharSequence("Error"),ba);
parent.__c.WaitFor("msgbox_result", ba, this, null);
this.state = 54;
return;

case 30:
this.state = 31;
// The old price is read before the product changes so the section total can be corrected by the
// difference.
_oldprice = parent._main._currentproduct._retailprice;
_newprice = Double.parseDouble(parent._edtpricemodeprice.getText().trim());
_count = Double.parseDouble(parent._edtpricemodecount.getText().trim());
_thisproduct = parent._main._currentproduct;
if (true) break;

case 31:
this.state = 34;
if (_thisproduct!= null) { 
this.state = 33;
;}if (true) break;

case 33:
this.state = 34;
// sectionnum is 1-based, so section 1 sits at index 0 of the list.
_thissection = (section)(parent._main._sections.Get((int) (_thisproduct._sectionnum-1)));
// Revalues the quantity already counted: with 3 counted, old price 2.00 and new 2.50, the total
// rises by 1.50. This runs before addcount, so it uses the count as it stood before this entry.
_thissection._total = _thissection._total+_thisproduct._counted*_newprice-_thisproduct._counted*_oldprice;
_thisproduct._retailprice = _newprice;
parent._lblretailprice.setText(BA.ObjectToCharSequence(parent._utils._formatprice(ba,_newprice)));
// The audit line is written only when a product is current and the price actually gets applied.
parent._fileutils._write_audittrail_file(ba,"CHANGE PRICE "+BA.NumberToString(_thisproduct._barcode)+" "+parent._utils._formatprice(ba,_newprice));
parent._addcount(_thisproduct,_count,parent.__c.True);
parent._hideall();
parent._ime1.HideKeyboard(ba);
if (true) break;

case 34:
this.state = 35;
if (true) break;

case 35:
this.state = 46;
if (true) break;

case 37:
this.state = 38;
if (true) break;

case 38:
this.state = 45;
// Only an empty price field reaches the count-only path; any other non-numeric price ends with no
// dialog.
if (parent._edtpricemodeprice.getText().trim().equals("")) { 
this.state = 40;
;}if (true) break;

case 40:
this.state = 41;
_thisproduct = parent._main._currentproduct;
if (true) break;

case 41:
this.state = 44;
if (_thisproduct!= null) { 
this.state = 43;
;}if (true) break;

case 43:
// An empty price keeps the current price and only adds the count
this.state = 44;
_count = Double.parseDouble(parent._edtpricemodecount.getText().trim());
parent._addcount(_thisproduct,_count,parent.__c.True);
parent._hideall();
parent._ime1.HideKeyboard(ba);
if (true) break;

case 44:
this.state = 45;
if (true) break;

case 45:
this.state = 46;
if (true) break;

case 46:
this.state = 49;
if (true) break;

case 48:
this.state = 49;
parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Count must be a number"),BA.ObjectToCharSequence("Error"),ba);
parent._utils._beep(ba,parent._b);
if (true) break;

case 49:
this.state = -1;
if (true) break;

case 50:
this.state = 35;
// The dialog result is ignored; the keyboard reopens on the price field and the sub then finishes.
_result = (Integer) result[0];
parent._ime1.ShowKeyboard(parent._edtpricemodeprice.getObject());
if (true) break;

case 51:
this.state = 21;
_result = (Integer) result[0];
parent._ime1.ShowKeyboard(parent._edtpricemodeprice.getObject());
// Returning instead of breaking ends the sub after the dialog, so state 21 never runs from here.
return;

case 52:
this.state = 24;
_result = (Integer) result[0];
parent._ime1.ShowKeyboard(parent._edtpricemodecount.getObject());
return;

case 53:
this.state = 27;
_result = (Integer) result[0];
parent._ime1.ShowKeyboard(parent._edtpricemodecount.getObject());
return;

case 54:
this.state = 30;
_result = (Integer) result[0];
parent._ime1.ShowKeyboard(parent._edtpricemodeprice.getObject());
return;

default:
if (true) break;
            }
        }
    }
}
}
