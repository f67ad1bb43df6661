/*
 * Builds its own BA and an activity panel as its content view, then raises activity_create. The
 * handler loads the viewreport layout and shows the report read from main's report folder and
 * file. btnprint_click sends the same WebView to the PrintManager.
 */
package gtl.retailmate;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

/**
 * Shows the report file in a WebView and prints it through Android's print framework.
 */
public class viewreport extends android.app.Activity {
    static viewreport mostCurrent;
    public static BA processBA;

    public static Class<?> getObject() {
        return viewreport.class;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        processBA = new BA(this, null, null, "gtl.retailmate", "gtl.retailmate.viewreport");
        processBA.loadHtSubs(viewreport.class);
        // Makes sure main's folder and file names are set even if this activity is created first
        // in the process.
        main.initializeProcessGlobals();
        _activity = new PanelWrapper();
        _activity.Initialize(processBA, "activity");
        setContentView(_activity.getObject());
        BA.LogInfo("** Activity (viewreport) Create **");
        // Unlike main, firstTime is always passed as true.
        processBA.raiseEvent2(null, true, "activity_create", false, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mostCurrent = this;
        // Only the pause flag is kept up to date; no resume or pause events are raised here.
        processBA.setActivityPaused(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        processBA.setActivityPaused(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mostCurrent == this) mostCurrent = null;
    }

public static PanelWrapper _activity = null;
// Set by the layout loader from the view of the same name.
public static ConcreteViewWrapper _webview1 = null;

public static String  _activity_create(boolean _firsttime) throws Exception{
String _html = "";
_activity.LoadLayout("viewreport", processBA);
// The whole report is read into one string; the folder name comes from main's shared fields.
_html = Common.File.ReadString(main._reportfolder, main._reportfile);
((android.webkit.WebView) _webview1.getObject()).loadDataWithBaseURL(null, _html, "text/html", "UTF-8", null);
return "";
}
public static String  _btnprint_click() throws Exception{
android.webkit.WebView _wv = (android.webkit.WebView) _webview1.getObject();
android.print.PrintManager _printmanager = (android.print.PrintManager) mostCurrent.getSystemService(android.content.Context.PRINT_SERVICE);
// The print job and the document are both named after the report file, and the default print
// attributes are used.
_printmanager.print(main._reportfile, _wv.createPrintDocumentAdapter(main._reportfile), new android.print.PrintAttributes.Builder().build());
return "";
}
}
