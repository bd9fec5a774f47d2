// Stand-in for the Bukkit server API: a player known by UUID, online or not.
package org.bukkit;

import java.util.UUID;

public class OfflinePlayer {
    private final UUID uniqueId;

    public OfflinePlayer(UUID uniqueId) {
        this.uniqueId = uniqueId;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }
}
