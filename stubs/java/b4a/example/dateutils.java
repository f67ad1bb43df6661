// Replacement for the dateutils code module that B4A compiles into the app. The app calls none of its
// subs: only the fields that name it need the class. Written here from its callers.
package b4a.example;

import anywheresoftware.b4a.keywords.Common;

public class dateutils {
public Common __c = null;
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static String  _process_globals() throws Exception{
return "";
}
}
