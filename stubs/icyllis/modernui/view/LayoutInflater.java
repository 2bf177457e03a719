// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.view;

public class LayoutInflater {}
