/*
 * Runs the stock-count scan page. A barcode arrives from the scanner or is typed in. It is
 * checked, then looked up first in the loaded counts and then in the product file. Depending on
 * the current mode, the page opens a count panel, adds one unit at once, or opens a price panel.
 * Every count goes through _addcount, which updates main._counts and the section totals in
 * main._sections, rewrites the count and sections files, and may append an audit trail line. The
 * page shares main's counts, sections, current product and section, mode and reload flag, and
 * starts or stops the scanner service as it appears, goes to the background or closes. Slow or
 * interactive steps are resumable subs: they pause on message boxes, sleeps or other subs and
 * carry on from a saved state number.
 */
package gtl.retailmate;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.audio.Beeper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xscanpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * Every resumable sub in this class works as a state machine. The state field picks the next
	 * block and -1 ends it. A block that starts a sleep or a Wait For first sets the state to
	 * resume at, then returns. The framework calls resume again with that state, and with the
	 * awaited result in result when there is one.
	 */
	public static class ResumableSub_btnCloseAuditTrail_Click extends BA.ResumableSub {
		b4xscanpage parent;

		public ResumableSub_btnCloseAuditTrail_Click(b4xscanpage parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			// The loop keeps running blocks that set a new state and break. It leaves only when a
			// block returns: at -1, or after scheduling a sleep.
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						// wait briefly before hiding the audit trail panel
						this.state = -1;
						// The state is set to -1 before Sleep so that a resume in the wrong state
						// ends the sub. It is then set to 1, the block that runs once the 100 ms
						// pause is over.
						Common.Sleep(ba, this, 100);
						this.state = 1;
						return;

					case 1:
						this.state = -1;
						// With the state already at -1, the next pass of the loop returns. The sub
						// does nothing after hiding the panel.
						parent._pnlaudittrail.setVisible(false);
						break;

					default:
						break;
				}
			}
		}
	}
	/**
	 * This is a static cache of sub names to methods, shared by all instances. The first instance
	 * fills it in innerInitialize, and later instances pass it straight to their BA.
	 */
	private static HashMap<String, Method> htSubs;
	public Common __c = null;
	public B4XViewWrapper _root = null;
	public B4XViewWrapper.XUI _xui = null;
	public LabelWrapper _lblbarcode = null;
	public EditTextWrapper _edtbarcode = null;
	public LabelWrapper _lblsectiontitle = null;
	public LabelWrapper _lblsectionnum = null;
	public LabelWrapper _lblsection = null;
	public LabelWrapper _lblretailpricetitle = null;
	public LabelWrapper _lblretailprice = null;
	public LabelWrapper _lblmodetitle = null;
	public LabelWrapper _lblmode = null;
	public ButtonWrapper _btncomment = null;
	public ButtonWrapper _btnaudittrail = null;
	public LabelWrapper _lbltallytitle = null;
	public LabelWrapper _lbltally = null;
	public LabelWrapper _lbllastcounttitle = null;
	public LabelWrapper _lbllastcount = null;
	public LabelWrapper _lbltotalcounttitle = null;
	public LabelWrapper _lbltotalcount = null;
	public EditTextWrapper _lbldescription = null;
	public LabelWrapper _lbldescriptiontitle = null;
	public PanelWrapper _pnlcount = null;
	public EditTextWrapper _edtcount = null;
	/**
	 * Set by _load when the user picks QuickMode after client data fails to load. While it is
	 * true, _productsearch looks only at main._counts and never at the product file.
	 */
	public boolean _quickmode = false;
	/**
	 * Set true when Enter is pressed in the barcode field. Set false when a barcode arrives
	 * through _barcode_scanned.
	 */
	public boolean _typedbarcode = false;
	public IME _ime1 = null;
	public Beeper _b = null;
	public PanelWrapper _pnladdprod = null;
	public LabelWrapper _lbladdprodtitle = null;
	public EditTextWrapper _edtaddproddescription = null;
	public LabelWrapper _lbladdproddescription = null;
	public LabelWrapper _lbladdprodsection = null;
	public LabelWrapper _lbladdprodprice = null;
	public EditTextWrapper _edtaddprodprice = null;
	public b4xcombobox _cboaddprodsection = null;
	public ButtonWrapper _btnaddprod = null;
	public LabelWrapper _lblpricechange = null;
	public EditTextWrapper _edtpricechange = null;
	public PanelWrapper _pnlpricechange = null;
	public EditTextWrapper _edtcomment = null;
	public PanelWrapper _pnladdcomment = null;
	public PanelWrapper _pnlaudittrail = null;
	public customlistview _scvaudittrail = null;
	public LabelWrapper _lblaudittrailcontents = null;
	/**
	 * Holds the audit trail lines as last loaded by the audit trail report. The item-click handler
	 * indexes it by list position, so it must match the list that was shown.
	 */
	public List _audittraillist = null;
	public PanelWrapper _pnlpricemode = null;
	public LabelWrapper _lblpricemodeprice = null;
	public LabelWrapper _lblpricemodecount = null;
	public EditTextWrapper _edtpricemodecount = null;
	public EditTextWrapper _edtpricemodeprice = null;
	public PanelWrapper _pnlcalcmode = null;
	public EditTextWrapper _edtcalcdescription = null;
	public b4xcombobox _cbocalcsection = null;
	public LabelWrapper _lblcalcsection = null;
	public LabelWrapper _lblcalcvalue = null;
	public LabelWrapper _lblcalccount = null;
	public EditTextWrapper _edtcalccount = null;
	public EditTextWrapper _edtcalcvalue = null;
	public ButtonWrapper _btncalcadd = null;
	public ButtonWrapper _btncalc = null;
	public EditTextWrapper _edtpricemodedescription = null;
	/**
	 * These titles are also the menu tags. _b4xpage_menuclick matches the clicked tag against
	 * them, so each menu string must stay distinct from the others.
	 */
	public String _strcomment = "";
	public String _straudittrail = "";
	public String _strnobarcode = "";
	public String _strcountwarning = "";
	public String _strscanenterscount = "";
	public String _strscancancelscount = "";
	public String _strshowsoftscan = "";
	public String _strhidesoftscan = "";
	/**
	 * The title currently shown on the scan-enters or scan-cancels toggle. _b4xpage_created picks
	 * it from the stored preference, and _togglescanenterscount rewrites it.
	 */
	public String _strscancountsetting = "";
	public String _strcountdialogreset = "";
	public b4xdialog _dialog = null;
	/**
	 * A count above this value asks for confirmation before it is added. A value of 0 turns the
	 * check off. It is loaded from the preference in _b4xpage_created and changed by
	 * _setcountwarning.
	 */
	public int _warnlimit = 0;
	/**
	 * The three menu items whose title and tag change at run time. They are kept so the toggles
	 * can rewrite them, and so the menu handler can compare against their current tags.
	 */
	public b4xpagesmanager._b4amenuitem _scanentermenuitem = null;
	public b4xpagesmanager._b4amenuitem _showsoftscanmenuitem = null;
	public b4xpagesmanager._b4amenuitem _countdialogresetmenuitem = null;
	public B4XViewWrapper _btnscan = null;
	/**
	 * The touch-down position, relative to the touched view. Each move measures its distance from
	 * this point to decide whether a drag has started and how far to shift the count panel.
	 */
	public int _startx = 0;
	public int _starty = 0;
	/**
	 * Becomes true once a drag has passed the 15 pixel threshold. Later small moves then keep
	 * dragging until the finger is lifted.
	 */
	public boolean _moveinprogress = false;
	/**
	 * How much of the count panel must stay on screen while it is dragged. It is set to 80 dip in
	 * _class_globals.
	 */
	public int _marginstillvisible = 0;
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
	 * Creates this instance's BA only once. Only the first instance of the class loads the sub map
	 * by reflection; the rest reuse htSubs.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "gtl.retailmate.b4xscanpage");
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		// When the runtime check reports shell mode, _class_globals is invoked through reflection
		// and the method returns. Otherwise it is raised as the class_globals event below. Either
		// way the fields get their defaults before any other sub runs.
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", b4xscanpage.class).invoke(this, new Object[]{null});
			return;
		}
		this.ba.raiseEvent2(null, true, "class_globals", false);
	}

	/**
	 * Adds count units of a product to the stock count and persists the result. For example, an
	 * existing entry with 3 counted plus a count of 2 ends with counted 5 and previouscount 2:
	 * previouscount holds the last amount entered, not the old total. A count of 0 changes no
	 * totals but still rewrites both files and refreshes the labels, which the price-change flow
	 * relies on.
	 */
	public String _addcount(product newProduct, double count, boolean writeAuditTrail) throws Exception {
		// This is the last valid index. An empty list gives -1, so the loop below does not run and
		// the product is added as new.
		int lastCount = main._counts.getSize() - 1;
		boolean found = false;
		// add to any existing count entries for this barcode
		for (long index = 0L; index <= lastCount; index += 1L) {
			product existing = (product) main._counts.Get((int) index);
			if (existing != null && existing._barcode == newProduct._barcode) {
				// The sum goes through utils._formatcount and is parsed back, so the stored value
				// matches the form used for display and for the count file.
				existing._counted = Double.parseDouble(utils._formatcount(this.ba, existing._counted + count));
				existing._previouscount = Double.parseDouble(utils._formatcount(this.ba, count));
				fileutils._writecountfile(this.ba);
				found = true;
			}
		}
		// A new product enters the list with counted and previouscount both equal to count. The
		// object itself is added, so later changes made through main._currentproduct change the
		// same entry.
		if (Common.Not(found)) {
			newProduct._counted = count;
			newProduct._previouscount = count;
			main._counts.Add(newProduct);
			fileutils._writecountfile(this.ba);
		}
		// update the value total of the product's section
		int lastSection = main._sections.getSize() - 1;
		// The section is matched by its _number field, not by its position in the list. Only the
		// first matching section is updated. If none matches, no total changes, but the sections
		// file is still rewritten below.
		for (int index = 0; index <= lastSection; index++) {
			section currentSection = (section) main._sections.Get(index);
			// The value added is retail price times this count. For example, a price of 1.50 and a
			// count of 2 raise the section total by 3.00, which is then passed through
			// utils._formatprice.
			if (newProduct._sectionnum == currentSection._number) {
				currentSection._total = Double.parseDouble(utils._formatprice(this.ba,
						currentSection._total + newProduct._retailprice * count));
				break;
			}
		}
		fileutils._writesectionsfile(this.ba);
		// The line is the barcode, a space, the formatted count, then the date and time. The date
		// pattern begins with a space, so the line splits on spaces into four fields. The audit
		// trail report relies on that four-field shape to recognise product entries.
		if (writeAuditTrail) {
			fileutils._write_audittrail_file(this.ba, BA.NumberToString(newProduct._barcode) + " "
					+ utils._formatcount(this.ba, count) + utils._tickstodate(this.ba, DateTime.getNow(), " dd/MM/yyyy HH:mm:ss"));
		}
		// The total label shows the counted value held by the product passed in. The last-count
		// label shows only this call's count.
		_lbltotalcount.setText(BA.ObjectToCharSequence(utils._formatcount(this.ba, newProduct._counted)));
		_lbllastcount.setText(BA.ObjectToCharSequence(utils._formatcount(this.ba, count)));
		if (writeAuditTrail) {
			// The tally counts logged entries, not units: it goes up by 1 however large the count
			// is. It is written without grouping, so the next parse reads it back.
			_lbltally.setText(BA.ObjectToCharSequence(Common.NumberFormat2(Double.parseDouble(_lbltally.getText()) + 1.0, 1,
					0, 0, false)));
		}
		return "";
	}

	/**
	 * The section combos list only the named sections, in main._sections order: this is the
	 * section at a combo position.
	 */
	public section _comboselection(int _position) throws Exception {
		for (int index = 0; index < main._sections.getSize(); index++) {
			section thisSection = (section) main._sections.Get(index);
			// The decrement runs only for named sections, because && short-circuits on an empty
			// name. For example, with sections named A, empty and B, position 1 checks A (1 is not
			// 0, so the position drops to 0), skips the empty one, and returns B.
			if (!thisSection._name.equals("") && _position-- == 0) {
				return thisSection;
			}
		}
		// Reached when the position is negative, or beyond the number of named sections.
		return null;
	}

	/** The combo position of the section at this index of main._sections: the named sections before it. */
	public int _comboposition(int _index) throws Exception {
		int position = 0;
		// Counts the named sections before the index. With sections A, empty and B, index 2 gives
		// 1, and _comboselection(1) returns B again, so the two methods invert each other for
		// named sections.
		for (int index = 0; index < _index; index++) {
			if (!((section) main._sections.Get(index))._name.equals("")) {
				position++;
			}
		}
		return position;
	}

	public String _b4xpage_appear() throws Exception {
		// main._reload is set by the close request. A page that is shown again therefore reloads
		// its data once, and _load clears the flag at its end.
		if (main._reload) {
			_load();
		}
		// _load may still be waiting on a message box when this line runs, so the scanner service
		// can start before loading has finished.
		Common.StartService(ba, scanner.getObject());
		return "";
	}

	public String _b4xpage_background() throws Exception {
		// The scanner service is stopped while the page is in the background. _b4xpage_foreground
		// starts it again.
		Common.StopService(ba, scanner.getObject());
		return "";
	}

	public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
		// The sub is started at once. A caller can Wait For the returned wrapper to get its
		// result: false when open panels were closed instead, true after the page itself was
		// closed.
		ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
		request.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
	}

	public String _b4xpage_created(B4XViewWrapper rootView) throws Exception {
		_root = rootView;
		// The layout must be loaded before any view field is used, because loading it fills the
		// view wrappers declared above.
		rootView.LoadLayout("ScanPage", ba);
		b4xpages._settitle(ba, this, "RetailMate" + main._version);
		// _hideall closes the dialog only if it is initialized. That matters here, because _dialog
		// is initialized only further down.
		_hideall();
		// Each listed field or label gets a white fill and a thin black border.
		_setborders(new B4XViewWrapper[]{(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
				_edtbarcode.getObject()),
				(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lblsectionnum.getObject()),
				(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lblsection.getObject()),
				(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lblretailprice.getObject()),
				(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lbltally.getObject()),
				(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lbltotalcount.getObject()),
				(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lbllastcount.getObject()),
				(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _lbldescription.getObject()),
				(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _edtcount.getObject()),
				(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _edtpricechange.getObject()),
				(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _edtpricemodecount.getObject()),
				(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _edtpricemodeprice.getObject()),
				(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
				_edtpricemodedescription.getObject())});
		// Sizes and positions the labels and fields for the current screen width. The borders are
		// set before this call.
		_layout();
		// Registers the IME action handler on four fields. Their action key is then routed to
		// _ime1_handleaction instead of the keyboard's default handling.
		_ime1.Initialize("IME1");
		_ime1.AddHandleActionEvent(_edtaddproddescription.getObject(), ba);
		_ime1.AddHandleActionEvent(_edtaddprodprice.getObject(), ba);
		_ime1.AddHandleActionEvent(_edtcalcdescription.getObject(), ba);
		_ime1.AddHandleActionEvent(_edtcomment.getObject(), ba);
		utils._setcursorvisible(ba, _edtcomment, true);
		utils._setcursorvisible(ba, _edtcalcdescription, true);
		// Only the items whose title changes later are kept in fields. The first four keep fixed
		// titles and are matched by their string alone.
		b4xpages._addmenuitem(ba, this, _strcomment);
		b4xpages._addmenuitem(ba, this, _straudittrail);
		b4xpages._addmenuitem(ba, this, _strnobarcode);
		b4xpages._addmenuitem(ba, this, _strcountwarning);
		// The scan-count toggle starts with the title of the saved setting. Its tag carries the
		// same string, which _barcode_scanned later compares.
		if (utils._getenterafterscan(ba)) {
			_strscancountsetting = _strscanenterscount;
		} else {
			_strscancountsetting = _strscancancelscount;
		}
		_scanentermenuitem = b4xpages._addmenuitem(ba, this, _strscancountsetting);
		// The soft scan button and its menu title follow the saved preference. When the button is
		// shown, the menu offers to hide it, and the other way round.
		if (utils._getshowsoftscanbutton(ba)) {
			_showsoftscanmenuitem = b4xpages._addmenuitem(ba, this, _strhidesoftscan);
			_btnscan.setVisible(true);
		} else {
			_showsoftscanmenuitem = b4xpages._addmenuitem(ba, this, _strshowsoftscan);
			_btnscan.setVisible(false);
		}
		// Dragging is enabled on the count label, the count field and the count panel itself, so
		// the panel can be moved by any of them.
		_countdialogresetmenuitem = b4xpages._addmenuitem(ba, this, _strcountdialogreset);
		// the count dialog can be dragged by these views
		_listentouchevent((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
				(View) _lblcalccount.getObject()));
		_listentouchevent((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
				(View) _edtcount.getObject()));
		_listentouchevent((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
				(View) _pnlcount.getObject()));
		// Restores the count panel's saved vertical position. Its top from the layout is passed
		// along with the request.
		_pnlcount.setTop(utils._getcountdialogposition(ba, _pnlcount.getTop()));
		// The dialog is bound to the root view. _setcountwarning shows its number template through
		// this dialog.
		_dialog._initialize(ba, _root);
		// Loads the stored warning limit. A limit of 0 means no high-count prompt.
		_warnlimit = utils._getwarnlimit(ba);
		return "";
	}

	public String _b4xpage_foreground() throws Exception {
		Common.StartService(ba, scanner.getObject());
		return "";
	}

	public String _b4xpage_menuclick(String tag) throws Exception {
		// switchObjectToInt returns the position of the first value equal to the tag, or -1 when
		// none matches, which falls to the default case. The last three values are the current
		// tags of the toggle items, so they follow whatever those items show.
		switch (BA.switchObjectToInt(tag, _strcomment, _straudittrail, _strnobarcode, _strcountwarning,
				_scanentermenuitem.Tag, _showsoftscanmenuitem.Tag, _countdialogresetmenuitem.Tag)) {
			case 0:
				_btncomment_click();
				break;
			case 1:
				_btnaudittrail_click();
				break;
			// The "No barcode" item opens the calculator panel for items entered without a
			// barcode.
			case 2:
				_btncalc_click();
				break;
			case 3:
				_setcountwarning();
				break;
			case 4:
				_togglescanenterscount();
				break;
			case 5:
				_togglesoftscanbutton();
				break;
			case 6:
				_resetcountdialogposition();
				break;
			default:
				break;
		}
		return "";
	}

	public void _barcode_scanned(String barcode) throws Exception {
		// Each scanned barcode starts its own resumable sub. That sub may call this method again
		// with the same barcode once a pending count has been entered.
		new ResumableSub_barcode_scanned(this, barcode).resume(ba, null);
	}

	public void _btnaddprod_click() throws Exception {
		new ResumableSub_btnAddProd_Click(this).resume(ba, null);
	}

	public void _btnaudittrail_click() throws Exception {
		new ResumableSub_btnAuditTrail_Click(this).resume(ba, null);
	}

	public void _btnbackups_click() throws Exception {
		new ResumableSub_btnBackups_Click(this).resume(ba, null);
	}

	public String _btncalc_click() throws Exception {
		// The calculator fields are cleared each time the panel opens. An empty description, price
		// or count later gets the defaults set in the add step.
		_edtcalccount.setText(BA.ObjectToCharSequence(""));
		_edtcalcdescription.setText(BA.ObjectToCharSequence(""));
		_edtcalcvalue.setText(BA.ObjectToCharSequence(""));
		// preselect the current section
		int lastSection = main._sections.getSize() - 1;
		// Preselects the current section in the calculator combo by converting its list index to a
		// combo position. Unnamed sections are not in the combo, so the two numbers can differ.
		for (int index = 0; index <= lastSection; index++) {
			if (((section) main._sections.Get(index))._number == main._currentsection._number) {
				_cbocalcsection._setselectedindex(_comboposition(index));
				break;
			}
		}
		// Focus goes to the value field first, since the price is the first thing entered on this
		// panel.
		utils._focusend(ba, _edtcalcvalue, _ime1);
		utils._showpanel(ba, _pnlcalcmode);
		return "";
	}

	public void _btncalcadd_click() throws Exception {
		new ResumableSub_btnCalcAdd_Click(this).resume(ba, null);
	}

	public void _btnclear_click() throws Exception {
		new ResumableSub_btnClear_Click(this).resume(ba, null);
	}

	public void _btncloseaudittrail_click() throws Exception {
		new ResumableSub_btnCloseAuditTrail_Click(this).resume(ba, null);
	}

	public void _btncomment_click() throws Exception {
		new ResumableSub_btnComment_Click(this).resume(ba, null);
	}

	public String _btnscan_down() throws Exception {
		// ask DataWedge to start a soft scan
		IntentWrapper intent = new IntentWrapper();
		// Broadcasts a soft-scan start request to the scanner software, using the action and extra
		// names given here. _btnscan_up sends the matching stop request, so holding the button
		// scans.
		intent.Initialize("com.symbol.datawedge.api.ACTION", "");
		intent.PutExtra("com.symbol.datawedge.api.SOFT_SCAN_TRIGGER", "START_SCANNING");
		// A failed broadcast is logged and not rethrown, so pressing the button never raises an
		// error on the page.
		try {
			Phone.SendBroadcastIntent(intent.getObject());
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("22555915", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return "";
	}

	public String _btnscan_up() throws Exception {
		// ask DataWedge to stop the soft scan
		IntentWrapper intent = new IntentWrapper();
		// The release sends the stop request with the same action.
		intent.Initialize("com.symbol.datawedge.api.ACTION", "");
		intent.PutExtra("com.symbol.datawedge.api.SOFT_SCAN_TRIGGER", "STOP_SCANNING");
		try {
			Phone.SendBroadcastIntent(intent.getObject());
		} catch (Exception e) {
			ba.setLastException(e);
			Common.LogImpl("22621451", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return "";
	}

	public String _cboaddprodsection_selectedindexchanged(int index) throws Exception {
		// After a section is picked, focus moves on to the price field. Description, then section,
		// then price is the order of entry on the add-product panel.
		utils._focusend(ba, _edtaddprodprice, _ime1);
		return "";
	}

	public String _class_globals() throws Exception {
		// Gives every field a fresh, empty wrapper. Views become usable only after the layout load
		// in _b4xpage_created.
		_root = new B4XViewWrapper();
		_xui = new B4XViewWrapper.XUI();
		_lblbarcode = new LabelWrapper();
		_edtbarcode = new EditTextWrapper();
		_lblsectiontitle = new LabelWrapper();
		_lblsectionnum = new LabelWrapper();
		_lblsection = new LabelWrapper();
		_lblretailpricetitle = new LabelWrapper();
		_lblretailprice = new LabelWrapper();
		_lblmodetitle = new LabelWrapper();
		_lblmode = new LabelWrapper();
		_btncomment = new ButtonWrapper();
		_btnaudittrail = new ButtonWrapper();
		_lbltallytitle = new LabelWrapper();
		_lbltally = new LabelWrapper();
		_lbllastcounttitle = new LabelWrapper();
		_lbllastcount = new LabelWrapper();
		_lbltotalcounttitle = new LabelWrapper();
		_lbltotalcount = new LabelWrapper();
		_lbldescription = new EditTextWrapper();
		_lbldescriptiontitle = new LabelWrapper();
		_pnlcount = new PanelWrapper();
		_edtcount = new EditTextWrapper();
		_quickmode = false;
		_typedbarcode = false;
		_ime1 = new IME();
		_b = new Beeper();
		_pnladdprod = new PanelWrapper();
		_lbladdprodtitle = new LabelWrapper();
		_edtaddproddescription = new EditTextWrapper();
		_lbladdproddescription = new LabelWrapper();
		_lbladdprodsection = new LabelWrapper();
		_lbladdprodprice = new LabelWrapper();
		_edtaddprodprice = new EditTextWrapper();
		_cboaddprodsection = new b4xcombobox();
		_btnaddprod = new ButtonWrapper();
		_lblpricechange = new LabelWrapper();
		_edtpricechange = new EditTextWrapper();
		_pnlpricechange = new PanelWrapper();
		_edtcomment = new EditTextWrapper();
		_pnladdcomment = new PanelWrapper();
		_pnlaudittrail = new PanelWrapper();
		_scvaudittrail = new customlistview();
		_lblaudittrailcontents = new LabelWrapper();
		_audittraillist = new List();
		_pnlpricemode = new PanelWrapper();
		_lblpricemodeprice = new LabelWrapper();
		_lblpricemodecount = new LabelWrapper();
		_edtpricemodecount = new EditTextWrapper();
		_edtpricemodeprice = new EditTextWrapper();
		_pnlcalcmode = new PanelWrapper();
		_edtcalcdescription = new EditTextWrapper();
		_cbocalcsection = new b4xcombobox();
		_lblcalcsection = new LabelWrapper();
		_lblcalcvalue = new LabelWrapper();
		_lblcalccount = new LabelWrapper();
		_edtcalccount = new EditTextWrapper();
		_edtcalcvalue = new EditTextWrapper();
		_btncalcadd = new ButtonWrapper();
		_btncalc = new ButtonWrapper();
		_edtpricemodedescription = new EditTextWrapper();
		// The menu titles used as tags. They must stay distinct, because the menu handler tells
		// the items apart by these strings.
		_strcomment = "Comment";
		_straudittrail = "Audit trail";
		_strnobarcode = "No barcode";
		_strcountwarning = "Count warn";
		_strscanenterscount = "Scan enters count";
		_strscancancelscount = "Scan cancels count";
		_strshowsoftscan = "Show scan button";
		_strhidesoftscan = "Hide scan button";
		// This is only a starting value. _b4xpage_created replaces it according to the stored
		// preference.
		_strscancountsetting = "Scan cancels count";
		_strcountdialogreset = "Count box reset";
		_dialog = new b4xdialog();
		_warnlimit = 0;
		_scanentermenuitem = new b4xpagesmanager._b4amenuitem();
		_showsoftscanmenuitem = new b4xpagesmanager._b4amenuitem();
		_countdialogresetmenuitem = new b4xpagesmanager._b4amenuitem();
		_btnscan = new B4XViewWrapper();
		_startx = 0;
		_starty = 0;
		_moveinprogress = false;
		_marginstillvisible = 0;
		// The margin is set twice. The second value, 80 dip converted to pixels, is the one used
		// when the count panel is dragged.
		_marginstillvisible = Common.DipToCurrent(80);
		return "";
	}

    public String _clearcount() throws Exception {
        // Clears the visible product fields and resets the tally to "0", the text _addcount later
        // parses and adds to.
        _edtbarcode.setText(BA.ObjectToCharSequence(""));
        _lbldescription.setText(BA.ObjectToCharSequence(""));
        _lblsection.setText(BA.ObjectToCharSequence(""));
        _lblsectionnum.setText(BA.ObjectToCharSequence(""));
        _lblretailprice.setText(BA.ObjectToCharSequence(""));
        _lbltotalcount.setText(BA.ObjectToCharSequence(""));
        _lbllastcount.setText(BA.ObjectToCharSequence(""));
        _lbltally.setText(BA.ObjectToCharSequence("0"));
        // A backup is made before any count data is deleted.
        backup._createbackup(ba, false);
        // Clears the count file and the in-memory counts and sections. The sections file is then
        // deleted and read again.
        fileutils._deletecountfile(ba);
        main._counts.Clear();
        main._sections.Clear();
        fileutils._deletesectionsfile(ba);
        fileutils._readsectionsfile(ba);
        // The audit trail file is removed before reloading.
        fileutils._deleteaudittrailfile(ba);
        // _load does real work only while main._reload is true; otherwise it just clears the
        // labels. It is a resumable sub, so the audit line below can be written before any message
        // box it shows has been answered.
        _load();
        // Whatever _load did, the newly started trail records the clear.
        fileutils._write_audittrail_file(ba, "Count cleared by user");
        return "";
    }

    public PanelWrapper _createlistitem(String text, long id) throws Exception {
        // Builds one audit trail row. The panel loads the "AuditTrail" layout, and that load
        // points _lblaudittrailcontents at the new row's label, so the text and id go on this
        // row's label.
        PanelWrapper item = new PanelWrapper();
        item.Initialize(ba, "");
        item.LoadLayout("AuditTrail", ba);
        _lblaudittrailcontents.setText(BA.ObjectToCharSequence(text));
        // The id is stored as the label's tag.
        _lblaudittrailcontents.setTag(id);
        // The row height comes from utils._setrowheight for the label. The row is then laid out at
        // the full screen width with that height.
        float rowHeight = utils._setrowheight(ba,
                new ConcreteViewWrapper[]{(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _lblaudittrailcontents.getObject())});
        item.SetLayout(0, 0, Common.PerXToCurrent(100.0F, ba), (int) rowHeight);
        return item;
    }

    public String _edtbarcode_enterpressed() throws Exception {
        // Marks the barcode as typed rather than scanned before running the same checks as a scan.
        _typedbarcode = true;
        _processbarcode();
        return "";
    }

    public String _edtcomment_enterpressed() throws Exception {
        // An empty comment, after trimming, just closes the panel without writing anything.
        if (_edtcomment.getText().trim().length() > 0) {
            // Commas and double quotes are refused, and the panel stays open so the comment can be
            // edited.
            if (_edtcomment.getText().trim().contains(",") || _edtcomment.getText().trim().contains("\"")) {
                Common.MsgboxAsync(BA.ObjectToCharSequence("Comments cannot contain commas or double quotes"),
                        BA.ObjectToCharSequence("Error"), ba);
                utils._beep(ba, _b);
                return "";
            }
            // The comment is written with leading spaces and the "USER FLAG" marker. Newlines
            // become spaces, so it stays one trail line. The audit trail item click finds comments
            // by this marker.
            fileutils._write_audittrail_file(ba,
                    "          USER FLAG " + _edtcomment.getText().trim().replace(",", " ").replace("\n", " "));
        }
        _ime1.HideKeyboard(ba);
        _pnladdcomment.setVisible(false);
        return "";
    }

    public Common.ResumableSubWrapper _edtcount_enterpressed() throws Exception {
        // Returns a wrapper so that _barcode_scanned can Wait For the count to be handled before
        // it processes a new barcode.
        ResumableSub_edtCount_EnterPressed rs = new ResumableSub_edtCount_EnterPressed(this);
        rs.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rs);
    }

    public void _edtpricechange_enterpressed() throws Exception {
        new ResumableSub_edtPriceChange_EnterPressed(this).resume(ba, null);
    }

    public String _edtpricemodecount_enterpressed() throws Exception {
        // Enter in the price-mode count field moves focus to the price field. Enter there then
        // submits both.
        utils._focusend(ba, _edtpricemodeprice, _ime1);
        return "";
    }

    public void _edtpricemodeprice_enterpressed() throws Exception {
        new ResumableSub_edtPriceModePrice_EnterPressed(this).resume(ba, null);
    }

    public void _findproduct(long barcode) throws Exception {
        new ResumableSub_findProduct(this, barcode).resume(ba, null);
    }

    public String _hideall() throws Exception {
        // Hides every overlay panel.
        _pnlpricechange.setVisible(false);
        _pnlcount.setVisible(false);
        _pnladdprod.setVisible(false);
        _pnladdcomment.setVisible(false);
        _pnlaudittrail.setVisible(false);
        _pnlpricemode.setVisible(false);
        _pnlcalcmode.setVisible(false);
        // A visible dialog is closed with a negative response. A warning-limit entry still open is
        // therefore treated as cancelled, since _setcountwarning acts only on a positive result.
        if (_dialog.IsInitialized() && _dialog._getvisible()) {
            _dialog._close(DialogResponse.NEGATIVE);
        }
        return "";
    }

    public boolean _ime1_handleaction() throws Exception {
        // Common.Sender is the field whose action key was pressed. Its wrapper is compared with
        // each registered field below.
        EditTextWrapper sender = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                (EditText) Common.Sender(ba));
        // Description moves on to opening the section combo. Price hides the keyboard. Calculator
        // description moves to the value field. Comment acts like Enter.
        switch (BA.switchObjectToInt(sender, _edtaddproddescription, _edtaddprodprice, _edtcalcdescription,
                _edtcomment)) {
            case 0:
                _ime1.HideKeyboard(ba);
                utils._opencombobox(ba, _cboaddprodsection);
                break;
            case 1:
                _ime1.HideKeyboard(ba);
                break;
            case 2:
                _edtcalcvalue.RequestFocus();
                break;
            case 3:
                _edtcomment_enterpressed();
                break;
        }
        // Returns true for any sender, so the action is treated as handled for all four fields.
        return true;
    }

    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        return this;
    }

    public String _layout() throws Exception {
        // The barcode label gets its text's minimum width plus 2% of the screen width. Most left
        // columns copy this width, so the field columns line up after it.
        _lblbarcode.setWidth(utils._getminimumwidth(ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _lblbarcode.getObject()), "Barcode") + Common.PerXToCurrent(2.0F, ba));
        // Each step reads widths set just before it, so these lines must keep their order.
        _lblmodetitle.setWidth(_lblbarcode.getWidth());
        _lblsectiontitle.setWidth(_lblbarcode.getWidth());
        _lbldescriptiontitle.setLeft(_lblbarcode.getLeft());
        _lbldescriptiontitle.setWidth(_lblbarcode.getWidth());
        _lblmode.setLeft(_lblmodetitle.getLeft() + _lblmodetitle.getWidth());
        // Right-hand fields end at 99% of the width. For example, on a 400 pixel screen the
        // barcode field starts at the label's left plus its width and runs to 396 pixels.
        _lblmode.setWidth(Common.PerXToCurrent(99.0F, ba) - _lblmode.getLeft());
        _edtbarcode.setLeft(_lblbarcode.getLeft() + _lblbarcode.getWidth());
        _edtbarcode.setWidth(Common.PerXToCurrent(99.0F, ba) - _edtbarcode.getLeft());
        _lbldescription.setLeft(_edtbarcode.getLeft());
        _lbldescription.setWidth(_edtbarcode.getWidth());
        _lblsectionnum.setLeft(_lblsectiontitle.getLeft() + _lblsectiontitle.getWidth());
        // The section name starts 2 dip right of the section number, so the two labels do not
        // touch.
        _lblsection.setLeft(_lblsectionnum.getLeft() + _lblsectionnum.getWidth() + Common.DipToCurrent(2));
        _lblsection.setWidth(Common.PerXToCurrent(99.0F, ba) - _lblsection.getLeft());
        _lblretailpricetitle.setWidth(_lblbarcode.getWidth());
        _lblretailpricetitle.setLeft(_lblbarcode.getLeft());
        _lblretailprice.setLeft(_edtbarcode.getLeft());
        _lblretailprice.setWidth(_edtbarcode.getWidth());
        _lbltotalcounttitle.setWidth(utils._getminimumwidth(ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _lbltotalcounttitle.getObject()), "Total") + Common.PerXToCurrent(2.0F, ba));
        _lbltotalcount.setLeft(_lblretailprice.getLeft());
        _lbltallytitle.setWidth(_lbltotalcounttitle.getWidth());
        _lbltally.setLeft(_lblretailprice.getLeft());
        _lbllastcounttitle.setWidth(utils._getminimumwidth(ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _lbllastcounttitle.getObject()), "Last") + Common.PerXToCurrent(2.0F, ba));
        _lbllastcounttitle.setLeft(_lbltotalcount.getLeft() + _lbltotalcount.getWidth() + Common.PerXToCurrent(2.0F, ba));
        _lbllastcount.setLeft(_lbllastcounttitle.getLeft() + _lbllastcounttitle.getWidth());
        _lbllastcount.setWidth(Common.PerXToCurrent(99.0F, ba) - _lbllastcount.getLeft());
        utils._setpadding(ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _cbocalcsection._cmbbox.getObject()), Common.DipToCurrent(5), 0, 0, 0);
        utils._setpadding(ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _edtcalcvalue.getObject()), Common.DipToCurrent(5), 0, 0, 0);
        utils._setpadding(ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _edtcalccount.getObject()), Common.DipToCurrent(5), 0, 0, 0);
        // The calculator value label gets its minimum width with no extra margin. The value field
        // fills 95% of the width minus that label, and the count field copies the value field's
        // position and width.
        _lblcalcvalue.setWidth(utils._getminimumwidth(ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _lblcalcvalue.getObject()), "Retail price"));
        _edtcalcvalue.setLeft(_lblcalcvalue.getLeft() + _lblcalcvalue.getWidth() + Common.PerXToCurrent(2.0F, ba));
        _edtcalcvalue.setWidth(Common.PerXToCurrent(95.0F, ba) - _lblcalcvalue.getWidth());
        _edtcalccount.setLeft(_edtcalcvalue.getLeft());
        _edtcalccount.setWidth(_edtcalcvalue.getWidth());
        utils._setpadding(ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _lblmodetitle.getObject()), 0, 0, 0, 0);
        utils._setpadding(ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _lblmode.getObject()), 0, 0, 0, 0);
        utils._setpadding(ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _lbldescription.getObject()), Common.DipToCurrent(5), 0, 0, 0);
        utils._setpadding(ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _lblsection.getObject()), Common.DipToCurrent(5), 0, 0, 0);
        utils._setpadding(ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _lblretailprice.getObject()), 0, 0, Common.DipToCurrent(5), 0);
        utils._setpadding(ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _lbltotalcount.getObject()), 0, 0, Common.DipToCurrent(5), 0);
        utils._setpadding(ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _lbllastcount.getObject()), 0, 0, Common.DipToCurrent(5), 0);
        utils._setpadding(ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _lbltally.getObject()), 0, 0, Common.DipToCurrent(5), 0);
        utils._setpadding(ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _edtbarcode.getObject()), Common.DipToCurrent(5), 0, 0, 0);
        utils._setpadding(ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _btncalc.getObject()), 0, 0, 0, 0);
        utils._setpadding(ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _btnaudittrail.getObject()), 0, 0, 0, 0);
        utils._setpadding(ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _btncomment.getObject()), 0, 0, 0, 0);
        // The count, price-change and price-mode panels share one fill colour.
        _pnlcount.setColor(-12533505);
        _pnlpricechange.setColor(-12533505);
        _pnlpricemode.setColor(-12533505);
        return "";
    }

    public String _lblbarcode_longclick() throws Exception {
        // Long-pressing the barcode label clears the displayed product and the current product. It
        // closes all panels and opens the keyboard on the barcode field. The tally is left as it
        // is.
        _edtbarcode.setText(BA.ObjectToCharSequence(""));
        _lbldescription.setText(BA.ObjectToCharSequence(""));
        _lblsection.setText(BA.ObjectToCharSequence(""));
        _lblsectionnum.setText(BA.ObjectToCharSequence(""));
        _lblretailprice.setText(BA.ObjectToCharSequence(""));
        _lbltotalcount.setText(BA.ObjectToCharSequence(""));
        _lbllastcount.setText(BA.ObjectToCharSequence(""));
        main._currentproduct = (product) Common.Null;
        _hideall();
        _ime1.ShowKeyboard(_edtbarcode.getObject());
        return "";
    }

    // Cycles scan -> single scan -> price -> scan.
    public String _lblmodetitle_longclick() throws Exception {
        // A mode that matches none of the three gets -1 and returns without changing anything or
        // beeping.
        switch (BA.switchObjectToInt(main._mode, main._scanmode, main._singlescanmode, main._pricemode)) {
            case 0:
                main._mode = main._singlescanmode;
                break;
            case 1:
                main._mode = main._pricemode;
                break;
            case 2:
                main._mode = main._scanmode;
                break;
            default:
                return "";
        }
        // The label shows the new mode and a beep confirms the change.
        _lblmode.setText(BA.ObjectToCharSequence(main._mode));
        utils._beep(ba, _b);
        return "";
    }

    public String _lblretailprice_click() throws Exception {
        return "";
    }

    public String _lblretailpricetitle_longclick() throws Exception {
        // Without a current product, the long press does nothing.
        if (main._currentproduct != null) {
            _hideall();
            // The price field is prefilled with the shown price, which _findproduct formatted with
            // utils._formatprice.
            _edtpricechange.setText(BA.ObjectToCharSequence(_lblretailprice.getText()));
            utils._showpanel(ba, _pnlpricechange);
            utils._focusend(ba, _edtpricechange, _ime1);
        }
        return "";
    }

    public String _lbltallytitle_longclick() throws Exception {
        // Resets the tally of logged entries to 0. The total and last-count labels are left alone.
        _lbltally.setText(BA.ObjectToCharSequence(0));
        utils._beep(ba, _b);
        return "";
    }

    public String _listentouchevent(ConcreteViewWrapper view) throws Exception {
        // Reflection sets a touch listener on the view. Its events reach _view_touch, and the
        // touched view is the sender.
        Reflection reflection = new Reflection();
        reflection.Target = view.getObject();
        reflection.SetOnTouchListener(ba, "View_Touch");
        return "";
    }

    public void _load() throws Exception {
        new ResumableSub_load(this).resume(ba, null);
    }

    public boolean _panelsopen() throws Exception {
        // True when any overlay panel or the dialog is showing. The close request uses this so
        // that Back first closes panels and leaves the page open.
        return _pnlpricechange.getVisible() || _pnlcount.getVisible() || _pnladdprod.getVisible()
                || _pnladdcomment.getVisible() || _pnlaudittrail.getVisible() || _pnlpricemode.getVisible()
                || _pnlcalcmode.getVisible() || _dialog._getvisible();
    }

    public String _pnlpricechange_click() throws Exception {
        return "";
    }

    public String _pnlpricechange_longclick() throws Exception {
        return "";
    }

    public String _processbarcode() throws Exception {
        // Clears the product fields except the barcode and the tally, and forgets the current
        // product, before the new barcode is checked.
        _lbldescription.setText(BA.ObjectToCharSequence(""));
        _lblsection.setText(BA.ObjectToCharSequence(""));
        _lblsectionnum.setText(BA.ObjectToCharSequence(""));
        _lblretailprice.setText(BA.ObjectToCharSequence(""));
        _lbltotalcount.setText(BA.ObjectToCharSequence(""));
        _lbllastcount.setText(BA.ObjectToCharSequence(""));
        main._currentproduct = (product) Common.Null;
        // IsNumber also accepts decimals and signed numbers, so the next check rejects text
        // holding a point, plus or minus.
        if (Common.IsNumber(_edtbarcode.getText().trim())) {
            if (Common.Not(_edtbarcode.getText().trim().contains(".") || _edtbarcode.getText().trim().contains("+")
                    || _edtbarcode.getText().trim().contains("-"))) {
                // The barcode is parsed as a double and cut to a long, so leading zeros are lost:
                // "00123" becomes 123. Digit strings up to 2^53, about 9.0e15, keep their exact
                // value through the double.
                _findproduct((long) Double.parseDouble(_edtbarcode.getText().trim()));
            } else {
                Common.MsgboxAsync(BA.ObjectToCharSequence("Barcode must contain only digits"),
                        BA.ObjectToCharSequence("Error"), ba);
                utils._beep(ba, _b);
            }
        } else {
            Common.MsgboxAsync(BA.ObjectToCharSequence("Barcode must be a number"), BA.ObjectToCharSequence("Error"),
                    ba);
            utils._beep(ba, _b);
        }
        return "";
    }

    // Looks in the loaded counts first, then (unless in quick mode) in the product file.
    public product _productsearch(long barcode) throws Exception {
        // found is overwritten on every pass. If nothing matches, it still holds the last entry,
        // which is why isFound is tracked separately.
        product found = (product) Common.Null;
        boolean isFound = false;
        long last = main._counts.getSize() - 1;
        // Returns the first entry whose barcode matches. An empty list skips the loop because last
        // is -1.
        for (long i = 0L; i <= last; i++) {
            found = (product) main._counts.Get((int) i);
            if (barcode == found._barcode) {
                isFound = true;
                break;
            }
        }
        // In quick mode the product file is never read, so an unknown barcode gives null.
        if (Common.Not(isFound)) {
            if (_quickmode) {
                return (product) Common.Null;
            }
            return fileutils._findproduct(ba, barcode);
        }
        return found;
    }

    public Common.ResumableSubWrapper _readcountfile() throws Exception {
        ResumableSub_readCountFile rs = new ResumableSub_readCountFile(this);
        rs.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rs);
    }

    public String _resetcountdialogposition() throws Exception {
        // Moves the count panel back to the top and saves 0 as its position.
        _pnlcount.setTop(0);
        utils._setcountdialogposition(ba, 0);
        // Asks the activity, through its context, to rebuild the options menu.
        JavaObject context = new JavaObject();
        context.InitializeContext(ba);
        context.RunMethod("invalidateOptionsMenu", (Object[]) Common.Null);
        return "";
    }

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
// The tapped position indexes _audittraillist, the list the report loaded.
_message = BA.ObjectToString(_audittraillist.Get(_position));
_csb = new anywheresoftware.b4a.objects.CSBuilder();
// A comment line shows everything after the nine-character marker. For example, "          USER
// FLAG shelf damp" gives " shelf damp", with its leading space.
if (_message.contains("USER FLAG")) { 
// the comment is the text after the "USER FLAG" marker
_comment = _message.substring(_message.indexOf("USER FLAG")+9);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Comment : "+_comment),BA.ObjectToCharSequence("Info"),ba);
 }else {
// entries look like "<barcode> <count> <...>"
_aa = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_message);
// Only lines that split on single spaces into exactly three fields, with a number first, show
// product details. Any other line does nothing when tapped.
if (_aa.length==3 && anywheresoftware.b4a.keywords.Common.IsNumber(_aa[(int) (0)])) { 
// The first field becomes the barcode, and _productsearch checks the loaded counts before the
// product file.
_barcode = (long) (Double.parseDouble(_aa[(int) (0)]));
_foundprod = _productsearch(_barcode);
if (_foundprod!= null) { 
// The section is taken by position: section number minus 1. Section number 3 reads index 2, so
// this relies on sections being numbered from 1 in list order.
_foundsection = (section)(main._sections.Get((int) (_foundprod._sectionnum-1)));
// Builds a styled message in which each label is bold and its value plain. It shows description,
// barcode, section number and name, this line's count field and the product's current total.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_csb.Initialize().Append(BA.ObjectToCharSequence("Description : ")).Bold().Append(BA.ObjectToCharSequence(_foundprod._description+"\n")).PopAll().Append(BA.ObjectToCharSequence("Barcode : ")).Bold().Append(BA.ObjectToCharSequence(BA.NumberToString(_foundprod._barcode)+"\n")).PopAll().Append(BA.ObjectToCharSequence("Section : ")).Bold().Append(BA.ObjectToCharSequence(BA.NumberToString(_foundsection._number)+" "+_foundsection._name+"\n")).PopAll().Append(BA.ObjectToCharSequence("This count : ")).Bold().Append(BA.ObjectToCharSequence(_aa[(int) (1)]+"\n")).PopAll().Append(BA.ObjectToCharSequence("Total count : ")).Bold().Append(BA.ObjectToCharSequence(BA.NumberToString(_foundprod._counted)+"\n")).PopAll().getObject()),BA.ObjectToCharSequence("Info"),ba);
 };
 };
 };
return "";
}

public String  _setborders(anywheresoftware.b4a.objects.B4XViewWrapper[] _bv) throws Exception{
{
// Applies the same look to every view given.
final int groupLen1 = _bv.length;
for (int index1 = 0; index1 < groupLen1;index1++){
final anywheresoftware.b4a.objects.B4XViewWrapper _bview = _bv[index1];
// White fill, a 1 dip black border and a corner radius of 0.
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
// The tag says what the item currently offers to switch to, not the current setting. Tapping "Scan
// enters count" stores false and relabels the item "Scan cancels count".
if ((_scanentermenuitem.Tag).equals((Object)(_strscanenterscount))) { 
_scanentermenuitem.Title = _strscancancelscount;
_scanentermenuitem.Tag = (Object)(_strscancancelscount);
// The preference stored here is read back in _b4xpage_created, so the setting survives a restart.
_utils._setenterafterscan(ba,anywheresoftware.b4a.keywords.Common.False);
 }else {
_scanentermenuitem.Title = _strscanenterscount;
_scanentermenuitem.Tag = (Object)(_strscanenterscount);
_utils._setenterafterscan(ba,anywheresoftware.b4a.keywords.Common.True);
 };
// Keeps the title string in step with the item.
_strscancountsetting = BA.ObjectToString(_scanentermenuitem.Title);
// rebuild the options menu so the new title is shown
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext(ba);
_jo.RunMethod("invalidateOptionsMenu",(Object[]) anywheresoftware.b4a.keywords.Common.Null);
return "";
}

public String  _togglesoftscanbutton() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
// Same pattern as the scan toggle. The item's tag names the action it offers, and tapping it
// stores the opposite preference.
if ((_showsoftscanmenuitem.Tag).equals((Object)(_strshowsoftscan))) { 
_showsoftscanmenuitem.Title = _strhidesoftscan;
_showsoftscanmenuitem.Tag = (Object)(_strhidesoftscan);
_utils._setshowsoftscanbutton(ba,anywheresoftware.b4a.keywords.Common.True);
 }else {
_showsoftscanmenuitem.Title = _strshowsoftscan;
_showsoftscanmenuitem.Tag = (Object)(_strshowsoftscan);
_utils._setshowsoftscanbutton(ba,anywheresoftware.b4a.keywords.Common.False);
 };
// Visibility is read back from the stored preference, so the button and the preference cannot
// disagree.
_btnscan.setVisible(_utils._getshowsoftscanbutton(ba));
// rebuild the options menu so the new title is shown
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeContext(ba);
_jo.RunMethod("invalidateOptionsMenu",(Object[]) anywheresoftware.b4a.keywords.Common.Null);
return "";
}

public boolean  _view_touch(Object _sender,int _action,float _x,float _y,Object _motionevent) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
// The action codes are Android's: 0 is down, 2 is move, 1 is up.
switch (_action) {
case 0: {
// Records where the touch started and clears any earlier drag.
_startx = (int) (_x);
_starty = (int) (_y);
_moveinprogress = anywheresoftware.b4a.keywords.Common.False;
 break; }
case 2: {
// drag the count panel, keeping part of it on screen
if (anywheresoftware.b4a.keywords.Common.Abs((_x-_startx))>15 || anywheresoftware.b4a.keywords.Common.Abs((_y-_starty))>15 || _moveinprogress) { 
// The new top is the old top plus the finger's vertical travel, clamped. For a 300 pixel panel, an
// 80 pixel margin and an 800 pixel screen, the top stays between -220 and 720, so at least 80
// pixels remain visible at either edge.
_pnlcount.setTop((int) (anywheresoftware.b4a.keywords.Common.Max(_marginstillvisible-_pnlcount.getHeight(),anywheresoftware.b4a.keywords.Common.Min(_pnlcount.getTop()+_y-_starty,anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_marginstillvisible))));
// Each move saves the position, so the panel opens at the same height next time.
_utils._setcountdialogposition(ba,_pnlcount.getTop());
// When a child view started the drag, its pressed state is cleared so the drag does not show it as
// pressed.
if ((anywheresoftware.b4a.keywords.Common.Sender(ba)).equals(_pnlcount.getObject()) == false) { 
// a child view started the drag; clear its pressed state
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = anywheresoftware.b4a.keywords.Common.Sender(ba);
_r.RunMethod2("setPressed","False","java.lang.boolean");
 };
// Later moves keep dragging even when they are smaller than the threshold.
_moveinprogress = anywheresoftware.b4a.keywords.Common.True;
// A drag move is consumed.
if (true) return anywheresoftware.b4a.keywords.Common.True;
 };
 break; }
case 1: {
// Lifting the finger ends the drag.
_moveinprogress = anywheresoftware.b4a.keywords.Common.False;
 break; }
}
;
// Other events are consumed only when they hit the panel itself. For the label and the field,
// false lets their own touch handling run.
if ((anywheresoftware.b4a.keywords.Common.Sender(ba)).equals(_pnlcount.getObject())) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}

@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
// The sender is stored first, so Common.Sender works inside the called sub.
BA.senderHolder.set(_sender);
// Only the page-created event is dispatched here. Any other name returns SubNotFound.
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

/**
 * Answers a page close request. When panels are open, it closes them and returns false. Otherwise
 * it shuts down the scan session and returns true.
 */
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
// State 3 is used only when a panel or the dialog is open. Otherwise the sub goes straight to
// closing.
if (parent._panelsopen()) { 
this.state = 3;
}if (true) break;

case 3:
// open panels are closed first and the page stays
this.state = 4;
// Closing the panels is the whole response. The page stays, and false tells the caller not to
// close.
parent._hideall();
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.False);return;

case 4:
this.state = -1;
// Stops the scanner service and closes the audit trail file before the page goes away.
anywheresoftware.b4a.keywords.Common.StopService(ba,(Object)(parent._scanner.getObject()));
parent._fileutils._close_audittrail_file(ba);
// Makes the next appearance of the page run _load again.
parent._main._reload = anywheresoftware.b4a.keywords.Common.True;
parent._b4xpages._closepage(ba,parent);
// True tells any waiter that the page was closed.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);return;
}}
}
}

/**
 * Handles a barcode from the scanner. If the count panel holds an uncommitted count, the saved
 * preference decides: the count is entered first, or it is dropped when the panel is closed.
 */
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
// Without the count panel showing, the barcode is handled at once in state 12.
if (parent._pnlcount.getVisible()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 11;
// An empty count field has nothing to enter, so it falls through to state 12 as well.
if (parent._edtcount.getText().equals("") == false) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 10;
// The item's tag reads "Scan enters count" when the saved setting is off, so state 9 is reached
// only while that setting is off.
if ((parent._scanentermenuitem.Tag).equals((Object)(parent._strscanenterscount))) { 
this.state = 9;
}if (true) break;

case 9:
// enter the pending count before handling the new barcode
this.state = 10;
// Waits until the count sub returns, whether it added the count or stopped on a validation
// message.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._edtcount_enterpressed());
this.state = 13;
return;
case 13:
// handle the barcode again now that the count panel is closed
this.state = 10;
// The panel is hidden either way, so a count the checks refused is not kept. The next run then
// takes the direct path.
parent._pnlcount.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Handling restarts in a fresh sub with the same barcode, and this one ends.
parent._barcode_scanned(_bc);
return;

case 10:
this.state = 11;
if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = -1;
// Hiding all panels drops any count typed but not entered.
parent._hideall();
parent._typedbarcode = anywheresoftware.b4a.keywords.Common.False;
// The scanned barcode is put in the field and checked exactly as a typed one would be.
parent._edtbarcode.setText(BA.ObjectToCharSequence(_bc));
parent._processbarcode();
if (true) break;
}}
}
}

/**
 * Adds a product for an unknown barcode from the add-product panel. A description is required. An
 * empty price means 0, and a price given must be a non-negative number below main._maxnumber with
 * at most two decimals.
 */
public static class ResumableSub_btnAddProd_Click extends BA.ResumableSub {
public ResumableSub_btnAddProd_Click(gtl.retailmate.b4xscanpage parent) {
this.parent = parent;
}
gtl.retailmate.b4xscanpage parent;
/**
 * Stays 0 when the price field is empty, so such a product is added with a price of 0.
 */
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
_price = 0;
_count = 0;
if (true) break;

case 1:
this.state = 4;
// Each failed check shows a message, moves focus back to the field and ends the sub. The panel
// stays open for correction.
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
// Commas and double quotes are refused in the description.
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
// An empty price skips all the price checks and goes straight to state 32.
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
// Prices at or above main._maxnumber are refused. The sub waits for the message to be dismissed,
// then shows the keyboard on the price field and ends.
if (Double.parseDouble(parent._edtaddprodprice.getText().trim())>=parent._main._maxnumber) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
parent._utils._beep(ba,parent._b);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Prices must be below "+BA.NumberToString(parent._main._maxnumber)),BA.ObjectToCharSequence("Error"),ba);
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
// utils._checkdecimals decides whether the price has an allowed number of decimals. Only then is
// it taken.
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
// Builds the new product from the panel.
_thisprod = new product();
_thisprod._description = parent._edtaddproddescription.getText().trim();
// The barcode is parsed again from the barcode field, so that field must still hold the unknown
// barcode.
_thisprod._barcode = (long) (Double.parseDouble(parent._edtbarcode.getText().trim()));
_thisprod._retailprice = Double.parseDouble(parent._utils._formatprice(ba,_price));
// Maps the combo position to a section, skipping unnamed sections, and stores that section's
// number on the product.
_thissection = parent._comboselection(parent._cboaddprodsection._getselectedindex());
_thisprod._sectionnum = _thissection._number;
// The product is added with a count of 0 and no audit line. It joins main._counts and the count
// file, and no section total changes.
parent._addcount(_thisprod,_count,anywheresoftware.b4a.keywords.Common.False);
parent._pnladdprod.setVisible(anywheresoftware.b4a.keywords.Common.False);
// Looks the barcode up again. The product is now in main._counts, so it is shown and the current
// mode's panel opens as for any known product.
parent._findproduct(_thisprod._barcode);
if (true) break;
}}
}
}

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
// A progress dialog covers the time spent loading the trail.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(ba,BA.ObjectToCharSequence("Loading..."));
// Lets the progress dialog appear before the slow work starts
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 23;
return;
case 23:
this.state = 1;
// The list view is cleared before the trail is read.
parent._scvaudittrail._clear();
// The trail file's lines become the list that the item-click handler later indexes.
parent._audittraillist = parent._fileutils._audittrailcontents(ba);
 if (true) break;

case 1:
this.state = 22;
// An uninitialized list is treated as an empty trail: the progress dialog is hidden and a message
// is shown.
if (parent._audittraillist.IsInitialized() == false) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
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
// Visits every trail line in order. The step is always 1, so the loop runs from 0 to size minus 1.
limit12 = (long) (parent._audittraillist.getSize()-1);
_i = (long) (0) ;
this.state = 24;
if (true) break;

case 8:
this.state = 9;
_thisline = BA.ObjectToString(parent._audittraillist.Get((int) (_i)));
_components = new String[(int) (0)];
java.util.Arrays.fill(_components,"");
// Each line is split on single spaces. A count line from _addcount gives barcode, count, date and
// time.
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
// Every product line looks its barcode up. In quick mode only the loaded counts are searched.
_thisproduct = parent._productsearch((long) (Double.parseDouble(_components[(int) (0)])));
 if (true) break;

case 12:
this.state = 17;
// An unknown barcode gets a blank description cell, with its barcode and count still shown.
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
// Other lines, such as comments, price changes and clear notices, span all three columns as plain
// text.
_contents = _contents+"<tr><td class=\"left\" colspan=\"3\">"+BA.ObjectToString(parent._audittraillist.Get((int) (_i)))+"</td></tr>";
 if (true) break;

case 20:
this.state = 25;
if (true) break;

case 21:
this.state = 22;
// The report is written to the report folder and file named in main, wrapped in the html helper's
// header and footer.
anywheresoftware.b4a.keywords.Common.File.WriteString(parent._main._reportfolder,parent._main._reportfile,_h1._header("Audit Trail")+_contents+"</table>"+_h1._footer());
 if (true) break;

case 22:
this.state = -1;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// Opens the report activity, which shows the file just written.
anywheresoftware.b4a.keywords.Common.StartActivity(ba,parent._viewreport.getObject());
 if (true) break;

case 24:
this.state = 21;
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
// The dialog can be cancelled. Only the Yes button gives a positive result.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure you want to backup the count?"),BA.ObjectToCharSequence("Confirm"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap) anywheresoftware.b4a.keywords.Common.Null),ba,true);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, null);
this.state = 11;
return;
case 11:
this.state = 1;
_result = (Integer) result[0];
 if (true) break;

case 1:
this.state = 10;
// Dismissing the dialog or answering No ends the sub without a backup.
if (_result==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
// utils is not involved here: backup._createbackup reports success or failure, and a toast shows
// which.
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

/**
 * Adds an item that has no real barcode. It gets a barcode from utils._getcalcmodebarcode, and
 * defaults fill the empty fields.
 */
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
// The three fields are read once and trimmed. All later checks use these copies.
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
// An empty description becomes "No barcode".
_description = "No barcode";
if (true) break;

case 4:
this.state = 7;
// Commas and double quotes are refused. The sub stops with focus back on the description.
if (_description.contains(",") || _description.contains("\"")) { 
this.state = 6;
}
if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Description cannot contain a comma or double quote"),BA.ObjectToCharSequence("Error"),ba);
parent._utils._beep(ba,parent._b);
parent._utils._focusend(ba,parent._edtcalcdescription,parent._ime1);
if (true) return ;

case 7:
this.state = 12;
if (_price_str.equals("")) { 
this.state = 9;
}
if (true) break;

case 9:
this.state = 12;
// An empty price means 0.00, so an item can be counted without a value.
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
// A price at or above main._maxnumber is refused. After the message, the keyboard returns to the
// value field and the sub ends.
if (Double.parseDouble(_price_str)>=parent._main._maxnumber) { 
this.state = 18;
}
if (true) break;

case 18:
this.state = 19;
parent._utils._beep(ba,parent._b);
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Prices must be below "+BA.NumberToString(parent._main._maxnumber)),BA.ObjectToCharSequence("Error"),ba);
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
// Negative prices are refused. Zero passes.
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
// Decimals are checked on the parsed price. The stored price is the number as formatted by
// utils._formatprice.
if (parent._utils._checkdecimals(ba,Double.parseDouble(_price_str))) { 
this.state = 27;
}else {
this.state = 29;
}if (true) break;

case 27:
this.state = 30;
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
if (_count_str.equals("")) { 
this.state = 36;
}
if (true) break;

case 36:
this.state = 39;
// An empty count means one item.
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
// Counts at or above main._maxnumber are refused the same way as prices, with focus back on the
// count field.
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
// Counts may have decimals within the limit utils._checkdecimals allows. The accepted count is the
// one formatted by utils._formatcount.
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
// The section comes from the calculator combo position. Unnamed sections are never offered.
_thissection = parent._comboselection(parent._cbocalcsection._getselectedindex());
_thisprod._description = _description;
// The barcode comes from utils._getcalcmodebarcode, not from the barcode field.
_thisprod._barcode = parent._utils._getcalcmodebarcode(ba);
_thisprod._retailprice = _price;
_thisprod._sectionnum = _thissection._number;
// Unlike adding a product, this writes an audit line, so the item appears in the trail with its
// count.
parent._addcount(_thisprod,_count,anywheresoftware.b4a.keywords.Common.True);
// Shows the item in the main fields as if it had been scanned.
parent._edtbarcode.setText(BA.ObjectToCharSequence(_thisprod._barcode));
parent._lbldescription.setText(BA.ObjectToCharSequence(_thisprod._description));
parent._lblsectionnum.setText(BA.ObjectToCharSequence(_thissection._number));
parent._lblsection.setText(BA.ObjectToCharSequence(_thissection._name));
parent._lblretailprice.setText(BA.ObjectToCharSequence(parent._utils._formatprice(ba,_thisprod._retailprice)));
parent._lbltotalcount.setText(BA.ObjectToCharSequence(parent._utils._formatcount(ba,_thisprod._counted)));
parent._lbllastcount.setText(BA.ObjectToCharSequence(parent._utils._formatcount(ba,_thisprod._previouscount)));
// The item becomes the current product, and its section the current section. A later unknown
// barcode is then placed in this section.
parent._main._currentsection = _thissection;
parent._main._currentproduct = _thisprod;
// The fields are cleared and the panel stays open, with focus on the value field for the next
// item.
parent._edtcalccount.setText(BA.ObjectToCharSequence(""));
parent._edtcalcdescription.setText(BA.ObjectToCharSequence(""));
parent._edtcalcvalue.setText(BA.ObjectToCharSequence(""));
parent._utils._focusend(ba,parent._edtcalcvalue,parent._ime1);
if (true) break;
            }
        }
    }
}

	public static class ResumableSub_btnClear_Click extends BA.ResumableSub {
		public ResumableSub_btnClear_Click(gtl.retailmate.b4xscanpage parent) {
			this.parent = parent;
		}
		gtl.retailmate.b4xscanpage parent;
		CSBuilder _cs = null;
		int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						state = 1;
						_cs = new CSBuilder();
						// The warning text is built with a CSBuilder and shown in a cancelable
						// dialog with Delete and Cancel buttons.
						_cs.Initialize().Append(BA.ObjectToCharSequence("This will delete the count data and audit trail. Do you want to continue?"));
						parent.__c.Msgbox2Async(BA.ObjectToCharSequence(_cs.getObject()), BA.ObjectToCharSequence("Delete?"), "Delete", "", "Cancel",
								(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) parent.__c.Null),
								ba, true);
						// resumes at state 5 with the user's answer
						parent.__c.WaitFor("msgbox_result", ba, this, null);
						this.state = 5;
						return;

					case 5:
						this.state = 1;
						_result = (Integer) result[0];
						if (true) break;

					case 1:
						this.state = 4;
						// Only Delete gives a positive result. Cancel, or dismissing the dialog,
						// leaves the data alone.
						if (_result == DialogResponse.POSITIVE) {
							this.state = 3;
						}
						if (true) break;

					case 3:
						this.state = 4;
						// Backs up, deletes the count, sections and trail data, reloads and logs
						// the clear.
						parent._clearcount();
						if (true) break;

					case 4:
						this.state = -1;
						if (true) break;
				}
			}
		}
	}

	public static class ResumableSub_btnComment_Click extends BA.ResumableSub {
		public ResumableSub_btnComment_Click(gtl.retailmate.b4xscanpage parent) {
			this.parent = parent;
		}
		gtl.retailmate.b4xscanpage parent;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						state = -1;
						// Closes the other panels and clears the comment field before the comment
						// panel is shown.
						parent._hideall();
						parent._edtcomment.setText(BA.ObjectToCharSequence(""));
						parent._hideall();
						parent._utils._showpanel(ba, parent._pnladdcomment);
						// A zero sleep lets the panel appear before focus moves into its field.
						parent.__c.Sleep(ba, this, 0);
						this.state = 1;
						return;

					case 1:
						this.state = -1;
						// The second zero sleep follows the focus change before the sub ends.
						parent._utils._focusend(ba, parent._edtcomment, parent._ime1);
						parent.__c.Sleep(ba, this, 0);
						this.state = 2;
						return;

					case 2:
						this.state = -1;
						if (true) break;
				}
			}
		}
	}

	/**
	 * Handles Enter in the count panel. The text must be a number with allowed decimals, below
	 * main._maxnumber. Counts above a non-zero warning limit need confirmation. An accepted count
	 * is added with an audit line and the panel closes.
	 */
	public static class ResumableSub_edtCount_EnterPressed extends BA.ResumableSub {
		public ResumableSub_edtCount_EnterPressed(gtl.retailmate.b4xscanpage parent) {
			this.parent = parent;
		}
		gtl.retailmate.b4xscanpage parent;
		boolean _countok = false;
		int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						// Each exit returns to any Wait For on this sub. That includes
						// _barcode_scanned, which then goes on with the new barcode.
						parent.__c.ReturnFromResumableSub(this, null);
						return;

					case 0:
						state = 1;
						_countok = parent.__c.False;
						if (true) break;

					case 1:
						// an empty count means one item
						this.state = 6;
						if (parent._edtcount.getText().trim().equals("")) {
							this.state = 3;
						}
						if (true) break;

					case 3:
						this.state = 6;
						parent._edtcount.setText(BA.ObjectToCharSequence("1"));
						if (true) break;

					case 6:
						this.state = 7;
						if (true) break;

					case 7:
						this.state = 33;
						// Text that is not a number shows a message in state 32. The panel stays
						// open.
						if (parent.__c.IsNumber(parent._edtcount.getText().trim())) {
							this.state = 9;
						} else {
							this.state = 32;
						}
						if (true) break;

					case 9:
						this.state = 10;
						if (true) break;

					case 10:
						this.state = 13;
						// After the decimals message the keyboard comes back and the sub returns
						// early. Nothing is added and the panel stays open.
						if (parent.__c.Not(parent._utils._checkdecimals(ba, Double.parseDouble(parent._edtcount.getText().trim())))) {
							this.state = 12;
						}
						if (true) break;

					case 12:
						this.state = 13;
						parent._utils._beep(ba, parent._b);
						parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Counts have maximum 2 decimal places"), BA.ObjectToCharSequence("Error"), ba);
						parent.__c.WaitFor("msgbox_result", ba, this, null);
						this.state = 34;
						return;

					case 34:
						this.state = 13;
						_result = (Integer) result[0];
						parent._ime1.ShowKeyboard(parent._edtcount.getObject());
						parent.__c.ReturnFromResumableSub(this, null);
						return;

					case 13:
						this.state = 16;
						// A count at or above main._maxnumber is refused the same way.
						if (Double.parseDouble(parent._edtcount.getText().trim()) >= parent._main._maxnumber) {
							this.state = 15;
						}
						if (true) break;

					case 15:
						this.state = 16;
						parent._utils._beep(ba, parent._b);
						parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Counts must be below " + BA.NumberToString(parent._main._maxnumber)), BA.ObjectToCharSequence("Error"), ba);
						parent.__c.WaitFor("msgbox_result", ba, this, null);
						this.state = 35;
						return;

					case 35:
						this.state = 16;
						_result = (Integer) result[0];
						parent._ime1.ShowKeyboard(parent._edtcount.getObject());
						parent.__c.ReturnFromResumableSub(this, null);
						return;

					case 16:
						// a warn limit of 0 turns the high count check off
						this.state = 27;
						// The check is strict. With a limit of 50, a count of 60 asks for
						// confirmation and a count of 50 does not.
						if (Double.parseDouble(parent._edtcount.getText().trim()) > parent._warnlimit && parent._warnlimit != 0) {
							this.state = 18;
						} else {
							this.state = 26;
						}
						if (true) break;

					case 18:
						this.state = 19;
						parent._utils._beep(ba, parent._b);
						// The cancelable Yes or No dialog waits for an answer before anything is
						// added.
						parent.__c.Msgbox2Async(BA.ObjectToCharSequence("You enetered a count over " + BA.NumberToString(parent._warnlimit) + "\n\nDo you want to add the count?"),
								BA.ObjectToCharSequence("High count"), "Yes", "", "No",
								(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) parent.__c.Null),
								ba, true);
						parent.__c.WaitFor("msgbox_result", ba, this, null);
						this.state = 36;
						return;

					case 36:
						this.state = 19;
						_result = (Integer) result[0];
						if (true) break;

					case 19:
						this.state = 24;
						if (_result == DialogResponse.POSITIVE) {
							this.state = 21;
						} else {
							this.state = 23;
						}
						if (true) break;

					case 21:
						this.state = 24;
						_countok = parent.__c.True;
						if (true) break;

					case 23:
						this.state = 24;
						// Answering No leaves the panel open and brings the keyboard back, so the
						// count can be changed.
						parent._ime1.ShowKeyboard(parent._edtcount.getObject());
						if (true) break;

					case 24:
						this.state = 27;
						if (true) break;

					case 26:
						this.state = 27;
						_countok = parent.__c.True;
						if (true) break;

					case 27:
						this.state = 30;
						if (_countok) {
							this.state = 29;
						}
						if (true) break;

					case 29:
						this.state = 30;
						// The count is parsed from the field once more and added to
						// main._currentproduct, which _findproduct set.
						parent._addcount(parent._main._currentproduct, Double.parseDouble(parent._edtcount.getText().trim()), parent.__c.True);
						// Only an accepted count closes the panel and hides the keyboard.
						parent._pnlcount.setVisible(parent.__c.False);
						parent._ime1.HideKeyboard(ba);
						if (true) break;

					case 30:
						this.state = 33;
						if (true) break;

					case 32:
						this.state = 33;
						parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Count must be a number"), BA.ObjectToCharSequence("Error"), ba);
						if (true) break;

					case 33:
						this.state = -1;
						if (true) break;
				}
			}
		}
	}

	/**
	 * Applies a new retail price to the current product from the price-change panel. The section
	 * total is moved to the new value, and the change is logged.
	 */
	public static class ResumableSub_edtPriceChange_EnterPressed extends BA.ResumableSub {
		public ResumableSub_edtPriceChange_EnterPressed(gtl.retailmate.b4xscanpage parent) {
			this.parent = parent;
		}
		gtl.retailmate.b4xscanpage parent;
		double _oldprice = 0;
		double _newprice = 0;
		gtl.retailmate.product _thisproduct = null;
		int _result = 0;
		gtl.retailmate.section _thissection = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						state = 1;
						_newprice = 0;
						_thisproduct = parent._main._currentproduct;
						if (true) break;

					case 1:
						this.state = 23;
						// With no current product the sub ends at once.
						if (_thisproduct != null) {
							this.state = 3;
						}
						if (true) break;

					case 3:
						this.state = 4;
						_oldprice = _thisproduct._retailprice;
						if (true) break;

					case 4:
						this.state = 22;
						// Text that is not a number goes to state 21: beep and message.
						if (parent.__c.IsNumber(parent._edtpricechange.getText().trim())) {
							this.state = 6;
						} else {
							this.state = 21;
						}
						if (true) break;

					case 6:
						this.state = 7;
						if (true) break;

					case 7:
						this.state = 10;
						// Too many decimals: beep, message, and the sub ends with the panel open.
						if (parent.__c.Not(parent._utils._checkdecimals(ba, Double.parseDouble(parent._edtpricechange.getText().trim())))) {
							this.state = 9;
						}
						if (true) break;

					case 9:
						this.state = 10;
						parent._utils._beep(ba, parent._b);
						parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Prices have a maximum 2 decimal places"), BA.ObjectToCharSequence("Error"), ba);
						return;

					case 10:
						this.state = 13;
						// A price at or above main._maxnumber: after the message, state 24 shows
						// the keyboard on the price field and the sub ends.
						if (Double.parseDouble(parent._edtpricechange.getText().trim()) >= parent._main._maxnumber) {
							this.state = 12;
						}
						if (true) break;

					case 12:
						this.state = 13;
						parent._utils._beep(ba, parent._b);
						parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Prices must be below " + BA.NumberToString(parent._main._maxnumber)), BA.ObjectToCharSequence("Error"), ba);
						parent.__c.WaitFor("msgbox_result", ba, this, null);
						this.state = 24;
						return;

					case 13:
						this.state = 14;
						_newprice = Double.parseDouble(parent._edtpricechange.getText().trim());
						if (true) break;

					case 14:
						this.state = 19;
						// Negative prices are refused with a beep and a message.
						if (_newprice < 0) {
							this.state = 16;
						} else {
							this.state = 18;
						}
						if (true) break;

					case 16:
						this.state = 19;
						parent._utils._beep(ba, parent._b);
						parent.__c.MsgboxAsync(BA.ObjectToCharSequence("New price must be a positive number"), BA.ObjectToCharSequence("Error"), ba);
						return;

					case 18:
						this.state = 19;
						// The section is taken by position, number minus 1, the same rule the
						// item-click handler uses.
						_thissection = (gtl.retailmate.section) (parent._main._sections.Get(_thisproduct._sectionnum - 1));
						// replace the old value of the counted items with the new one in the section total
						_thissection._total = _thissection._total + (_thisproduct._counted * _newprice) - (_thisproduct._counted * _oldprice);
						// For example, with 4 counted, an old price of 2.00 and a new price of
						// 2.50, the total first rises by 10.00 - 8.00 = 2.00. Only then is the new
						// price stored.
						_thisproduct._retailprice = _newprice;
						parent._lblretailprice.setText(BA.ObjectToCharSequence(parent._utils._formatprice(ba, _newprice)));
						// The trail records "CHANGE PRICE", the barcode and the new price. Split
						// on spaces, such a line starts with text, so the report shows it as a
						// plain row.
						parent._fileutils._write_audittrail_file(ba, "CHANGE PRICE " + BA.NumberToString(_thisproduct._barcode) + " " + parent._utils._formatprice(ba, _newprice));
						// A count of 0 rewrites the count and sections files with the new price
						// and refreshes the labels. No count is added and no count line is logged,
						// though the last-count label shows 0.
						parent._addcount(_thisproduct, 0, parent.__c.False);
						parent._hideall();
						parent._ime1.HideKeyboard(ba);
						if (true) break;

					case 19:
						this.state = 22;
						if (true) break;

					case 21:
						this.state = 22;
						parent._utils._beep(ba, parent._b);
						parent.__c.MsgboxAsync(BA.ObjectToCharSequence("New price must be a number"), BA.ObjectToCharSequence("Error"), ba);
						if (true) break;

					case 22:
						this.state = 23;
						if (true) break;

					case 23:
						this.state = -1;
						if (true) break;

					case 24:
						this.state = 13;
						_result = (Integer) result[0];
						parent._ime1.ShowKeyboard(parent._edtpricechange.getObject());
						return;
				}
			}
		}
	}

// Validates the count and price entered in price mode, then applies the new price and adds the count.
public static class ResumableSub_edtPriceModePrice_EnterPressed extends BA.ResumableSub {
/**
 * Price mode takes a count and an optional new price for the current product in one step.
 */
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
// An empty count means one item.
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
// A count that is not a number shows a message in state 48, and nothing is added.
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
// A numeric price goes through the full checks. Any other price goes to state 37, where only an
// empty price is accepted.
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
// A negative price: after the message the keyboard returns to the price field and the sub ends.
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
// A price at or above main._maxnumber is refused. After the message the keyboard returns to the
// price field and the sub ends.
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
// A count at or above main._maxnumber is refused too, with the keyboard back on the count field.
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
// Count decimals are checked first, then price decimals. Either failure ends the sub after the
// message.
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
// Every check has passed, so both fields parse.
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
_oldprice = _thisproduct._retailprice;
_thissection = (section)(parent._main._sections.Get((int) (_thisproduct._sectionnum-1)));
// Same adjustment as the price change, followed by the count at the new price. For example, 4
// counted, old price 2.00, new price 2.50 and a count of 2 add 2.00 and then 5.00 to the section
// total.
_thissection._total = _thissection._total+_thisproduct._counted*_newprice-_thisproduct._counted*_oldprice;
_thisproduct._retailprice = _newprice;
parent._lblretailprice.setText(BA.ObjectToCharSequence(parent._utils._formatprice(ba,_newprice)));
parent._fileutils._write_audittrail_file(ba,"CHANGE PRICE "+BA.NumberToString(_thisproduct._barcode)+" "+parent._utils._formatprice(ba,_newprice));
// The price change is logged before the count line. The count then goes in with its own audit
// entry.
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
// A price that is neither a number nor empty reaches no branch here, and the sub ends with nothing
// added.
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
// Adds the count at the current price, logged.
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

// States 50 to 54 run after an error message is dismissed. Each shows the keyboard on the field at
// fault and stops.
case 50:
this.state = 35;
_result = (Integer) result[0];
parent._ime1.ShowKeyboard(parent._edtpricemodeprice.getObject());
if (true) break;

case 51:
this.state = 21;
_result = (Integer) result[0];
parent._ime1.ShowKeyboard(parent._edtpricemodeprice.getObject());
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

    /**
     * Looks up a scanned barcode. Unknown barcodes either get a placeholder product or
     * offer to add the product; known ones select their section and open the panel of the current mode.
     */
    public static class ResumableSub_findProduct extends BA.ResumableSub {
        int limit27;
        int limit39;
        int step27;
        int step39;
        /**
         * Set once the product's section is found in main._sections. When it stays false, a
         * data-error message is shown.
         */
        boolean _sectionfound = false;
        String _bcstring = "";
        /**
         * Starts true. It is cleared only when the unknown-barcode prompt is shown, so the display
         * and mode steps are skipped on that path.
         */
        boolean _showcountdialog = false;
        product _thisproduct = null;
        CSBuilder _cs = null;
        int _result = 0;
        int _i = 0;
        section _thissection = null;
        b4xscanpage parent;
        long _bc;

        public ResumableSub_findProduct(b4xscanpage parent, long bc) {
            this.parent = parent;
            _bc = bc;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _sectionfound = false;
                        // The search result becomes the current product straight away, or null for
                        // an unknown barcode.
                        main._currentproduct = this.parent._productsearch(_bc);
                        _bcstring = BA.NumberToString(_bc);
                        _showcountdialog = true;
                        continue;
                    case 1:
                        state = 22;
                        // A known product goes straight to state 22, which shows it and opens the
                        // mode panel.
                        if (main._currentproduct == null) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 21;
                        // An unknown barcode gets a placeholder when automatic assignment is on or
                        // the page is in quick mode. Otherwise the user is asked whether to add
                        // it.
                        if (!main._autoassignnonscan && !this.parent._quickmode) {
                            state = 8;
                            continue;
                        }
                        state = 6;
                        continue;
                    case 6:
                        {
                            state = 21;
                            // Unknown barcode becomes a placeholder product in the current section
                            _thisproduct = new product();
                            // For barcode 12345 the description is "*** 12345 ***".
                            // This reads main._currentsection, so it must be set before an unknown
                            // barcode is scanned. Because the placeholder gets that section's
                            // number, the later section lookup finds it whenever that section is
                            // in main._sections.
                            _thisproduct._initialize(ba, _bc, "*** " + BA.NumberToString(_bc) + " ***", main._currentsection._number, 0.0, 0.0);
                            main._currentproduct = _thisproduct;
                            continue;
                        }
                    case 8:
                        {
                            state = 9;
                            _showcountdialog = false;
                            // Vibration and a beep with its own settings mark an unknown barcode
                            // before the prompt appears.
                            Phone.PhoneVibrate.Vibrate(ba, 500L);
                            this.parent._b.Initialize2(300, 400, 5);
                            this.parent._b.Beep();
                            (_cs = new CSBuilder()).Initialize().Append(BA.ObjectToCharSequence("Barcode ")).Bold()
                                    .Append(BA.ObjectToCharSequence(_bc)).Pop()
                                    .Append(BA.ObjectToCharSequence(" not found. Tap ")).Bold()
                                    .Append(BA.ObjectToCharSequence("Add")).Pop()
                                    .Append(BA.ObjectToCharSequence(" to add product details, or ")).Bold()
                                    .Append(BA.ObjectToCharSequence("Cancel")).Pop()
                                    .Append(BA.ObjectToCharSequence(" to continue.")).PopAll();
                            // The styled prompt offers Add and Cancel and can be dismissed. Its
                            // answer comes back in state 46.
                            Common.Msgbox2Async(BA.ObjectToCharSequence(_cs.getObject()), BA.ObjectToCharSequence("Unknown barcode"), "Add", "", "Cancel",
                                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), ba, true);
                            Common.WaitFor("msgbox_result", ba, this, null);
                            state = 46;
                            return;
                        }
                    case 9:
                        state = 20;
                        // Only Add opens the add-product panel. Cancel ends here without showing a
                        // product or opening a mode panel.
                        if (_result == DialogResponse.POSITIVE) {
                            state = 11;
                        }
                        continue;
                    case 11:
                        state = 12;
                        this.parent._hideall();
                        utils._showpanel(ba, this.parent._pnladdprod);
                        // The add-product panel is shown, then a 100 ms sleep passes before its
                        // fields are cleared and focused in state 47.
                        Common.Sleep(ba, this, 100);
                        state = 47;
                        return;
                    case 12:
                        // Preselect the current section in the add-product combo box
                        state = 19;
                        this.step27 = 1;
                        // Finds the current section and preselects its combo position. The loop
                        // leaves at the first match by jumping to state 19.
                        limit27 = main._sections.getSize() - 1;
                        _i = 0;
                        state = 48;
                        continue;
                    case 14:
                        state = 15;
                        _thissection = (section) main._sections.Get(_i);
                        continue;
                    case 15:
                        state = 18;
                        // Sections are matched by number, not by list position.
                        if (_thissection._number == main._currentsection._number) {
                            state = 17;
                        }
                        continue;
                    case 17:
                        state = 18;
                        this.parent._cboaddprodsection._setselectedindex(this.parent._comboposition(_i));
                        state = 19;
                        continue;
                    case 18:
                        state = 49;
                        continue;
                    case 19:
                        state = 20;
                        continue;
                    case 20:
                        state = 21;
                        continue;
                    case 21:
                        state = 22;
                        continue;
                    case 22:
                        state = 45;
                        if (_showcountdialog) {
                            state = 24;
                        }
                        continue;
                    case 24:
                        state = 25;
                        // An empty section stands in until the product's real section is found.
                        _thissection = new section();
                        continue;
                    case 25:
                        // Find the section the product belongs to
                        state = 32;
                        this.step39 = 1;
                        // The step is always 1. An empty main._sections gives a limit of -1, so
                        // the loop is skipped and the data-error message follows.
                        limit39 = main._sections.getSize() - 1;
                        _i = 0;
                        state = 50;
                        continue;
                    case 27:
                        state = 28;
                        _thissection = (section) main._sections.Get(_i);
                        continue;
                    case 28:
                        state = 31;
                        // The first section whose number matches the product's section number is
                        // used.
                        if (_thissection._number == main._currentproduct._sectionnum) {
                            state = 30;
                        }
                        continue;
                    case 30:
                        state = 31;
                        this.parent._lblsectionnum.setText(BA.ObjectToCharSequence(_thissection._number));
                        this.parent._lblsection.setText(BA.ObjectToCharSequence(_thissection._name));
                        // The product's section becomes the current section. A later unknown
                        // barcode turned into a placeholder lands here.
                        main._currentsection = _thissection;
                        _sectionfound = true;
                        state = 32;
                        continue;
                    case 31:
                        state = 51;
                        continue;
                    case 32:
                        state = 37;
                        // Found or not, the mode step in state 37 still runs. A missing section
                        // only adds the message and beep.
                        if (_sectionfound) {
                            state = 34;
                            continue;
                        }
                        state = 36;
                        continue;
                    case 34:
                        state = 37;
                        this.parent._lbldescription.setText(BA.ObjectToCharSequence(main._currentproduct._description));
                        this.parent._lbllastcount.setText(BA.ObjectToCharSequence(utils._formatcount(ba,
                                main._currentproduct._previouscount)));
                        this.parent._lbltotalcount.setText(BA.ObjectToCharSequence(utils._formatcount(ba,
                                main._currentproduct._counted)));
                        this.parent._lblretailprice.setText(BA.ObjectToCharSequence(utils._formatprice(ba,
                                main._currentproduct._retailprice)));
                        continue;
                    case 36:
                        state = 37;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Could not find the product's section. Sections data may be incorrect"),
                                BA.ObjectToCharSequence("Data Error"), ba);
                        utils._beep(ba, this.parent._b);
                        continue;
                    case 37:
                        {
                            state = 44;
                            // Scan mode opens the count panel. Single scan adds one unit at once.
                            // Price mode opens the price panel. Any other mode opens nothing.
                            int modeIndex = BA.switchObjectToInt(main._mode, main._scanmode, main._singlescanmode,
                                    main._pricemode);
                            if (modeIndex != 0) {
                                if (modeIndex != 1) {
                                    if (modeIndex != 2) {
                                        continue;
                                    }
                                    state = 43;
                                    continue;
                                }
                                state = 41;
                                continue;
                            }
                            state = 39;
                            continue;
                        }
                    case 39:
                        state = 44;
                        this.parent._hideall();
                        // The count field starts empty. An empty Enter there counts as one.
                        utils._showpanel(ba, this.parent._pnlcount);
                        this.parent._edtcount.setText(BA.ObjectToCharSequence(""));
                        utils._focusend(ba, this.parent._edtcount, this.parent._ime1);
                        continue;
                    case 41:
                        state = 44;
                        // Single scan mode logs one unit with no panel, then gives a short
                        // confirming beep with its own settings.
                        this.parent._addcount(main._currentproduct, 1.0, true);
                        this.parent._b.Initialize2(100, 1200, 5);
                        this.parent._b.Beep();
                        continue;
                    case 43:
                        state = 44;
                        this.parent._hideall();
                        // The price panel copies the description. The price field's hint shows the
                        // current price, and an empty price keeps it.
                        this.parent._edtpricemodedescription.setText(BA.ObjectToCharSequence(this.parent._lbldescription.getText()));
                        utils._showpanel(ba, this.parent._pnlpricemode);
                        this.parent._edtpricemodecount.setText(BA.ObjectToCharSequence(""));
                        this.parent._edtpricemodeprice.setText(BA.ObjectToCharSequence(""));
                        this.parent._edtpricemodeprice.setHint(utils._formatprice(ba, main._currentproduct._retailprice));
                        utils._focusend(ba, this.parent._edtpricemodecount, this.parent._ime1);
                        continue;
                    case 44:
                        state = 45;
                        continue;
                    case 45:
                        state = -1;
                        continue;
                    case 46:
                        state = 9;
                        // Stores the prompt's answer for state 9.
                        _result = (Integer) result[0];
                        continue;
                    case 47:
                        state = 12;
                        this.parent._edtaddproddescription.setText(BA.ObjectToCharSequence(""));
                        this.parent._edtaddprodprice.setText(BA.ObjectToCharSequence(""));
                        utils._focusend(ba, this.parent._edtaddproddescription, this.parent._ime1);
                        // Resets the loop index before the section preselection in state 12.
                        _i = 0;
                        continue;
                    case 48:
                        {
                            state = 19;
                            // With a step of 1, this reads as: keep going while _i is at most the
                            // last index.
                            if (step27 > 0 && _i <= limit27 || step27 < 0 && _i >= limit27) {
                                state = 14;
                            }
                            continue;
                        }
                    case 49:
                        state = 48;
                        _i += this.step27;
                        continue;
                    case 50:
                        {
                            state = 32;
                            if (step39 > 0 && _i <= limit39 || step39 < 0 && _i >= limit39) {
                                state = 27;
                            }
                            continue;
                        }
                    case 51:
                        state = 50;
                        _i += this.step39;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

// Load: clears the page, reads the client, sections and index files and the saved count,
// and falls back to QuickMode when no usable client data is found.
public static class ResumableSub_load extends BA.ResumableSub {
/**
 * The saved message text is used twice. With cancelable false, only OK can close it.
 */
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
// These flags record why loading failed and decide which QuickMode prompt is shown.
_noproducts = false;
_noaudittrail = false;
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
// Data is reloaded only while main._reload is true. Otherwise the sub just clears the labels and
// clears the flag at the end.
if (main._reload) {
this.state = 3;
}
continue;

case 3:
{
this.state = 4;
// A backup is taken before the counts and sections are cleared.
backup._createbackup(ba, false);
// Turns the scanner flag back on. _readcountfile sets it on again whenever the count file cannot
// be read.
scanner._off = false;
parent._quickmode = false;
main._currentproduct = (product) Common.Null;
_success = false;
main._counts.Clear();
main._sections.Clear();
// Both section combos are emptied and refilled later from main._sections.
parent._cboaddprodsection._cmbbox.Clear();
parent._cbocalcsection._cmbbox.Clear();
parent._cboaddprodsection._cmbbox.setTextColor(Colors.Black);
parent._cbocalcsection._cmbbox.setTextColor(Colors.Black);
continue;
}

case 4:
this.state = 86;
// All three data files, client, sections and index, must exist. Otherwise state 79 offers
// QuickMode or a retry.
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
// Client, then sections, then index are read in turn. Success needs all three. A failed index read
// sets _noproducts, which picks the "No products found" prompt.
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
// The title shows the client name once the client file has been read, even if a later read fails.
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
// An existing count file is read through _readcountfile, and its boolean result arrives in state
// 99.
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
// The count file was read, so the same client's count carries on.
Common.MsgboxAsync(BA.ObjectToCharSequence("Continuing count for " + main._clientname + "."),
        BA.ObjectToCharSequence("Info"), ba);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 100;
return;

case 30:
{
this.state = 31;
// The count file could not be read. After this message, the loaded counts are cleared and the
// close request is awaited in state 101.
Common.Msgbox2Async(BA.ObjectToCharSequence(CANNOT_CONTINUE_MESSAGE), BA.ObjectToCharSequence("Error"), "OK", "", "",
        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), ba, false);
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
// With no count file, an existing audit trail still means a count is in progress.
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
// A clear recorded in main._count_cleared is logged in the new trail before the count starts, and
// the flag is reset.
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
// The audit trail file is opened for the loaded client. The QuickMode paths call the same method
// with true.
fileutils._open_audittrail_file(ba, false);
continue;

case 45:
this.state = 56;
// Only sections with names are added to the combos, in list order. This is why combo positions and
// list indexes are converted with _comboposition and _comboselection.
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
// The scanner service starts once the client data has loaded.
Common.StartService(ba, scanner.getObject());
continue;

case 58:
this.state = 59;
continue;

case 59:
this.state = 76;
// A failed load asks the user to pick QuickMode or to retry. The prompt text depends on whether
// the index or an earlier file failed.
if (_noproducts) {
this.state = 61;
continue;
}
this.state = 69;
continue;

case 61:
{
this.state = 62;
Common.Msgbox2Async(BA.ObjectToCharSequence("No products found. Would you like to continue in QuickMode or retry sending data from the PC?"),
        BA.ObjectToCharSequence("Error"), "QuickMode", "", "Retry",
        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), ba, true);
Common.WaitFor("msgbox_result", ba, this, null);
this.state = 107;
return;
}

case 62:
this.state = 67;
if (_result == DialogResponse.POSITIVE) {
this.state = 64;
continue;
}
this.state = 66;
continue;

case 64:
this.state = 67;
// QuickMode opens the trail with true. The single-section setup follows in state 88.
parent._quickmode = true;
fileutils._open_audittrail_file(ba, true);
continue;

case 66:
this.state = 67;
parent._quickmode = false;
// Retry sends the user back to the main page and removes earlier pages.
b4xpages._showpageandremovepreviouspages(ba, "MainPage");
continue;

case 67:
this.state = 76;
continue;

case 69:
{
this.state = 70;
Common.Msgbox2Async(BA.ObjectToCharSequence("There was a problem reading the client data. Would you like to continue in QuickMode or retry sending data from the PC?"),
        BA.ObjectToCharSequence("Error"), "QuickMode", "", "Retry",
        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), ba, true);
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
Common.Msgbox2Async(BA.ObjectToCharSequence("No client data found. Would you like operate in QuickMode, or try sending data from the PC?"),
        BA.ObjectToCharSequence("Error"), "QuickMode", "", "Retry",
        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), ba, true);
// The title is set while the prompt is showing.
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
// Every QuickMode path, from any of the three prompts, ends up here.
if (parent._quickmode) {
this.state = 88;
}
continue;

case 88:
// QuickMode works with a single unnamed section and an empty index
this.state = 89;
// QuickMode uses an empty index and one section numbered 1, with no name and a total of 0. That
// section is made current, so placeholders for unknown barcodes get section 1.
main._index.Initialize();
main._sections.Initialize();
_thissection = new section();
// The section has no name, so neither combo lists it.
_thissection._initialize(ba, 1, "", false, 0.0);
main._sections.Add(_thissection);
main._currentsection = _thissection;
continue;

case 89:
this.state = 96;
// A count file left from an earlier QuickMode session is read back. If it cannot be read, state 94
// shows the cannot-continue message.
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
Common.Msgbox2Async(BA.ObjectToCharSequence(CANNOT_CONTINUE_MESSAGE), BA.ObjectToCharSequence("Error"), "OK", "", "",
        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null), ba, false);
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
// Every path that reaches state 98 clears the reload flag. Reaching it means the next appearance
// loads nothing.
main._reload = false;
continue;

// States 99 to 111 are resume points. Each stores what the awaited message box or sub delivered,
// then goes back into the flow.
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
// The counts read so far are dropped, and the page is asked to close.
main._counts.Clear();
// Here the close request is awaited before the sub goes on.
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
if (step62 > 0 && _i <= limit62 || step62 < 0 && _i >= limit62) {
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
// In the QuickMode path the close request is started without waiting, and loading carries straight
// on.
parent._b4xpage_closerequest();
continue;

default:
continue;
            }
        }
    }
}

    /**
     * Reads the saved count file into main._counts and returns true only when every line parsed. A
     * missing file, an empty file, a malformed line or an exception all return false.
     */
    public static class ResumableSub_readCountFile extends BA.ResumableSub {
        public ResumableSub_readCountFile(gtl.retailmate.b4xscanpage parent) {
            this.parent = parent;
        }
        int limit10;
        int step10;
        gtl.retailmate.b4xscanpage parent;
        anywheresoftware.b4a.objects.StringUtils _su = null;
        boolean _success = false;
        /**
         * Set when a line has the wrong number of values. This forces the result to false.
         */
        boolean _error = false;
        anywheresoftware.b4a.objects.collections.List _lines = null;
        int _i = 0;
        String[] _values = null;
        gtl.retailmate.product _thisproduct = null;
        int _result = 0;

        @Override
        public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

            while (true) {
                try {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this,null);
                        return;

                    case 0:
                        this.state = 1;
                        _su = new anywheresoftware.b4a.objects.StringUtils();
                        _success = false;
                        _error = false;
if (true) break;

                    case 1:
                        this.state = 26;
                        // catchState 25 makes any exception thrown while reading jump to the catch
                        // block in state 25.
                        this.catchState = 25;
                        this.state = 3;
                        if (true) break;

                    case 3:
                        this.state = 4;
                        this.catchState = 25;
                        if (true) break;

                    case 4:
                        this.state = 23;
                        // No count file means nothing is read, and the result stays false.
                        if (parent._fileutils._countfileexists(ba)) { 
                            this.state = 6;
                        }if (true) break;

                    case 6:
                        this.state = 7;
                        // The loaded counts are cleared before the file is parsed. A failure part
                        // way through leaves only the lines read so far.
                        parent._main._counts.Clear();
                        _lines = new anywheresoftware.b4a.objects.collections.List();
                        // StringUtils splits the file into lines of comma-separated values.
                        _lines = _su.LoadCSV(parent._main._countfolder,parent._main._countfile,BA.ObjectToChar(","));
                        if (true) break;

                    case 7:
                        this.state = 22;
                        // An empty file shows an error and returns false.
                        if (_lines.getSize()>0) { 
                            this.state = 9;
                        }else {
                        this.state = 21;
                    }if (true) break;

                    case 9:
                        this.state = 10;
                        _i = 0;
                        if (true) break;

                    case 10:
                        this.state = 19;
                        step10 = 1;
                        limit10 = (int) (_lines.getSize()-1);
                        _i = (int) (0) ;
                        this.state = 27;
                        if (true) break;

                    case 12:
                        this.state = 13;
                        _values = (String[])(_lines.Get(_i));
                        if (true) break;

                    case 13:
                        this.state = 18;
                        // Each line must hold exactly five values: barcode, description, section
                        // number and two more numbers, passed to product._initialize in that
                        // order.
                        if (_values.length==5) { 
                            this.state = 15;
                        }else {
                        this.state = 17;
                    }if (true) break;

                    case 15:
                        this.state = 18;
                        _thisproduct = new gtl.retailmate.product();
                        _thisproduct._initialize(ba,(long) (Double.parseDouble(_values[(int) (0)])),_values[(int) (1)],(int) (Double.parseDouble(_values[(int) (2)])),Double.parseDouble(_values[(int) (3)]),Double.parseDouble(_values[(int) (4)]));
                        // Double quotes are removed from the description as it loads.
                        _thisproduct._description = _thisproduct._description.replace("\"","");
                        parent._main._counts.Add((Object)(_thisproduct));
                        if (true) break;

                    case 17:
                        // line does not hold exactly five values
                        this.state = 18;
                        parent._scanner._off = parent.__c.True;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("An error occurred on line "+BA.NumberToString((_i+1))+". Please note this number down before continuing."),BA.ObjectToCharSequence("Error reading count file"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)),ba,parent.__c.False);
                        parent.__c.WaitFor("msgbox_result", ba, this, null);
                        this.state = 29;
                        return;

                    case 18:
                        this.state = 28;
                        if (true) break;

                    case 19:
                        this.state = 22;
                        // The result is true only when no bad line was found.
                        _success = parent.__c.Not(_error);
                        if (true) break;

                    case 21:
                        this.state = 22;
                        parent._scanner._off = parent.__c.True;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("There was an error reading the count file."),BA.ObjectToCharSequence("Error"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)),ba,parent.__c.False);
                        parent.__c.WaitFor("msgbox_result", ba, this, null);
                        this.state = 30;
                        return;

                    case 22:
                        this.state = 23;
                        if (true) break;

                    case 23:
                        this.state = 26;
                        if (true) break;

                    case 25:
                        // catch block of the Try
                        this.state = 26;
                        this.catchState = 0;
                        // Any exception inside the Try, such as a non-numeric field that
                        // parseDouble cannot read, is logged. The scanner flag is turned on, the
                        // line and error message are shown, and the result becomes false.
                        Common.LogImpl("26225956",BA.ObjectToString(parent.__c.LastException(ba)),0);
                        parent._scanner._off = parent.__c.True;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("The following error occurred whilst reading the count file (line number "+BA.NumberToString((_i+1))+") : "+"\n\n"+parent.__c.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)),ba,parent.__c.False);
                        parent.__c.WaitFor("msgbox_result", ba, this, null);
                        this.state = 31;
                        return;

                    case 26:
                        this.state = -1;
                        this.catchState = 0;
                        // Returns the result to the waiting caller. _load reads it as a boolean.
                        Common.ReturnFromResumableSub(this,_success);
                        return;

                    case 27:
                        this.state = 19;
                        // The step is always 1, so the loop covers indexes 0 to size minus 1.
                        if ((step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10)) this.state = 12;
                        if (true) break;

                    case 28:
                        this.state = 27;
                        _i = ((int)(0 + _i + step10)) ;
                        if (true) break;

                    case 29:
                        // after a bad line the loop is left
                        this.state = 18;
                        _result = (int) result[0];
                        // A bad line ends the loop. No further lines are read and the result
                        // becomes false.
                        _error = true;
                        this.state = 19;
                        if (true) break;

                    case 30:
                        this.state = 22;
                        _result = (int) result[0];
                        if (true) break;

                    case 31:
                        this.state = 26;
                        _result = (int) result[0];
                        _success = false;
                        if (true) break;
                }
                } catch (Exception e0) {
                    // catchState 0 means the exception came from outside the Try and is rethrown.
                    // Otherwise control jumps to the catch state, and the exception is recorded
                    // for LastException.
                    if (this.catchState == 0)
                        throw e0;
                    this.state = this.catchState;
                    ba.setLastException(e0);
                }
            }
        }
    }

    /**
     * Asks for a new high-count warning limit in the page dialog, and stores it only when OK is
     * pressed.
     */
    public static class ResumableSub_setCountWarning extends BA.ResumableSub {
        public ResumableSub_setCountWarning(gtl.retailmate.b4xscanpage parent) {
            this.parent = parent;
        }
        gtl.retailmate.b4xinputtemplate _input = null;
        int _result = 0;
        int _res = 0;
        gtl.retailmate.b4xscanpage parent;

        @Override
        public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        _input = new gtl.retailmate.b4xinputtemplate();
                        _input._initialize(ba);
                        _input._lbltitle.setText(BA.ObjectToCharSequence("Enter warning limit"));
                        // Sets up the template for number entry.
                        _input._configurefornumbers(parent.__c.False,parent.__c.False);
                        // The dialog offers OK and CANCEL. Its result arrives in state 5,
                        // including the negative result _hideall sends when it closes the dialog.
                        parent.__c.WaitFor("complete", ba, this, parent._dialog._showtemplate(_input,"OK","","CANCEL"));
                        this.state = 5;
                        return;
                    case 5:
                        this.state = 1;
                        _result = (int) result[0];
                        if (true) break;

                    case 1:
                        this.state = 4;
                        // Any result other than positive leaves the limit unchanged.
                        if (_result==parent._xui.DialogResponse_Positive) { 
                            this.state = 3;
                        }if (true) break;

                    case 3:
                        this.state = 4;
                        // The template lets only a whole number through OK, so the text parses.
                        _res = (int)(Double.parseDouble(_input._text));
                        // The new limit applies at once to the next count entered. Entering 0
                        // turns the warning off, since _edtcount_enterpressed skips the check when
                        // the limit is 0.
                        parent._warnlimit = _res;
                        // The limit is also saved, and _b4xpage_created loads it when the page is
                        // next created.
                        parent._utils._setwarnlimit(ba,_res);
                        if (true) break;

                    case 4:
                        this.state = -1;
                        if (true) break;
                }
            }
        }
    }
}
