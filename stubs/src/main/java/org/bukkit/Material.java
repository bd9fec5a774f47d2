// Stand-in for the Bukkit server API: the materials the plugin names, and a few plain blocks.
package org.bukkit;

public enum Material {
    AIR, STONE, DIRT, GLASS, PLAYER_HEAD,
    OAK_SIGN, DARK_OAK_SIGN, BIRCH_SIGN, ACACIA_SIGN, SPRUCE_SIGN, JUNGLE_SIGN,
    OAK_WALL_SIGN, DARK_OAK_WALL_SIGN, BIRCH_WALL_SIGN, ACACIA_WALL_SIGN, SPRUCE_WALL_SIGN, JUNGLE_WALL_SIGN,
    // Items alone from here on.
    WOODEN_AXE, STONE_AXE, IRON_AXE, ENDER_PEARL;

    /** Whether a block can be of this material. */
    public boolean isBlock() {
        // Goes by declaration order here, not per material as in Bukkit.
        return compareTo(WOODEN_AXE) < 0;
    }

    /** The material of that exact name, or null when there is none. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
