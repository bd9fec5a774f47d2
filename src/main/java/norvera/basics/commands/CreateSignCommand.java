/*
 * Handles /sign: "add" stores a message under a keyword in the config's signs section and saves
 * it, "remove" deletes that keyword's section if it is present, and anything else prints the usage
 * line.
 */
package norvera.basics.commands;

import org.bukkit.entity.Player;

import norvera.basics.Main;

public class CreateSignCommand extends BasicCommand {

    public CreateSignCommand(Main main) {
        super(main);
    }

    @Override
    public void run(Player p, String[] args){
        // Only "add" takes three or more args; "remove" with extra words goes on to the branch below.
        if (args.length >= 3 && args[0].equalsIgnoreCase("add")) {
            // Words from the third argument on are joined, each followed by a space, so the stored
            // text ends in a trailing space; e.g. "add hi Hello world" stores "Hello world ".
            StringBuilder message = new StringBuilder();
            for(int i = 2; i < args.length; i++) {
                message.append(args[i]);
                message.append(" ");
            }
            p.sendMessage(main.getPrefix() + "Assigned keyword '" + args[1] + "' with message/command '" + main.cc(message.toString()) + "' to signs config.");
            // The raw text is stored under signs.<keyword>.msg, not the result of main.cc.
            main.getConfig().set("signs." + args[1] + ".msg", message.toString());
            main.saveConfig();

        } else if (args.length >= 2) {
            if (args[0].equalsIgnoreCase("remove")) {
                if (main.getConfig().contains("signs." + args[1])) {
                    p.sendMessage(main.getPrefix() + "Removed keyword '" + args[1] + "' from sign keywords.");
                    // Setting the section to null removes the keyword and everything under it.
                    main.getConfig().set("signs." + args[1], null);
                    main.saveConfig();
                } else {
                    p.sendMessage(main.getPrefix() + main.cc("Keyword '" + args[1] + "' is not assigned in config.yml"));
                }
            } else {
                p.sendMessage(main.getPrefix() + main.cc("To few arguments. Format: /sign <add/remove> <keyword> <message/command>"));
            }
        } else {
            p.sendMessage(main.getPrefix() + main.cc("To few arguments. Format: /sign <add/remove> <keyword> <message/command>"));
        }
    }

    @Override
    public String getPermission() {
        return "basics.sign";
    }

    @Override
    public String getLabel() {
        return "sign";
    }
}
