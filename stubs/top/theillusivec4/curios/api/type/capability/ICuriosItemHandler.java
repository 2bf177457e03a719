// Stand-in for Curios API: only the members examplemod uses.
package top.theillusivec4.curios.api.type.capability;

import java.util.Map;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/** An entity's curio inventory: the stacks handler per slot type id. */
public interface ICuriosItemHandler {
    Map<String, ICurioStacksHandler> getCurios();
}
