// Replacement for part of the B4A runtime: the ListView wrapper (only the view itself is used: its
// divider is set through reflection). Written here from its callers.
package anywheresoftware.b4a.objects;

import android.widget.ListView;

public class ListViewWrapper extends ViewWrapper<ListView> {
}
