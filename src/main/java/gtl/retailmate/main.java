/*
 * Starts the app: on create it builds the process BA, runs every module's process globals once,
 * starts the starter service and raises activity_create, whose handler makes the b4xpagesmanager
 * the pages run on. Android callbacks become named events through the BA, and the static
 * underscore handlers below pass them to that manager, so those handlers need activity_create to
 * have run first. The static fields are the shared settings and data that other modules read, such
 * as viewreport for the report path and outlettrailfile for the home folder, and _process_globals
 * gives them their start values.
 */
package gtl.retailmate;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/**
 * The launcher Activity. Its one BA is both the process BA and the activity BA; the pages are run by
 * the b4xpagesmanager made on create, and the activity's events are handed on to it.
 */
public class main extends android.app.Activity {
    /**
     * The live instance: set on create and resume, and cleared on destroy only while it is still
     * this one, so an older activity's teardown does not wipe a newer one's reference.
     */
    static main mostCurrent;
    public static BA processBA;
    private static boolean isFirst = true;
    private static boolean processGlobalsRun = false;

    public static Class<?> getObject() {
        return main.class;
    }

    /** Runs every module's process globals once per process (also called by services created first). */
    public static void initializeProcessGlobals() {
        // The flag turns repeated calls, from this activity, viewreport or a service created
        // first, into a no-op. It is set before the calls, so a re-entrant call also returns at
        // once.
        if (processGlobalsRun) return;
        processGlobalsRun = true;
        try {
            main._process_globals();
            starter._process_globals();
            scanner._process_globals();
            bluetooth._process_globals();
            backup._process_globals();
            amendments._process_globals();
            fileutils._process_globals();
            flagfile._process_globals();
            outlettrailfile._process_globals();
            utils._process_globals();
        } catch (Exception e) {
            // The cause is wrapped because this method declares no checked exception; the flag is
            // already set, so a later call will not retry the failed globals.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // A new BA is made on every create; loadHtSubs lets raiseEvent find this class's
        // underscore handlers by their lower-case names.
        processBA = new BA(this, null, null, "gtl.retailmate", "gtl.retailmate.main");
        processBA.loadHtSubs(main.class);
        initializeProcessGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // The starter's onCreate also calls initializeProcessGlobals, which the flag makes a no-op
        // since it already ran just above.
        Common.StartService(processBA, starter.getObject());
        // isFirst is static and cleared right after this line, so it is true only for the first
        // create in this process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mostCurrent = this;
        // The BA is marked active before activity_resume is raised, and marked paused only after
        // activity_pause has been handled.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + isFinishing() + " **");
        processBA.raiseEvent2(null, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mostCurrent == this) mostCurrent = null;
    }

    @Override
    public void onBackPressed() {
        // The back key is consumed only when the keypress handler returns true; any other result,
        // null included, falls through to the default back action.
        if (Boolean.TRUE.equals(processBA.raiseEvent2(null, true, "activity_keypress", false, android.view.KeyEvent.KEYCODE_BACK))) return;
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Until activity_create has made the pages manager, the default menu is used.
        if (_pm == null) return super.onCreateOptionsMenu(menu);
        try {
            return _pm._oncreateoptionsmenu(menu);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        try {
            if (_pm != null && _pm._onoptionsitemselected(item)) return true;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One activity_permissionresult event is raised per permission, each with whether its
        // grant equals PERMISSION_GRANTED; the two arrays are read side by side.
        for (int i = 0; i < permissions.length; i++) {
            processBA.raiseEvent2(null, true, "activity_permissionresult", false, permissions[i],
                    grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED);
        }
    }

/**
 * Null until the first activity_create, then replaced on every create.
 */
public static b4xpagesmanager _pm = null;
public static String _version = "";
public static String _scanmode = "";
public static String _singlescanmode = "";
public static String _pricemode = "";
public static String _mode = "";
public static int _maxnumber = 0;
public static int _minintegers = 0;
public static int _maxdecimals = 0;
public static int _mindecimals = 0;
public static String _homefolder = "";
public static String _datafolder = "";
public static String _countfolder = "";
public static String _reportfolder = "";
public static String _clientfile = "";
public static String _sectionsfile = "";
public static String _indexfile = "";
public static String _productsfileroot = "";
public static String _countfile = "";
public static String _audittrailfile = "";
public static String _reportfile = "";
public static String _warnlimitfile = "";
public static String _countdialogpositionfilename = "";
public static String _enterafterscanfilename = "";
public static String _showsoftscanbuttonfilename = "";
public static List _counts = null;
public static List _sections = null;
public static List _index = null;
public static product _currentproduct = null;
public static section _currentsection = null;
public static boolean _reload = false;
public static boolean _count_cleared = false;
public static String _clientname = "";
public static String _customer_name = "";
public static String _clientid = "";
public static long _my_deviceid = 0L;
public static long _nextcheckindate = 0L;
public static long _calc_mode_barcode = 0L;
public static boolean _autoassignnonscan = false;
public static int _nonscanbarcodelength = 0;
public static anywheresoftware.b4a.phone.Phone.PhoneVibrate _pv = null;

/**
 * A new manager is made on every create and given this activity, so a recreated activity gets a
 * fresh one.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
_pm = new b4xpagesmanager();
_pm._initialize(processBA, mostCurrent);
return "";
}
public static String  _activity_resume() throws Exception{
_pm._activity_resume();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
_pm._activity_pause(_userclosed);
return "";
}
/**
 * The manager's answer is what onBackPressed uses to decide whether the back key is consumed.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
return _pm._activity_keypress(_keycode);
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
_pm._activity_permissionresult(_permission, _result);
return "";
}
public static String  _flashbluetooth() throws Exception{
// The main page is reached through b4xpages, so this needs the pages manager to exist.
b4xpages._mainpage(processBA)._flashbluetooth();
return "";
}
public static String  _showprogress(String _text) throws Exception{
Common.ProgressDialogShow(processBA, BA.ObjectToCharSequence(_text));
return "";
}
public static String  _hideprogress() throws Exception{
Common.ProgressDialogHide();
return "";
}
public static String  _showmsg(String _text) throws Exception{
// Shown without waiting for the user, with an empty title.
Common.MsgboxAsync(BA.ObjectToCharSequence(_text), BA.ObjectToCharSequence(""), processBA);
return "";
}
/**
 * Run once per process through initializeProcessGlobals; it gives every shared field its start
 * value.
 */
public static String  _process_globals() throws Exception{
_version = "1.0";
_scanmode = "Scan";
_singlescanmode = "Single scan";
_pricemode = "Price";
// The mode starts equal to the scan mode string.
_mode = _scanmode;
_maxnumber = (int) (100000);
_minintegers = (int) (1);
_maxdecimals = (int) (2);
_mindecimals = (int) (0);
// The folders are set when the main page has the storage permission.
_homefolder = "";
_datafolder = "";
_countfolder = "";
_reportfolder = "";
_clientfile = "client.txt";
_sectionsfile = "sections.txt";
_indexfile = "index.txt";
_productsfileroot = "products";
_countfile = "count.txt";
_audittrailfile = "audittrail.txt";
_reportfile = "report.html";
_warnlimitfile = "warnlimit.txt";
_countdialogpositionfilename = "countpos.txt";
_enterafterscanfilename = "enterafterscan.txt";
_showsoftscanbuttonfilename = "softscan.txt";
_counts = new List();
_sections = new List();
_index = new List();
// These holders are made without _initialize, so their BA stays null and their fields keep the
// defaults until replaced.
_currentproduct = new product();
_currentsection = new section();
_reload = false;
_count_cleared = false;
_clientname = "";
_customer_name = "";
_clientid = "";
_my_deviceid = 0L;
_nextcheckindate = 0L;
_calc_mode_barcode = 0L;
_autoassignnonscan = false;
_nonscanbarcodelength = (int) (13);
_pv = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
return "";
}
}
