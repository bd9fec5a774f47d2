// Stand-in for the Bukkit server API: an online player, held in memory by the stand-in server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * An in-memory player whose setters fire no events, unlike Bukkit, where for example setGameMode
 * fires PlayerGameModeChangeEvent.
 */
public class Player extends CommandSender {
    private final Server server;
    private final UUID uniqueId;
    private final boolean op;
    private final List<Map<String, Boolean>> attachments = new ArrayList<>();
    private final Set<UUID> hidden = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private String displayName;
    private String customName;
    private String playerListName;
    private String playerListHeader = "";
    private boolean allowFlight;
    private boolean invulnerable;
    private boolean sneaking;
    private GameMode gameMode = GameMode.SURVIVAL;
    private double health = 20;
    private int foodLevel = 20;
    private Location location;
    private Inventory openInventory;

    /** The UUID comes from the name, the same in every run, as on an offline server. */
    public Player(Server server, String name, boolean op, Location location) {
        super(name);
        this.location = location;
        this.server = server;
        this.op = op;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.displayName = name;
        this.playerListName = name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    /** The value that the newest attachment setting the node gives, else whether the player is op. */
    public boolean hasPermission(String node) {
        for (int i = attachments.size() - 1; i >= 0; i--) {
            if (attachments.get(i).containsKey(node)) {
                return attachments.get(i).get(node);
            }
        }
        return op;
    }

    /** A new attachment of its own: what an older one sets stays set, whatever this one unsets. */
    public PermissionAttachment addAttachment(JavaPlugin plugin) {
        Map<String, Boolean> nodes = new HashMap<>();
        attachments.add(nodes);
        return new PermissionAttachment(nodes);
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public String getPlayerListName() {
        return playerListName;
    }

    public void setPlayerListName(String playerListName) {
        this.playerListName = playerListName;
    }

    public String getPlayerListHeader() {
        return playerListHeader;
    }

    public void setPlayerListHeader(String playerListHeader) {
        this.playerListHeader = playerListHeader;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public double getHealth() {
        return health;
    }

    /**
     * Any value is kept, while Bukkit throws IllegalArgumentException outside zero to maximum
     * health.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public World getWorld() {
        return server.getWorld();
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Player target) {
        location = target.getLocation();
        return true;
    }

    /** From now on this player cannot see the other one; hiding oneself does nothing. */
    public void hidePlayer(JavaPlugin plugin, Player other) {
        if (!other.getUniqueId().equals(uniqueId)) {
            hidden.add(other.getUniqueId());
        }
    }

    public void showPlayer(JavaPlugin plugin, Player other) {
        hidden.remove(other.getUniqueId());
    }

    public boolean canSee(Player other) {
        return !hidden.contains(other.getUniqueId());
    }

    /** Fires InventoryOpenEvent, through which a plugin may fill the inventory. */
    public void openInventory(Inventory inventory) {
        // Nothing can cancel the opening here, whereas Bukkit's InventoryOpenEvent is cancellable.
        openInventory = inventory;
        server.getPluginManager().callEvent(new InventoryOpenEvent(this, inventory));
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void kickPlayer(String message) {
        // No PlayerKickEvent or PlayerQuitEvent fires here, unlike Bukkit.
        server.removePlayer(this);
        System.out.println(getName() + " was kicked: " + message);
    }
}
