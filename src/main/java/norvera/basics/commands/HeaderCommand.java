/*
 * Stores the tab-list header text in config from the command words and confirms it.
 */
package norvera.basics.commands;

import org.bukkit.entity.Player;

import norvera.basics.Main;

public class HeaderCommand extends BasicCommand {

    public HeaderCommand(Main main) {
        super(main);
    }

    @Override
    public void run(Player p, String[] args){
        if(args.length >= 1){

            StringBuilder header = new StringBuilder();
            // Every argument, including the first, is joined with a trailing space; e.g.
            // "&6Welcome all" stores "&6Welcome all ". The raw text is saved, not the result of
            // main.cc.
            for (String word : args){
                header.append(word + " ");
            }
            p.sendMessage(main.getPrefix() + main.cc("Set TabList header to " + header.toString()));
            main.getConfig().set("header", header.toString());
            main.saveConfig();
        }else{
            p.sendMessage(main.getPrefix() + "You have to input a message.");
        }

    }

    @Override
    public String getPermission() {
        return "basics.listheader";
    }

    @Override
    public String getLabel() {
        return "header";
    }
}
