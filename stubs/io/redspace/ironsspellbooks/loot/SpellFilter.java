// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.loot;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import java.util.List;
import org.jetbrains.annotations.Nullable;

/** Which spells a loot function may roll: the enabled, lootable ones, of one school when it names one. */
public class SpellFilter {
    @Nullable private final SchoolType school;

    public SpellFilter(@Nullable SchoolType school) { this.school = school; }

    public List<AbstractSpell> getApplicableSpells() {
        return SpellRegistry.getEnabledSpells().stream().filter(s -> s.allowLooting() && (school == null || s.getSchoolType() == school)).toList();
    }
}
