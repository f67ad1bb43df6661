package gtl.retailmate;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.audio.Beeper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

public class b4xscanpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * Closing the audit trail panel runs as a resumable sub: the 100 ms sleep returns control to
	 * the caller, and the runtime calls resume again later to hide the panel.
	 */
	public static class ResumableSub_btnCloseAuditTrail_Click extends BA.ResumableSub {
		b4xscanpage parent;

		public ResumableSub_btnCloseAuditTrail_Click(b4xscanpage parent) {
			this.parent = parent;
		}

		/**
		 * Each pass runs the current state. State -1 ends the sub, and a return leaves it
		 * suspended until the runtime resumes it.
		 */
		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						// wait briefly before hiding the audit trail panel
						this.state = -1;
						Common.Sleep(ba, this, 100);
						this.state = 1;
						return;

					case 1:
						this.state = -1;
						parent._pnlaudittrail.setVisible(false);
						break;

					default:
						break;
				}
			}
		}
	}
	/**
	 * This is shared by every instance. It is filled from the first instance's class on first use
	 * and reused afterwards.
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
	public boolean _quickmode = false;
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
	public String _strcomment = "";
	public String _straudittrail = "";
	public String _strnobarcode = "";
	public String _strcountwarning = "";
	public String _strscanenterscount = "";
	public String _strscancancelscount = "";
	public String _strshowsoftscan = "";
	public String _strhidesoftscan = "";
	public String _strscancountsetting = "";
	public String _strcountdialogreset = "";
	public b4xdialog _dialog = null;
	public int _warnlimit = 0;
	public b4xpagesmanager._b4amenuitem _scanentermenuitem = null;
	public b4xpagesmanager._b4amenuitem _showsoftscanmenuitem = null;
	public b4xpagesmanager._b4amenuitem _countdialogresetmenuitem = null;
	public B4XViewWrapper _btnscan = null;
	public int _startx = 0;
	public int _starty = 0;
	public boolean _moveinprogress = false;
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
	 * This runs class_globals once per instance. In shell mode it calls the method directly by
	 * reflection; otherwise it raises it as an event.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "gtl.retailmate.b4xscanpage");
			if (htSubs == null) {
				this.ba.loadHtSubs(getClass());
				htSubs = this.ba.htSubs;
			}
		}
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			getClass().getMethod("_class_globals", b4xscanpage.class).invoke(this, new Object[]{null});
			return;
		}
		this.ba.raiseEvent2(null, true, "class_globals", false);
	}

	/**
	 * Adds count to the product's running total, rolls the value into its section's total, and
	 * persists both files. writeAuditTrail is false for entries that should not be logged or
	 * tallied.
	 */
	public String _addcount(product newProduct, double count, boolean writeAuditTrail) throws Exception {
		int lastCount = main._counts.getSize() - 1;
		boolean found = false;
		// add to any existing count entries for this barcode
		for (long index = 0L; index <= lastCount; index += 1L) {
			product existing = (product) main._counts.Get((int) index);
			// Barcodes are compared as numbers, not text.
			if (existing != null && existing._barcode == newProduct._barcode) {
				// The sum is rounded through the display format and parsed back, so the stored
				// value matches what is shown and written.
				existing._counted = Double.parseDouble(utils._formatcount(this.ba, existing._counted + count));
				existing._previouscount = Double.parseDouble(utils._formatcount(this.ba, count));
				fileutils._writecountfile(this.ba);
				found = true;
			}
		}
		// Only a barcode not already in the list is added as a new entry, starting with this
		// count.
		if (Common.Not(found)) {
			newProduct._counted = count;
			newProduct._previouscount = count;
			main._counts.Add(newProduct);
			fileutils._writecountfile(this.ba);
		}
		// update the value total of the product's section
		int lastSection = main._sections.getSize() - 1;
		for (int index = 0; index <= lastSection; index++) {
			section currentSection = (section) main._sections.Get(index);
			if (newProduct._sectionnum == currentSection._number) {
				currentSection._total = Double.parseDouble(utils._formatprice(this.ba,
						currentSection._total + newProduct._retailprice * count));
				break;
			}
		}
		fileutils._writesectionsfile(this.ba);
		if (writeAuditTrail) {
			// The line is the barcode, a space, then the count, followed by the timestamp. The
			// timestamp pattern starts with a space, so "123" and count 2 give "123 2 " followed
			// by the date and time.
			String barcodeText = BA.NumberToString(newProduct._barcode);
			String countText = utils._formatcount(this.ba, count);
			fileutils._write_audittrail_file(this.ba,
					barcodeText + " " + countText + utils._tickstodate(this.ba, DateTime.getNow(), " dd/MM/yyyy HH:mm:ss"));
		}
		_lbltotalcount.setText(BA.ObjectToCharSequence(utils._formatcount(this.ba, newProduct._counted)));
		_lbllastcount.setText(BA.ObjectToCharSequence(utils._formatcount(this.ba, count)));
		if (writeAuditTrail) {
			// The tally counts logged entries, not units: it goes up by 1 however large the count
			// is. The label must hold numeric text, or the parse throws.
			LabelWrapper tallyLabel = _lbltally;
			tallyLabel.setText(BA.ObjectToCharSequence(Common.NumberFormat(Double.parseDouble(tallyLabel.getText()) + 1.0, 1,
					0)));
		}
		return "";
	}

	public String _b4xpage_appear() throws Exception {
		// The data is reloaded only when main has flagged it. Otherwise the page keeps its current
		// lists and labels.
		if (main._reload) {
			_load();
		}
		// The scanner service runs only while the page is shown; it is stopped in background and
		// started again in foreground.
		Common.StartService(ba, scanner.getObject());
		return "";
	}

	public String _b4xpage_background() throws Exception {
		Common.StopService(ba, scanner.getObject());
		return "";
	}

	public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
		// The request runs synchronously up to its first wait. The wrapper returned lets the pages
		// manager wait for its result.
		ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
		request.resume(ba, null);
		return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
	}

	public String _b4xpage_created(B4XViewWrapper rootView) throws Exception {
		_root = rootView;
		// The layout must be loaded first, because every view field used below is bound by it.
		rootView.LoadLayout("ScanPage", ba);
		b4xpages._settitle(ba, this, "RetailMate" + main._version);
		_hideall();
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
		_layout();
		_ime1.Initialize("IME1");
		_ime1.AddHandleActionEvent(_edtaddproddescription.getObject(), ba);
		_ime1.AddHandleActionEvent(_edtaddprodprice.getObject(), ba);
		_ime1.AddHandleActionEvent(_edtcalcdescription.getObject(), ba);
		_ime1.AddHandleActionEvent(_edtcomment.getObject(), ba);
		utils._setcursorvisible(ba, _edtcomment, true);
		utils._setcursorvisible(ba, _edtcalcdescription, true);
		// Menu click tags are the menu item titles, so these strings also serve as the keys
		// matched in _b4xpage_menuclick.
		b4xpages._addmenuitem(ba, this, _strcomment);
		b4xpages._addmenuitem(ba, this, _straudittrail);
		b4xpages._addmenuitem(ba, this, _strnobarcode);
		b4xpages._addmenuitem(ba, this, _strcountwarning);
		// The menu item's title reflects the current setting. Its Tag is what _b4xpage_menuclick
		// matches, so it keeps working after the title is toggled.
		if (utils._getenterafterscan(ba)) {
			_strscancountsetting = _strscanenterscount;
		} else {
			_strscancountsetting = _strscancancelscount;
		}
		_scanentermenuitem = b4xpages._addmenuitem(ba, this, _strscancountsetting);
		if (utils._getshowsoftscanbutton(ba)) {
			_showsoftscanmenuitem = b4xpages._addmenuitem(ba, this, _strhidesoftscan);
			_btnscan.setVisible(true);
		} else {
			_showsoftscanmenuitem = b4xpages._addmenuitem(ba, this, _strshowsoftscan);
			_btnscan.setVisible(false);
		}
		_countdialogresetmenuitem = b4xpages._addmenuitem(ba, this, _strcountdialogreset);
		// the count dialog can be dragged by these views
		_listentouchevent((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
				(View) _lblcalccount.getObject()));
		_listentouchevent((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
				(View) _edtcount.getObject()));
		_listentouchevent((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
				(View) _pnlcount.getObject()));
		// The count panel's top is restored through utils, with its position from the layout
		// passed in.
		_pnlcount.setTop(utils._getcountdialogposition(ba, _pnlcount.getTop()));
		// The dialog is initialized against the root view, which must already hold the loaded
		// layout.
		_dialog._initialize(ba, _root);
		// The warning limit is read once here. If the stored setting changes later, it is only
		// picked up if the field is updated elsewhere.
		_warnlimit = utils._getwarnlimit(ba);
		return "";
	}

	public String _b4xpage_foreground() throws Exception {
		Common.StartService(ba, scanner.getObject());
		return "";
	}

	public String _b4xpage_menuclick(String tag) throws Exception {
		// This returns the index of the first argument equal to tag. If two titles were identical,
		// the earlier case would always win.
		switch (BA.switchObjectToInt(tag, _strcomment, _straudittrail, _strnobarcode, _strcountwarning,
				_scanentermenuitem.Tag, _showsoftscanmenuitem.Tag, _countdialogresetmenuitem.Tag)) {
			case 0:
				_btncomment_click();
				break;
			case 1:
				_btnaudittrail_click();
				break;
			case 2:
				// The "No barcode" item opens the manual value entry panel.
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

	/**
	 * The entry fields are cleared each time, so no previous entry is carried over.
	 */
	public String _btncalc_click() throws Exception {
		_edtcalccount.setText(BA.ObjectToCharSequence(""));
		_edtcalcdescription.setText(BA.ObjectToCharSequence(""));
		_edtcalcvalue.setText(BA.ObjectToCharSequence(""));
		// preselect the current section
		int lastSection = main._sections.getSize() - 1;
		// If no section matches the current one, the combo box keeps whatever it had selected
		// before.
		for (int index = 0; index <= lastSection; index++) {
			if (((section) main._sections.Get(index))._number == main._currentsection._number) {
				_cbocalcsection._setselectedindex(index);
				break;
			}
		}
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

	/**
	 * Pressing the on-screen button starts a DataWedge soft scan, and releasing it (_btnscan_up)
	 * stops it. A failed broadcast is logged and swallowed, so the touch handler never throws.
	 */
	public String _btnscan_down() throws Exception {
		// ask DataWedge to start a soft scan
		IntentWrapper intent = new IntentWrapper();
		new Phone();
		intent.Initialize("com.symbol.datawedge.api.ACTION", "");
		intent.PutExtra("com.symbol.datawedge.api.SOFT_SCAN_TRIGGER", "START_SCANNING");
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
		new Phone();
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

	/**
	 * Once a section is picked, focus moves straight to the price field.
	 */
	public String _cboaddprodsection_selectedindexchanged(int index) throws Exception {
		utils._focusend(ba, _edtaddprodprice, _ime1);
		return "";
	}

	public String _class_globals() throws Exception {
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
		_strcomment = "Comment";
		_straudittrail = "Audit trail";
		_strnobarcode = "No barcode";
		_strcountwarning = "Count warn";
		_strscanenterscount = "Scan enters count";
		_strscancancelscount = "Scan cancels count";
		_strshowsoftscan = "Show scan button";
		_strhidesoftscan = "Hide scan button";
		// This is overwritten in _b4xpage_created from the stored enter-after-scan setting.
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
		// This is 80 dip converted to pixels for the current screen density. It replaces the 0
		// assigned just above.
		_marginstillvisible = Common.DipToCurrent(80);
		return "";
	}
}
