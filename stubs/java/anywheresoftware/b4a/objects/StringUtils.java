// Replacement for part of the B4A runtime: text helpers (CSV loading, Base64, text measuring).
// Written here from its callers.
package anywheresoftware.b4a.objects;

import android.text.StaticLayout;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import java.io.IOException;
import java.util.ArrayList;

public class StringUtils {
    public String EncodeBase64(byte[] data) { return Base64.encodeToString(data, Base64.NO_WRAP); }
    public byte[] DecodeBase64(String s) { return Base64.decode(s, Base64.DEFAULT); }

    /** The height in pixels that the text takes in the label at its current width. */
    public int MeasureMultilineTextHeight(TextView tv, CharSequence text) {
        ViewGroup.LayoutParams lp = tv.getLayoutParams();
        int w = lp != null && lp.width > 0 ? lp.width : tv.getWidth();
        w = Math.max(0, w - tv.getPaddingLeft() - tv.getPaddingRight());
        return StaticLayout.Builder.obtain(text, 0, text.length(), tv.getPaint(), w)
                .setLineSpacing(tv.getLineSpacingExtra(), tv.getLineSpacingMultiplier())
                .setIncludePad(tv.getIncludeFontPadding()).build().getHeight();
    }

    /** Reads a CSV file into a List of String[] rows; fields may be quoted ("" is a quote inside). */
    public List LoadCSV(String dir, String fileName, char separator) throws IOException {
        List rows = new List();
        rows.Initialize();
        String text = File.ReadString(dir, fileName);
        ArrayList<String> row = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false, any = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (quoted) {
                if (c == '"') {
                    if (i + 1 < text.length() && text.charAt(i + 1) == '"') { field.append('"'); i++; }
                    else quoted = false;
                } else field.append(c);
            } else if (c == '"') {
                quoted = true; any = true;
            } else if (c == separator) {
                row.add(field.toString()); field.setLength(0); any = true;
            } else if (c == '\n' || c == '\r') {
                if (c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') i++;
                if (any || field.length() > 0) { row.add(field.toString()); rows.Add(row.toArray(new String[0])); }
                row.clear(); field.setLength(0); any = false;
            } else {
                field.append(c); any = true;
            }
        }
        if (any || field.length() > 0) { row.add(field.toString()); rows.Add(row.toArray(new String[0])); }
        return rows;
    }
}
