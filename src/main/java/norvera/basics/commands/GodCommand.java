/*
 * Toggles invulnerability for the sender or a named player and reports the state read back after
 * the change.
 */
package norvera.basics.commands;

import org.bukkit.entity.Player;

import norvera.basics.Main;
import norvera.basics.Utils;

public class GodCommand extends BasicCommand {

    public GodCommand(Main main) {
        super(main);
    }

    @Override
    public void run(Player p, String[] args) {
        if (args.length == 0) {
            // The flag is flipped and then read back, so the message matches the actual result;
            // e.g. a player who was vulnerable gets "Enabled".
            p.setInvulnerable(!p.isInvulnerable());
            if (p.isInvulnerable()) {
                p.sendMessage(main.getPrefix() + "GodMode Enabled.");
            } else {
                p.sendMessage(main.getPrefix() + "GodMode Disabled.");
            }
        } else if (args.length >= 1) {
            // Arguments past the first are ignored, and when the lookup gives null the sender is
            // told the player does not exist.
            Player tP = Utils.getPlayerFromString(args[0]);
            if (tP != null) {
                tP.setInvulnerable(!tP.isInvulnerable());
                if (tP.isInvulnerable()) {
                    p.sendMessage(main.getPrefix() + "GodMode for '" + tP.getName() + "' Enabled.");
                } else {
                    p.sendMessage(main.getPrefix() + "GodMode for '" + tP.getName() + "' Disabled.");
                }
            } else {
                p.sendMessage(main.getPrefix() + main.cc("&4Player '" + args[0] + "' does not exist."));
            }
        }
    }

    @Override
    public String getPermission() {
        return "basics.god";
    }

    @Override
    public String getLabel() {
        return "god";
    }
}
