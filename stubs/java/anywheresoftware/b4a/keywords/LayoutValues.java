// Replacement for part of the B4A runtime: the values a layout was loaded with (the panel's size in
// pixels and the display density). Written here from its callers.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Width, Height;
    public float Scale;

    public LayoutValues(int width, int height, float scale) {
        Width = width;
        Height = height;
        Scale = scale;
    }
}
