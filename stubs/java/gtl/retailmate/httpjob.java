// Replacement for the HttpJob library class that B4A compiles into the app: one download, run by
// httputils2service on a background thread, ending with JobDone(job) raised on the target. Written here
// from its callers.
package gtl.retailmate;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class httpjob extends B4AClass.ImplB4AClass {
private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "gtl.retailmate.httpjob");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
_class_globals();
}

/** The request of a job: its address and its timeout in milliseconds. */
public static class HttpRequest {
public String Url;
public int Timeout = 30000;
public void InitializeGet(String _url) {
Url = _url;
}
public void setTimeout(int _ms) {
Timeout = _ms;
}
}

public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public HttpRequest _req = null;
public byte[] _response = null;

public String _class_globals() throws Exception {
_success = false;
_errormessage = "";
_req = null;
_response = null;
return "";
}

public String _initialize(BA _ba, String _name, Object _targetmodule) throws Exception {
innerInitialize(_ba);
_target = _targetmodule;
return "";
}

/** The request is sent after the calling sub returns, so its timeout can still be set. */
public String _download(String _link) throws Exception {
_req = new HttpRequest();
_req.InitializeGet(_link);
httputils2service._submitjob(ba, this);
return "";
}

public HttpRequest _getrequest() throws Exception {
return _req;
}

public String _getstring() throws Exception {
return new String(_response, "UTF-8");
}

public String _release() throws Exception {
_response = null;
return "";
}
}
