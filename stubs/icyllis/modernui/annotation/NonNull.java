// Stand-in for ModernUI: only the members examplemod uses.
package icyllis.modernui.annotation;

public @interface NonNull {}
