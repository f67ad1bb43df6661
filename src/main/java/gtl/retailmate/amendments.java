package gtl.retailmate;

/**
 * A code module of the app that holds nothing the other modules call.
 */
public class amendments {
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static String  _process_globals() throws Exception{
return "";
}
}
