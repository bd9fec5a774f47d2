// Stand-in for the Bukkit server API: one block of the world, with sign lines.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public class Block {
    private final Location location;
    private Material type = Material.AIR;
    String[] lines = {"", "", "", ""};

    public Block(Location location) {
        this.location = location;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        if (!type.isBlock()) {
            throw new IllegalArgumentException("Cannot set a block to the item " + type);
        }
        this.type = type;
    }

    public Location getLocation() {
        return location;
    }

    /** A copy of the block's sign state; its update() writes it back. */
    public Sign getState() {
        // Even air gives a Sign here, unlike Bukkit.
        return new Sign(this);
    }
}
