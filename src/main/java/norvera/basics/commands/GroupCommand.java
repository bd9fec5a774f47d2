/*
 * Manages permission groups stored in config under groups.<name> and player membership stored
 * under <uuid>.group. The first argument is either a player name or a group name, and the second
 * picks the action. Join and leave act on live permissions through the PermissionAttachment kept
 * per UUID in main's map, while prefix, suffix, add, remove, create and list only edit the config
 * and save it. A toggle flips the groupOverride flag. Membership changes are saved to config at
 * once, but granted and revoked permissions live only on the attachment.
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

public class GroupCommand extends BasicCommand {

    public GroupCommand(Main main) {
        super(main);
    }


    @Override
    public void run(Player p, String[] args) {
        if (args.length >= 1) {

            // The toggle only flips a key that already exists in config; otherwise execution falls
            // through to the player lookup with "toggle" as the name.
            if (args[0].equalsIgnoreCase("toggle") && main.getConfig().contains("groupOverride")) {
                // The flag is negated and saved before it is read back for the message, so the
                // reply shows the new value.
                main.getConfig().set("groupOverride", !main.getConfig().getBoolean("groupOverride"));
                main.saveConfig();
                if(main.getConfig().getBoolean("groupOverride")) {
                    p.sendMessage(main.getPrefix() + "Group prefixes and suffixes will now override player prefixes and suffixes.");
                }else{
                    p.sendMessage(main.getPrefix() + "Group prefixes and suffixes will no longer override player prefixes and suffixes.");
                }
                return;
            }

            // The lookup runs before the argument count is checked; a null result means the first
            // argument may be a group name instead.
            Player tP = Utils.getPlayerFromString(args[0]);
            /*
             *  /gm <player> join <group>
             *  /gm <player> leave
             */
            if (args.length >= 3) {
                // Three or more arguments cover join for a player and prefix, suffix, add and
                // remove for a group. The group checks below run whether or not the player was
                // found.
                if (tP != null) {
                    // The player's attachment from join, kept by main; one is added only if
                    // there is none yet.
                    HashMap<UUID, PermissionAttachment> perms = main.getPerms();
                    PermissionAttachment pPerms = perms.computeIfAbsent(tP.getUniqueId(), uuid -> tP.addAttachment(main));
                    if (args[1].equalsIgnoreCase("join")) {
                        // Join requires the target group to exist in config, but unlike list it
                        // does not require the group to have a perms list.
                        if (main.getConfig().contains("groups." + args[2])) {
                            // The old group's permissions go before the new group's are granted.
                            for (String perm : main.getConfig().getStringList("groups." + main.getConfig().get(tP.getUniqueId() + ".group") + ".perms")) {
                                pPerms.unsetPermission(perm);
                            }
                            // The new group name is written and saved before granting, and the
                            // grant loop reads it back through the same key.
                            main.getConfig().set(tP.getUniqueId() + ".group", args[2]);
                            main.saveConfig();
                            for (String perm : main.getConfig().getStringList("groups." + main.getConfig().get(tP.getUniqueId() + ".group") + ".perms")) {

                                // Each permission is granted as true on the attachment; these
                                // grants are not written to config.
                                pPerms.setPermission(perm, true);
                            }
                            p.sendMessage(main.getPrefix() + tP.getName() + " has joined " + args[2]);

                        } else {
                            p.sendMessage(main.getPrefix() + "That group does not exist.");
                        }
                    }
                } else {
                    // Sent only for exactly three arguments whose action is not a group action,
                    // since a group name in the first slot is also not an online player.
                    if (args.length <= 3 && !args[1].equalsIgnoreCase("add") && !args[1].equalsIgnoreCase("remove") && !args[1].equalsIgnoreCase("prefix") && !args[1].equalsIgnoreCase("suffix")) {
                        p.sendMessage(main.getPrefix() + main.cc("&C Player '" + args[0] + "' doesn't exist."));
                    }
                }
                // From here the first argument is taken as a group name, so these actions run
                // after the player checks above whatever tP was.
                if (args[1].equalsIgnoreCase("prefix")) {
                    if (main.getConfig().contains("groups." + args[0])) {
                        StringBuilder gP = new StringBuilder();
                        // Words from the third argument on are joined with a trailing space each;
                        // e.g. "&c [Admin]" becomes "&c [Admin] ".
                        for (int i = 2; i < args.length; i++) {
                            gP.append(args[i]);
                            gP.append(" ");
                        }
                        p.sendMessage(main.getPrefix() + "Set group '" + args[0] + "' prefix to " + main.cc(gP.toString() + "&r"));
                        main.getConfig().set("groups." + args[0] + ".prefix", gP.toString());
                        main.saveConfig();
                    } else {
                        p.sendMessage(main.getPrefix() + "Group '" + args[0] + "' doesn't exist.");
                    }
                }
                if (args[1].equalsIgnoreCase("suffix")) {
                    if (main.getConfig().contains("groups." + args[0])) {
                        StringBuilder gS = new StringBuilder();
                        // Suffix words each get a leading space instead, so "&7[Mod]" becomes "
                        // &7[Mod]".
                        for (int i = 2; i < args.length; i++) {
                            gS.append(" ");
                            gS.append(args[i]);
                        }
                        p.sendMessage(main.getPrefix() + "Set group '" + args[0] + "' suffix to " + main.cc(gS.toString() + "&r"));
                        main.getConfig().set("groups." + args[0] + ".suffix", gS.toString());
                        main.saveConfig();
                    } else {
                        p.sendMessage(main.getPrefix() + "Group '" + args[0] + "' doesn't exist.");
                    }
                }
                if (args[1].equalsIgnoreCase("add")) {
                    if (main.getConfig().contains("groups." + args[0])) {
                        // An existing list is extended without a duplicate check, so adding the
                        // same node twice stores it twice.
                        if (main.getConfig().contains("groups." + args[0] + ".perms")) {
                            List<String> confPerms = main.getConfig().getStringList("groups." + args[0] + ".perms");
                            confPerms.add(args[2]);
                            main.getConfig().set("groups." + args[0] + ".perms", confPerms);
                            p.sendMessage(main.getPrefix() + "Added '" + args[2] + " to the " + args[0] + ".");
                        } else {
                            // With no perms key yet, a new one-entry list is created.
                            List<String> tmpList = new ArrayList<>();
                            tmpList.add(args[2]);
                            main.getConfig().set("groups." + args[0] + ".perms", tmpList);
                            p.sendMessage(main.getPrefix() + "Created and added '" + args[2] + " to " + args[0] + ".");
                        }
                        // The list is saved to config only; no attachment is updated here.
                        main.saveConfig();
                    } else {
                        p.sendMessage(main.getPrefix() + "That group does not exist. Format: /gm <group> add <permission>");
                    }
                }
                if (args[1].equalsIgnoreCase("remove")) {
                    if (main.getConfig().contains("groups." + args[0])) {
                        if (main.getConfig().getStringList("groups." + args[0] + ".perms").contains(args[2])) {
                            List<String> confPerms = main.getConfig().getStringList("groups." + args[0] + ".perms");
                            // Removes only the first matching entry.
                            confPerms.remove(args[2]);
                            main.getConfig().set("groups." + args[0] + ".perms", confPerms);
                            p.sendMessage(main.getPrefix() + "Removed '" + args[2] + " from " + args[0] + ".");
                            main.saveConfig();
                        } else {
                            p.sendMessage(main.getPrefix() + "That group does not have that permission :/");
                        }
                        main.saveConfig();
                    } else {
                        p.sendMessage(main.getPrefix() + "That group does not exist. Format: /gm <group> remove <permission>");
                    }
                }
            } else if (args.length >= 2) {
                // Exactly two arguments cover leave for a player, and create, delete and list for
                // a group.
                if (tP != null) {
                    HashMap<UUID, PermissionAttachment> perms = main.getPerms();
                    // The attachment is fetched or created even when the action is not leave.
                    PermissionAttachment pPerms = perms.computeIfAbsent(tP.getUniqueId(), uuid -> tP.addAttachment(main));

                    /*
                     *  pPerms is the player's permissions and not the group's
                     */


                    if (args[1].equalsIgnoreCase("leave")) {
                        // Leave acts only when a group key is stored for the player; the key is
                        // then kept but set to an empty string rather than removed.
                        if (main.getConfig().contains(tP.getUniqueId() + ".group")) {
                            p.sendMessage(main.getPrefix() + tP.getName() + " has left " + main.getConfig().get(tP.getUniqueId() + ".group"));
                            // The old group's permissions are revoked before the group is set to "".
                            if (main.getConfig().contains("groups." + main.getConfig().get(tP.getUniqueId() + ".group"))) {
                                for (String perm : main.getConfig().getStringList("groups." + main.getConfig().get(tP.getUniqueId() + ".group") + ".perms")) {
                                    pPerms.unsetPermission(perm);
                                }
                            }
                            main.getConfig().set(tP.getUniqueId() + ".group", "");
                            main.saveConfig();
                        }
                    }
                }
                p.sendMessage("Args[1] = " + args[1]);
                if (args[1].equalsIgnoreCase("create")) {
                    // Creating writes empty prefix and suffix keys, which is what lets the
                    // groups.<name> contains checks pass for the other actions. For an existing
                    // group, these values are overwritten with empty strings and its perms are
                    // kept.
                    main.getConfig().set("groups." + args[0] + ".prefix", "");
                    main.getConfig().set("groups." + args[0] + ".suffix", "");
                    main.saveConfig();
                    p.sendMessage(main.getPrefix() + "Created group '" + args[0] + "'");
                }
                if (args[1].equalsIgnoreCase("delete")) {
                    // Delete only sends a message and changes nothing in config.
                    p.sendMessage(main.getPrefix() + "To remove groups you have to go into the config and delete all text relating to that group.");
                }
                if (args[1].equalsIgnoreCase("list")) {
                    if (main.getConfig().contains("groups." + args[0])) {
                        if (main.getConfig().contains("groups." + args[0] + ".perms")) {
                            StringBuilder gPerms = new StringBuilder();
                            // Each node is followed by ", ", so the list ends with a trailing
                            // separator.
                            for (String gP : main.getConfig().getStringList("groups." + args[0] + ".perms")) {
                                gPerms.append(gP);
                                gPerms.append(", ");
                            }
                            p.sendMessage(main.getPrefix() + args[0] + " has theses permissions: " + gPerms.toString());
                        } else {
                            p.sendMessage(main.getPrefix() + "That group does not have any permissions.");
                        }
                    } else {
                        p.sendMessage(main.getPrefix() + "That group does not exist. Format: /gm <group> list");
                    }
                }
            } else {
                p.sendMessage(main.getPrefix() + "To few arguments. Format: /gm <player/group> <join/leave/create/delete/add/remove/list/prefix/suffix>");
            }
        } else {
            p.sendMessage(main.getPrefix() + "To few arguments. Format: /gm <player> <join/leave/create/delete/add/remove/list/prefix/suffix>");
        }
    }

    @Override
    public String getPermission() {
        return "basics.group.manage";
    }

    @Override
    public String getLabel() {
        return "gm";
    }
}
