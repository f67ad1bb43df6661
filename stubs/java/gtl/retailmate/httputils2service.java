// Replacement for the HttpUtils2Service module that B4A compiles into the app: runs each job's request
// with HttpURLConnection on a background thread, then completes the job on the main thread and raises
// JobDone(job), the job as sender, on its target's BA. Written here from its callers.
package gtl.retailmate;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class httputils2service {
public static String  _submitjob(BA _ba, final httpjob _job) throws Exception{
BA.post(() -> new Thread(() -> _run(_job)).start());
return "";
}
private static void _run(final httpjob _job) {
byte[] _data = null;
String _error = "";
try {
HttpURLConnection _con = (HttpURLConnection) new URL(_job._req.Url).openConnection();
_con.setConnectTimeout(_job._req.Timeout);
_con.setReadTimeout(_job._req.Timeout);
try {
int _code = _con.getResponseCode();
boolean _ok = _code >= 200 && _code < 300;
InputStream _in = _ok ? _con.getInputStream() : _con.getErrorStream();
byte[] _body = _in == null ? new byte[0] : _readall(_in);
if (_ok) _data = _body;
else _error = _body.length > 0 ? new String(_body, "UTF-8") : _code + " " + _con.getResponseMessage();
} finally {
_con.disconnect();
}
} catch (Exception e) {
_error = e.toString();
}
final byte[] _d = _data;
final String _e = _error;
BA.post(() -> _completejob(_job, _d, _e));
}
private static byte[] _readall(InputStream _in) throws java.io.IOException {
try (InputStream _i = _in) {
ByteArrayOutputStream _out = new ByteArrayOutputStream();
byte[] _buf = new byte[8192];
for (int _n; (_n = _i.read(_buf)) > 0;) _out.write(_buf, 0, _n);
return _out.toByteArray();
}
}
public static String  _completejob(httpjob _job, byte[] _data, String _error) {
_job._success = _data != null;
_job._response = _data;
_job._errormessage = _error;
BA _target = ((B4AClass) _job._target).getBA();
_target.raiseEvent(_job, "jobdone", _job);
return "";
}
}
