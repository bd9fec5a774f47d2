/*
 * Fills the hunger bar of the sender or of a named online player, and reports when it is already
 * full at level 20.
 */
package norvera.basics.commands;

import org.bukkit.entity.Player;

import norvera.basics.Main;
import norvera.basics.Utils;

public class FeedCommand extends BasicCommand {

    public FeedCommand(Main main) {
        super(main);
    }

    @Override
    public void run(Player p, String[] args) {

        // A first argument names the target, and a null lookup result is reported as a missing
        // player.
        if(args.length >= 1) {
            Player tP = Utils.getPlayerFromString(args[0]);
            if(tP != null){
                if (tP.getFoodLevel() < 20) {
                    int i = tP.getFoodLevel();
                    // Raises the food level one step at a time until it reads 20; e.g. a level of
                    // 14 takes six steps. The loop ends only when the player's own getter reports
                    // 20.
                    while (tP.getFoodLevel() < 20) {
                        i++;
                        tP.setFoodLevel(i);
                    }
                    p.sendMessage(main.getPrefix() + main.cc("Filled " + tP.getName() + "'s hunger."));
                } else {
                    p.sendMessage(main.getPrefix() + main.cc(tP.getName() + "'s hunger is already full!"));
                }
            }else{
                p.sendMessage(main.getPrefix() + main.cc("&C Player '" + args[0] + "' doesn't exit."));
            }
        } else {
            // With no arguments the sender is fed in the same way.
            if (p.getFoodLevel() < 20) {
                int i = p.getFoodLevel();
                while (p.getFoodLevel() < 20) {
                    i++;
                    p.setFoodLevel(i);
                }
                p.sendMessage(main.getPrefix() + main.cc("Filled your hunger."));
            } else {
                p.sendMessage(main.getPrefix() + main.cc("Your hunger is already full!"));
            }
        }
    }

    @Override
    public String getPermission() {
        return "basics.feed";
    }

    @Override
    public String getLabel() {
        return "feed";
    }
}
