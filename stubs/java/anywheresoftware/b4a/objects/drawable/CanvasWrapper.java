// Replacement for part of the B4A runtime: the Canvas wrapper (text drawn onto a mutable bitmap) and
// its BitmapWrapper. Text sizes are in sp (density times the user's font scale). Written here from
// its callers.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class CanvasWrapper {
    public Canvas canvas;

    private static float scaledDensity() {
        return BA.applicationContext == null ? 1f : BA.applicationContext.getResources().getDisplayMetrics().scaledDensity;
    }
    private static Paint paint(Typeface tf, float size) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(tf);
        p.setTextSize(size * scaledDensity());
        return p;
    }

    /** Draws on the given (mutable) bitmap. */
    public void Initialize2(Bitmap bmp) {
        canvas = new Canvas(bmp);
    }

    /** Draws the text with its baseline at y; align says where x lies. */
    public void DrawText(BA ba, String text, float x, float y, Typeface tf, float size, int color, Paint.Align align) {
        Paint p = paint(tf, size);
        p.setColor(color);
        p.setTextAlign(align);
        canvas.drawText(text, x, y, p);
    }
    public float MeasureStringHeight(String text, Typeface tf, float size) {
        Rect r = new Rect();
        paint(tf, size).getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        /** A new transparent bitmap that can be drawn on. */
        public void InitializeMutable(int width, int height) { setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)); }
        public int getWidth() { return getObject().getWidth(); }
        public int getHeight() { return getObject().getHeight(); }
    }
}
