/*
 * Puts the sender in creative mode whatever the arguments, with no target option, and confirms
 * without the plugin prefix the other commands use.
 */
package norvera.basics.commands;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

import norvera.basics.Main;

public class GmcCommand extends BasicCommand {

    public GmcCommand(Main main) {
        super(main);
    }

    @Override
    public void run(Player p, String[] args) {
        p.setGameMode(GameMode.CREATIVE);
        p.sendMessage("You are now in creative mode.");
    }

    @Override
    public String getPermission() {
        return "basics.gm.c";
    }

    @Override
    public String getLabel() {
        return "gmc";
    }
}
