// Replacement for part of the B4A runtime: the Panel wrapper, an AbsoluteLayout (BALayout) that
// loads layouts and holds views at explicit positions. Written here from its callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

@SuppressWarnings("deprecation")
public class PanelWrapper extends ViewWrapper<ViewGroup> {
    /** The panel's view: children are placed by AbsoluteLayout.LayoutParams in pixels. */
    public static class BALayout extends AbsoluteLayout {
        public BALayout(Context c) { super(c); }
        public BALayout(Context c, AttributeSet attrs) { super(c, attrs); }
    }

    @Override
    protected ViewGroup create(Context c) { return new BALayout(c); }

    public LayoutValues LoadLayout(String name, BA ba) throws Exception { return LayoutBuilder.loadLayout(getObject(), name, ba); }
    public void RemoveAllViews() { getObject().removeAllViews(); }
}
