// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.api.util;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** A ray from the caster's eyes along its look: the nearest other living entity whose grown box it crosses, else a miss at full range. */
public class RaycastBuilder {
    private final Level level;
    private final Entity origin;
    private float range, bbInflation;

    private RaycastBuilder(Level level, Entity origin) {
        this.level = level;
        this.origin = origin;
    }

    public static RaycastBuilder begin(Level level, Entity origin) { return new RaycastBuilder(level, origin); }

    public RaycastBuilder range(float range) { this.range = range; return this; }

    /** The level has no blocks to stop the ray. */
    public RaycastBuilder checkForBlocks(boolean check) { return this; }

    public RaycastBuilder bbInflation(float inflation) { this.bbInflation = inflation; return this; }

    public HitResult build() {
        Vec3 start = origin.getEyePosition(), dir = origin.getLookAngle().scale(range), end = start.add(dir);
        Entity hit = null;
        double best = 1;
        for (Entity e : level.getAllEntities()) {
            double t = e != origin && e instanceof LivingEntity ? clip(e.getBoundingBox().inflate(bbInflation), start, dir) : 2;
            if (t <= best) { best = t; hit = e; }
        }
        if (hit != null) return new EntityHitResult(hit, start.add(dir.scale(best)));
        return new HitResult(end) { @Override public Type getType() { return Type.MISS; } };
    }

    /** Where along start + t * dir (t in 0..1) the ray enters the box, or 2 when it misses. */
    private static double clip(AABB b, Vec3 s, Vec3 d) {
        double[] lo = {b.minX, b.minY, b.minZ}, hi = {b.maxX, b.maxY, b.maxZ}, p = {s.x, s.y, s.z}, v = {d.x, d.y, d.z};
        double t0 = 0, t1 = 1;
        for (int i = 0; i < 3; i++) {
            if (v[i] == 0) { if (p[i] < lo[i] || p[i] > hi[i]) return 2; continue; }
            double a = (lo[i] - p[i]) / v[i], c = (hi[i] - p[i]) / v[i];
            t0 = Math.max(t0, Math.min(a, c));
            t1 = Math.min(t1, Math.max(a, c));
        }
        return t0 <= t1 ? t0 : 2;
    }
}
