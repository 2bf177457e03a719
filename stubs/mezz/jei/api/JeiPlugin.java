// Stand-in for JEI (Just Enough Items): only the members examplemod uses.
package mezz.jei.api;

import java.lang.annotation.*;

/** Marks a class JEI builds (no-arg constructor) and calls as a plugin. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JeiPlugin {}
