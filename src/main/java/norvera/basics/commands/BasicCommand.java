/*
 * Base for player commands: subclasses supply the run logic, a permission node and a label, and
 * share the main handle.
 */
package norvera.basics.commands;

import org.bukkit.entity.Player;

import norvera.basics.Main;

public abstract class BasicCommand {

    Main main;

    public BasicCommand(Main main) {
        this.main = main;
    }

    public abstract void run(Player p, String[] args);

    public abstract String getPermission();

    public abstract String getLabel();
}
