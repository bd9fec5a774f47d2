/*
 * Flips the boolean "groupOverride" in the plugin config and saves it; a missing key is treated as
 * off, so the first use turns it on. No message is sent to the player.
 */
package norvera.basics.commands;

import org.bukkit.entity.Player;

import norvera.basics.Main;

public class ToggleCommand extends BasicCommand {

	public ToggleCommand(Main main) {
		super(main);
	}

	@Override
	public void run(Player p, String[] args) {
		if(main.getConfig().contains("groupOverride")) {
			main.getConfig().set("groupOverride", !main.getConfig().getBoolean("groupOverride"));
		}
		else {
			main.getConfig().set("groupOverride", true);
		}
		main.saveConfig();
	}

	@Override
	public String getPermission() {
		return "basics.group.override";
	}

	@Override
	public String getLabel() {
		return "togglegroup";
	}

}
