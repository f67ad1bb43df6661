// Replacement for part of the B4A runtime: the colour constants and builders. Written here from
// its callers.
package anywheresoftware.b4a.keywords.constants;

public class Colors {
    public static final int Black = 0xFF000000, White = 0xFFFFFFFF, Gray = 0xFF888888;
    public static int ARGB(int alpha, int r, int g, int b) { return android.graphics.Color.argb(alpha, r, g, b); }
}
