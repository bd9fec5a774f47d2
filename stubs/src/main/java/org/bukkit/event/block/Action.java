// Stand-in for the Bukkit server API: what a player did in a PlayerInteractEvent.
package org.bukkit.event.block;

public enum Action {
    /**
     * Lacks Bukkit's air clicks and PHYSICAL.
     */
    RIGHT_CLICK_BLOCK, LEFT_CLICK_BLOCK
}
