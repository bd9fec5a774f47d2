/*
 * Toggles whether the sender, or a named player, may fly, and reports the new state read back from
 * that player.
 */
package norvera.basics.commands;

import org.bukkit.entity.Player;

import norvera.basics.Main;
import norvera.basics.Utils;

public class FlyCommand extends BasicCommand {

    public FlyCommand(Main main) {
        super(main);
    }

    @Override
    public void run(Player p, String[] args) {
        if (args.length == 0) {
            // The state is flipped first and then read back, so the message shows what the player
            // now holds.
            p.setAllowFlight(!p.getAllowFlight());
            if (p.getAllowFlight()) {
                p.sendMessage(main.getPrefix() + "Flight Enabled.");
            } else {
                p.sendMessage(main.getPrefix() + "Flight Disabled.");
            }
        } else if (args.length >= 1) {
            // Only the first argument is used and extra words are ignored; a null lookup result is
            // reported as a missing player.
            Player tP = Utils.getPlayerFromString(args[0]);
            if (tP != null) {
                tP.setAllowFlight(!tP.getAllowFlight());
                if (tP.getAllowFlight()) {
                    p.sendMessage(main.getPrefix() + "Flight for '" + tP.getName() + "' Enabled.");
                } else {
                    p.sendMessage(main.getPrefix() + "Flight for '" + tP.getName() + "' Disabled.");
                }
            } else {
                p.sendMessage(main.getPrefix() + main.cc("&4Player '" + args[0] + "' does not exist."));
            }
        }
    }

    @Override
    public String getPermission() {
        return "basics.flight";
    }

    @Override
    public String getLabel() {
        return "fly";
    }
}
