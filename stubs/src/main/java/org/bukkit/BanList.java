// Stand-in for the Bukkit server API: the server's name ban list, kept in memory.
package org.bukkit;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class BanList {
    public enum Type { NAME }

    private final Set<String> banned = new HashSet<>();

    /**
     * Reason and expiry are ignored here, while Bukkit honours expiry.
     */
    public void addBan(String target, String reason, Date expires, String source) {
        banned.add(target.toLowerCase());
    }

    public boolean isBanned(String target) {
        return banned.contains(target.toLowerCase());
    }
}
