/*
 * Opens an empty inventory view for the sender: a 45-slot "Manager" view with no arguments, or a
 * 27-slot view titled with the named online player's name and UUID.
 */
package norvera.basics.commands;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

import norvera.basics.Main;

public class PManageCommand extends BasicCommand {
	
	private Inventory inv;

	public PManageCommand(Main main) {
		super(main);
	}
	
	@Override
	public void run(Player p, String[] args) {
		if(args.length == 0) {
			inv = Bukkit.createInventory(null, 45, "Manager");
		}
		else {
			// The name match ignores case and stops at the first online player found; with no
			// match inv stays null.
			for(Player sP : Bukkit.getOnlinePlayers()) {
				if(sP.getName().equalsIgnoreCase(args[0])) {
					inv = Bukkit.createInventory(null, 27, "Player: " + sP.getName() + " " + sP.getUniqueId());
					break;
				}
			}
		}
		if(inv != null) {
			p.openInventory(inv);
			// The field is cleared after each opening so a later failed lookup cannot reopen the
			// last inventory.
			inv = null;
			return;
		}
		else {
			p.sendMessage(main.getPrefix() + "Could not find player '" + args[0] + "'");
		}
	}

	@Override
	public String getPermission() {
		return "basics.manage";
	}

	@Override
	public String getLabel() {
		return "pman";
	}

}
