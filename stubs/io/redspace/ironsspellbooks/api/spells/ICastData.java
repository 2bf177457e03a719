// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.api.spells;

/** What a cast carries besides the spell (e.g. its target). */
public interface ICastData {}
