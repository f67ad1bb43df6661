// Replacement for part of the B4A runtime: the values that dialogs report. Written here from its
// callers.
package anywheresoftware.b4a.keywords.constants;

public class DialogResponse {
    public static final int POSITIVE = -1, CANCEL = -3, NEGATIVE = -2;
}
