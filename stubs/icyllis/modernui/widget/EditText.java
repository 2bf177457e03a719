// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.widget;

import icyllis.modernui.core.Context;
import icyllis.modernui.text.Editable;
import icyllis.modernui.text.TextWatcher;
import java.util.ArrayList;
import java.util.List;

/** A text field: setting its text (as typing does) tells each watcher before, during and after the change. */
public class EditText extends TextView {
    private final List<TextWatcher> watchers = new ArrayList<>();

    public EditText(Context context) {
        super(context);
        super.setText(new Text(""));
    }

    @Override
    public Editable getText() { return (Editable) super.getText(); }

    @Override
    public void setText(CharSequence text) {
        CharSequence old = super.getText();
        for (TextWatcher w : watchers) w.beforeTextChanged(old, 0, old.length(), text.length());
        super.setText(new Text(text.toString()));
        for (TextWatcher w : watchers) w.onTextChanged(getText(), 0, old.length(), text.length());
        for (TextWatcher w : watchers) w.afterTextChanged(getText());
    }

    public void addTextChangedListener(TextWatcher watcher) { watchers.add(watcher); }

    /**
     * Unlike the library's Editable, a mutable buffer, this record holds a fixed String, so the
     * text changes only through setText.
     */
    private record Text(String s) implements Editable {
        public int length() { return s.length(); }
        public char charAt(int i) { return s.charAt(i); }
        public CharSequence subSequence(int start, int end) { return s.subSequence(start, end); }
        @Override public String toString() { return s; }
    }
}
