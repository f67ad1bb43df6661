package gtl.retailmate;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.audio.Beeper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;

public class b4xscanpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public LabelWrapper _lblsectionnum = null;
    public LabelWrapper _lblsection = null;
    public LabelWrapper _lblretailprice = null;
    public LabelWrapper _lbllastcount = null;
    public LabelWrapper _lbltotalcount = null;
    public EditTextWrapper _lbldescription = null;
    public PanelWrapper _pnlcount = null;
    public EditTextWrapper _edtcount = null;
    public boolean _quickmode = false;
    public IME _ime1 = null;
    public Beeper _b = null;
    public PanelWrapper _pnladdprod = null;
    public EditTextWrapper _edtaddproddescription = null;
    public EditTextWrapper _edtaddprodprice = null;
    public b4xcombobox _cboaddprodsection = null;
    public PanelWrapper _pnlpricemode = null;
    public EditTextWrapper _edtpricemodecount = null;
    public EditTextWrapper _edtpricemodeprice = null;
    public EditTextWrapper _edtpricemodedescription = null;
    public main _main = null;
    public utils _utils = null;

    /**
     * Looks up a scanned barcode. Unknown barcodes either get a placeholder product or
     * offer to add the product; known ones select their section and open the panel of the current mode.
     */
    public static class ResumableSub_findProduct extends BA.ResumableSub {
        /**
         * The loop limits and steps are fields so a loop survives a suspension. Each loop has its
         * own pair, because the add-product loop and the section loop both reuse _i.
         */
        int limit27;
        int limit39;
        int step27;
        int step39;
        boolean _sectionfound = false;
        String _bcstring = "";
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
                    // State -1 ends the sub. Every path reaches it through case 45.
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _sectionfound = false;
                        main._currentproduct = this.parent._productsearch(_bc);
                        _bcstring = BA.NumberToString(_bc);
                        _showcountdialog = true;
                        continue;
                    case 1:
                        state = 22;
                        if (main._currentproduct == null) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        continue;
                    case 4:
                        state = 21;
                        // The placeholder is created only when auto-assign is on or quick mode is
                        // on. Otherwise the user is asked whether to add the product.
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
                            product newProduct = _thisproduct = new product();
                            // For barcode 12345 the description is "*** 12345 ***".
                            String description = "*** " + BA.NumberToString(_bc) + " ***";
                            // This reads main._currentsection, so it must be set before an unknown
                            // barcode is scanned. Because the placeholder gets that section's
                            // number, the later section lookup finds it whenever that section is
                            // in main._sections.
                            newProduct._initialize(ba, _bc, description, main._currentsection._number, 0.0, 0.0);
                            main._currentproduct = _thisproduct;
                            continue;
                        }
                    case 8:
                        {
                            state = 9;
                            // Clearing this flag makes case 22 go straight to the end. After the
                            // Add/Cancel dialog, neither section lookup nor a mode panel happens,
                            // whichever button was pressed.
                            _showcountdialog = false;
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
                            CharSequence message = BA.ObjectToCharSequence(_cs.getObject());
                            CharSequence title = BA.ObjectToCharSequence("Unknown barcode");
                            CanvasWrapper.BitmapWrapper noIcon = (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                    new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null);
                            // The empty middle text leaves only Add and Cancel. The true argument
                            // lets the dialog be dismissed without choosing.
                            Common.Msgbox2Async(message, title, "Add", "", "Cancel", noIcon, ba, true);
                            // Execution leaves resume here and continues at state 46 once
                            // msgbox_result fires. That is why this method keeps all of its
                            // working values in fields instead of locals.
                            Common.WaitFor("msgbox_result", ba, this, null);
                            state = 46;
                            return;
                        }
                    case 9:
                        state = 20;
                        // Any result other than Add, including Cancel or dismissing, ends the
                        // lookup with no panel.
                        if (_result == DialogResponse.POSITIVE) {
                            state = 11;
                        }
                        continue;
                    case 11:
                        state = 12;
                        this.parent._hideall();
                        utils._showpanel(ba, this.parent._pnladdprod);
                        // Waits 100 ms after the add-product panel is shown, then resumes at state
                        // 47. State 47 clears the fields, sets focus and then runs the section
                        // preselect loop.
                        Common.Sleep(ba, this, 100);
                        state = 47;
                        return;
                    case 12:
                        // Preselect the current section in the add-product combo box
                        state = 19;
                        this.step27 = 1;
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
                        if (_thissection._number == main._currentsection._number) {
                            state = 17;
                        }
                        continue;
                    case 17:
                        state = 18;
                        this.parent._cboaddprodsection._setselectedindex(_i);
                        // Leaves the loop at the first matching section, so only one index is ever
                        // selected.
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
                        // This section object is only a starting value. The loop replaces it with
                        // each entry of main._sections.
                        _thissection = new section();
                        continue;
                    case 25:
                        // Find the section the product belongs to
                        state = 32;
                        this.step39 = 1;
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
                        // If no section number matches the product's, _sectionfound stays false
                        // and the error branch runs.
                        if (_thissection._number == main._currentproduct._sectionnum) {
                            state = 30;
                        }
                        continue;
                    case 30:
                        state = 31;
                        this.parent._lblsectionnum.setText(BA.ObjectToCharSequence(Integer.valueOf(_thissection._number)));
                        this.parent._lblsection.setText(BA.ObjectToCharSequence(_thissection._name));
                        // The matched section becomes the current section, which a later unknown
                        // barcode's placeholder will use.
                        main._currentsection = _thissection;
                        _sectionfound = true;
                        state = 32;
                        continue;
                    case 31:
                        state = 51;
                        continue;
                    case 32:
                        state = 37;
                        if (_sectionfound) {
                            state = 34;
                            continue;
                        }
                        state = 36;
                        continue;
                    case 34:
                        state = 37;
                        // The description and count labels are filled only when the section was
                        // found.
                        this.parent._lbldescription.setText(BA.ObjectToCharSequence(main._currentproduct._description));
                        this.parent._lbllastcount.setText(BA.ObjectToCharSequence(utils._formatcount(ba,
                                main._currentproduct._previouscount)));
                        this.parent._lbltotalcount.setText(BA.ObjectToCharSequence(utils._formatcount(ba,
                                main._currentproduct._counted)));
                        this.parent._lblretailprice.setText(BA.ObjectToCharSequence(utils._formatprice(ba,
                                main._currentproduct._retailprice)));
                        continue;
                    // After this message, execution still reaches case 37, so the current mode's
                    // panel opens anyway.
                    case 36:
                        state = 37;
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Could not find the product's section. Sections data may be incorrect"),
                                BA.ObjectToCharSequence("Data Error"), ba);
                        utils._beep(ba, this.parent._b);
                        continue;
                    case 37:
                        {
                            state = 44;
                            // Index 0 is scan mode, 1 is single-scan mode and 2 is price mode. Any
                            // other mode value opens no panel.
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
                        utils._showpanel(ba, this.parent._pnlcount);
                        // Clears the previous entry so a new count starts empty before focus moves
                        // to the field.
                        this.parent._edtcount.setText(BA.ObjectToCharSequence(""));
                        utils._focusend(ba, this.parent._edtcount, this.parent._ime1);
                        continue;
                    case 41:
                        state = 44;
                        // Single-scan mode adds a count of 1 right away, with no panel to confirm
                        // it.
                        this.parent._addcount(main._currentproduct, 1.0, true);
                        // This beep is shorter and higher than the unknown-barcode beep, so the
                        // two outcomes sound different.
                        this.parent._b.Initialize2(100, 1200, 5);
                        this.parent._b.Beep();
                        continue;
                    case 43:
                        state = 44;
                        this.parent._hideall();
                        // Copies the description from the label set in case 34 rather than from
                        // the product.
                        this.parent._edtpricemodedescription.setText(BA.ObjectToCharSequence(this.parent._lbldescription.getText()));
                        utils._showpanel(ba, this.parent._pnlpricemode);
                        this.parent._edtpricemodecount.setText(BA.ObjectToCharSequence(""));
                        this.parent._edtpricemodeprice.setText(BA.ObjectToCharSequence(""));
                        // The price field is left empty, with the current retail price shown only
                        // as a hint.
                        this.parent._edtpricemodeprice.setHint(utils._formatprice(ba, main._currentproduct._retailprice));
                        utils._focusend(ba, this.parent._edtpricemodecount, this.parent._ime1);
                        continue;
                    case 44:
                        state = 45;
                        continue;
                    case 45:
                        state = -1;
                        continue;
                    // Runs after the dialog closes. result[0] holds the button response, which
                    // case 9 tests.
                    case 46:
                        state = 9;
                        _result = (Integer) result[0];
                        continue;
                    case 47:
                        state = 12;
                        this.parent._edtaddproddescription.setText(BA.ObjectToCharSequence(""));
                        this.parent._edtaddprodprice.setText(BA.ObjectToCharSequence(""));
                        utils._focusend(ba, this.parent._edtaddproddescription, this.parent._ime1);
                        _i = 0;
                        continue;
                    case 48:
                        {
                            state = 19;
                            int step = this.step27;
                            // This is a For loop from 0 to limit in steps of 1. With no sections,
                            // limit27 is -1 and the body never runs, so no combo box index is
                            // chosen.
                            if (step > 0 && _i <= limit27 || step < 0 && _i >= limit27) {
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
                            int step = this.step39;
                            if (step > 0 && _i <= limit39 || step < 0 && _i >= limit39) {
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
}
