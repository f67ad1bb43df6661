/*
 * Runs an Android service that keeps a Bluetooth serial listener open on a fixed UUID, takes named
 * streams from a connected peer through AsyncStreams in prefix mode, and acts on each one either
 * as a command or as a file to store under main's home folder. The Android lifecycle callbacks
 * hand off to the B4A runtime in processBA, which raises the lowercase subs by name;
 * service_create calls _connect, which enables the adapter, starts listening and starts a
 * one-second timer. Once serial1_connected wraps the socket streams in _astream, astream_newdata
 * stores the name sent ahead of each stream in _currentfile, and astream_newstream reads that
 * shared field to choose the action, replying through _sendmessage or _sendfile, which each write
 * a name followed by a stream. All state lives in static fields shared by these handlers, so each
 * name must arrive before its stream. timer1_tick turns the adapter back on and listens again
 * while no peer is connected.
 */
package gtl.retailmate;

import android.bluetooth.BluetoothAdapter;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.PhoneEvents;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4a.randomaccessfile.CountingStreams;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

public class bluetooth extends  android.app.Service{
	/**
	 * Starts this service for any broadcast it receives, putting the received intent into the
	 * "b4a_internal_intent" extra so the start path can hand it on to service_start.
	 */
	public static class bluetooth_BR extends android.content.BroadcastReceiver {

        @Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			BA.LogInfo("** Receiver (bluetooth) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, bluetooth.class);
			// A null intent still starts the service, just without the extra.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Points at the live instance; set in onCreate and cleared in onDestroy.
     */
    static bluetooth mostCurrent;
	/**
	 * Shared runtime for the whole process; it is built only on the first onCreate and reused when
	 * the service is created again.
	 */
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return bluetooth.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the runtime and the process globals, so the
        // static fields below keep their values when the service is destroyed and created again.
        if (processBA == null) {
			processBA = new BA(this, null, null, "gtl.retailmate", "gtl.retailmate.bluetooth");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
                // Calls main's initializeProcessGlobals by reflection; any failure, including a
                // missing class or method, aborts creation as a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Registers this class's methods by name, which is how handleStart can look up
            // "service_start" in htSubs.
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "gtl.retailmate.bluetooth", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this check returns false, service_create is not raised here; the deferred runnable
        // in onStartCommand raises it later.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
			processBA.setActivityPaused(false);
		    BA.LogInfo("*** Service (bluetooth) Create ***");
		    processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper returns false, the start waits for layout, and the queued runnable raises
    	// service_create before handleStart, so create still comes before start on that path.
    	if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                @Override
                public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (bluetooth) Create **");
				    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
					anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky, so Android does not restart the service with a null intent after killing it.
		return android.app.Service.START_NOT_STICKY;
       
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
	}
	
	/**
	 * Looks up service_start by name and passes the wrapped start intent only when that sub
	 * declares parameters; _service_start takes one, so the wrapped form is used here.
	 */
	private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (bluetooth) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
			if (startEvent.getParameterTypes().length > 0) {
				anywheresoftware.b4a.objects.IntentWrapper jiw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", jiw);
            }
			else {
				processBA.raiseEvent(null, "service_start");
            }
        }
    }
    
    @Override
	public void onTimeout(int startId) {
    		BA.LogInfo("** Service (bluetooth) Timeout **");
        // The start id is passed to the timeout event inside a map under the key "StartId".
        Map map = new Map();
        map.Initialize();
        map.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", map);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (bluetooth) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public IBinder onBind(android.content.Intent intent) {
        // Binding is not supported; the service can only be started.
        return null;
    }
public static Serial.BluetoothAdmin _admin;
public static AsyncStreams _astream;
public static boolean _btconnected;
/**
 * timer1_tick compares this text with the exact string "Waiting for connection..." to decide
 * whether to listen again, so changing that wording changes the behaviour.
 */
public static String _btstatus = "";
public static CountingStreams.CountingInput _countingstream;
/**
 * Holds the last name received or sent; astream_newdata writes it, astream_newstream reads it, and
 * _sendmessage and _sendfile overwrite it.
 */
public static String _currentfile = "";
public static String _dots = "";
public static String _lblfile = "";
public static String _myip = "";
public static PhoneEvents _pe;
public static String _progresstext = "";
public static int _progressvalue;
public static boolean _receivingfile;
public static boolean _sendingfile;
public static Serial _serial1;
/**
 * Counts _showtoast calls; the dots advance on every fifth one.
 */
public static int _ticker;
public static Timer _timer1;
/**
 * Length handed to WriteStream; 0 for messages, which send their own one-byte stream.
 */
public static long _totalsizeforsending;
/**
 * Listening and outgoing connections must use the same UUID; it is set both in _process_globals
 * and in _service_create.
 */
public static String _uuid = "";
public static boolean _wificonnected;
public static String _wifistatus = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public dateutils _dateutils = null;
public gtl.retailmate.main _main = null;
public gtl.retailmate.scanner _scanner = null;
public gtl.retailmate.starter _starter = null;
public gtl.retailmate.backup _backup = null;
public gtl.retailmate.amendments _amendments = null;
public gtl.retailmate.fileutils _fileutils = null;
public gtl.retailmate.flagfile _flagfile = null;
public gtl.retailmate.outlettrailfile _outlettrailfile = null;
public gtl.retailmate.utils _utils = null;
public gtl.retailmate.viewreport _viewreport = null;
public gtl.retailmate.b4xcollections _b4xcollections = null;
public gtl.retailmate.b4xpages _b4xpages = null;
public gtl.retailmate.httputils2service _httputils2service = null;
public gtl.retailmate.xuiviewsutils _xuiviewsutils = null;
/**
 * switchObjectToInt returns the position of the matching value in the list (TURNING_OFF 0,
 * TURNING_ON 1, OFF 2, ON 3), so case 3 means the adapter is now on.
 */
public static String  _admin_statechanged(int _newstate,int _oldstate) throws Exception{
switch (BA.switchObjectToInt(_newstate,BluetoothAdapter.STATE_TURNING_OFF,BluetoothAdapter.STATE_TURNING_ON,BluetoothAdapter.STATE_OFF,BluetoothAdapter.STATE_ON)) {
case 3:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Bluetooth on"),anywheresoftware.b4a.keywords.Common.False);
break;
}
;
// When the adapter comes on, the serial object is initialized if needed and listening starts,
// covering the case where _connect found the adapter still off.
if (_newstate==BluetoothAdapter.STATE_ON) { 
if (anywheresoftware.b4a.keywords.Common.Not(_serial1.IsInitialized())) { 
_serial1.Initialize("serial1");
 };
if (_serial1.IsEnabled()) { 
_serial1.Listen2("na",_uuid,processBA);
 };
 };
return "";
}
/**
 * Logs the last exception, closes the stream and then runs the terminated handler itself so the
 * connection flags and status are reset.
 */
public static String  _astream_error() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("28388609","Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
_astream.Close();
_astream_terminated();
return "";
}
/**
 * In prefix mode each packet arrives whole; this packet is decoded as UTF-8 and kept as the name
 * for the stream that follows.
 */
public static String  _astream_newdata(byte[] _buffer) throws Exception{
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_currentfile = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
anywheresoftware.b4a.keywords.Common.LogImpl("28585220",_currentfile,0);
_lblfile = "Receiving file: "+_currentfile;
_receivingfile = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * AsyncStreams has already saved the incoming stream as _dir/_filename under StreamFolder; the
 * branch is chosen by the name in _currentfile, not by _filename.
 */
public static String  _astream_newstream(String _dir,String _filename) throws Exception{
String[] _filearray = null;
String _thisfile = "";
String[] _folderpath = null;
String _newfolder = "";
String _hhnum = "";
int _i = 0;
_lblfile = _currentfile+" completed";
_receivingfile = anywheresoftware.b4a.keywords.Common.False;
_updateprogress();
_filearray = new String[(int) (0)];
java.util.Arrays.fill(_filearray,"");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(main.getObject()),"flashBluetooth");
anywheresoftware.b4a.keywords.Common.LogImpl("28519689","BT : "+_filename,0);
// The last announced name is either a command or the path of the received file
if (_currentfile.startsWith("GETFILE")) { 
// Text after the first "#" is split on "/", and only the first two parts are used as folder and
// file, e.g. "GETFILE#OUT1/count.csv" sends home/OUT1/count.csv, or NOFILE when either part holds
// a ".." segment.
_folderpath = anywheresoftware.b4a.keywords.Common.Regex.Split("/",anywheresoftware.b4a.keywords.Common.Regex.Split("#",_currentfile)[(int) (1)]);
if (_staysinfolder(_folderpath[(int) (0)]) && _staysinfolder(_folderpath[(int) (1)])) { 
_sendfile(main._homefolder+"/"+_folderpath[(int) (0)],_folderpath[(int) (1)]);
 }else {
_sendmessage("NOFILE");
 };
 }else 
if ((_currentfile).equals("HHNUM")) { 
_receivingfile = anywheresoftware.b4a.keywords.Common.False;
// Replies with "HHNUM " followed by the number from utils.
_hhnum = BA.NumberToString(utils._get_hh_num(processBA));
_sendmessage("HHNUM "+_hhnum);
_btlog("Sent HH num"+_hhnum,anywheresoftware.b4a.keywords.Common.True);
 }else 
if ((_currentfile).equals("TIDY")) { 
_tidydata();
_btlog("Tidied all data",anywheresoftware.b4a.keywords.Common.False);
outlettrailfile._write_outlet_trail(processBA,"Bluetooth : Tidy data",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
 }else 
if (_currentfile.startsWith("SENDPRODUCTS")) { 
// The word after the first space is only logged and written to the outlet trail; this branch
// stores nothing.
_btlog("Receiving products for outlet "+anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_currentfile)[(int) (1)],anywheresoftware.b4a.keywords.Common.False);
outlettrailfile._write_outlet_trail(processBA,"Bluetooth : Send products ("+anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_currentfile)[(int) (1)]+")",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
 }else 
if (_currentfile.startsWith("RETRIEVECOUNT")) { 
_btlog("Sending count for outlet "+anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_currentfile)[(int) (1)],anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(main.getObject()),"showProgress","Sending data");
outlettrailfile._write_outlet_trail(processBA,"Bluetooth : Retrieve count ("+anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_currentfile)[(int) (1)]+")",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
 }else 
if (_currentfile.startsWith("SENDAPP")) { 
outlettrailfile._write_outlet_trail(processBA,"Bluetooth : Send App",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
_btlog("Receiving App",anywheresoftware.b4a.keywords.Common.False);
 }else 
if (_currentfile.startsWith("AUTHORISE")) { 
outlettrailfile._write_outlet_trail(processBA,"Bluetooth : Authorise  ("+anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_currentfile)[(int) (1)]+")",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
_btlog("Authorisation received, hanheld number set to "+anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_currentfile)[(int) (1)],anywheresoftware.b4a.keywords.Common.False);
 }else 
if (_currentfile.startsWith("FLAGFILEEXISTS")) { 
outlettrailfile._write_outlet_trail(processBA,"Bluetooth : Flag file check",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
_btlog("Flag file check",anywheresoftware.b4a.keywords.Common.True);
// Replies "FLAGFILEEXISTS 1" or "FLAGFILEEXISTS 0" depending on whether the flag file is present.
if (flagfile._exists(processBA)) { 
_sendmessage("FLAGFILEEXISTS 1");
 }else {
_sendmessage("FLAGFILEEXISTS 0");
 };
 }else 
if (_currentfile.startsWith("DELETEFLAGFILE")) { 
flagfile._delete_flag_file(processBA);
 }else 
if (_currentfile.startsWith("OUTLETTIDY")) { 
_receivingfile = anywheresoftware.b4a.keywords.Common.False;
// The second space-separated word names a folder under home; it is deleted recursively and
// TIDYDONE 1 is sent only if it has no ".." segment, otherwise the request is just logged and gets
// no reply.
_folderpath = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_currentfile);
_newfolder = _folderpath[(int) (1)];
if (_staysinfolder(_newfolder)) { 
utils._deletefolderrecursive(processBA,main._homefolder+"/"+_newfolder);
outlettrailfile._write_outlet_trail(processBA,"Bluetooth : Outlet deleted ("+_newfolder+")",anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
_btlog("Tidied outlet "+_newfolder,anywheresoftware.b4a.keywords.Common.True);
_sendmessage("TIDYDONE 1");
 }else {
_btlog("Invalid outlet folder "+_newfolder,anywheresoftware.b4a.keywords.Common.True);
 };
 }else 
if (_currentfile.startsWith("CONFIRM_SEND_PRODUCTS")) { 
// The three folders are cleared only after the backup succeeds; if it fails nothing is cleared and
// the peer is told NOT_READY_SEND_PRODUCTS.
if (backup._createbackup(processBA,anywheresoftware.b4a.keywords.Common.False)) { 
fileutils._clearfolder(processBA,main._datafolder);
fileutils._clearfolder(processBA,main._homefolder+"/bluetooth");
fileutils._clearfolder(processBA,main._countfolder);
flagfile._delete_flag_file(processBA);
_sendmessage("READY_SEND_PRODUCTS");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(main.getObject()),"showProgress","Receiving data");
 }else {
_sendmessage("NOT_READY_SEND_PRODUCTS");
 };
 }else 
if (_currentfile.startsWith("DONE")) { 
_btlog("Done",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(main.getObject()),"hideProgress");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(main.getObject()),"showMsg","Transfer complete");
// Closes the stream and runs the terminated handler, which resets all flags.
_disconnect();
 }else 
if (_currentfile.startsWith("ERROR")) { 
_btlog("Error",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("File transfer failed"),anywheresoftware.b4a.keywords.Common.False);
 }else {
// Any other name is taken as a path relative to the home folder.
anywheresoftware.b4a.keywords.Common.LogImpl("28519761","finished "+_currentfile,0);
if (anywheresoftware.b4a.keywords.Common.Not(_staysinfolder(_currentfile))) { 
_btlog("Invalid file path "+_currentfile,anywheresoftware.b4a.keywords.Common.True);
 }else {
// For "OUT1/counts/a.csv" the parts are OUT1, counts and a.csv; the loop creates home/OUT1 and
// home/OUT1/counts, and the copy writes home/OUT1/counts/a.csv. A bare "a.csv" is copied straight
// into home.
_filearray = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_currentfile);
_thisfile = main._homefolder;
// Create any missing sub folders of the received path below the home folder
if (_filearray.length>1) { 
{
final int step29 = 1;
// Stops one short of the last element, which is the file name, not a folder.
final int limit29 = (int) (_filearray.length-2);
_i = (int) (0) ;
for (;_i <= limit29 ;_i = _i + step29 ) {
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_thisfile,_filearray[_i])==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(_thisfile,_filearray[_i]);
 };
_thisfile = _thisfile+"/"+_filearray[_i];
 }
};
 };
anywheresoftware.b4a.keywords.Common.File.Copy(_dir,_filename,_thisfile,_filearray[(int) (_filearray.length-1)]);
_btlog("Received file "+_currentfile,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("28519778","Received file "+_currentfile,0);
// Confirms to the peer with the same relative path that was received.
_sendmessage("FILE_RECEIVED "+_currentfile);
_showtoast();
 };
 };
// Removes the saved stream file after every branch, including command names whose payload is not
// used.
anywheresoftware.b4a.keywords.Common.File.Delete(_dir,_filename);
return "";
}
/**
 * Only one status text is updated, with Bluetooth checked first, but both connection flags and
 * both transfer flags are cleared in every case.
 */
public static String  _astream_terminated() throws Exception{
if (_btconnected) { 
_btstatus = "Disconnected";
_btlog("Disconnected at "+DateTime.Time(DateTime.getNow()),anywheresoftware.b4a.keywords.Common.False);
 }else 
if (_wificonnected) { 
_wifistatus = "Disconnected";
 };
_btconnected = anywheresoftware.b4a.keywords.Common.False;
_wificonnected = anywheresoftware.b4a.keywords.Common.False;
_receivingfile = anywheresoftware.b4a.keywords.Common.False;
_sendingfile = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,b4xpages._mainpage(processBA),"switchBluetoothOff");
_updateui();
return "";
}
public static String  _btclear() throws Exception{
return "";
}
/**
 * Splits on "/" and rejects only a segment that is exactly "..": "OUT1/../x" gives false, while
 * "OUT1/..x" and the empty string give true.
 */
private static boolean _staysinfolder(String _relpath) {
for (String _part : _relpath.split("/")) {
if (_part.equals("..")) {
return false;
}
}
return true;
}
public static String  _btlog(String _txt,boolean _addline) throws Exception{
return "";
}
public static String  _connect() throws Exception{
// Clears the connected flag first so timer1_tick treats the link as down until serial1_connected
// reports success.
_btconnected = anywheresoftware.b4a.keywords.Common.False;
if (anywheresoftware.b4a.keywords.Common.Not(_admin.IsInitialized())) { 
_admin.Initialize(processBA,"admin");
 };
_admin.Enable();
// An already initialized serial object is disconnected and reinitialized, which drops any earlier
// connection before listening starts again.
if (anywheresoftware.b4a.keywords.Common.Not(_serial1.IsInitialized())) { 
_serial1.Initialize("serial1");
 }else {
_serial1.Disconnect();
_serial1.Initialize("serial1");
 };
// If the adapter is not on yet, no listen happens here; admin_statechanged starts it once the
// adapter reports STATE_ON.
if (_serial1.IsEnabled()) { 
_serial1.Listen2("na",_uuid,processBA);
 };
// Stops the phone events before reinitializing them, then calls the connectivity handler once with
// a null intent to refresh the status.
_pe.StopListening();
_pe.Initialize(processBA,"pe");
_pe_connectivitychanged("","",(anywheresoftware.b4a.objects.IntentWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.IntentWrapper(), (android.content.Intent)(anywheresoftware.b4a.keywords.Common.Null))));
// The timer fires timer1_tick every 1000 ms.
_timer1.Initialize(processBA,"timer1",(long) (1000));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Opens an outgoing connection with the shared UUID; the result arrives in serial1_connected.
 */
public static String  _connectbt(String _adr) throws Exception{
_serial1.Connect2(processBA,_adr,_uuid);
_btstatus = "Trying to connect...";
_updateui();
return "";
}
/**
 * Does nothing unless a Bluetooth or Wi-Fi link is marked connected; otherwise it closes the
 * stream, resets state and beeps.
 */
public static String  _disconnect() throws Exception{
anywheresoftware.b4a.audio.Beeper _b1 = null;
if (_wificonnected || _btconnected) { 
_astream.Close();
_astream_terminated();
_b1 = new anywheresoftware.b4a.audio.Beeper();
_b1.Initialize2((int) (300),(int) (400),(int) (5));
_b1.Beep();
}
return "";
}
/**
 * Looks up the paired device's name through getDefaultAdapter, getRemoteDevice and getName, all
 * called through JavaObject.
 */
public static String  _getdevicename(String _adr) throws Exception{
JavaObject _bluetoothadapter = null;
JavaObject _adapter = null;
_bluetoothadapter = new JavaObject();
_bluetoothadapter.InitializeStatic("android.bluetooth.BluetoothAdapter");
_adapter = new JavaObject();
_adapter = _bluetoothadapter.RunMethodJO("getDefaultAdapter",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
return BA.ObjectToString(((JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _adapter.RunMethod("getRemoteDevice",new Object[]{(Object)(_adr)}))).RunMethod("getName",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
}
public static String  _pe_connectivitychanged(String _type,String _subtype,anywheresoftware.b4a.objects.IntentWrapper _inf) throws Exception{
_updateui();
return "";
}
/**
 * Sets the startup values of the shared statics; the Bluetooth, timer, serial and stream objects
 * are only constructed here and initialized later in _connect and _startastream.
 */
public static String  _process_globals() throws Exception{
_myip = "N/A";
_wifistatus = "Disconnected";
_btstatus = "Disconnected";
_wificonnected = anywheresoftware.b4a.keywords.Common.False;
_btconnected = anywheresoftware.b4a.keywords.Common.False;
_progressvalue = (int) (0);
_progresstext = "";
_lblfile = "";
_sendingfile = anywheresoftware.b4a.keywords.Common.False;
_receivingfile = anywheresoftware.b4a.keywords.Common.False;
_admin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_timer1 = new anywheresoftware.b4a.objects.Timer();
_serial1 = new anywheresoftware.b4a.objects.Serial();
_uuid = "39c7763f-edf7-4ec5-a6e8-0fd070f3c2bd";
_astream = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_pe = new anywheresoftware.b4a.phone.PhoneEvents();
_countingstream = new anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingInput();
_totalsizeforsending = 0L;
_currentfile = "";
_ticker = 0;
_dots = "";
return "";
}
/**
 * The name sent ahead of the data is the part after the last "/", e.g. "a/b.csv" gives "b.csv",
 * and "b.csv" stays the same because lastIndexOf returns -1; a missing file gets NOFILE instead.
 */
public static String  _sendfile(String _dir,String _filename) throws Exception{
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_dir,_filename)) { 
_totalsizeforsending = anywheresoftware.b4a.keywords.Common.File.Size(_dir,_filename);
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_in = anywheresoftware.b4a.keywords.Common.File.OpenInput(_dir,_filename);
// Wraps the file input so the bytes sent can be counted while WriteStream copies it.
_countingstream.Initialize(_in.getObject());
_currentfile = _filename.substring(_filename.lastIndexOf("/")+1);
// The name goes first so the receiver knows what the following stream is
_astream.Write(_currentfile.getBytes("UTF8"));
_astream.WriteStream(_countingstream.getObject(),_totalsizeforsending);
_lblfile = "Sending: "+_currentfile;
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_sendingfile = anywheresoftware.b4a.keywords.Common.True;
_updateprogress();
anywheresoftware.b4a.keywords.Common.LogImpl("28126476","Sending "+_dir+"/"+_filename,0);
 }else {
_sendmessage("NOFILE");
 };
return "";
}
/**
 * Uses the same name-then-stream framing the peer uses, so a reply arrives at the other side as a
 * name followed by a one-byte stream.
 */
public static String  _sendmessage(String _message) throws Exception{
String _msg = "";
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
byte[] _b = null;
_msg = _message;
anywheresoftware.b4a.keywords.Common.LogImpl("28192001",_msg,0);
_totalsizeforsending = (long) (0);
// A message is sent as its text followed by a one byte stream
_b = new byte[(int) (1)];
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_in.InitializeFromBytesArray(_b,(int) (0),(int) (1));
_countingstream.Initialize(_in.getObject());
// Overwrites the shared name, so the last thing sent or received is what _currentfile holds.
_currentfile = _message;
_astream.Write(_message.getBytes("UTF8"));
_astream.WriteStream(_countingstream.getObject(),(long) (1));
_lblfile = "Sending: "+_currentfile;
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_sendingfile = anywheresoftware.b4a.keywords.Common.True;
_updateprogress();
return "";
}
/**
 * On success, marks the link up, beeps and wraps the socket's input and output streams into
 * _astream; on failure the status shows the last exception's message and the flag stays false.
 */
public static String  _serial1_connected(boolean _success) throws Exception{
anywheresoftware.b4a.audio.Beeper _b1 = null;
if (_success) { 
_btconnected = anywheresoftware.b4a.keywords.Common.True;
_btlog("Connected at "+DateTime.Time(DateTime.getNow()),anywheresoftware.b4a.keywords.Common.False);
_b1 = new anywheresoftware.b4a.audio.Beeper();
_b1.Initialize2((int) (300),(int) (1500),(int) (5));
_b1.Beep();
_startastream((anywheresoftware.b4a.objects.streams.File.InputStreamWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper(), (java.io.InputStream)(_serial1.getInputStream()))),(anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper(), (java.io.OutputStream)(_serial1.getOutputStream()))));
 }else {
_btstatus = "Error: "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage();
_btconnected = anywheresoftware.b4a.keywords.Common.False;
 };
_updateui();
return "";
}
/**
 * Sets the UUID before _connect so listening uses it.
 */
public static String  _service_create() throws Exception{
_uuid = "39c7763f-edf7-4ec5-a6e8-0fd070f3c2bd";
_connect();
return "";
}
/**
 * Drops the serial link and turns the Bluetooth adapter off, initializing the admin object first
 * if _connect never did.
 */
public static String  _service_destroy() throws Exception{
_serial1.Disconnect();
_btconnected = anywheresoftware.b4a.keywords.Common.False;
if (anywheresoftware.b4a.keywords.Common.Not(_admin.IsInitialized())) { 
_admin.Initialize(processBA,"admin");
 };
_admin.Disable();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * Every fifth call moves the dots one step, "" to "." to ".." to "..." to "....", and the default
 * arm turns "...." back to ""; call 0 gives ".", call 5 gives "..".
 */
public static String  _showtoast() throws Exception{
if (_ticker%5==0) { 
switch (BA.switchObjectToInt(_dots,"",".","..","...")) {
case 0:
_dots = ".";
				break;
case 1:
_dots = "..";
				break;
case 2:
_dots = "...";
				break;
case 3:
_dots = "....";
				break;
default:
_dots = "";
				break;
			}
;
};
_ticker = (int) (_ticker+1);
return "";
}
public static String  _startastream(anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in,anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("28323073","StartAStream",0);
// Prefix mode with little-endian length prefixes, matching the framing used by _sendmessage and
// _sendfile; events go to the astream_ subs.
_astream.InitializePrefix(processBA,_in.getObject(),anywheresoftware.b4a.keywords.Common.False,_out.getObject(),"astream");
// Incoming streams are saved here, and this folder is the _dir passed to astream_newstream.
_astream.StreamFolder = main._homefolder+"/bluetooth";
return "";
}
/**
 * Sends only the "TIDYDONE 1" reply.
 */
public static String  _tidydata() throws Exception{
_sendmessage("TIDYDONE "+BA.NumberToString(1));
return "";
}
public static String  _timer1_tick() throws Exception{
// While the adapter is off, each tick only requests it on and returns, so connection handling
// waits for a later tick.
if (anywheresoftware.b4a.keywords.Common.Not(_admin.IsEnabled())) { 
_btstatus = "Starting Bluetooth...";
_admin.Enable();
return "";
 };
if (anywheresoftware.b4a.keywords.Common.Not(_btconnected)) { 
// Listens again only when not already waiting, so a connection that is on its way is not dropped.
if (anywheresoftware.b4a.keywords.Common.Not(_btstatus.equals("Waiting for connection..."))) { 
_connect();
 };
// Set after the listen so the next tick skips _connect until serial1_connected changes the state.
_btstatus = "Waiting for connection...";
		}else {
_btstatus = "Connected";
		};
return "";
}
public static String  _updateprogress() throws Exception{
return "";
}
public static String  _updateui() throws Exception{
return "";
}
}
