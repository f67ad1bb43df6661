package gtl.retailmate;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class b4xscanpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
    public gtl.retailmate.b4xdialog _dialog = null;
    public int _warnlimit = 0;
    public gtl.retailmate.main _main = null;
    public gtl.retailmate.scanner _scanner = null;
    public gtl.retailmate.fileutils _fileutils = null;
    public gtl.retailmate.utils _utils = null;

    /**
     * Loads the count file into main's counts list and finishes with true only when every line
     * parsed. It finishes with false on an empty file, a bad line or any exception, and also when
     * the file does not exist.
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
                        // From here on any exception jumps to state 25, so a failed parse or load
                        // shows its line number instead of propagating.
                        this.catchState = 25;
                        this.state = 3;
                        if (true) break;

                    case 3:
                        this.state = 4;
                        this.catchState = 25;
                        if (true) break;

                    case 4:
                        this.state = 23;
                        // When the file is absent the flow goes straight to the end with no
                        // message, and the existing counts are left untouched.
                        if (parent._fileutils._countfileexists(ba)) { 
                            this.state = 6;
                        }if (true) break;

                    case 6:
                        this.state = 7;
                        // Counts are cleared before loading, so after a failure the list keeps
                        // only the products read before the bad line.
                        parent._main._counts.Clear();
                        _lines = new anywheresoftware.b4a.objects.collections.List();
                        _lines = _su.LoadCSV(parent._main._countfolder,parent._main._countfile,BA.ObjectToChar(","));
                        if (true) break;

                    case 7:
                        this.state = 22;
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
                        // The loop runs over indices 0 to size-1: three lines give a limit of 2
                        // and visit 0, 1 and 2.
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
                        // Only lines with exactly five fields become products. Any other count
                        // stops the whole load.
                        if (_values.length==5) { 
                            this.state = 15;
                        }else {
                        this.state = 17;
                    }if (true) break;

                    case 15:
                        this.state = 18;
                        _thisproduct = new gtl.retailmate.product();
                        // Numeric fields go through Double.parseDouble and are then truncated, so
                        // "12.0" gives 12 and "2.9" gives 2. A non-numeric field throws and lands
                        // in state 25.
                        _thisproduct._initialize(ba,(long) (Double.parseDouble(_values[(int) (0)])),_values[(int) (1)],(int) (Double.parseDouble(_values[(int) (2)])),Double.parseDouble(_values[(int) (3)]),Double.parseDouble(_values[(int) (4)]));
                        // Double quotes are stripped from the description after parsing, so a
                        // description read with quotes is stored without them.
                        _thisproduct._description = _thisproduct._description.replace("\"","");
                        parent._main._counts.Add((Object)(_thisproduct));
                        if (true) break;

                    case 17:
                        // line does not hold exactly five values
                        this.state = 18;
                        // The scanner's _off flag is set before each error message in this sub.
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
                        // Resetting catchState to 0 means an exception raised while showing this
                        // message is rethrown from resume.
                        this.catchState = 0;
                        Common.LogImpl("26225956",BA.ObjectToString(parent.__c.LastException(ba)),0);
                        parent._scanner._off = parent.__c.True;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("The following error occurred whilst reading the count file (line number "+BA.NumberToString((_i+1))+") : "+"\n\n"+parent.__c.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)),ba,parent.__c.False);
                        parent.__c.WaitFor("msgbox_result", ba, this, null);
                        this.state = 31;
                        return;

                    case 26:
                        this.state = -1;
                        this.catchState = 0;
                        Common.ReturnFromResumableSub(this,_success);
                        return;

                    case 27:
                        this.state = 19;
                        if ((step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10)) this.state = 12;
                        if (true) break;

                    case 28:
                        this.state = 27;
                        _i = ((int)(0 + _i + step10)) ;
                        if (true) break;

                    case 29:
                        // after a bad line the loop is left
                        this.state = 18;
                        // Once the user closes the message, _error makes the result false, and
                        // moving to state 19 skips the remaining lines.
                        _result = (int) result[0];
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
                        // Any caught exception forces a false result, even if some lines loaded.
                        _success = false;
                        if (true) break;
                }
                } catch (Exception e0) {
                    // With catchState 0 no handler is active, so the exception leaves resume.
                    if (this.catchState == 0)
                        throw e0;
                    this.state = this.catchState;
                    ba.setLastException(e0);
                }
            }
        }
    }
    /**
     * Asks for a numeric warning limit and stores it both in _warnlimit and through utils.
     * Cancelling changes nothing.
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
                        _input._configurefornumbers(parent.__c.False,parent.__c.False);
                        // Execution pauses here until the dialog completes. Its button result
                        // comes back in result[0] at state 5.
                        parent.__c.WaitFor("complete", ba, this, (Object)(parent._dialog._showtemplate(_input,"OK","","CANCEL")));
                        this.state = 5;
                        return;
                    case 5:
                        this.state = 1;
                        _result = (int) result[0];
                        if (true) break;

                    case 1:
                        this.state = 4;
                        if (_result==parent._xui.DialogResponse_Positive) { 
                            this.state = 3;
                        }if (true) break;

                    case 3:
                        this.state = 4;
                        // The text is parsed as a double and truncated, so "12.7" sets 12. Empty
                        // or non-numeric text throws, because this sub has no catch state.
                        _res = (int)(Double.parseDouble(_input._text));
                        parent._warnlimit = _res;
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
