/*
 * Puts the sender in survival mode whatever the arguments, with no target option, and confirms
 * without the plugin prefix the other commands use.
 */
package norvera.basics.commands;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

import norvera.basics.Main;

public class GmsCommand extends BasicCommand {

    public GmsCommand(Main main) {
        super(main);
    }

    @Override
    public void run(Player p, String[] args) {
        p.setGameMode(GameMode.SURVIVAL);
        p.sendMessage("You are now in survival mode.");
    }

    @Override
    public String getPermission() {
        return "basics.gm.s";
    }

    @Override
    public String getLabel() {
        return "gms";
    }
}
