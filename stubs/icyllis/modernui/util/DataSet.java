// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.util;

public class DataSet {}
