package gtl.retailmate;
import android.view.View;
import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4j.object.JavaObject;

/**
 * Scan page: takes a barcode, shows the matching product and opens one overlay panel at a time for
 * counting, price changes, adding products, comments, the audit trail, price mode and calc mode.
 */
public class b4xscanpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public anywheresoftware.b4a.objects.LabelWrapper _lblbarcode = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtbarcode = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsectiontitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsectionnum = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsection = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblretailpricetitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblretailprice = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmodetitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmode = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncomment = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnaudittrail = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltallytitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltally = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllastcounttitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbllastcount = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltotalcounttitle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltotalcount = null;
public anywheresoftware.b4a.objects.EditTextWrapper _lbldescription = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbldescriptiontitle = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcount = null;
public boolean _quickmode = false;
/**
 * Set only when the barcode comes from the Enter key on the barcode field, so later steps can tell
 * typed input from scanned input.
 */
public boolean _typedbarcode = false;
public anywheresoftware.b4a.objects.IME _ime1 = null;
public anywheresoftware.b4a.audio.Beeper _b = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnladdprod = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtaddproddescription = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtaddprodprice = null;
public gtl.retailmate.b4xcombobox _cboaddprodsection = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtpricechange = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlpricechange = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtcomment = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnladdcomment = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlaudittrail = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblaudittrailcontents = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlpricemode = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtpricemodeprice = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcalcmode = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtcalcdescription = null;
public gtl.retailmate.b4xcombobox _cbocalcsection = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcalcvalue = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtcalccount = null;
public anywheresoftware.b4a.objects.EditTextWrapper _edtcalcvalue = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncalc = null;
public gtl.retailmate.b4xdialog _dialog = null;

    /**
     * Order matters. The backup is taken before the count file is deleted. The audit entry is
     * written after the trail file is deleted, so the new trail begins with the clear entry.
     */
    public String _clearcount() throws Exception {
        _edtbarcode.setText(BA.ObjectToCharSequence(""));
        _lbldescription.setText(BA.ObjectToCharSequence(""));
        _lblsection.setText(BA.ObjectToCharSequence(""));
        _lblsectionnum.setText(BA.ObjectToCharSequence(""));
        _lblretailprice.setText(BA.ObjectToCharSequence(""));
        _lbltotalcount.setText(BA.ObjectToCharSequence(""));
        _lbllastcount.setText(BA.ObjectToCharSequence(""));
        _lbltally.setText(BA.ObjectToCharSequence("0"));
        backup._createbackup(ba, false);
        fileutils._deletecountfile(ba);
        main._counts.Clear();
        main._sections.Clear();
        fileutils._deletesectionsfile(ba);
        // The sections file is read straight after being deleted, so the section list is rebuilt
        // from whatever that read produces rather than from the old file.
        fileutils._readsectionsfile(ba);
        fileutils._deleteaudittrailfile(ba);
        // _load returns at its first wait, so loading may still be running when the audit entry
        // below is written.
        _load();
        fileutils._write_audittrail_file(ba, "Count cleared by user");
        return "";
    }

    public PanelWrapper _createlistitem(String text, long id) throws Exception {
        PanelWrapper item = new PanelWrapper();
        // Loading the layout rebinds _lblaudittrailcontents to the label inside this new item, so
        // the next lines set that row's label, not an earlier one.
        item.Initialize(ba, "");
        item.LoadLayout("AuditTrail", ba);
        _lblaudittrailcontents.setText(BA.ObjectToCharSequence(text));
        _lblaudittrailcontents.setTag(id);
        float rowHeight = utils._setrowheight(ba,
                new ConcreteViewWrapper[]{(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _lblaudittrailcontents.getObject())});
        // The row spans the full screen width, and its height follows the label's text, so long
        // entries get taller rows.
        item.SetLayout(0, 0, Common.PerXToCurrent(100.0F, ba), (int) rowHeight);
        return item;
    }

    public String _edtbarcode_enterpressed() throws Exception {
        _typedbarcode = true;
        _processbarcode();
        return "";
    }

    public String _edtcomment_enterpressed() throws Exception {
        // A blank or whitespace-only comment writes nothing but still closes the panel.
        if (_edtcomment.getText().trim().length() > 0) {
            if (_edtcomment.getText().trim().contains(",") || _edtcomment.getText().trim().contains("\"")) {
                // On rejection the panel stays open with the text intact so it can be corrected.
                Common.MsgboxAsync(BA.ObjectToCharSequence("Comments cannot contain commas or double quotes"),
                        BA.ObjectToCharSequence("Error"), ba);
                utils._beep(ba, _b);
                return "";
            }
            fileutils._write_audittrail_file(ba,
                    "          USER FLAG " + _edtcomment.getText().trim().replace(",", " ").replace("\n", " "));
        }
        _ime1.HideKeyboard(ba);
        _pnladdcomment.setVisible(false);
        return "";
    }

    /**
     * Returns the wrapper so callers can wait for the count entry to finish. The other Enter
     * handlers start their resumable sub and return at once.
     */
    public Common.ResumableSubWrapper _edtcount_enterpressed() throws Exception {
        ResumableSub_edtCount_EnterPressed rs = new ResumableSub_edtCount_EnterPressed(this);
        rs.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rs);
    }

    public void _edtpricechange_enterpressed() throws Exception {
        new ResumableSub_edtPriceChange_EnterPressed(this).resume(ba, null);
    }

    public String _edtpricemodecount_enterpressed() throws Exception {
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
        _pnlpricechange.setVisible(false);
        _pnlcount.setVisible(false);
        _pnladdprod.setVisible(false);
        _pnladdcomment.setVisible(false);
        _pnlaudittrail.setVisible(false);
        _pnlpricemode.setVisible(false);
        _pnlcalcmode.setVisible(false);
        // Checked because the dialog may never have been initialized. Closing it also runs its
        // cancel path.
        if (_dialog.IsInitialized() && _dialog._getvisible()) {
            // -2: cancel response
            _dialog._close(-2);
        }
        return "";
    }

    public boolean _ime1_handleaction() throws Exception {
        EditTextWrapper sender = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                (EditText) Common.Sender(ba));
        // The case number is the index of the sender in this list, so reordering the list changes
        // which branch runs. Any other sender does nothing.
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
        // Returning true consumes the action, so each branch controls the keyboard and focus
        // itself.
        return true;
    }

    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        return this;
    }

    public String _layout() throws Exception {
        // Steps run in order: each view's left edge is taken from a neighbour's left plus width
        // set just before. For example, a label at left 10 with width 150 puts the barcode field
        // at 160. On a 1000 px wide screen it is then 990 - 160 = 830 wide, ending at 99% of the
        // width.
        _lblbarcode.setWidth(utils._getminimumwidth(ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _lblbarcode.getObject()), "Barcode") + Common.PerXToCurrent(2.0F, ba));
        _lblmodetitle.setWidth(_lblbarcode.getWidth());
        _lblsectiontitle.setWidth(_lblbarcode.getWidth());
        _lbldescriptiontitle.setLeft(_lblbarcode.getLeft());
        _lbldescriptiontitle.setWidth(_lblbarcode.getWidth());
        _lblmode.setLeft(_lblmodetitle.getLeft() + _lblmodetitle.getWidth());
        _lblmode.setWidth(Common.PerXToCurrent(99.0F, ba) - _lblmode.getLeft());
        _edtbarcode.setLeft(_lblbarcode.getLeft() + _lblbarcode.getWidth());
        _edtbarcode.setWidth(Common.PerXToCurrent(99.0F, ba) - _edtbarcode.getLeft());
        _lbldescription.setLeft(_edtbarcode.getLeft());
        _lbldescription.setWidth(_edtbarcode.getWidth());
        _lblsectionnum.setLeft(_lblsectiontitle.getLeft() + _lblsectiontitle.getWidth());
        // Relies on _lblsectionnum keeping its layout width, since that width is not set here.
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
        // Depends on _lbltotalcount's layout width, which is not set here.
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
        _lblcalcvalue.setWidth(utils._getminimumwidth(ba,
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                (View) _lblcalcvalue.getObject()), "Retail price"));
        _edtcalcvalue.setLeft(_lblcalcvalue.getLeft() + _lblcalcvalue.getWidth() + Common.PerXToCurrent(2.0F, ba));
        // The width subtracts only the label width, so the field's right edge lands at 95% plus
        // the label's left edge and the 2% gap.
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
        // The three count-related panels share one background colour value.
        _pnlcount.setColor(-12533505);
        _pnlpricechange.setColor(-12533505);
        _pnlpricemode.setColor(-12533505);
        return "";
    }

    public String _lblbarcode_longclick() throws Exception {
        _edtbarcode.setText(BA.ObjectToCharSequence(""));
        _lbldescription.setText(BA.ObjectToCharSequence(""));
        _lblsection.setText(BA.ObjectToCharSequence(""));
        _lblsectionnum.setText(BA.ObjectToCharSequence(""));
        _lblretailprice.setText(BA.ObjectToCharSequence(""));
        _lbltotalcount.setText(BA.ObjectToCharSequence(""));
        _lbllastcount.setText(BA.ObjectToCharSequence(""));
        // Clears the current product as well as the fields, so long-clicking the barcode label
        // fully resets the page for a new entry.
        main._currentproduct = (product) Common.Null;
        _hideall();
        _ime1.ShowKeyboard(_edtbarcode.getObject());
        return "";
    }

    // Cycles scan -> single scan -> price -> scan.
    public String _lblmodetitle_longclick() throws Exception {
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
                // An unrecognised mode is left unchanged and gives no beep.
                return "";
        }
        _lblmode.setText(BA.ObjectToCharSequence(main._mode));
        utils._beep(ba, _b);
        return "";
    }

    public String _lblretailprice_click() throws Exception {
        return "";
    }

    public String _lblretailpricetitle_longclick() throws Exception {
        // The price change panel opens only when a product is loaded, prefilled with the price
        // currently shown.
        if (main._currentproduct != null) {
            _hideall();
            _edtpricechange.setText(BA.ObjectToCharSequence(_lblretailprice.getText()));
            utils._showpanel(ba, _pnlpricechange);
            utils._focusend(ba, _edtpricechange, _ime1);
        }
        return "";
    }

    public String _lbltallytitle_longclick() throws Exception {
        // Resets only the displayed tally. Counts and files are untouched.
        _lbltally.setText(BA.ObjectToCharSequence(0));
        utils._beep(ba, _b);
        return "";
    }

    public String _listentouchevent(ConcreteViewWrapper view) throws Exception {
        Reflection reflection = new Reflection();
        reflection.Target = view.getObject();
        // Touch events from this view are raised to the View_Touch sub.
        reflection.SetOnTouchListener(ba, "View_Touch");
        return "";
    }

    public void _load() throws Exception {
        new ResumableSub_load(this).resume(ba, null);
    }

    public boolean _panelsopen() throws Exception {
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
        // The previous product's details are cleared first, so a rejected or unmatched barcode
        // never leaves stale data on screen.
        _lbldescription.setText(BA.ObjectToCharSequence(""));
        _lblsection.setText(BA.ObjectToCharSequence(""));
        _lblsectionnum.setText(BA.ObjectToCharSequence(""));
        _lblretailprice.setText(BA.ObjectToCharSequence(""));
        _lbltotalcount.setText(BA.ObjectToCharSequence(""));
        _lbllastcount.setText(BA.ObjectToCharSequence(""));
        main._currentproduct = (product) Common.Null;
        if (Common.IsNumber(_edtbarcode.getText().trim())) {
            // IsNumber also accepts decimals and signs, so those characters are rejected here to
            // allow digits only.
            if (Common.Not(_edtbarcode.getText().trim().contains(".") || _edtbarcode.getText().trim().contains(".")
                    || _edtbarcode.getText().trim().contains("-"))) {
                // Parsed through a double and truncated to long. Leading zeros are dropped, so
                // "012345" becomes 12345.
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
        product found = (product) Common.Null;
        boolean isFound = false;
        long last = main._counts.getSize() - 1;
        for (long i = 0L; i <= last; i++) {
            found = (product) main._counts.Get((int) i);
            if (barcode == found._barcode) {
                isFound = true;
                break;
            }
        }
        // found holds the last list entry after an unmatched loop, so isFound, not found, decides
        // the result.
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
        _pnlcount.setTop(0);
        // The panel is moved to the top before the stored position is reset, so both agree at 0.
        utils._setcountdialogposition(ba, 0);
        JavaObject context = new JavaObject();
        context.InitializeContext(ba);
        // Makes the activity rebuild its options menu so it reflects the reset position.
        context.RunMethod("invalidateOptionsMenu", (Object[]) Common.Null);
        return "";
    }
}
