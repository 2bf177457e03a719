// Stand-in for Curios API: only the members examplemod uses.
package top.theillusivec4.curios.api.type;

/** A Curios slot type, e.g. "ring". */
public interface ISlotType {
    String getIdentifier();
}
