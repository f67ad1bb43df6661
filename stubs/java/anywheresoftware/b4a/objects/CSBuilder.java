// Replacement for part of the B4A runtime: CSBuilder, a builder of styled text (spans opened by
// Underline/Bold/Clickable and closed by Pop/PopAll). Written here from its callers.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayDeque;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
    /** Open spans with the position where each began. */
    private final ArrayDeque<Object[]> open = new ArrayDeque<>();

    public CSBuilder Initialize() {
        setObject(new SpannableStringBuilder());
        open.clear();
        return this;
    }
    public CSBuilder Append(CharSequence text) {
        getObject().append(text);
        return this;
    }
    private CSBuilder push(Object span) {
        open.push(new Object[] {span, getObject().length()});
        return this;
    }
    public CSBuilder Underline() { return push(new UnderlineSpan()); }
    public CSBuilder Bold() { return push(new StyleSpan(Typeface.BOLD)); }
    /** Text up to the matching Pop raises <eventName>_click(tag) when tapped (after EnableClickEvents). */
    public CSBuilder Clickable(final BA ba, String eventName, final Object tag) {
        final String ev = eventName.toLowerCase() + "_click";
        final CSBuilder self = this;
        return push(new ClickableSpan() {
            @Override public void onClick(View widget) { ba.raiseEvent(self, ev, tag); }
        });
    }
    public CSBuilder Pop() {
        Object[] s = open.pop();
        int start = (Integer) s[1];
        getObject().setSpan(s[0], start, Math.max(start, getObject().length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
    public CSBuilder PopAll() {
        while (!open.isEmpty()) Pop();
        return this;
    }
    public void EnableClickEvents(TextView tv) { tv.setMovementMethod(LinkMovementMethod.getInstance()); }
    @Override public String toString() { return IsInitialized() ? getObject().toString() : ""; }
}
