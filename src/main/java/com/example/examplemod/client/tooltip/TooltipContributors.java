/*
 * Keeps a process-wide list of contributor functions that map a tooltip context to extra
 * contributions, and contribute runs each one in registration order and appends whatever it
 * returns to the caller's list.
 */
package com.example.examplemod.client.tooltip;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * 第三方 tooltip 内容注册点。
 *
 * <p>每次生成 tooltip 时调用注册函数，把返回的 {@link TooltipContribution} 追加到同一个列表，
 * 之后统一交给 {@link TooltipUtil} 处理。</p>
 */
public final class TooltipContributors {
    /**
     * Copy-on-write, so registering or removing a contributor while contribute is looping does not
     * disturb the snapshot that loop is already walking.
     */
    private static final CopyOnWriteArrayList<Function<TooltipContext, Collection<TooltipContribution>>> CONTRIBUTORS =
            new CopyOnWriteArrayList<>();

    private TooltipContributors() {}

    public static void register(Function<TooltipContext, Collection<TooltipContribution>> contributor) {
        // addIfAbsent compares with equals, so registering the same function object twice keeps a
        // single entry.
        CONTRIBUTORS.addIfAbsent(Objects.requireNonNull(contributor, "contributor"));
    }

    /** 注销已注册的 provider，返回是否确实移除。 */
    public static boolean unregister(Function<TooltipContext, Collection<TooltipContribution>> contributor) {
        return CONTRIBUTORS.remove(contributor);
    }

    static void contribute(TooltipContext context, List<TooltipContribution> sink) {
        for (var contributor : CONTRIBUTORS) {
            Collection<TooltipContribution> additions = contributor.apply(context);
            // A contributor may return null to add nothing.
            if (additions != null) {
                sink.addAll(additions);
            }
        }
    }

    /** 直接向 sink 追加内容的 provider。 */
    @FunctionalInterface
    public interface Provider {
        void appendContributions(TooltipContext context, List<TooltipContribution> sink);
    }
}
