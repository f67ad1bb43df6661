// Replacement for part of the B4A runtime: the cross-platform view wrapper (B4XView) over any Android
// view, and its XUI (the dialog responses). Written here from its callers.
package anywheresoftware.b4a.objects;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

public class B4XViewWrapper extends ViewWrapper<View> {

    public LayoutValues LoadLayout(String name, BA ba) throws Exception { return LayoutBuilder.loadLayout((ViewGroup) getObject(), name, ba); }

    public void setText(CharSequence s) { ((TextView) getObject()).setText(s); }

    /** The background colour: a ColorDrawable's or a GradientDrawable's fill; transparent for none. */
    public int getColor() {
        Drawable d = getObject().getBackground();
        if (d instanceof ColorDrawable) return ((ColorDrawable) d).getColor();
        if (d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null) return ((GradientDrawable) d).getColor().getDefaultColor();
        return Color.TRANSPARENT;
    }
    public void SetColorAndBorder(int color, int borderWidth, int borderColor, int cornerRadius) {
        GradientDrawable g = new GradientDrawable();
        g.setColor(color);
        g.setStroke(borderWidth, borderColor);
        g.setCornerRadius(cornerRadius);
        getObject().setBackground(g);
    }

    public B4XViewWrapper getParent() { return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), getObject().getParent()); }

    public static class XUI {
        public static final int DialogResponse_Positive = -1;
    }
}
