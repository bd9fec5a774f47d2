/*
 * Sets health to 20 for the sender, or for the player named by the first argument when one is
 * given.
 */
package norvera.basics.commands;

import org.bukkit.entity.Player;

import norvera.basics.Main;
import norvera.basics.Utils;

public class HealCommand extends BasicCommand {

    public HealCommand(Main main) {
        super(main);
    }

    @Override
    public void run(Player p, String[] args) {
        if (args.length >= 1) {
            Player tP = Utils.getPlayerFromString(args[0]);
            if (tP != null) {
                // 20 is passed directly whatever the target's current health, and the same
                // confirmation is sent even when health was already 20.
                tP.setHealth(20);
                p.sendMessage(main.getPrefix() + main.cc(tP.getName() + " is now at full health."));
            } else {
                p.sendMessage(main.getPrefix() + main.cc("&C Player '" + args[0] + "' doesn't exit."));
            }
        } else {
            p.setHealth(20);
            p.sendMessage(main.getPrefix() + main.cc("You are now at full health."));
        }
    }

    @Override
    public String getPermission() {
        return "basics.heal";
    }

    @Override
    public String getLabel() {
        return "heal";
    }
}
