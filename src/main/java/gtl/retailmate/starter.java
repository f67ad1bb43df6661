/*
 * A service that main starts on every create. It has no handlers beyond _process_globals, and its
 * one field, _authorised, starts false. Its lifecycle code builds processBA once per process, runs
 * the shared process globals through main, and raises service_create, service_start and
 * service_destroy through the BA. Those events find no handler of their own in this class.
 */
package gtl.retailmate;

import android.os.IBinder;

import anywheresoftware.b4a.BA;

public class starter extends  android.app.Service{
    static starter mostCurrent;
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first create in the process builds the BA and runs main's
        // initializeProcessGlobals by reflection; when main has already run it, the call does
        // nothing.
        if (processBA == null) {
			processBA = new BA(this, null, null, "gtl.retailmate", "gtl.retailmate.starter");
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
        // If startFromServiceCreate says no, the create event is raised later from onStartCommand,
        // just before the start.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			processBA.setActivityPaused(false);
		    BA.LogInfo("*** Service (starter) Create ***");
		    processBA.raiseEvent(null, "service_create");
        }
    }
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper cannot run the start now, both service_create and the start wait for
    	// layout, and then the wait is removed.
    	if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                @Override
                public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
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
    	BA.LogInfo("** Service (starter) Start **");
		processBA.raiseEvent(null, "service_start");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
		// The destroy event is raised while processBA still refers to this service.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
    }
    @Override
    public IBinder onBind(android.content.Intent intent) {
        return null;
    }
// Set only by the licence check; it stays false here.
public static boolean _authorised;
public static String  _process_globals() throws Exception{
_authorised = anywheresoftware.b4a.keywords.Common.False;
return "";
}
}
