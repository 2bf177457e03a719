// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.text;

/** The changeable text of an EditText. */
public interface Editable extends CharSequence {}
