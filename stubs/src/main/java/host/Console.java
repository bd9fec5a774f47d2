// Stand-in for the host program, a Minecraft server: it loads the plugin that plugin.yml names,
// enables it, and then carries out one console action a line (see README.md).
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {
    public final Server server = new Server();
    public final JavaPlugin plugin;

    /** Loads and enables the plugin, with plugins/NAME/ under workDir as its data folder. */
    public Console(File workDir) throws ReflectiveOperationException {
        InputStream in = Console.class.getClassLoader().getResourceAsStream("plugin.yml");
        Map<String, Object> description = new Yaml().load(in);
        Bukkit.setServer(server);
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, new File(workDir, "plugins/" + description.get("name")));
        server.addCommands(plugin, ((Map<?, ?>) description.get("commands")).keySet());
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new File("."));
        System.out.println("Basics is enabled. Type one action a line; end the input to stop.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                console.run(line);
            } catch (RuntimeException e) {
                System.out.println("Could not carry out '" + line + "': " + e);
            }
        }
        console.plugin.onDisable();
    }

    /** Carries out one console action. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+", 5);
        switch (words[0]) {
            case "" -> { }
            case "join" -> join(words[1], words.length > 2 && words[2].equals("op"));
            case "quit" -> {
                server.removePlayer(player(words[1]));
                System.out.println(words[1] + " left");
            }
            case "sign" -> {
                Block block = block(words);
                block.setType(Material.OAK_SIGN);
                Sign sign = block.getState();
                sign.setLine(0, words.length > 4 ? words[4] : "");
                sign.update();
            }
            case "block" -> {
                Block block = block(words);
                Sign sign = block.getState();
                System.out.println(block.getType() + (block.getType().name().endsWith("SIGN")
                        ? " [" + sign.getLine(0) + "|" + sign.getLine(1) + "|" + sign.getLine(2) + "|" + sign.getLine(3) + "]" : ""));
            }
            case "ping" -> {
                ServerListPingEvent ping = ping();
                System.out.println("MOTD: " + ping.getMotd());
                System.out.println("Players: " + ping.getNumPlayers() + "/" + ping.getMaxPlayers());
            }
            case "console" -> server.dispatchCommand(server.getConsoleSender(), line.trim().substring(7).trim().replaceFirst("^/", ""));
            default -> act(player(words[0]), line.trim().substring(words[0].length()).trim());
        }
    }

    /** A server-list ping, as the plugin answers it. */
    public ServerListPingEvent ping() {
        // Max players is fixed at 20 here, where a real server reports its configured limit.
        return server.getPluginManager().callEvent(new ServerListPingEvent("A Minecraft Server", server.getOnlinePlayers().size(), 20));
    }

    private void join(String name, boolean op) {
        if (server.getBanList().isBanned(name)) {
            System.out.println(name + " may not join: banned");
            return;
        }
        // Each player joins 16 blocks east of the last one online, so that a teleport shows.
        Player player = new Player(server, name, op, new Location(16 * server.getOnlinePlayers().size(), 64, 0));
        server.addPlayer(player);
        System.out.println(name + " joined");
        server.getPluginManager().callEvent(new PlayerJoinEvent(player));
    }

    private void act(Player p, String action) {
        if (action.startsWith("/")) {
            server.dispatchCommand(p, action.substring(1));
            return;
        }
        String[] words = action.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "say" -> {
                // A real server formats chat with the event's format and message and sends it to
                // the event's recipients. This sends display name, "> " and the original text to
                // everyone online, so a listener can change the outcome only by cancelling.
                AsyncPlayerChatEvent chat = server.getPluginManager().callEvent(new AsyncPlayerChatEvent(p, rest));
                if (!chat.isCancelled()) {
                    for (Player tP : server.getOnlinePlayers()) {
                        tP.sendMessage(p.getDisplayName() + "> " + rest);
                    }
                }
            }
            case "hold" -> {
                Material material = Material.getMaterial(rest.toUpperCase());
                if (material == null) {
                    throw new IllegalArgumentException("no material " + rest);
                }
                p.getInventory().setItemInMainHand(new ItemStack(material, 1));
            }
            case "click" -> {
                String[] at = action.split("\\s+");
                p.setSneaking(at.length > 4 && at[4].equals("sneak"));
                server.getPluginManager().callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block(at), EquipmentSlot.HAND));
                // An empty main hand does nothing with most blocks, so a server hands the click to the off hand too.
                if (p.getInventory().getItemInMainHand().getType() == Material.AIR) {
                    server.getPluginManager().callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block(at), EquipmentSlot.OFF_HAND));
                }
            }
            case "slot" -> {
                if (p.getOpenInventory() == null) {
                    throw new IllegalArgumentException(p.getName() + " has no inventory open");
                }
                server.getPluginManager().callEvent(new InventoryClickEvent(p, p.getOpenInventory(), Integer.parseInt(rest)));
            }
            case "look" -> {
                List<String> unseenBy = new ArrayList<>();
                for (Player tP : server.getOnlinePlayers()) {
                    if (!tP.canSee(p)) {
                        unseenBy.add(tP.getName());
                    }
                }
                System.out.println(p.getName() + ": display name '" + p.getDisplayName() + "', list name '" + p.getPlayerListName()
                        + "', header '" + p.getPlayerListHeader() + "', " + p.getGameMode() + ", flight " + p.getAllowFlight()
                        + ", god " + p.isInvulnerable() + ", health " + p.getHealth() + ", food " + p.getFoodLevel()
                        + ", at " + p.getLocation() + ", cannot be seen by " + unseenBy);
            }
            default -> throw new IllegalArgumentException("unknown action " + words[0]);
        }
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    /** The block at words 1 to 3. */
    private Block block(String[] words) {
        return server.getWorld().getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }
}
