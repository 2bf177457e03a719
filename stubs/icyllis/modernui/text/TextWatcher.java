// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.text;

public interface TextWatcher {
    void beforeTextChanged(CharSequence s, int start, int count, int after);
    void onTextChanged(CharSequence s, int start, int before, int count);
    void afterTextChanged(Editable s);
}
