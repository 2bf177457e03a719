// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.api.spells;

/** Data a spell keeps between its cast and its recasts. */
public interface ICastDataSerializable {
    void reset();
}
