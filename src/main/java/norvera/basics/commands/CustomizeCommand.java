/*
 * Sets a target player's display and tab-list name from command text, either for the current
 * session only (prefix, suffix) or stored in config per UUID (push). The target is resolved from
 * the first argument, and its custom name is filled with its plain name when unset. Each built
 * name is the custom name with the added text around it, ended by "&r" and passed through main.cc.
 * Push also reads the other stored half from config, so a new prefix keeps a saved suffix and vice
 * versa.
 */
package norvera.basics.commands;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import norvera.basics.Main;
import norvera.basics.Utils;

public class CustomizeCommand extends BasicCommand {

    public CustomizeCommand(Main main) {
        super(main);
    }

    @Override
    public void run(Player p, String[] args) {

        // Every option needs at least three arguments, so even "clear" needs a trailing word.
        if(args.length >= 3) {

            StringBuilder add = new StringBuilder();
            Player tP = Utils.getPlayerFromString(args[0]);

            if(tP == null){
                p.sendMessage(main.getPrefix() + main.cc("&4Player '" + args[0] + "' does not exist."));
                return;
            }
            // The custom name is the base of every built name below, so it is set once from the
            // plain name when it is missing.
            if(tP.getCustomName() == null){
                tP.setCustomName(tP.getName());
            }
            if(args[1].equalsIgnoreCase("prefix")){



                // Prefix words each get a trailing space; e.g. "&a[VIP]" gives "&a[VIP] ", so the
                // name follows after a space.
                for (int i = 2; i < args.length; i++){
                    add.append(args[i] + " ");
                }
                // The prefix and suffix options change only the live names and write nothing to
                // config.
                p.sendMessage(main.getPrefix() + "Set " + tP.getName() + "'s display name to " + main.cc(add.toString() + tP.getCustomName() + "&r"));
                tP.setDisplayName(main.cc(add.toString() + tP.getCustomName() + "&r"));
                tP.setPlayerListName(main.cc(add.toString() + tP.getCustomName() + "&r"));

            } else if (args[1].equalsIgnoreCase("suffix")){

                // Suffix words each get a leading space, so "x y" becomes " x y" after the name.
                for (int i = 2; i < args.length; i++){
                    add.append(" " + args[i]);
                }
                p.sendMessage(main.getPrefix() + "Set " + tP.getName() + "'s display name to " + main.cc(tP.getCustomName() + add.toString() + "&r"));
                tP.setDisplayName(main.cc(tP.getCustomName() + add.toString() + "&r"));
                tP.setPlayerListName(main.cc(tP.getCustomName() + add.toString() + "&r"));

            } else if (args[1].equalsIgnoreCase("clear")) {
                // Here add is still empty, so the display name falls back to the custom name plus
                // "&r", and the tab-list name is left unchanged.
                tP.setDisplayName(main.cc(tP.getCustomName() + add + "&r"));
            } else if (args[1].equalsIgnoreCase("push")) {
                // Push needs a fourth arg for prefix or suffix text; "push clear" with exactly
                // three args goes to the else branch, and any other word with more args does
                // nothing.
                if(args.length >= 4) {
                    if(args[2].equalsIgnoreCase("prefix") || args[2].equalsIgnoreCase("suffix")){
                        // Words from the fourth argument on form the pushed text, spaced in the
                        // same way as the plain prefix and suffix options.
                        for (int i = 3; i < args.length; i++){
                            if(args[2].equalsIgnoreCase("prefix")){
                                add.append(args[i] + " ");
                            }
                            if(args[2].equalsIgnoreCase("suffix")){
                                add.append(" " + args[i]);
                            }
                        }
                        p.sendMessage(main.getPrefix() + "Pushed '" + args[2].toUpperCase() + ChatColor.RESET + "' " + main.cc(add.toString()) + " to " + tP.getName() + " in config.");
                        if(args[2].toLowerCase().equalsIgnoreCase("prefix")){
                            // The other half is read from config; a player with no stored
                            // suffix gets none.
                            tP.setDisplayName(main.cc(add.toString() + tP.getCustomName() + main.getConfig().getString(tP.getUniqueId().toString() + ".suffix", "") + "&r"));
                            tP.setPlayerListName(main.cc(add.toString() + tP.getCustomName() + main.getConfig().getString(tP.getUniqueId().toString() + ".suffix", "") + "&r"));
                        }else if(args[2].toLowerCase().equalsIgnoreCase("suffix")){
                            tP.setDisplayName(main.cc(main.getConfig().getString(tP.getUniqueId().toString() + ".prefix", "") + tP.getCustomName() + add.toString() + "&r"));
                            tP.setPlayerListName(main.cc(main.getConfig().getString(tP.getUniqueId().toString() + ".prefix", "") + tP.getCustomName() + add.toString() + "&r"));
                        }
                        // Stored under "<uuid>.prefix" or "<uuid>.suffix".
                        main.getConfig().set(tP.getUniqueId().toString() + "." + args[2].toLowerCase(), add.toString());
                        main.saveConfig();

                    }
                } else {
                    // With exactly three arguments only "clear" is accepted; it blanks both stored
                    // values but leaves the current names as they are.
                    if (args[2].equalsIgnoreCase("clear")) {
                        p.sendMessage(main.getPrefix() + "Cleared PREFIX and SUFFIX from " + tP.getName());
                        main.getConfig().set(tP.getUniqueId().toString() + ".suffix", "");
                        main.getConfig().set(tP.getUniqueId().toString() + ".prefix", "");
                        main.saveConfig();
                    } else {
                        p.sendMessage(main.getPrefix() + "Please select prefix <prefix>, suffix <suffix>, or clear.");
                    }
                }
            } else {
                p.sendMessage(main.getPrefix() + "Options are prefix, suffix, clear or push.");
            }
        } else {
            p.sendMessage(main.getPrefix() + "To few arguments :/");
            p.sendMessage(main.getPrefix() + "Usage: /customize <player> <prefix/suffix/push/clear> <string>");
        }
    }

    @Override
    public String getPermission() {
        return "basics.customize";
    }

    @Override
    public String getLabel() {
        return "customize";
    }
}
