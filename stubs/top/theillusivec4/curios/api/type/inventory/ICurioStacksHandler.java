// Stand-in for Curios API: only the members examplemod uses.
package top.theillusivec4.curios.api.type.inventory;

/** The slots of one curio slot type: the worn stacks and the cosmetic ones. */
public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();

    IDynamicStackHandler getCosmeticStacks();
}
