// Replacement for part of the B4A runtime: the ImageView wrapper. Written here from its callers.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
    public void setBitmap(Bitmap bmp) { getObject().setImageBitmap(bmp); }
}
