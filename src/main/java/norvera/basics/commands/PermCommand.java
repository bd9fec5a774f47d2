/*
 * Grants, revokes or lists permissions for an online player, keeping them both in a live
 * permission attachment and as a string list under "<uuid>.perms" in the plugin config, which is
 * saved after each change. Add and remove need three arguments; list is only reached with exactly
 * two, because three or more go to the add/remove branch.
 */
package norvera.basics.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;

import norvera.basics.Main;
import norvera.basics.Utils;

public class PermCommand extends BasicCommand {

	public PermCommand(Main main) {
		super(main);
	}
	
	@Override
	public void run(Player p, String[] args) {
		List<String> confPerms = null;
		// Resolved before the argument count is checked so both branches can share it; it is null
		// with no arguments or an unknown name.
		Player tP = args.length >= 1 ? Utils.getPlayerFromString(args[0]) : null;
		if(args.length >= 3) {
			if(tP != null) {
				final HashMap<UUID, PermissionAttachment> perms = main.getPerms();
				// The player's attachment from join, kept by main; one is added only if there is
				// none yet.
				final PermissionAttachment attachment = perms.computeIfAbsent(tP.getUniqueId(), uuid -> tP.addAttachment(main));
				// Loaded only when the key exists; the add and remove branches check the same key
				// again before using the list.
				if(main.getConfig().contains(tP.getUniqueId().toString() + ".perms")) {
					confPerms = main.getConfig().getStringList(tP.getUniqueId().toString() + ".perms");
				}
				if(args[1].equalsIgnoreCase("add")) {
					if(main.getConfig().contains(tP.getUniqueId().toString() + ".perms")) {
						// The list is changed in place and then written back with set, so the
						// saved config holds the new entry.
						confPerms.add(args[2]);
						attachment.setPermission(args[2], true);
						p.sendMessage(main.getPrefix() + "Gave permission '" + args[2] + "' to " + tP.getName());
						main.getConfig().set(tP.getUniqueId().toString() + ".perms", confPerms);
						main.saveConfig();
					}
					else {
						// Without an existing key a fresh one-element list is written, creating
						// the "<uuid>.perms" entry.
						final ArrayList<String> tempPerms = new ArrayList<>();
						tempPerms.add(args[2]);
						attachment.setPermission(args[2], true);
						p.sendMessage(main.getPrefix() + "Gave permission '" + args[2] + "' to " + tP.getName());
						main.getConfig().set(tP.getUniqueId().toString() + ".perms", tempPerms);
						main.saveConfig();
					}
				}
				else if(args[1].equalsIgnoreCase("remove")) {
					if(main.getConfig().contains(tP.getUniqueId().toString() + ".perms")) {
						if(confPerms.contains(args[2])) {
							// List.remove(Object) drops only the first matching entry.
							confPerms.remove(args[2]);
							attachment.unsetPermission(args[2]);
							p.sendMessage(main.getPrefix() + "Removed permission '" + args[2] + "' from " + tP.getName());
							main.getConfig().set(tP.getUniqueId().toString() + ".perms", confPerms);
							main.saveConfig();
							return;
						}
						else
					p.sendMessage(main.getPrefix() + tP.getName() + " does not have permission '" + args[2] + "'");
					}
					else {
						p.sendMessage(main.getPrefix() + tP.getName() + " does not have any permissions.");
					}
				}
			}
			else {
				p.sendMessage(main.getPrefix() + main.cc("&4Player '" + args[0] + "' does not exist."));
			}
		}
		else {
			// With one argument, or two where the second is not "list", the usage line below is
			// sent instead.
			if(args.length >= 2 && args[1].equalsIgnoreCase("list")) {
				if(tP == null) {
					p.sendMessage(main.getPrefix() + main.cc("&4Player '" + args[0] + "' does not exist."));
					return;
				}
				final StringBuilder permis = new StringBuilder();
				if(main.getConfig().contains(tP.getUniqueId().toString() + ".perms")) {
					confPerms = main.getConfig().getStringList(tP.getUniqueId().toString() + ".perms");
					// For permissions a and b the builder ends up holding "a, b, " before
					// trimming.
					for(final String cP : confPerms) {
						permis.append(cP);
						permis.append(", ");
					}
					// An existing but empty list leaves the builder empty, which reports no
					// permissions just like a missing key.
					if(permis.length() > 0) {
						// drop the trailing ", "
						permis.delete(permis.length() - 2, permis.length());
						p.sendMessage(main.getPrefix() + tP.getName() + " has these permissions: " + permis.toString());
					}
					else {
						p.sendMessage(main.getPrefix() + tP.getName() + " has no permissions.");
					}
				}
				else {
					p.sendMessage(main.getPrefix() + tP.getName() + " has no permissions.");
				}
			}
			else {
				p.sendMessage(main.getPrefix() + "To few arguments. Format: /perm <player> <add/remove/list> <permission (only if add or remove is selected.)>");
			}
		}
	}

	@Override
	public String getPermission() {
		return "basics.perms";
	}

	@Override
	public String getLabel() {
		return "perm";
	}

}
