/*
 * Fills a box of blocks between two corners stored in the plugin config under "<uuid>.world.x1"
 * through "z2" with one material, when invoked as "/world edit fill <block>". Each corner axis is
 * read as an int, and the fill walks every block from the first corner to the second, inclusive,
 * in whichever direction each axis runs. Every block set also sends its coordinates to the player
 * as a chat line.
 */
package norvera.basics.commands;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import norvera.basics.Main;

public class WorldeditCommand extends BasicCommand {

	public WorldeditCommand(Main main) {
		super(main);
	}
	@Override
	public void run(Player p, String[] args) {
		// Only x1 and x2 are checked for presence; a missing y or z key reads as 0 through
		// getInt's default.
		if(main.getConfig().contains(p.getUniqueId() + ".world.x1")) {
			if(main.getConfig().contains(p.getUniqueId() + ".world.x2")) {
				int x1 = main.getConfig().getInt(p.getUniqueId() + ".world.x1");
				int y1 = main.getConfig().getInt(p.getUniqueId() + ".world.y1");
				int z1 = main.getConfig().getInt(p.getUniqueId() + ".world.z1");
				int x2 = main.getConfig().getInt(p.getUniqueId() + ".world.x2");
				int y2 = main.getConfig().getInt(p.getUniqueId() + ".world.y2");
				int z2 = main.getConfig().getInt(p.getUniqueId() + ".world.z2");
				// With two or more arguments that are not "edit fill", nothing is done and no
				// message is sent.
				if(args.length >= 1) {
					if(args.length >= 2) {
						if(args[0].equalsIgnoreCase("edit")) {
							if(args[1].equalsIgnoreCase("fill")) {
								if(args.length >= 3) {
									// Material names are matched after upper-casing, so "stone"
									// finds STONE; an item that is no block counts as unknown.
									if(Material.getMaterial(args[2].toUpperCase()) != null && Material.getMaterial(args[2].toUpperCase()).isBlock()) {
										// When x1 equals x2 the ascending branch runs, so the
										// x-axis holds one value; the same holds for y and z. For
										// x1 = 5 and x2 = 3 the descending loop visits 5, 4, 3.
										if(x1 <= x2) {
											// All eight direction combinations set the same
											// blocks; they only choose the loop direction per
											// axis. The box holds (|x2 - x1| + 1) times (|y2 - y1|
											// + 1) times (|z2 - z1| + 1) blocks, so corners
											// (0,0,0) and (2,1,3) give 3 times 2 times 4 = 24
											// blocks and 24 chat lines.
											for(int cX = x1; cX <= x2; cX++) {
												if(z1 <= z2) {
													for(int cZ = z1; cZ <= z2; cZ++) {
														if(y1 <= y2) {
															for(int cY = y1; cY <= y2; cY++) {
																// The material is looked up again by name for each
																// block, giving the same value as the check above.
																p.getWorld().getBlockAt(cX, cY, cZ).setType(Material.getMaterial(args[2].toUpperCase()));
																p.sendMessage(cX + ", " + cY + ", " + cZ);
															}
														}
														else if(y1 >= y2) {
															for(int cY = y1; cY >= y2; cY--) {
																p.getWorld().getBlockAt(cX, cY, cZ).setType(Material.getMaterial(args[2].toUpperCase()));
																p.sendMessage(cX + ", " + cY + ", " + cZ);
															}
														}
													}
												}
												else if(z1 >= z2) {
													for(int cZ = z1; cZ >= z2; cZ--) {
														if(y1 <= y2) {
															for(int cY = y1; cY <= y2; cY++) {
																p.getWorld().getBlockAt(cX, cY, cZ).setType(Material.getMaterial(args[2].toUpperCase()));
																p.sendMessage(cX + ", " + cY + ", " + cZ);
															}
														}
														else if(y1 >= y2) {
															for(int cY = y1; cY >= y2; cY--) {
																p.getWorld().getBlockAt(cX, cY, cZ).setType(Material.getMaterial(args[2].toUpperCase()));
																p.sendMessage(cX + ", " + cY + ", " + cZ);
															}
														}
													}
												}
											}
										}
										else if(x1 >= x2) {
											for(int cX = x1; cX >= x2; cX--) {
												if(z1 <= z2) {
													for(int cZ = z1; cZ <= z2; cZ++) {
														if(y1 <= y2) {
															for(int cY = y1; cY <= y2; cY++) {
																p.getWorld().getBlockAt(cX, cY, cZ).setType(Material.getMaterial(args[2].toUpperCase()));
																p.sendMessage(cX + ", " + cY + ", " + cZ);
															}
														}
														else if(y1 >= y2) {
															for(int cY = y1; cY >= y2; cY--) {
																p.getWorld().getBlockAt(cX, cY, cZ).setType(Material.getMaterial(args[2].toUpperCase()));
																p.sendMessage(cX + ", " + cY + ", " + cZ);
															}
														}
													}
												}
												else if(z1 >= z2) {
													for(int cZ = z1; cZ >= z2; cZ--) {
														if(y1 <= y2) {
															for(int cY = y1; cY <= y2; cY++) {
																p.getWorld().getBlockAt(cX, cY, cZ).setType(Material.getMaterial(args[2].toUpperCase()));
																p.sendMessage(cX + ", " + cY + ", " + cZ);
															}
														}
														else if(y1 >= y2) {
															for(int cY = y1; cY >= y2; cY--) {
																p.getWorld().getBlockAt(cX, cY, cZ).setType(Material.getMaterial(args[2].toUpperCase()));
																p.sendMessage(cX + ", " + cY + ", " + cZ);
															}
														}
													}
												}
											}
										}
									}
									else {
										p.sendMessage(main.getPrefix() + "'" + args[2] + "' doesn't exist.");
									}
								}
								else {
									p.sendMessage(main.getPrefix() + "Please specify a block.");
								}
							}
						}
					}
					else {
						p.sendMessage(main.getPrefix() + "To few arguments.");
					}
				}
				else {
					p.sendMessage(main.getPrefix() + "To few arguments.");
				}
			}
			else {
				// Reached when a first corner exists but x2 does not, so only one corner has been
				// stored.
				p.sendMessage(main.getPrefix() + "You must select two locations!");
			}
		}
		else {
			// No x1 key means no first corner was stored, so no fill is attempted.
			p.sendMessage(main.getPrefix() + "You haven't selected any locations!");
		}
	}

	@Override
	public String getPermission() {
		return "basics.world";
	}

	@Override
	public String getLabel() {
		return "world";
	}

}
