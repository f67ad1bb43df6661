// Replacement for part of the B4A runtime: the Accessibility object (the user's font scale).
// Written here from its callers.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Accessibility {
    public static float GetUserFontScale() {
        return BA.applicationContext == null ? 1f : BA.applicationContext.getResources().getConfiguration().fontScale;
    }
}
