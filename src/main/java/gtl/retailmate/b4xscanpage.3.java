package gtl.retailmate;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

public class b4xscanpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	public Common __c = null;
	public EditTextWrapper _edtbarcode = null;
	public PanelWrapper _pnlcount = null;
	public EditTextWrapper _edtcount = null;
	public boolean _typedbarcode = false;
	public anywheresoftware.b4a.objects.IME _ime1 = null;
	public anywheresoftware.b4a.audio.Beeper _b = null;
	public PanelWrapper _pnladdprod = null;
	public EditTextWrapper _edtaddproddescription = null;
	public EditTextWrapper _edtaddprodprice = null;
	public b4xcombobox _cboaddprodsection = null;
	public anywheresoftware.b4a.objects.collections.List _audittraillist = null;
	
	public String _strscanenterscount = "";
	public String _strscancancelscount = "";
	public String _strshowsoftscan="";
	public String _strhidesoftscan="";

	public String _strscancountsetting = "";
	public b4xpagesmanager._b4amenuitem _scanentermenuitem = null;
	public b4xpagesmanager._b4amenuitem _showsoftscanmenuitem = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _btnscan = null;
	public int _startx = 0;
	public int _starty = 0;
	public boolean _moveinprogress = false;
	public int _marginstillvisible = 0;
	public main _main = null;
	public scanner _scanner = null;
	public fileutils _fileutils = null;
	public utils _utils = null;
	public b4xpages _b4xpages = null;

public String  _scvaudittrail_itemclick(int _position,Object _value) throws Exception{
long _barcode = 0L;
product _foundprod = null;
section _foundsection = null;
String _message = "";
String[] _aa = null;
String _comment = "";
anywheresoftware.b4a.objects.CSBuilder _csb = null;
BA.ObjectToLongNumber(_value);
_aa = new String[(int) (0)];
java.util.Arrays.fill(_aa,"");
_message = BA.ObjectToString(_audittraillist.Get(_position));
_csb = new anywheresoftware.b4a.objects.CSBuilder();
if (_message.contains("USER FLAG")) { 
// the comment is the text after the "USER FLAG" marker
_comment = _message.substring(_message.indexOf("USER FLAG")+9);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Comment : "+_comment),BA.ObjectToCharSequence("Info"),ba);
 }else {
// entries look like "<barcode> <count> <...>"
_aa = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_message);
// Only entries with exactly three space-separated parts and a numeric first part open a product
// box. Any other entry is ignored.
if (_aa.length==3 && anywheresoftware.b4a.keywords.Common.IsNumber(_aa[(int) (0)])) { 
// The barcode is parsed as a double and then cast, so a value like "123.0" is also accepted.
_barcode = (long) (Double.parseDouble(_aa[(int) (0)]));
_foundprod = _productsearch(_barcode);
if (_foundprod!= null) { 
// Sections are stored by number minus one, so section 1 is at index 0. _sectionnum must lie
// between 1 and the list size.
_foundsection = (section)(main._sections.Get((int) (_foundprod._sectionnum-1)));
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_csb.Initialize().Append((CharSequence)(BA.ObjectToCharSequence("Description : "))).Bold().Append((CharSequence)(BA.ObjectToCharSequence(_foundprod._description+"\n"))).PopAll().Append((CharSequence)(BA.ObjectToCharSequence("Barcode : "))).Bold().Append((CharSequence)(BA.ObjectToCharSequence(BA.NumberToString(_foundprod._barcode)+"\n"))).PopAll().Append((CharSequence)(BA.ObjectToCharSequence("Section : "))).Bold().Append((CharSequence)(BA.ObjectToCharSequence(BA.NumberToString(_foundsection._number)+" "+_foundsection._name+"\n"))).PopAll().Append((CharSequence)(BA.ObjectToCharSequence("This count : "))).Bold().Append((CharSequence)(BA.ObjectToCharSequence(_aa[(int) (1)]+"\n"))).PopAll().Append((CharSequence)(BA.ObjectToCharSequence("Total count : "))).Bold().Append((CharSequence)(BA.ObjectToCharSequence(BA.NumberToString(_foundprod._counted)+"\n"))).PopAll().getObject()),BA.ObjectToCharSequence("Info"),ba);
 };
 };
 };
return "";
}
public String  _setborders(anywheresoftware.b4a.objects.B4XViewWrapper[] _bv) throws Exception{
{
final int groupLen1 = _bv.length;
for (int index1 = 0; index1 < groupLen1;index1++){
final anywheresoftware.b4a.objects.B4XViewWrapper _bview = _bv[index1];
// White fill with a 1 dip black border and square corners.
_bview.SetColorAndBorder(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)),anywheresoftware.b4a.keywords.Common.Colors.Black,(int) (0));
 }
};
return "";
}
public void  _setcountwarning() throws Exception{
ResumableSub_setCountWarning rsub = new ResumableSub_setCountWarning(this);
rsub.resume(ba, null);
}
public String  _togglescanenterscount() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
// The Tag holds whichever label is shown. The "enters count" label means the setting is on, so
// tapping it turns the setting off. Any other Tag value falls to the else branch and turns it on.
if ((_scanentermenuitem.Tag).equals((Object)(_strscanenterscount))) { 
_scanentermenuitem.Title = _strscancancelscount;
_scanentermenuitem.Tag = (Object)(_strscancancelscount);
_utils._setenterafterscan(ba,anywheresoftware.b4a.keywords.Common.False);
 }else {
_scanentermenuitem.Title = _strscanenterscount;
_scanentermenuitem.Tag = (Object)(_strscanenterscount);
_utils._setenterafterscan(ba,anywheresoftware.b4a.keywords.Common.True);
 };
// Mirrors the title now shown, so the stored text always matches the menu item.
_strscancountsetting = BA.ObjectToString(_scanentermenuitem.Title);
// rebuild the options menu so the new title is shown
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext(ba);
_jo.RunMethod("invalidateOptionsMenu",(Object[]) anywheresoftware.b4a.keywords.Common.Null);
return "";
}
public String  _togglesoftscanbutton() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
// The "show" label means the button is hidden, so tapping it turns the button on.
if ((_showsoftscanmenuitem.Tag).equals((Object)(_strshowsoftscan))) { 
_showsoftscanmenuitem.Title = _strhidesoftscan;
_showsoftscanmenuitem.Tag = (Object)(_strhidesoftscan);
_utils._setshowsoftscanbutton(ba,anywheresoftware.b4a.keywords.Common.True);
 }else {
_showsoftscanmenuitem.Title = _strshowsoftscan;
_showsoftscanmenuitem.Tag = (Object)(_strshowsoftscan);
_utils._setshowsoftscanbutton(ba,anywheresoftware.b4a.keywords.Common.False);
 };
// Visibility is read back from the stored setting rather than taken from the branch.
_btnscan.setVisible(_utils._getshowsoftscanbutton(ba));
// rebuild the options menu so the new title is shown
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext(ba);
_jo.RunMethod("invalidateOptionsMenu",(Object[]) anywheresoftware.b4a.keywords.Common.Null);
return "";
}
/**
 * Action codes follow Android MotionEvent: 0 is down, 2 is move and 1 is up. A drag only starts
 * once the finger moves more than 15 px on either axis, so a small jitter still counts as a tap on
 * a child view.
 */
public boolean  _view_touch(Object _sender,int _action,float _x,float _y,Object _motionevent) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
switch (_action) {
case 0: {
_startx = (int) (_x);
_starty = (int) (_y);
_moveinprogress = anywheresoftware.b4a.keywords.Common.False;
 break; }
case 2: {
// drag the count panel, keeping part of it on screen
if (anywheresoftware.b4a.keywords.Common.Abs((_x-_startx))>15 || anywheresoftware.b4a.keywords.Common.Abs((_y-_starty))>15 || _moveinprogress) { 
// The top is clamped so that at least _marginstillvisible pixels of the panel stay on screen. With
// height 300, margin 50 and a 1000 px screen, top stays between -250 and 950. _starty is never
// updated: x and y are relative to the view, which moves with the panel, so y - _starty stays the
// offset from the grab point.
_pnlcount.setTop((int) (anywheresoftware.b4a.keywords.Common.Max(_marginstillvisible-_pnlcount.getHeight(),anywheresoftware.b4a.keywords.Common.Min(_pnlcount.getTop()+_y-_starty,anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_marginstillvisible))));
// The position is saved on every move step, not just when the finger lifts.
_utils._setcountdialogposition(ba,_pnlcount.getTop());
if ((anywheresoftware.b4a.keywords.Common.Sender(ba)).equals(_pnlcount.getObject()) == false) { 
// a child view started the drag; clear its pressed state
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = anywheresoftware.b4a.keywords.Common.Sender(ba);
_r.RunMethod2("setPressed","False","java.lang.boolean");
 };
_moveinprogress = anywheresoftware.b4a.keywords.Common.True;
// Once dragging, the move is consumed so the child view under the finger does not also act on it.
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 break; }
case 1: {
_moveinprogress = anywheresoftware.b4a.keywords.Common.False;
 break; }
}
;
// The panel itself consumes all its touches. Child views return False so their own click handling
// still runs.
if ((anywheresoftware.b4a.keywords.Common.Sender(ba)).equals(_pnlcount.getObject())) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
// The sender is stored first so that Sender(ba) works inside the called sub.
BA.senderHolder.set(_sender);
// Only B4XPAGE_CREATED is dispatched by name. Any other name returns SubNotFound.
if (BA.fastSubCompare(_sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) _args[0]);
return BA.SubDelegator.SubNotFound;
}
// targets of the Wait For events
public void  _complete() throws Exception{
}
public void  _msgbox_result(int _result) throws Exception{
}
// empty click handlers for the panels
public boolean  _pnladdcomment_click() throws Exception{
return false;
}
public boolean  _pnladdcomment_longclick() throws Exception{
return false;
}
public boolean  _pnladdprod_click() throws Exception{
return false;
}
public boolean  _pnlaudittrail_click() throws Exception{
return false;
}
public boolean  _pnlaudittrail_longclick() throws Exception{
return false;
}
public boolean  _pnlcalcmode_click() throws Exception{
return false;
}
public boolean  _pnlcalcmode_longclick() throws Exception{
return false;
}
public boolean  _pnlpricemode_click() throws Exception{
return false;
}
public boolean  _pnlpricemode_longclick() throws Exception{
return false;
}

public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(gtl.retailmate.b4xscanpage parent) {
this.parent = parent;
}
gtl.retailmate.b4xscanpage parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;

            case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// While any panel is open, a close request only hides the panels and returns False, so the page
// stays.
if (parent._panelsopen()) { 
this.state = 3;
}if (true) break;

case 3:
// open panels are closed first and the page stays
this.state = 4;
parent._hideall();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;

// This is reached only when no panel is open. The scanner service is stopped and the audit trail
// file closed before the page closes.
case 4:
this.state = -1;
anywheresoftware.b4a.keywords.Common.StopService(ba,(Object)(parent._scanner.getObject()));
parent._fileutils._close_audittrail_file(ba);
parent._main._reload = anywheresoftware.b4a.keywords.Common.True;
parent._b4xpages._closepage(ba,parent);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;
}}
}
}
public static class ResumableSub_barcode_scanned extends BA.ResumableSub {
public ResumableSub_barcode_scanned(gtl.retailmate.b4xscanpage parent,String _bc) {
this.parent = parent;
this._bc = _bc;
}
gtl.retailmate.b4xscanpage parent;
String _bc;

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
this.state = 12;
// A visible count panel with a count typed in and enter-after-scan on has that count entered
// first. In every other case the panel is hidden by _hideall below and any typed count is dropped.
if (parent._pnlcount.getVisible()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 11;
if (parent._edtcount.getText().equals("") == false) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 10;
if ((parent._scanentermenuitem.Tag).equals((Object)(parent._strscanenterscount))) { 
this.state = 9;
}if (true) break;

case 9:
// enter the pending count before handling the new barcode
this.state = 10;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._edtcount_enterpressed());
this.state = 13;
return;
case 13:
// handle the barcode again now that the count panel is closed
this.state = 10;
parent._pnlcount.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._barcode_scanned(_bc);
// The repeated call finds the panel hidden, so it goes straight to the barcode handling. This
// instance then ends without running that part a second time.
return;

case 10:
this.state = 11;
if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = -1;
parent._hideall();
// Marks the barcode as scanned rather than typed before it is processed.
parent._typedbarcode = anywheresoftware.b4a.keywords.Common.False;
parent._edtbarcode.setText(BA.ObjectToCharSequence(_bc));
parent._processbarcode();
if (true) break;
}}
}
}

public static class ResumableSub_btnAddProd_Click extends BA.ResumableSub {
public ResumableSub_btnAddProd_Click(gtl.retailmate.b4xscanpage parent) {
this.parent = parent;
}
gtl.retailmate.b4xscanpage parent;
double _price = 0;
double _count = 0;
int _result = 0;
double _num = 0;
product _thisprod = null;
section _thissection = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

            case 0:
this.state = 1;
// The count stays 0, so a new product is added with no count.
_price = 0;
_count = 0;
if (true) break;

// Each failed check shows a message, moves focus back and returns. The add-product panel stays
// open and nothing is added.
case 1:
this.state = 4;
if (parent._edtaddproddescription.getText().trim().equals("")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Please enter a description"),BA.ObjectToCharSequence("Error"),ba);
parent._utils._focusend(ba,parent._edtaddproddescription,parent._ime1);
return;

case 4:
this.state = 7;
if (parent._edtaddproddescription.getText().trim().contains(",") || parent._edtaddproddescription.getText().trim().contains("\"")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Description cannot contain a comma or double quote"),BA.ObjectToCharSequence("Error"),ba);
parent._utils._beep(ba,parent._b);
parent._utils._focusend(ba,parent._edtaddproddescription,parent._ime1);
return;

case 7:
this.state = 32;
// An empty price is allowed and leaves the price at 0.
if (parent._edtaddprodprice.getText().trim().equals("") == false) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
if (true) break;

case 10:
this.state = 31;
if (anywheresoftware.b4a.keywords.Common.IsNumber(parent._edtaddprodprice.getText().trim())) { 
this.state = 12;
}else {
this.state = 30;
}if (true) break;

case 12:
this.state = 13;
if (true) break;

case 13:
this.state = 16;
// A price equal to _maxnumber is rejected too.
if (Double.parseDouble(parent._edtaddprodprice.getText().trim())>=parent._main._maxnumber) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
parent._utils._beep(ba,parent._b);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Prices must be below "+BA.NumberToString(parent._main._maxnumber)),BA.ObjectToCharSequence("Error"),ba);
// The keyboard is shown only after the message box is dismissed.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 33;
return;
case 33:
this.state = 16;
_result = (Integer) result[0];
parent._ime1.ShowKeyboard((android.view.View)(parent._edtaddprodprice.getObject()));
return;

case 16:
this.state = 17;
_num = Double.parseDouble(parent._edtaddprodprice.getText().trim());
if (true) break;

case 17:
this.state = 28;
// Zero passes; only negative prices are rejected.
if (_num<0) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 28;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Price must be a positive number"),BA.ObjectToCharSequence("Error"),ba);
parent._utils._beep(ba,parent._b);
parent._utils._focusend(ba,parent._edtaddprodprice,parent._ime1);
return;

case 21:
this.state = 22;
if (true) break;

case 22:
this.state = 27;
// The message below names two decimal places as the limit.
if (parent._utils._checkdecimals(ba,_num)==anywheresoftware.b4a.keywords.Common.True) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 27;
_price = _num;
if (true) break;

case 26:
this.state = 27;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Prices have a maximum 2 decimal places"),BA.ObjectToCharSequence("Error"),ba);
parent._utils._focusend(ba,parent._edtaddprodprice,parent._ime1);
return;

case 27:
this.state = 28;
if (true) break;

case 28:
this.state = 31;
if (true) break;

case 30:
this.state = 31;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Price must be a positive number"),BA.ObjectToCharSequence("Error"),ba);
parent._utils._beep(ba,parent._b);
parent._utils._focusend(ba,parent._edtaddprodprice,parent._ime1);
return;

case 31:
this.state = 32;
if (true) break;

case 32:
this.state = -1;
_thisprod = new product();
_thisprod._description = parent._edtaddproddescription.getText().trim();
// The barcode is taken from the barcode field's text.
_thisprod._barcode = (long) (Double.parseDouble(parent._edtbarcode.getText().trim()));
_thisprod._retailprice = Double.parseDouble(parent._utils._formatprice(ba,_price));
// Here the combo box index is used directly as the list index. Unlike the lookup in the audit
// trail handler, no one is subtracted.
_thissection = (section)(parent._main._sections.Get(parent._cboaddprodsection._getselectedindex()));
_thisprod._sectionnum = _thissection._number;
parent._addcount(_thisprod,_count,anywheresoftware.b4a.keywords.Common.False);
parent._pnladdprod.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._findproduct(_thisprod._barcode);
if (true) break;
}}
}
}
}
