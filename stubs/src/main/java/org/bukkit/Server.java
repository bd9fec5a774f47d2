// Stand-in for the Bukkit server API: the server's state (players, world, bans, console) and its
// command dispatch through the commands that plugin.yml declares.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final World world = new World();
    private final BanList banList = new BanList();
    private final CommandSender console = new CommandSender("Console");
    private JavaPlugin plugin;

    /** Hands the plugin's commands to it; the host calls this once, when it loads the plugin. */
    public void addCommands(JavaPlugin owner, Collection<?> names) {
        plugin = owner;
        for (Object name : names) {
            commands.put(name.toString().toLowerCase(), new Command());
        }
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        String label = words[0].toLowerCase();
        Command command = commands.get(label);
        if (command == null) {
            sender.sendMessage("Unknown command");
            return false;
        }
        try {
            boolean handled = plugin.onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length));
            // As a server does, a command that onCommand did not handle is answered with its usage.
            if (!handled) {
                sender.sendMessage("/" + label);
            }
            return handled;
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    public void addPlayer(Player player) {
        online.put(player.getName().toLowerCase(), player);
    }

    public void removePlayer(Player player) {
        online.remove(player.getName().toLowerCase());
    }

    /** The online player of that name, ignoring case, or null. */
    public Player getPlayer(String name) {
        // Exact name only; Bukkit's getPlayer also matches the start of a name.
        return online.get(name.toLowerCase());
    }

    /** A copy, so that a player may be kicked while the caller walks the list. */
    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(online.values());
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public World getWorld() {
        return world;
    }

    public BanList getBanList() {
        return banList;
    }
}
