// Stand-in for the Bukkit server API: the hand an interaction came from.
package org.bukkit.inventory;

public enum EquipmentSlot {
    /**
     * Only the hands; Bukkit also has armour slots.
     */
    HAND, OFF_HAND
}
