/*
 * Shared static helpers for the retail app: date and tick conversion, number formatting and
 * padding, view layout and keyboard tweaks, and small settings kept as files. Many read or write
 * settings held by main (home folder, setting file names, barcode counter, product counts,
 * number-format limits), so main must have set those before they are called. Settings live as
 * files in the internal folder, and on/off options are stored by the file's presence alone. The
 * backup helpers turn underscore-separated folder names into timestamps and sort folders newest
 * first, and the hhnum helpers store one number in a file name.
 */
package gtl.retailmate;

import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.audio.Beeper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.util.Arrays;

/**
 * Code module: every helper is static and takes the caller's BA, which it passes on to the
 * framework calls that need a context.
 */
public class utils {
    /**
     * Single instance whose module fields are read by _quitapp to reach the service objects it
     * stops.
     */
    private static utils mostCurrent = new utils();
    public Common __c = null;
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
    public viewreport _viewreport = null;
    public b4xcollections _b4xcollections = null;
    public b4xpages _b4xpages = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Record pairing a backup folder name with its parsed timestamp, so a list of them can be
     * sorted by the Time field.
     */
    public static class _fileandtime {
        public boolean IsInitialized;
        public String Name;
        public long Time;

        /**
         * Puts the record in a known empty state: blank name and zero time.
         */
        public void Initialize() {
            IsInitialized = true;
            Name = "";
            Time = 0L;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Module-level string that _process_globals resets to empty.
     */
    public static String _text_ext = "";

    /**
     * Code modules have no instance to hand out, so this always throws.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Vibrates for 500 ms, then sets up the given beeper and plays one tone through it.
     */
    public static String _beep(BA ba, Beeper _beeper) throws Exception {
        main._pv.Vibrate(ba.processBA != null ? ba.processBA : ba, 500L);
        _beeper.Initialize2(100, 1200, 5);
        _beeper.Beep();
        return "";
    }

    /**
     * True when formatting with main's decimal limits loses nothing: with at most 2 decimals, 1.25
     * formats to "1.25" and matches, while 1.234 becomes "1.23" and gives false. Grouping is off
     * in _formatcount, so the text can be parsed back.
     */
    public static boolean _checkdecimals(BA ba, double _value) throws Exception {
        return Double.parseDouble(_formatcount(ba, _value)) == _value;
    }

    /**
     * DateTime's format is global, so it is saved, swapped for the caller's pattern only for the
     * parse, then put back for the rest of the app.
     */
    public static long _dateconvert(BA ba, String _value, String _format) throws Exception {
        String _df = "";
        long _dt = 0L;
        _df = DateTime.getDateFormat();
        DateTime.setDateFormat(_format);
        _dt = DateTime.DateParse(_value);
        DateTime.setDateFormat(_df);
        return _dt;
    }

    /**
     * Removes the milliseconds past the last whole day counted from tick zero, so every instant
     * within one such 86,400,000 ms span gives the same value.
     */
    public static long _datenow(BA ba) throws Exception {
        long _v_long = 0L;
        _v_long = DateTime.getNow();
        return _v_long - (_v_long % (long) (86400000));
    }

    /**
     * Converts the tick difference to days and rounds to the nearest whole day, so 1.5 days gives
     * 2 and a start after the end gives a negative count.
     */
    public static long _daysdiff(BA ba, long _enddate, long _startdate) throws Exception {
        double _diff = 0;
        _diff = (double) (_enddate - _startdate);
        _diff = _diff / DateTime.TicksPerDay;
        return (long) (Common.Round(_diff));
    }

    /**
     * Deletes every file in the home folder whose name begins with "hh_auth" or "hhnum". The match
     * is case-sensitive.
     */
    public static String _delete_auth(BA ba) throws Exception {
        List _files = new List();
        _files = Common.File.ListFiles(main._homefolder);
        int step4 = 1;
        int limit4 = (int) (_files.getSize() - 1);
        int i = 0;
        for (i = 0; step4 > 0 ? i <= limit4 : i >= limit4; i = i + step4) {
            String _filename = BA.ObjectToString(_files.Get(i));
            if (_filename.startsWith("hh_auth") || _filename.startsWith("hhnum")) {
                Common.File.Delete(main._homefolder, _filename);
            }
        }
        return "";
    }

    /**
     * Deletes a folder and everything under it. Contents are emptied first because a directory can
     * only be deleted once it is empty.
     */
    public static String _deletefolderrecursive(BA ba, String _folder) throws Exception {
        String _filename = "";
        String _path = "";

        // The folder is split into parent path and last name because IsDirectory and Delete take
        // them as two arguments. A name with no slash gives empty parts and nothing is deleted.
        _filename = _getfilenamepart(ba, _folder);
        _path = _getpathpart(ba, _folder);
        if (!_filename.equals("") && !_path.equals("")) {
            if (Common.File.IsDirectory(_path, _filename)) {
                List _files = new List();
                _files = Common.File.ListFiles(_folder);
                if (_files.IsInitialized()) {
                    int step5 = 1;
                    int limit5 = (_files.getSize() - 1);
                    int j = 0;
                    for (j = 0; step5 > 0 ? j <= limit5 : j >= limit5; j = j + step5) {
                        String _s_file = BA.ObjectToString(_files.Get(j));
                        // Subfolders are handled by recursion, which empties them and removes them
                        // before the loop moves on.
                        if (Common.File.IsDirectory(_folder, _s_file)) {
                            _deletefolderrecursive(ba, Common.File.Combine(_folder, _s_file));
                        }
                        Common.File.Delete(_folder, _s_file);
                    }
                }
                // The folder itself goes last, once its contents are gone.
                Common.File.Delete(_path, _filename);
            }
        }
        return "";
    }

    /**
     * Starts the state machine below and returns at once. The caret move and keyboard calls then
     * run across two later message-loop turns.
     */
    public static void _focusend(BA ba, EditTextWrapper _edt, IME _ime) throws Exception {
        new ResumableSub_FocusEnd(null, ba, _edt, _ime).resume(ba.processBA != null ? ba.processBA : ba, null);
    }

    /**
     * Resumable routine driven by state: each resume runs the case for the current state, and
     * returning after Sleep hands control back until the timer resumes it.
     */
    public static class ResumableSub_FocusEnd extends BA.ResumableSub {
        public ResumableSub_FocusEnd(utils parent, BA ba, EditTextWrapper _edt, IME _ime) {
            this.parent = parent;
            this.ba = ba;
            this._edt = _edt;
            this._ime = _ime;
        }

        utils parent;
        BA ba;
        EditTextWrapper _edt;
        IME _ime;

        @Override
        public void resume(BA ignore, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = -1;
                        // Moves the caret to the end of the current text before asking for the
                        // keyboard.
                        _edt.setSelectionStart(_edt.getText().length());
                        _ime.ShowKeyboard((TextView) (_edt.getObject()));
                        // Waits 10 ms and then shows the keyboard a second time in state 1, in
                        // case the first request came before the view could take it.
                        Common.Sleep(ba.processBA == null ? ba : ba.processBA, this, 10);
                        this.state = 1;
                        // resumed after the sleep
                        return;

                    case 1:
                        state = -1;
                        _ime.ShowKeyboard((TextView) (_edt.getObject()));
                        Common.Sleep(ba.processBA == null ? ba : ba.processBA, this, 0);
                        this.state = 2;
                        // resumed after the sleep
                        return;

                    // Final state: setting -1 makes the loop hit the return in case -1 and end the
                    // routine.
                    case 2:
                        state = -1;
                        break;
                }
            }
        }
    }

    /**
     * Formats with main's minimum integer digits and its min and max decimals, without grouping
     * separators.
     */
    public static String _formatcount(BA ba, double _n) throws Exception {
        return Common.NumberFormat2(_n, main._minintegers, main._maxdecimals, main._mindecimals, false);
    }

    /**
     * Same as _formatcount, but with at least two decimals, so 5 becomes "5.00".
     */
    public static String _formatprice(BA ba, double _n) throws Exception {
        return Common.NumberFormat2(_n, main._minintegers, main._maxdecimals, 2, false);
    }

    /**
     * Returns the number held in the first file name found starting with "hhnum",
     * case-insensitively: "hhnum12" gives 12. Returns 0 when no such file exists.
     */
    public static int _get_hh_num(BA ba) throws Exception {
        String _fname = "";
        BA.IterableList group2 = Common.File.ListFiles(main._homefolder);
        int groupLen2 = group2.getSize();
        for (int index2 = 0; index2 < groupLen2; index2++) {
            Object _file = group2.Get(index2);
            _fname = BA.ObjectToString(_file).toLowerCase();
            if (_fname.startsWith("hhnum")) {
                return (int) (Double.parseDouble(_fname.replace("hhnum", "")));
            }
        }
        return 0;
    }

    /**
     * Finds the next free calculation-mode barcode, saves it and returns it. The counter is loaded
     * from its file, so the stored value is the starting point.
     */
    public static long _getcalcmodebarcode(BA ba) throws Exception {
        String _barcodefree = "";
        fileutils._readcalcmodebarcode(ba);
        _barcodefree = "0";
        // advance until the barcode is neither a known product nor already counted
        while (Common.Not(_barcodefree.equals("1"))) {
            // A barcode matching a known product is skipped at once. Otherwise it must also be
            // absent from every counted item.
            if (fileutils._findproduct(ba, main._calc_mode_barcode) == null) {
                _barcodefree = "1";
                int step2 = 1;
                int limit2 = (main._counts.getSize() - 1);
                int i = 0;
                for (i = 0; step2 > 0 ? i <= limit2 : i >= limit2; i = i + step2) {
                    // Starting at 1000, if product 1000 exists and 1001 is already counted, the
                    // loop moves to 1001, then 1002, and stops at 1002 if that is free.
                    if (((product) main._counts.Get(i))._barcode == main._calc_mode_barcode) {
                        main._calc_mode_barcode++;
                        _barcodefree = "0";
                        break;
                    }
                }
            } else
                main._calc_mode_barcode++;

        }
        // The chosen value is written back so the next call starts from it.
        fileutils._writecalcmodebarcode(ba);
        return main._calc_mode_barcode;
    }

    /**
     * Reads a saved integer position from the internal folder. A missing file or non-numeric
     * content returns the caller's default, and read errors are logged and also return the
     * default.
     */
    public static int _getcountdialogposition(BA ba, int _defaultpos) throws Exception {
        String _pos = "";
        try {
            if (Common.File.Exists(Common.File.getDirInternal(), main._countdialogpositionfilename)) {
                _pos = Common.File.ReadString(Common.File.getDirInternal(), main._countdialogpositionfilename);
                if (Common.IsNumber(_pos)) {
                    return (int) (Double.parseDouble(_pos));
                }
            }
        } catch (Exception e10) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e10);
            Common.LogImpl("216187403", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return _defaultpos;
    }

    /**
     * Only the file's existence is checked. Its content is never read.
     */
    public static boolean _getenterafterscan(BA ba) throws Exception {
        if (Common.File.Exists(Common.File.getDirInternal(), main._enterafterscanfilename)) {
            return true;
        } else
            return false;
    }

    /**
     * Splits on "/" and returns the last part: "/a/b/c" gives "c". A string with no slash gives
     * one part, so it returns "".
     */
    public static String _getfilenamepart(BA ba, String _folder) throws Exception {
        String[] _d = new String[0];
        Arrays.fill(_d, "");
        _d = Common.Regex.Split("/", _folder);
        if (_d.length == 0)
            return "";
        if (_d.length == 1)
            return "";
        return _d[_d.length - 1];
    }

    /**
     * Finds the smallest pixel width at which the text fits on one line by widening the view one
     * pixel at a time. The result is the width where the text's measured height matches the
     * one-line height measured for "A".
     */
    public static int _getminimumwidth(BA ba, ConcreteViewWrapper _v, String _s) throws Exception {
        int _width = 0;
        // The view stays hidden while its width is being stepped.
        _v.setVisible(false);
        StringUtils _u = new StringUtils();
        int _height = 0;
        _height = _u.MeasureMultilineTextHeight((TextView) (_v.getObject()), BA.ObjectToCharSequence("A"));
        _width = 0;
        // widen the view until the text fits on a single line
        int _textheight = Common.PerYToCurrent((float) (500), ba);
        while (_textheight != _height) {
            _width = _width + 1;
            _v.setWidth(_width);
            _textheight = _u.MeasureMultilineTextHeight((TextView) (_v.getObject()), BA.ObjectToCharSequence(_s));
        }
        _v.setVisible(true);
        return _width;
    }

    /**
     * Reads the view's bottom padding in pixels by calling its Android getter through reflection.
     * The next three helpers do the same for the other sides.
     */
    public static int _getpaddingbottom(BA ba, ConcreteViewWrapper _v1) throws Exception {
        Reflection _r = new Reflection();
        _r.Target = _v1.getObject();
        return (int) BA.ObjectToNumber(_r.RunMethod("getPaddingBottom"));
    }

    public static int _getpaddingleft(BA ba, ConcreteViewWrapper _v1) throws Exception {
        Reflection _r = new Reflection();
        _r.Target = _v1.getObject();
        return (int) BA.ObjectToNumber(_r.RunMethod("getPaddingLeft"));
    }

    public static int _getpaddingright(BA ba, ConcreteViewWrapper _v1) throws Exception {
        Reflection _r = new Reflection();
        _r.Target = _v1.getObject();
        return (int) BA.ObjectToNumber(_r.RunMethod("getPaddingRight"));
    }

    public static int _getpaddingtop(BA ba, ConcreteViewWrapper _v1) throws Exception {
        Reflection _r = new Reflection();
        _r.Target = _v1.getObject();
        return (int) BA.ObjectToNumber(_r.RunMethod("getPaddingTop"));
    }

    /**
     * Returns the text before the last "/name" part: "/a/b/c" gives "/a/b". With no slash it
     * returns "", which _deletefolderrecursive treats as nothing to delete.
     */
    public static String _getpathpart(BA ba, String _folder) throws Exception {
        String[] _d = new String[0];
        Arrays.fill(_d, "");
        _d = Common.Regex.Split("/", _folder);
        if (_d.length == 0)
            return "";
        if (_d.length == 1)
            return "";
        return _folder.substring(0, _folder.lastIndexOf("/" + _d[_d.length - 1]));
    }

    /**
     * On/off setting stored as a file's existence, as with _getenterafterscan.
     */
    public static boolean _getshowsoftscanbutton(BA ba) throws Exception {
        if (Common.File.Exists(Common.File.getDirInternal(), main._showsoftscanbuttonfilename)) {
            return true;
        } else
            return false;
    }

    /**
     * Returns the integer stored in the warn-limit file, or 100 when the file is missing or can't
     * be read or parsed.
     */
    public static int _getwarnlimit(BA ba) throws Exception {
        int _i = 0;
        try {
            if (Common.File.Exists(Common.File.getDirInternal(), main._warnlimitfile)) {
                _i = (int) Double.parseDouble(Common.File.ReadString(Common.File.getDirInternal(), main._warnlimitfile));
                return _i;
            }
            else {
                return 100;
            }
        } catch (Exception e14) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e14);
            return 100;
        }
    }

    /**
     * Tests the code of the first character against the ASCII letter ranges A–Z (65–90) and a–z
     * (97–122), so accented letters return false.
     */
    public static boolean _isalpha(BA ba, String _char) throws Exception {
        int _c = 0;
        _c = Common.Asc(BA.ObjectToChar(_char));
        if (_c >= 65 && _c <= 90 || _c >= 97 && _c <= 122)
            return true;
        else
            return false;
    }

    /**
     * Accepts numeric text but rejects values so large that adding 1 no longer changes them as a
     * double: 1e16 + 1 equals 1e16, so "1e16" returns false.
     */
    public static boolean _isnumber2(BA ba, String _e) throws Exception {
        boolean _res = false;
        if (Common.IsNumber(_e)) {
            _res = true;
            if (Double.parseDouble(_e) == Double.parseDouble(_e) + 1)
                _res = false;
        }
        return _res;
    }

    /**
     * True when the value converts to a number. Any conversion error is recorded as the last
     * exception and gives false.
     */
    public static boolean _isnumeric(BA ba, Object _n) throws Exception {
        double _d = 0;
        try {
            _d = BA.ObjectToNumber(_n) * 1;
            return true;
        } catch (Exception e8) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e8);
            return false;
        }
    }

    /**
     * Lists the entries of a folder with the timestamps parsed from their names and sorts them
     * newest first. Names that can't be parsed get time 0 and end up last.
     */
    public static List _listbackupfoldersbydate(BA ba, String _folder) throws Exception {
        List _files = new List();
        _files = Common.File.ListFiles(_folder);
        List _timedfiles = new List();
        _timedfiles.Initialize();
        _fileandtime _fat = null;
        int step4 = 1;
        int limit4 = (int) (_files.getSize() - 1);
        int i = 0;
        for (i = 0; step4 > 0 ? i <= limit4 : i >= limit4; i = i + step4) {
            _fat = new _fileandtime();
            _fat.Name = BA.ObjectToString(_files.Get(i));
            _fat.Time = _timestampbackupfolder(ba, _fat.Name);
            _timedfiles.Add((_fat));
        }
        // False makes the sort descending by Time.
        _timedfiles.SortType("Time", false);
        return _timedfiles;
    }

    /**
     * Opens the combo box's dropdown by simulating a tap on the view inside it.
     */
    public static String _opencombobox(BA ba, b4xcombobox _cb) throws Exception {
        Reflection _r = new Reflection();
        _r.Target = _cb._cmbbox.getObject();
        _r.RunMethod("performClick");
        return "";
    }

    /**
     * Opens the spinner's list by simulating a tap on it.
     */
    public static String _openspinner(BA ba, SpinnerWrapper _s) throws Exception {
        Reflection _r = new Reflection();
        _r.Target = _s.getObject();
        _r.RunMethod("performClick");
        return "";
    }

    /**
     * Prepends the pad string once for each character the text is short of len: ("7", 3, "0")
     * gives "007". If the text is already len or longer, the loop does not run and the text is
     * returned unchanged.
     */
    public static String _padleft(BA ba, String _s, int _len, String _pad) throws Exception {
        String _ret = "";
        int _la = 0;
        _ret = _s;
        // The pad string is repeated a number of times rather than trimmed to fit, so a pad longer
        // than one character makes the result longer than len.
        _la = _len - _s.length();
        int step5 = 1;
        int limit5 = _la;
        int i = 1;
        for (i = 1; step5 > 0 ? i <= limit5 : i >= limit5; i = i + step5) {
            _ret = _pad + _ret;
        }

        return _ret;
    }

    /**
     * Mirror of _padleft that appends the pad: ("ab", 4, " ") gives "ab  ".
     */
    public static String _padright(BA ba, String _s, int _len, String _pad) throws Exception {
        String _ret = "";
        int _la = 0;
        _ret = _s;
        _la = _len - _s.length();
        int step5 = 1;
        int limit5 = _la;
        int i = 1;
        for (i = 1; step5 > 0 ? i <= limit5 : i >= limit5; i = i + step5) {
            _ret = _ret + _pad;
        }

        return _ret;
    }

    public static String _process_globals() throws Exception {
        utils._text_ext = "";
        return "";
    }

    /**
     * Stops the two services the module holds and then calls finishAffinity on the context. That
     * closes this activity and the ones below it in the same task.
     */
    public static String _quitapp(BA ba) throws Exception {
        Common.StopService(ba.processBA == null ? ba : ba.processBA, (Object) (mostCurrent._bluetooth.getObject()));
        Common.StopService(ba.processBA == null ? ba : ba.processBA, (Object) (mostCurrent._starter.getObject()));
        anywheresoftware.b4j.object.JavaObject _jo = new anywheresoftware.b4j.object.JavaObject();
        _jo.InitializeContext(ba.processBA != null ? ba.processBA : ba);
        _jo.RunMethod("finishAffinity", (Object[]) (Common.Null));
        return "";
    }

    /**
     * Stores the number as a file name: every file whose lower-cased name starts with "hhnum" is
     * deleted first, so _get_hh_num finds the new one.
     */
    public static String _set_hh_num(BA ba, int _hh) throws Exception {
        String _fname = "";
        BA.IterableList group4 = Common.File.ListFiles(main._homefolder);
        int groupLen4 = group4.getSize();
        for (int index4 = 0; index4 < groupLen4; index4++) {
            Object _file = group4.Get(index4);
            _fname = BA.ObjectToString(_file).toLowerCase();
            if (_fname.startsWith("hhnum"))
                Common.File.Delete(main._homefolder, _fname);
        }
        File.TextWriterWrapper _t = new File.TextWriterWrapper();
        // The value is in the file name itself. The line written inside repeats it and ends with a
        // carriage return.
        _t.Initialize(Common.File.OpenOutput(main._homefolder, "hhnum" + BA.NumberToString(_hh), false).getObject());
        _t.WriteLine("hhnum" + BA.NumberToString(_hh) + BA.ObjectToString(Common.Chr(13)));
        _t.Flush();
        _t.Close();
        return "";
    }

    /**
     * Turns on uniform text auto-sizing through the support library's TextViewCompat. Type 1 is
     * the uniform mode, so the text scales to fill the view.
     */
    public static String _setautosizebasedontext(BA ba, ConcreteViewWrapper _v) throws Exception {
        anywheresoftware.b4j.object.JavaObject _textviewcompat = new JavaObject();
        _textviewcompat.InitializeStatic("androidx.core.widget.TextViewCompat");
        _textviewcompat.RunMethod("setAutoSizeTextTypeWithDefaults", new Object[]{_v.getObject(),
                1
        });
        return "";
    }

    /**
     * Replaces the stored position with the new value. Errors are logged and never reach the
     * caller.
     */
    public static String _setcountdialogposition(BA ba, int _pos) throws Exception {
        try {
            if (Common.File.Exists(Common.File.getDirInternal(), main._countdialogpositionfilename))
                Common.File.Delete(Common.File.getDirInternal(), main._countdialogpositionfilename);
            Common.File.WriteString(Common.File.getDirInternal(), main._countdialogpositionfilename, BA.NumberToString(_pos));
        } catch (Exception e8) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e8);
            Common.LogImpl("216121864", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Shows or hides the caret. Raw input type 1 is plain text class, set without changing how the
     * view handles input.
     */
    public static String _setcursorvisible(BA ba, EditTextWrapper _e, boolean _visible) throws Exception {
        anywheresoftware.b4j.object.JavaObject _jo = new anywheresoftware.b4j.object.JavaObject();
        _jo = (anywheresoftware.b4j.object.JavaObject) (AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _e.getObject()));
        _jo.RunMethod("setCursorVisible", new Object[]{(Object) (_visible)});
        _jo.RunMethod("setRawInputType", new Object[]{(Object) (1)});
        return "";
    }

    /**
     * Sets the list's divider to a flat color drawable with no corner radius and sets the divider
     * height in pixels.
     */
    public static String _setdivider(BA ba, ListViewWrapper _lv, int _color, int _size) throws Exception {
        Reflection _r = new Reflection();
        ColorDrawable _cd = new ColorDrawable();
        _r.Target = _lv.getObject();
        _cd.Initialize(_color, 0);
        _r.RunMethod4("setDivider", new Object[]{_cd.getObject()
                }, new String[]{"android.graphics.drawable.Drawable"});
        // Height must be set after the drawable, because setting the divider resets the height
        // from the drawable's own size.
        _r.RunMethod2("setDividerHeight", BA.NumberToString(_size), "java.lang.int");
        return "";
    }

    /**
     * Turning the option on writes the flag file, and turning it off deletes it. Failures are
     * logged, not thrown.
     */
    public static String _setenterafterscan(BA ba, boolean _enter) throws Exception {
        if (_enter == true) {
            try {
                Common.File.WriteString(Common.File.getDirInternal(), main._enterafterscanfilename, "on");
            } catch (Exception e8) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e8);
                Common.LogImpl("215925254", BA.ObjectToString(Common.LastException(ba)), 0);
            }
        } else {
            try {
                Common.File.Delete(Common.File.getDirInternal(), main._enterafterscanfilename);
            } catch (Exception e12) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e12);
                Common.LogImpl("215925260", BA.ObjectToString(Common.LastException(ba)), 0);
            }
        }
        return "";
    }

    /**
     * Sets all four paddings in pixels through the view's own setPadding.
     */
    public static String _setpadding(BA ba, ConcreteViewWrapper _v1, int _left, int _top, int _right, int _bottom) throws Exception {
        anywheresoftware.b4j.object.JavaObject _jo = new anywheresoftware.b4j.object.JavaObject();
        _jo = (anywheresoftware.b4j.object.JavaObject) (AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _v1.getObject()));
        _jo.RunMethod("setPadding", new Object[]{(Object) (_left), (Object) (_top), (Object) (_right), (Object) (_bottom)});
        return "";
    }

    /**
     * Makes a row of labels equally tall. Each label gets 3 dip padding on the top, left and right
     * and 5 dip at the bottom, the tallest text plus padding is found, and that height is applied
     * to every label and returned.
     */
    public static float _setrowheight(BA ba, ConcreteViewWrapper[] _v) throws Exception {
        float _height = 0f;
        LabelWrapper _l = new LabelWrapper();
        float _actualheight = 0f;
        StringUtils _u = new StringUtils();
        _height = 0;
        long step5 = 1;
        long limit5 = (_v.length - 1);
        long i = 0;
        for (i = 0; step5 > 0 ? i <= limit5 : i >= limit5; i = i + step5) {
            _l = (LabelWrapper) (AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _v[(int) (i)].getObject()));
            ((anywheresoftware.b4j.object.JavaObject) (AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _l.getObject())))
                    .RunMethod("setPadding", new Object[]{(Object) (Common.DipToCurrent(3)), (Object) (Common.DipToCurrent(3)),
                    (Object) (Common.DipToCurrent(3)), (Object) (Common.DipToCurrent(5))});
            // Height needed is the measured text height plus top and bottom padding: text of 40 px
            // with 3 and 5 dip padding at density 2 gives 40 + 6 + 10 = 56.
            _actualheight = (float) (_u.MeasureMultilineTextHeight((TextView) (_l.getObject()),
                    BA.ObjectToCharSequence(_l.getText()))) +
                    _getpaddingtop(ba, (ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (_l.getObject())))
                    ) +
                    _getpaddingbottom(ba, (ConcreteViewWrapper) (AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (_l.getObject()))));
            if (_height < _actualheight)
                _height = _actualheight;
        }

        // Second pass: the shared height can only be known once every label has been measured. An
        // empty array returns 0 and changes nothing.
        int step15 = 1;
        long limit15 = (_v.length - 1);
        i = 0;
        for (i = 0; step15 > 0 ? i <= limit15 : i >= limit15; i = i + step15) {
            _l = (LabelWrapper) (AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _v[(int) (i)].getObject()));
            _l.setHeight((int) (_height));
        }
        return _height;
    }

    /**
     * Same flag-file scheme as _setenterafterscan, for the soft scan button.
     */
    public static String _setshowsoftscanbutton(BA ba, boolean _show) throws Exception {
        if (_show == true) {
            try {
                Common.File.WriteString(Common.File.getDirInternal(), main._showsoftscanbuttonfilename, "on");
            } catch (Exception e8) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e8);
                Common.LogImpl("215990790", BA.ObjectToString(Common.LastException(ba)), 0);
            }
        } else {
            try {
                Common.File.Delete(Common.File.getDirInternal(), main._showsoftscanbuttonfilename);
            } catch (Exception e12) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e12);
                Common.LogImpl("215990796", BA.ObjectToString(Common.LastException(ba)), 0);
            }
        }
        return "";
    }

    /**
     * Replaces the warn-limit file with the new value. Returns true if written, and false with the
     * error recorded if not.
     */
    public static boolean _setwarnlimit(BA ba, int _i) throws Exception {
        try {
            if (Common.File.Exists(Common.File.getDirInternal(), main._warnlimitfile))
                Common.File.Delete(Common.File.getDirInternal(), main._warnlimitfile);
            Common.File.WriteString(Common.File.getDirInternal(), main._warnlimitfile, BA.NumberToString(_i));
            return true;
        } catch (Exception e7) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e7);
            return false;
        }
    }

    /**
     * Raises the panel to 8 dip elevation and brings it in front of its siblings before making it
     * visible, so it draws above them.
     */
    public static String _showpanel(BA ba, PanelWrapper _p) throws Exception {
        _p.setElevation(Common.DipToCurrent(8));
        _p.BringToFront();
        _p.setVisible(true);

        return "";
    }

    /**
     * Repeats the text count times: (3, "-") gives "---". Zero or a negative count returns "".
     */
    public static String _strdup(BA ba, int _count, String _char) throws Exception {
        String _result = "";
        int _i = 0;
        _result = "";
        if (_count == 0) {
            return "";
        }
        {
            final int step4 = 1;
            final int limit4 = _count;

            for (_i = 1; ((step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4)); _i = ((int) (0 + _i + step4))) {
                _result = _result + _char;
            }
        }
        return _result;
    }

    /**
     * Formats ticks with the caller's pattern, swapping DateTime's global date format in and back
     * out as _dateconvert does.
     */
    public static String _tickstodate(BA ba, long _ticks, String _format) throws Exception {
        String _result = "";
        String _df = "";
        _df = DateTime.getDateFormat();
        DateTime.setDateFormat(_format);
        _result = DateTime.Date(_ticks);
        DateTime.setDateFormat(_df);
        return _result;
    }

    /**
     * Reads a timestamp from an underscore-separated name. The last five parts are year, month,
     * day, hour and minute, and at least seven parts are required in total.
     */
    public static long _timestampbackupfolder(BA ba, String _folder) throws Exception {
        String[] _s = new String[0];
        Arrays.fill(_s, "");
        int _year = 0;
        int _month = 0;
        int _day = 0;
        int _hour = 0;
        int _minute = 0;
        String _format_temp = "";
        long _res = 0L;

        _s = Common.Regex.Split("_", _folder);
        _format_temp = DateTime.getDateFormat();
        // The fields are rebuilt as "yyyy/MM/dd HH:mm" with month, day, hour and minute padded to
        // two digits, and parsed with this matching format.
        DateTime.setDateFormat("yyyy/MM/dd HH:mm");
        try {
            // With six parts or fewer all fields stay 0 and the zero date string is parsed. A
            // non-numeric part throws into the catch.
            if (_s.length > 6) {
                _minute = (int) Double.parseDouble(_s[_s.length - 1]);
                _hour = (int) Double.parseDouble(_s[_s.length - 2]);
                _day = (int) Double.parseDouble(_s[_s.length - 3]);
                _month = (int) Double.parseDouble(_s[_s.length - 4]);
                _year = (int) Double.parseDouble(_s[_s.length - 5]);
            }
            _res = DateTime.DateParse(BA.NumberToString(_year) + "/" +
                    Common.NumberFormat(_month, 2, 0) + "/" +
                    Common.NumberFormat(_day, 2, 0) + " " +
                    Common.NumberFormat(_hour, 2, 0) + ":" +
                    Common.NumberFormat(_minute, 2, 0));

        } catch (Exception e46) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e46);
            Common.LogImpl("214680082", BA.ObjectToString(Common.LastException(ba)), 0);
            // Any parse failure gives 0, which sorts such names last in _listbackupfoldersbydate.
            _res = 0L;
        }

        // Runs on both the success and the failure path, because the catch does not rethrow, so
        // the global format is always restored.
        DateTime.setDateFormat(_format_temp);
        return _res;
    }

    /**
     * Builds the current local time as "HH:mm:ss dd/MM/yyyy", each field zero-padded to its width
     * with no grouping.
     */
    public static String _timestring(BA ba) throws Exception {
        long _now = 0L;

        _now = DateTime.getNow();

        String _h = Common.NumberFormat2(DateTime.GetHour(_now), 2, 0, 0, false);
        String _m = Common.NumberFormat2(DateTime.GetMinute(_now), 2, 0, 0, false);
        String _s = Common.NumberFormat2(DateTime.GetSecond(_now), 2, 0, 0, false);
        String _day = Common.NumberFormat2(DateTime.GetDayOfMonth(_now), 2, 0, 0, false);
        String _month = Common.NumberFormat2(DateTime.GetMonth(_now), 2, 0, 0, false);
        String _year = Common.NumberFormat2(DateTime.GetYear(_now), 4, 0, 0, false);

        return _h + ":" + _m + ":" + _s + " " + _day + "/" + _month + "/" + _year;
    }
}
