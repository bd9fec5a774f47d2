// Stand-in for the Bukkit server API: a command that plugin.yml declares, handed to onCommand.
package org.bukkit.command;

/**
 * No name or usage here, unlike Bukkit.
 */
public class Command {
}
