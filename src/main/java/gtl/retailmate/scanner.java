/*
 * A service that listens for scan broadcasts. On service_create it registers a receiver for the
 * gtl.retailmate.SCAN action, and it unregisters that receiver on service_destroy. Each broadcast
 * that carries the DataWedge data string is passed, unless _off is set, to the main page's scan
 * page as a barcode_scanned call. The lifecycle code builds processBA once per process and raises
 * the service events through it, with mostCurrent set for as long as the handlers use it.
 */
package gtl.retailmate;

import android.os.IBinder;

import anywheresoftware.b4a.BA;

public class scanner extends  android.app.Service{
    static scanner mostCurrent;
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return scanner.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first create in the process builds processBA; it runs main's process globals by
        // reflection, using the package name, and then loads this class's handlers.
        if (processBA == null) {
			processBA = new BA(this, null, null, "gtl.retailmate", "gtl.retailmate.scanner");
			try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        // startFromServiceCreate decides whether service_create is raised now; if not,
        // onStartCommand later queues the create and the start together behind addWaitForLayout.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			processBA.setActivityPaused(false);
		    BA.LogInfo("*** Service (scanner) Create ***");
		    processBA.raiseEvent(null, "service_create");
        }
    }
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The older start callback is routed through the same path.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                @Override
                public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (scanner) Create **");
				    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
					anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
		// Android will not restart the service after killing it unless a new start arrives.
		return android.app.Service.START_NOT_STICKY;
    }
	private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (scanner) Start **");
		processBA.raiseEvent(null, "service_start");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (scanner) Destroy **");
		// service_destroy is raised before mostCurrent is cleared, because its handler unregisters
		// the receiver through mostCurrent.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
    }
    @Override
    public IBinder onBind(android.content.Intent intent) {
        return null;
    }
// True while the scan page is not taking scans.
public static boolean _off;
// Receives the scans that the DataWedge profile broadcasts.
public static android.content.BroadcastReceiver _receiver;
public static String  _process_globals() throws Exception{
_off = anywheresoftware.b4a.keywords.Common.False;
_receiver = null;
return "";
}
public static String  _service_create() throws Exception{
_receiver = new android.content.BroadcastReceiver() {
@Override
public void onReceive(android.content.Context context, android.content.Intent intent) {
processBA.raiseEvent(null, "receiver_onreceive", intent.getAction(), intent);
}
};
// Only broadcasts with this action reach the receiver.
android.content.IntentFilter _filter = new android.content.IntentFilter("gtl.retailmate.SCAN");
// The scans come from another app, so the receiver is exported.
if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
// The overload that takes flags exists from Android 8.0 (O) on; older versions use the plain one.
mostCurrent.registerReceiver(_receiver, _filter, android.content.Context.RECEIVER_EXPORTED);
 }else {
mostCurrent.registerReceiver(_receiver, _filter);
 };
return "";
}
public static String  _service_destroy() throws Exception{
if (_receiver != null) {
// The null check skips unregistering when no receiver was registered, and clearing the field makes
// a second destroy do nothing.
mostCurrent.unregisterReceiver(_receiver);
_receiver = null;
 };
return "";
}
public static String  _receiver_onreceive(String _action,android.content.Intent _intent) throws Exception{
String _barcode = "";
// Broadcasts without the DataWedge data string are ignored.
if (_intent.hasExtra("com.symbol.datawedge.data_string")) {
_barcode = _intent.getStringExtra("com.symbol.datawedge.data_string");
// While _off is set, the barcode is read and then dropped.
if (anywheresoftware.b4a.keywords.Common.Not(_off)) {
// The barcode is queued for the scan page's barcode_scanned instead of being called at once;
// reaching the scan page needs the main page to exist.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(b4xpages._mainpage(processBA)._scanpage),"barcode_scanned",(Object)(_barcode));
 };
 };
return "";
}
}
