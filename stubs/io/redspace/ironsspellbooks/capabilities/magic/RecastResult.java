// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.capabilities.magic;

public enum RecastResult { TIMEOUT, USED_ALL_RECASTS, COUNTERSPELL, DEATH }
