// Stand-in for ViScriptShop: only the members examplemod uses.
package com.viscriptshop.util;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;

public class ViScriptShopServerUtil {
    /** Players the shop selector was opened for, in order. */
    public static final List<ServerPlayer> OPENED_FOR = new ArrayList<>();

    public static void serverOpenShopSelector(ServerPlayer player) { OPENED_FOR.add(player); }
}
