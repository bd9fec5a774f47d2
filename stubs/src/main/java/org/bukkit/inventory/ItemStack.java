// Stand-in for the Bukkit server API: a stack of one material, with its meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type, int amount) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /** A player head's meta is a SkullMeta. */
    public ItemMeta getItemMeta() {
        if (meta == null) {
            meta = type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
        }
        // Live meta here; Bukkit gives a copy.
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }
}
