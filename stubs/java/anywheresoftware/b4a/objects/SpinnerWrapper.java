// Replacement for part of the B4A runtime: the Spinner wrapper (a list of strings; a selection by
// the user raises <event>_itemclick(position, value)). Written here from its callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {

    /** Adapter of strings shown in the spinner's text colour (0 = the theme's). */
    static class Adapter extends ArrayAdapter<String> {
        int textColor;
        Adapter(Context c) {
            super(c, android.R.layout.simple_spinner_item, new ArrayList<String>());
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }
        @Override public View getView(int p, View cv, ViewGroup parent) {
            View v = super.getView(p, cv, parent);
            if (textColor != 0 && v instanceof TextView) ((TextView) v).setTextColor(textColor);
            return v;
        }
    }

    /** The selection last reported or set by the code: Android's own callbacks for it are not events. */
    private int lastIndex = -1;

    @Override
    protected Spinner create(Context c) { return new Spinner(c); }

    @Override
    public void Initialize(BA ba, String eventName) {
        super.Initialize(ba, eventName);
        Spinner s = getObject();
        s.setAdapter(new Adapter(s.getContext()));
        final String ev = eventName.toLowerCase() + "_itemclick";
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == lastIndex) return;
                lastIndex = position;
                ba.raiseEvent(parent, ev, position, adapter().getItem(position));
            }
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    private Adapter adapter() { return (Adapter) getObject().getAdapter(); }

    public void Add(String item) {
        adapter().add(item);
        if (lastIndex < 0) lastIndex = 0; // the first item is shown selected at once
    }
    public void Clear() { adapter().clear(); lastIndex = -1; }
    public int getSelectedIndex() { return adapter().getCount() == 0 ? -1 : getObject().getSelectedItemPosition(); }
    public void setSelectedIndex(int index) {
        lastIndex = index;
        getObject().setSelection(index);
    }
    public void setTextColor(int color) { adapter().textColor = color; adapter().notifyDataSetChanged(); }
}
