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

/*
 * Resumable subroutines that handle the clear, close, comment, count entry
 * and price change actions of the scan page.
 */
public class b4xscanpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	public Common __c = null;
	public LabelWrapper _lblretailprice = null;
	public PanelWrapper _pnlcount = null;
	public EditTextWrapper _edtcount = null;
	public IME _ime1 = null;
	public Beeper _b = null;
	public EditTextWrapper _edtpricechange = null;
	public EditTextWrapper _edtcomment = null;
	public PanelWrapper _pnladdcomment = null;
	public PanelWrapper _pnlaudittrail = null;
	public int _warnlimit = 0;
	public main _main = null;
	public fileutils _fileutils = null;
	public utils _utils = null;

	/**
	 * Asks for confirmation, then clears the count data and audit trail.
	 */
	public static class ResumableSub_btnClear_Click extends BA.ResumableSub {
		public ResumableSub_btnClear_Click(gtl.retailmate.b4xscanpage parent) {
			this.parent = parent;
		}
		gtl.retailmate.b4xscanpage parent;
		CSBuilder _cs = null;
		int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			// Each Sleep or WaitFor stores the next state and returns, and resume runs again from
			// that state later; state -1 ends the sub.
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						state = 1;
						_cs = new CSBuilder();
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
						// Only the Delete button clears the data; Cancel or dismissing the dialog
						// leaves the count and audit trail untouched.
						if (_result == DialogResponse.POSITIVE) {
							this.state = 3;
						}
						if (true) break;

					case 3:
						this.state = 4;
						parent._clearcount();
						if (true) break;

					case 4:
						this.state = -1;
						if (true) break;
				}
			}
		}
	}

	public static class ResumableSub_btnCloseAuditTrail_Click extends BA.ResumableSub {
		public ResumableSub_btnCloseAuditTrail_Click(gtl.retailmate.b4xscanpage parent) {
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
						state = 1;
						// The audit trail panel is hidden only after a 100 ms pause.
						parent.__c.Sleep(ba, this, 100);
						this.state = 1;
						return;

					case 1:
						this.state = -1;
						parent._pnlaudittrail.setVisible(parent.__c.False);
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
						parent._hideall();
						parent._edtcomment.setText(BA.ObjectToCharSequence(""));
						parent._hideall();
						parent._utils._showpanel(ba, parent._pnladdcomment);
						// Sleep(0) gives the message queue a turn so the panel is showing before
						// focus and the keyboard are requested.
						parent.__c.Sleep(ba, this, 0);
						this.state = 1;
						return;

					case 1:
						this.state = -1;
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
	 * Checks the typed count and adds it to the current product; an empty field counts as 1.
	 */
	public static class ResumableSub_edtCount_EnterPressed extends BA.ResumableSub {
		public ResumableSub_edtCount_EnterPressed(gtl.retailmate.b4xscanpage parent) {
			this.parent = parent;
		}
		gtl.retailmate.b4xscanpage parent;
		/**
		 * Set true only when the count is under the warn limit or the user confirms a high count;
		 * addcount runs only when it is true.
		 */
		boolean _countok = false;
		int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				switch (state) {
					case -1:
						// Ending through ReturnFromResumableSub lets a caller that waits on this
						// sub continue; the early error exits end the same way.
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
						// The 1 is written back into the field because every later check and
						// addcount read the count from the field text.
						parent._edtcount.setText(BA.ObjectToCharSequence("1"));
						if (true) break;

					case 6:
						this.state = 7;
						if (true) break;

					case 7:
						this.state = 33;
						// The parseDouble calls below rely on this check, since text that is not a
						// number would make them throw.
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
						// After the error dialog is dismissed the keyboard is shown again and the
						// sub ends without adding the count.
						parent._ime1.ShowKeyboard(parent._edtcount.getObject());
						parent.__c.ReturnFromResumableSub(this, null);
						return;

					case 13:
						this.state = 16;
						// A count equal to maxnumber is rejected as well as any above it; this
						// check runs before the warn limit check.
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
						if (Double.parseDouble(parent._edtcount.getText().trim()) > parent._warnlimit && parent._warnlimit != 0) {
							this.state = 18;
						} else {
							this.state = 26;
						}
						if (true) break;

					case 18:
						this.state = 19;
						parent._utils._beep(ba, parent._b);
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
						// On No the count panel stays open and the keyboard comes back so the
						// count can be edited.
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
						parent._addcount(parent._main._currentproduct, Double.parseDouble(parent._edtcount.getText().trim()), parent.__c.True);
						// The count panel and keyboard close only after a count has been added; on
						// every error path they stay up.
						parent._pnlcount.setVisible(parent.__c.False);
						parent._ime1.HideKeyboard(ba);
						if (true) break;

					case 30:
						this.state = 33;
						if (true) break;

					case 32:
						this.state = 33;
						parent.__c.MsgboxAsync(BA.ObjectToCharSequence("Count must be a number"), BA.ObjectToCharSequence("Error"), ba);
						// Unlike the other errors, this dialog is not awaited, so the sub ends at
						// once.
						if (true) break;

					case 33:
						this.state = -1;
						if (true) break;
				}
			}
		}
	}

	/**
	 * Checks the typed price and applies it to the current product and its section total.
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
						// The old price is kept here because the section total adjustment needs it
						// after the product already holds the new price.
						_oldprice = parent._main._currentproduct._retailprice;
						_newprice = 0;
						_thisproduct = parent._main._currentproduct;
						if (true) break;

					case 1:
						this.state = 23;
						if (_thisproduct != null) {
							this.state = 3;
						}
						if (true) break;

					case 3:
						this.state = 4;
						if (true) break;

					case 4:
						this.state = 22;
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
						// A price equal to maxnumber is rejected as well as any above it.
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
						// Only negative prices are turned away; a price of 0 passes and is
						// applied.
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
						// Section numbers start at 1 and the sections list at index 0, so section
						// 1 is found at index 0.
						_thissection = (gtl.retailmate.section) (parent._main._sections.Get(_thisproduct._sectionnum - 1));
						// replace the old value of the counted items with the new one in the section total
						_thissection._total = _thissection._total + (_thisproduct._counted * _newprice) - (_thisproduct._counted * _oldprice);
						_thisproduct._retailprice = _newprice;
						parent._lblretailprice.setText(BA.ObjectToCharSequence(parent._utils._formatprice(ba, _newprice)));
						// Each applied price change adds a line with the barcode and new price to
						// the audit trail.
						parent._fileutils._write_audittrail_file(ba, "CHANGE PRICE " + BA.NumberToString(_thisproduct._barcode) + " " + parent._utils._formatprice(ba, _newprice));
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
}
