/*
 * Sets a player's display name from the command words, wrapped in a per-player prefix and suffix
 * read from the plugin config under the player's UUID, or with "off" restores the name held as the
 * custom name.
 */
package norvera.basics.commands;

import org.bukkit.entity.Player;

import norvera.basics.Main;

public class NickCommand extends BasicCommand {

	public NickCommand(Main main) {
		super(main);
	}
	
	@Override
	public void run(Player p, String[] args) {
		if(args.length >= 1) {
			// The custom name is filled with the real name before the branch, so when no custom
			// name was set before, the "off" path restores the player's own name.
			if(p.getCustomName() == null) {
				p.setCustomName(p.getName());
			}
			if(!args[0].equalsIgnoreCase("off")) {
				StringBuilder nick = new StringBuilder();
				for(String word : args) {
					nick.append(word);
					nick.append(" ");
				}
				// drop the trailing space
				nick.delete(nick.length() - 1, nick.length());
				// Every argument becomes part of the nick, so "/nick Big Bob" gives "Big Bob". A
				// missing prefix or suffix key counts as empty.
				p.setDisplayName(main.getConfig().getString(p.getUniqueId().toString() + ".prefix", "") + nick.toString() + main.getConfig().getString(p.getUniqueId().toString() + ".suffix", ""));
				p.sendMessage(main.getPrefix() + "Changed your nick name to '" + nick.toString() + "'");
				return;
			}
			else {
				p.setDisplayName(main.getConfig().getString(p.getUniqueId().toString() + ".prefix", "") + p.getCustomName() + main.getConfig().getString(p.getUniqueId().toString() + ".suffix", ""));
				p.sendMessage(main.getPrefix() + "Changed your nick name back to '" + p.getName() + "'");
				return;
			}
		}
		else {
			// Reached only with no arguments; one or more arguments are handled above.
			p.sendMessage(main.getPrefix() + main.cc("&CTo few variables, Format: /nick <name/off>"));
		}
	}

	@Override
	public String getPermission() {
		return "basics.nick";
	}

	@Override
	public String getLabel() {
		return "nick";
	}

}
