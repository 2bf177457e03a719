// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.api.spells;

public enum CastType { INSTANT, LONG, CONTINUOUS }
