/*
 * Plugin entry point that builds one handler per command in its constructor, registers the event
 * listener and writes the default config on enable. onCommand sends each player command to every
 * handler whose label matches and whose permission the player holds. It owns the state the
 * commands and listener share: the vanished list, a permission attachment per player and the MOTD.
 * cc and getPrefix give everything the same '&' color handling and chat prefix.
 */
package norvera.basics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.java.JavaPlugin;

import norvera.basics.commands.BasicCommand;
import norvera.basics.commands.CreateSignCommand;
import norvera.basics.commands.CustomizeCommand;
import norvera.basics.commands.FeedCommand;
import norvera.basics.commands.FlyCommand;
import norvera.basics.commands.GmcCommand;
import norvera.basics.commands.GmsCommand;
import norvera.basics.commands.GodCommand;
import norvera.basics.commands.GroupCommand;
import norvera.basics.commands.HeaderCommand;
import norvera.basics.commands.HealCommand;
import norvera.basics.commands.MOTDCommand;
import norvera.basics.commands.NickCommand;
import norvera.basics.commands.PManageCommand;
import norvera.basics.commands.PermCommand;
import norvera.basics.commands.SetSlotsCommand;
import norvera.basics.commands.ToggleCommand;
import norvera.basics.commands.VanishCommand;
import norvera.basics.commands.WorldeditCommand;

public class Main extends JavaPlugin {
    /**
     * List order is dispatch order in onCommand.
     */
    ArrayList<BasicCommand> cmds = new ArrayList<>();

    String motd = "&CMOTD not set in server basics config :/";
    /**
     * Players hidden from others; the listener and commands read and change it through the methods
     * below.
     */
    ArrayList<Player> vanished = new ArrayList<>();
    /**
     * Each online player's one attachment, made at join; the commands grant and revoke through it.
     */
    HashMap<UUID, PermissionAttachment> perms = new HashMap<>();

    public Main() {
        // Basic command setup
        cmds.add(new FlyCommand(this));
        cmds.add(new GodCommand(this));
        cmds.add(new MOTDCommand(this));
        cmds.add(new CustomizeCommand(this));
        cmds.add(new HeaderCommand(this));
        cmds.add(new PermCommand(this));
        cmds.add(new VanishCommand(this));
        cmds.add(new NickCommand(this));
        cmds.add(new HealCommand(this));
        cmds.add(new FeedCommand(this));
        cmds.add(new SetSlotsCommand(this));
        cmds.add(new GroupCommand(this));
        cmds.add(new ToggleCommand(this));
        cmds.add(new CreateSignCommand(this));
        cmds.add(new GmcCommand(this));
        cmds.add(new GmsCommand(this));
        cmds.add(new WorldeditCommand(this));
        cmds.add(new PManageCommand(this));
    }

    public void onEnable() {
        // Register Listener
        getServer().getPluginManager().registerEvents(new BasicListener(this), this);

        // Copies the bundled config.yml to disk only when none exists, so saved settings are kept.
        saveDefaultConfig();
    }

    public void onDisable() {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Console and other non-player senders are refused, and returning false makes the server
        // also show the command's usage.
        if (!(sender instanceof Player)) {
            sender.sendMessage("You must be a player to perform this command!");

            return false;
        }

        Player p = (Player) sender;

        for (BasicCommand cmd : cmds) {
            // Each handler whose label matches, ignoring case, and whose permission the player has
            // runs. If none matches, nothing is sent, since true is still returned.
            if (label.equalsIgnoreCase(cmd.getLabel()) && p.hasPermission(cmd.getPermission())) {
                cmd.run(p, args);
            }
        }

        // Handled here, so the server does not also print the command's usage.
        return true;
    }

    public String getMotd() {
        return motd;
    }

    public void setMotd(String motd) {
        this.motd = motd;
        // Writes to the config as well, since onListPing reads "motd" from the config, not this
        // field.
        getConfig().set("motd", motd);
        saveConfig();
    }

    public void addVanished(Player vanishedPlayer) {
        // No duplicate check here; callers test getVanished().contains first.
        vanished.add(vanishedPlayer);
    }

    public void removeVanished(Player vanishedPlayer) {
        // By UUID, so the entry from an earlier login goes too.
        vanished.removeIf(vP -> vP.getUniqueId().equals(vanishedPlayer.getUniqueId()));
    }

    public ArrayList<Player> getVanished() {
        return vanished;
    }

    public HashMap<UUID, PermissionAttachment> getPerms() {
        return perms;
    }

    public String getPrefix() {
        // Translated on each call, so callers get ready section-sign color codes.
        return cc("&6[&4VMJ&CBasics&6]&r ");
    }

    public String cc(String string) {
        // Turns '&' color codes into the section-sign codes the game shows, so "&6Hi" shows "Hi"
        // in gold.
        return ChatColor.translateAlternateColorCodes('&', string);
    }
}
