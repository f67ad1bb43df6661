// Replacement for the b4xcollections code module that B4A compiles into the app. The app calls none of its
// subs: only the fields that name it need the class. Written here from its callers.
package gtl.retailmate;

public class b4xcollections {
}
