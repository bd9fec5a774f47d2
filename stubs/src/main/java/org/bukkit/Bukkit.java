// Stand-in for the Bukkit server API: static access to the one running stand-in server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Server getServer() {
        return server;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static BanList getBanList(BanList.Type type) {
        return server.getBanList();
    }

    /**
     * This ignores owner, unlike Bukkit, whose inventory returns it from getHolder.
     */
    public static Inventory createInventory(Object owner, int size, String title) {
        return new Inventory(size, title);
    }

    public static OfflinePlayer getOfflinePlayer(UUID id) {
        return new OfflinePlayer(id);
    }
}
