/*
 * Joins all arguments, each followed by a space, into a message of the day, echoes it, and hands
 * it to main.setMotd.
 */
package norvera.basics.commands;

import org.bukkit.entity.Player;

import norvera.basics.Main;

public class MOTDCommand extends BasicCommand{

    public MOTDCommand(Main main) {
        super(main);
    }

    @Override
    public void run(Player p, String[] args) {
        // With no arguments the built text is empty and is still passed on.
        StringBuilder build = new StringBuilder();
        for (String word : args){
            build.append(word + " ");
        }
        p.sendMessage(main.getPrefix() + "Set MOTD to '" + main.cc(build.toString()) + "'");
        main.setMotd(build.toString());
    }

    @Override
    public String getPermission() {
        return "basics.motd";
    }

    @Override
    public String getLabel() {
        return "setmotd";
    }

}
