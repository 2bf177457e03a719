/*
 * Static helpers behind the spell trait: a display colour from the spell's school, a mapping from
 * trait level onto the spell's level range, and a cooldown floor. Null inputs fall back to white,
 * level 1 or 60 ticks.
 */
package com.example.examplemod.compat.l2hostility;

import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.SchoolType;

import net.minecraft.util.Mth;

import org.joml.Vector3f;

public class SpellTraitHelper {

    public static int getDynamicColor(AbstractSpell spell) {
        if (spell == null) return 0xFFFFFF;

        SchoolType school = spell.getSchoolType();
        if (school == null) return 0xFFFFFF;

        Vector3f c = school.getTargetingColor();
        if (c == null) return 0xFFFFFF;

        int r = Mth.clamp((int) (c.x() * 255.0f), 0, 255);
        int g = Mth.clamp((int) (c.y() * 255.0f), 0, 255);
        int b = Mth.clamp((int) (c.z() * 255.0f), 0, 255);

        // Rec. 601 luma weights; colours darker than 60 are lifted by 80 per channel, e.g. pure
        // blue (0,0,255) has luma 29 and becomes (80,80,255).
        int lum = (r * 299 + g * 587 + b * 114) / 1000;
        if (lum < 60) {
            r = Math.min(255, r + 80);
            g = Math.min(255, g + 80);
            b = Math.min(255, b + 80);
        }

        return (r << 16) | (g << 8) | b;
    }

    public static int scaleSpellLevel(int traitLevel, int maxTraitLevel, AbstractSpell spell) {
        if (spell == null) return 1;

        int minS = spell.getMinLevel();
        int maxS = spell.getMaxLevel();

        if (minS >= maxS) return minS;

        int maxT = Math.max(1, maxTraitLevel);
        if (maxT == 1) return minS;

        // Trait level 1 maps to the spell's minimum and maxTraitLevel to its maximum; trait levels
        // outside that range are clamped.
        float progress = (float) (traitLevel - 1) / (maxT - 1);
        int result = Math.round(minS + progress * (maxS - minS));

        return Mth.clamp(result, minS, maxS);
    }

    public static int getSafeCooldown(AbstractSpell spell) {
        if (spell == null) return 60;
        int nativeCd = spell.getSpellCooldown();
        int castTime = spell.getCastTime(spell.getMinLevel());
        // The result is never below the cast time at minimum level plus 40, nor below 20; e.g. a
        // native cooldown of 30 with a cast time of 20 gives 60.
        int floor = castTime + 40;
        return Math.max(nativeCd, Math.max(floor, 20));
    }
}
