/*
 * Stores the server's maximum slot count as "slots" in the plugin config, either from a number
 * given by the sender, where -1 means no limit, or from an estimate of one slot per 20 MB of the
 * JVM's maximum heap.
 */
package norvera.basics.commands;

import org.bukkit.entity.Player;

import norvera.basics.Main;

public class SetSlotsCommand extends BasicCommand {

	public SetSlotsCommand(Main main) {
		super(main);
	}
	
	@Override
	public void run(Player p, String[] args) {
		if(args.length >= 1) {
			if(!args[0].equalsIgnoreCase("recommended")) {
				// A non-numeric argument other than "recommended" makes parseInt throw
				// NumberFormatException before anything is saved.
				final int selSlots = Integer.parseInt(args[0]);
				if(selSlots != -1) {
					p.sendMessage(main.getPrefix() + "Set max slots to " + selSlots);
				}
				else {
					p.sendMessage(main.getPrefix() + "Slots are now infinite.");
				}
				main.getConfig().set("slots", selSlots);
				main.saveConfig();
			}
			else {
				final Runtime r = Runtime.getRuntime();
				final long maxMem = r.maxMemory() / 1024 / 1024;
				// Integer division: a 4096 MB heap gives 4096 / 20 = 204 slots, and a heap under
				// 20 MB gives 0.
				final long recSlots = maxMem / 20;
				p.sendMessage(main.getPrefix() + "Setting maximum slots to " + recSlots + " (This is recommended for " + maxMem + "MB [Your server's max dedicated memory], but is not based on things such as your internet speed, processor, etc.)");
				main.getConfig().set("slots", recSlots);
				main.saveConfig();
			}
		}
		else {
			p.sendMessage(main.getPrefix() + main.cc("&CTo few arguments. Format: /setslots <amount, -1 for infinite, recommended>"));
		}
	}

	@Override
	public String getPermission() {
		return "basics.slots";
	}

	@Override
	public String getLabel() {
		return "setslots";
	}

}
