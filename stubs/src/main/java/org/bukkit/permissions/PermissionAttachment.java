// Stand-in for the Bukkit server API: sets and unsets a player's permission nodes at once.
package org.bukkit.permissions;

import java.util.Map;

public class PermissionAttachment {
    private final Map<String, Boolean> permissions;

    public PermissionAttachment(Map<String, Boolean> permissions) {
        this.permissions = permissions;
    }

    public void setPermission(String node, boolean value) {
        permissions.put(node, value);
    }

    public void unsetPermission(String node) {
        permissions.remove(node);
    }
}
