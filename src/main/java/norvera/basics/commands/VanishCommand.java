/*
 * Toggles whether a player is hidden from others: the named online player when an argument is
 * given, otherwise the sender. The state lives as "<uuid>.isVanished" in the plugin config, is
 * mirrored in main through addVanished and removeVanished, and is applied by hiding or showing the
 * player to each online player. The two halves of run repeat the same steps for target and sender.
 */
package norvera.basics.commands;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import norvera.basics.Main;
import norvera.basics.Utils;

public class VanishCommand extends BasicCommand {

	public VanishCommand(Main main) {
		super(main);
	}
	
	@Override
	public void run(Player p, String[] args) {
		if(args.length >= 1) {
			final Player tP = Utils.getPlayerFromString(args[0]);
			if(tP != null) {
				// A missing key counts as visible, so the first use hides the player.
				if(main.getConfig().contains(tP.getUniqueId().toString() + ".isVanished")) {
					if(main.getConfig().getBoolean(tP.getUniqueId().toString() + ".isVanished")) {
						// Showing goes to every online player, including those with basics.cvanish
						// who could already see the vanished player.
						for(Player sP : Bukkit.getOnlinePlayers()) {
							sP.showPlayer(main, tP);
						}
						main.removeVanished(tP);
						p.sendMessage(main.getPrefix() + tP.getName() + " is no longer Vanished.");
						// The config is written after the visibility change and saved at once, so
						// the file matches the new state.
						main.getConfig().set(tP.getUniqueId().toString() + ".isVanished", false);
						main.saveConfig();
					}
					else {
						for(Player sP : Bukkit.getOnlinePlayers()) {
							// Players with basics.cvanish are skipped, so they keep seeing the
							// vanished player; only players online at this moment are affected.
							if(!sP.hasPermission("basics.cvanish")) {
								sP.hidePlayer(main, tP);
							}
						}
						main.addVanished(tP);
						p.sendMessage(main.getPrefix() + tP.getName() + " has Vanished.");
						main.getConfig().set(tP.getUniqueId().toString() + ".isVanished", true);
						main.saveConfig();
					}
				}
				else {
					for(Player sP : Bukkit.getOnlinePlayers()) {
						if(!sP.hasPermission("basics.cvanish")) {
							sP.hidePlayer(main, tP);
						}
					}
					main.addVanished(tP);
					p.sendMessage(main.getPrefix() + tP.getName() + " has Vanished.");
					main.getConfig().set(tP.getUniqueId().toString() + ".isVanished", true);
					main.saveConfig();
				}
			}
			else {
				p.sendMessage(main.getPrefix() + main.cc("&4Player '" + args[0] + "' does not exist."));
			}
		}
		else {
			// Without an argument the sender is the target, with the same toggle steps as above.
			if(main.getConfig().contains(p.getUniqueId().toString() + ".isVanished")) {
				if(main.getConfig().getBoolean(p.getUniqueId().toString() + ".isVanished")) {
					for(Player sP : Bukkit.getOnlinePlayers()) {
						sP.showPlayer(main, p);
					}
					main.removeVanished(p);
					p.sendMessage(main.getPrefix() + p.getName() + " is no longer Vanished.");
					main.getConfig().set(p.getUniqueId().toString() + ".isVanished", false);
					main.saveConfig();
				}
				else {
					for(Player sP : Bukkit.getOnlinePlayers()) {
						if(!sP.hasPermission("basics.cvanish")) {
							sP.hidePlayer(main, p);
						}
					}
					main.addVanished(p);
					p.sendMessage(main.getPrefix() + p.getName() + " has Vanished.");
					main.getConfig().set(p.getUniqueId().toString() + ".isVanished", true);
					main.saveConfig();
				}
			}
			else {
				for(Player sP : Bukkit.getOnlinePlayers()) {
					if(!sP.hasPermission("basics.cvanish")) {
						sP.hidePlayer(main, p);
					}
				}
				main.addVanished(p);
				p.sendMessage(main.getPrefix() + p.getName() + " has Vanished.");
				main.getConfig().set(p.getUniqueId().toString() + ".isVanished", true);
				main.saveConfig();
			}
		}
	}

	@Override
	public String getPermission() {
		return "basics.vanish";
	}

	@Override
	public String getLabel() {
		return "vanish";
	}

}
