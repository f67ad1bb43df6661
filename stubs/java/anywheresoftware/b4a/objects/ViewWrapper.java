// Replacement for part of the B4A runtime: the base wrapper of Android views (position and size kept
// in the AbsoluteLayout params, visibility, colours, tag, events) and the shared text view wrapper.
// Written here from its callers.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {

    /** Creates the view (subclasses) and wires the events whose subs exist. */
    public void Initialize(BA ba, String eventName) {
        if (!IsInitialized()) setObject(create(context(ba)));
        wireEvents(ba, getObject(), eventName);
    }
    protected T create(Context c) { throw new UnsupportedOperationException(getClass().getSimpleName() + " cannot be created"); }

    /** An Activity to build views on: the BA's own, else the current one, else the BA's context. */
    private static Context context(BA ba) {
        if (ba != null && ba.context instanceof Activity) return ba.context;
        Activity a = BA.currentActivity();
        return a != null ? a : ba != null && ba.context != null ? ba.context : BA.applicationContext;
    }

    /** Wires _click, _longclick, _enterpressed, _down and _up of eventName to the view when the subs exist. */
    public static void wireEvents(final BA ba, final View v, String eventName) {
        if (ba == null || eventName == null || eventName.isEmpty()) return;
        final String ev = eventName.toLowerCase();
        if (ba.subExists(ev + "_click") && !(v instanceof AdapterView)) v.setOnClickListener(x -> ba.raiseEvent(x, ev + "_click"));
        if (ba.subExists(ev + "_longclick")) v.setOnLongClickListener(x -> { ba.raiseEvent(x, ev + "_longclick"); return true; });
        if (v instanceof TextView && ba.subExists(ev + "_enterpressed")) EditTextWrapper.setEnterPressed((TextView) v, ba, ev);
        final boolean down = ba.subExists(ev + "_down"), up = ba.subExists(ev + "_up");
        if (down || up) v.setOnTouchListener((x, e) -> {
            int a = e.getActionMasked();
            if (a == MotionEvent.ACTION_DOWN && down) ba.raiseEvent(x, ev + "_down");
            else if ((a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) && up) ba.raiseEvent(x, ev + "_up");
            return false;
        });
    }

    // ---- position and size: the layout params (AbsoluteLayout x/y, or margins) ----
    private ViewGroup.LayoutParams lp() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null ? lp : new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
    }
    public int getLeft() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp instanceof AbsoluteLayout.LayoutParams) return ((AbsoluteLayout.LayoutParams) lp).x;
        if (lp instanceof ViewGroup.MarginLayoutParams) return ((ViewGroup.MarginLayoutParams) lp).leftMargin;
        return getObject().getLeft();
    }
    public int getTop() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp instanceof AbsoluteLayout.LayoutParams) return ((AbsoluteLayout.LayoutParams) lp).y;
        if (lp instanceof ViewGroup.MarginLayoutParams) return ((ViewGroup.MarginLayoutParams) lp).topMargin;
        return getObject().getTop();
    }
    public int getWidth() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null && lp.width >= 0 ? lp.width : getObject().getWidth();
    }
    public int getHeight() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp != null && lp.height >= 0 ? lp.height : getObject().getHeight();
    }
    public void setLeft(int left) { layout(left, null, null, null); }
    public void setTop(int top) { layout(null, top, null, null); }
    public void setWidth(int width) { layout(null, null, width, null); }
    public void setHeight(int height) { layout(null, null, null, height); }
    public void SetLayout(int left, int top, int width, int height) { layout(left, top, width, height); }
    private void layout(Integer left, Integer top, Integer width, Integer height) {
        ViewGroup.LayoutParams lp = lp();
        if (width != null) lp.width = width;
        if (height != null) lp.height = height;
        if (lp instanceof AbsoluteLayout.LayoutParams) {
            if (left != null) ((AbsoluteLayout.LayoutParams) lp).x = left;
            if (top != null) ((AbsoluteLayout.LayoutParams) lp).y = top;
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            if (left != null) ((ViewGroup.MarginLayoutParams) lp).leftMargin = left;
            if (top != null) ((ViewGroup.MarginLayoutParams) lp).topMargin = top;
        }
        getObject().setLayoutParams(lp);
    }

    // ---- state ----
    public boolean getVisible() { return getObject().getVisibility() == View.VISIBLE; }
    public void setVisible(boolean visible) { getObject().setVisibility(visible ? View.VISIBLE : View.GONE); }
    public void setEnabled(boolean enabled) { getObject().setEnabled(enabled); }
    public void setTag(Object tag) { getObject().setTag(tag); }
    public void BringToFront() {
        getObject().bringToFront();
        if (getObject().getParent() instanceof View) ((View) getObject().getParent()).invalidate();
    }
    public void setElevation(float e) { getObject().setElevation(e); }
    public boolean RequestFocus() { return getObject().requestFocus(); }

    // ---- background ----
    /** A solid colour; a rounded/bordered background keeps its shape and border. */
    public void setColor(int color) {
        Drawable d = getObject().getBackground();
        if (d instanceof GradientDrawable) ((GradientDrawable) d.mutate()).setColor(color);
        else getObject().setBackground(new ColorDrawable(color));
    }
    public BitmapDrawable SetBackgroundImageNew(Bitmap bmp) {
        BitmapDrawable d = new BitmapDrawable(getObject().getResources(), bmp);
        getObject().setBackground(d);
        return d;
    }

    /** Label, Button and EditText: the text members. */
    public static class TextViewWrapper<V extends TextView> extends ViewWrapper<V> {
        public String getText() { return String.valueOf(getObject().getText()); }
        public void setText(CharSequence text) { getObject().setText(text); }
        public Typeface getTypeface() { return getObject().getTypeface(); }
    }
}
