package com.example.examplemod.client;

import com.example.examplemod.network.ArrowCritPayload;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 客户端数据包分发处理
 * 职责：接收网络包后，切换到主线程并交由具有动画逻辑的渲染器进行显示。
 */
public class ClientPayloadHandler {

    /**
     * 处理箭暴击数据包。
     * <p>
     * 由于网络包接收可能在 Netty IO 线程，我们使用 {@code enqueueWork}
     * 将任务推送到 Minecraft 的主线程中执行。
     * </p>
     *
     * @param payload 服务端发来的包含暴击信息的数据类
     * @param context 数据包的链接上下文
     */
    public static void handleArrowCrit(final ArrowCritPayload payload, final IPayloadContext context) {
        // triggerCrit writes unsynchronized statics that the render code reads. The write must
        // therefore happen on the main thread.
        context.enqueueWork(() -> {
            // 将数据对象交给 HUD 组件进行渲染处理
            CritDamageHudRenderer.triggerCrit(payload);
        });
    }
}
