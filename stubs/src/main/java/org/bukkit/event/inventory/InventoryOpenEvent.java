// Stand-in for the Bukkit server API: a player opens an inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Cannot be cancelled, unlike Bukkit's.
 */
public class InventoryOpenEvent {
    private final Player player;
    private final Inventory inventory;

    public InventoryOpenEvent(Player player, Inventory inventory) {
        this.player = player;
        this.inventory = inventory;
    }

    public Player getPlayer() {
        return player;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** The open inventory, which carries the title. */
    public Inventory getView() {
        return inventory;
    }
}
