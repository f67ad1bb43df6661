// Replacement for the xuiviewsutils code module that B4A compiles into the app. The app calls none of its
// subs: only the fields that name it need the class. Written here from its callers.
package gtl.retailmate;

import anywheresoftware.b4a.keywords.Common;

public class xuiviewsutils {
public Common __c = null;
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static String  _process_globals() throws Exception{
return "";
}
}
