/*
 * Handles a plugin's server events and keeps all of its lasting state in Main's config, perms map
 * and vanished list. A server list ping takes its slot count and MOTD from config, and chat is
 * rebroadcast by hand with color codes. A right-click on a sign whose first line is bracketed runs
 * the action configured for that keyword. A wooden-axe click stores a selection corner. The
 * "Manager" and "Player:" inventories form a two-screen player menu: onInventoryOpen fills the
 * slots and onInventoryInteract acts on clicks, reading back data the first put into names, lore
 * and titles. A join restores the player's join date, permissions, prefix, suffix and vanish
 * state.
 */
package norvera.basics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.permissions.PermissionAttachment;

public class BasicListener implements Listener {
    /**
     * Plugin instance that supplies config, color translation, chat prefix, the perms map and the
     * vanished list.
     */
    Main main;

    public BasicListener(Main main) {
        this.main = main;
    }

    boolean debug = true;

    @EventHandler
    public void onListPing(ServerListPingEvent e) {
        // A "slots" value of -1 keeps the list always one short of full, so with 5 online the ping
        // shows 5/6; any other value is shown as a fixed maximum.
        if (main.getConfig().contains("slots")) {
            if (main.getConfig().getInt("slots") == -1) {
                e.setMaxPlayers(e.getNumPlayers() + 1);
            } else {
                e.setMaxPlayers(main.getConfig().getInt("slots"));
                System.out.print("Slots: " + main.getConfig().getInt("slots"));
            }
        }

        if (main.getConfig().contains("motd")) {
            // Passed through cc so '&' color codes in the configured text take effect.
            e.setMotd(main.cc(main.getConfig().getString("motd")));
        }
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        // Logs to console, then sends each online player the line itself. The "&r" resets color
        // after the colored display name, and only the name part goes through cc, so '&' codes
        // typed in the message stay as plain text.
        System.out.println(e.getPlayer().getDisplayName() + "> " + e.getMessage());

        for (Player tP : Bukkit.getServer().getOnlinePlayers()) {
            tP.sendMessage(main.cc(e.getPlayer().getDisplayName() + "&r> ") + e.getMessage());
        }

        // Cancelling stops the server's own broadcast, so each message appears once, in this
        // format.
        e.setCancelled(true);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        // The clicked block is null for clicks on air, so neither the sign nor the selection logic
        // runs then.
        if (e.getClickedBlock() != null) {
            Block block = e.getClickedBlock();
            Player p = e.getPlayer();

            // Only the six listed wood types count, in both wall and standing form. Other sign
            // materials never reach the cast below. Like the wand, only a right-click with the main
            // hand counts, so one click runs the sign once.
            if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && e.getHand().equals(EquipmentSlot.HAND) && (block.getType().equals(Material.OAK_WALL_SIGN) || block.getType().equals(Material.DARK_OAK_WALL_SIGN) || block.getType().equals(Material.BIRCH_WALL_SIGN) || block.getType().equals(Material.ACACIA_WALL_SIGN) || block.getType().equals(Material.SPRUCE_WALL_SIGN) || block.getType().equals(Material.JUNGLE_WALL_SIGN)  || block.getType() == Material.OAK_SIGN || block.getType() == Material.DARK_OAK_SIGN || block.getType() == Material.BIRCH_SIGN || block.getType() == Material.ACACIA_SIGN || block.getType() == Material.SPRUCE_SIGN || block.getType() == Material.JUNGLE_SIGN)) {
                // The cast holds because the type check above admits only sign blocks.
                Sign sign = (Sign) block.getState();

                String line1 = sign.getLine(0);
                // Splitting on "" gives one-character strings; "[shop]" becomes "[", "s", "h",
                // "o", "p", "]". An empty line gives one empty string, which fails the bracket
                // check.
                String[] chars = line1.split("");

                // -----------
                // PLUGIN RUNNABLE SIGNS
                // -----------

                if (chars[0].equalsIgnoreCase("[") && chars[chars.length - 1].equalsIgnoreCase("]")) {

                    // Joins the characters between the brackets, so "[shop]" gives "shop", looked
                    // up as "signs.shop", with its action text under "signs.shop.msg".
                    StringBuilder keyWord = new StringBuilder();

                    for (int i = 1; i < chars.length - 1; i++) {
                        keyWord.append(chars[i]);
                    }

                    if (main.getConfig().contains("signs." + keyWord)) {
                        String msg = main.getConfig().getString("signs." + keyWord + ".msg");

                        msg.replaceAll("%p*", p.getName());

                        // The first character picks the action: "/" runs a command as the player,
                        // "-/" runs one as console, "^" rewrites the sign, and anything else is
                        // sent as a message.
                        String[] mChars = msg.split("");

                        if (mChars[0].equalsIgnoreCase("/")) {

                            // --------
                            // Command Sign
                            // --------

                            StringBuilder cmd = new StringBuilder();

                            // Starts at 1 to drop the leading slash, since dispatchCommand takes
                            // the command line without it.
                            for (int i = 1; i < mChars.length; i++) {
                                cmd.append(mChars[i]);
                            }

                            StringBuilder finalCmd = new StringBuilder();

                            // Each whitespace-separated word equal to "%p", ignoring case, becomes
                            // the clicker's name, and every word is followed by a space. "/give %p
                            // diamond" clicked by Steve gives "give Steve diamond ".
                            String[] mWords = cmd.toString().split("\\s+");

                            for (String word : mWords) {
                                if (!word.equalsIgnoreCase("%p")) {
                                    finalCmd.append(word);
                                } else {
                                    finalCmd.append(p.getName());
                                }

                                finalCmd.append(" ");
                            }

                            // Dispatched with the player as sender, so the player's own
                            // permissions decide whether the command runs.
                            Bukkit.getServer().dispatchCommand(p, finalCmd.toString());
                        } else if (mChars[0].equalsIgnoreCase("-") && mChars[1].equalsIgnoreCase("/")) {

                            // --------
                            // Command Sign (CONSOLE)
                            // --------


                            StringBuilder cmd = new StringBuilder();

                            // Starts at 2 to skip both characters of the "-/" marker.
                            for (int i = 2; i < mChars.length; i++) {
                                cmd.append(mChars[i]);
                            }

                            StringBuilder finalCmd = new StringBuilder();

                            String[] mWords = cmd.toString().split("\\s+");

                            for (String word : mWords) {
                                if (!word.equalsIgnoreCase("%p")) {
                                    finalCmd.append(word);
                                } else {
                                    finalCmd.append(p.getName());
                                }

                                finalCmd.append(" ");
                            }

                            // Sent from the console sender, so the command runs with console
                            // authority whatever the clicker's permissions.
                            Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), finalCmd.toString());
                        } else if (mChars[0].equalsIgnoreCase("^")) {

                            // --------
                            // Dynamic Text Sign
                            // --------

                            StringBuilder cmd = new StringBuilder();

                            // Drops the leading "^" marker.
                            for (int i = 1; i < mChars.length; i++) {
                                cmd.append(mChars[i]);
                            }

                            StringBuilder signLine1 = new StringBuilder();
                            StringBuilder signLine2 = new StringBuilder();
                            StringBuilder signLine3 = new StringBuilder();

                            String[] lines = cmd.toString().split("\\^");

                            if (lines.length >= 1) {
                                String[] mWords1 = lines[0].split("\\s+");

                                for (String word : mWords1) {
                                    if (word.equalsIgnoreCase("%p")) {
                                        signLine1.append(p.getName());
                                    } else {
                                        signLine1.append(word);
                                    }

                                    signLine1.append(" ");
                                }

                                sign.setLine(1, signLine1.toString());
                            }

                            if (lines.length >= 2) {
                                String[] mWords2 = lines[1].split("\\s+");

                                for (String word : mWords2) {
                                    if (word.equalsIgnoreCase("%p")) {
                                        signLine2.append(p.getName());
                                    } else {
                                        signLine2.append(word);
                                    }

                                    signLine2.append(" ");
                                }

                                sign.setLine(2, signLine2.toString());
                            }

                            if (lines.length >= 3) {
                                String[] mWords3 = lines[2].split("\\s+");

                                for (String word : mWords3) {
                                    if (word.equalsIgnoreCase("%p")) {
                                        signLine3.append(p.getName());
                                    } else {
                                        signLine3.append(word);
                                    }

                                    signLine3.append(" ");
                                }

                                sign.setLine(3, signLine3.toString());
                            }

                            // setLine only changes the BlockState snapshot; update writes it back
                            // to the block in the world.
                            sign.update();
                        } else {

                            // --------
                            // Message Sign
                            // --------

                            StringBuilder finalCmd = new StringBuilder();

                            // Same "%p" word substitution as the command branches, but the whole
                            // text is sent to the clicker alone, without color translation.
                            String[] mWords = msg.split("\\s+");

                            for (String word : mWords) {
                                if (!word.equalsIgnoreCase("%p")) {
                                    finalCmd.append(word);
                                } else {
                                    finalCmd.append(p.getName());
                                }

                                finalCmd.append(" ");
                            }

                            p.sendMessage(finalCmd.toString());
                        }
                    }
                }
            }

            // This check is separate from the sign check, so a wooden-axe right-click on a sign
            // can run both.
            EquipmentSlot hand = e.getHand();

            // Needs basics.world.select, a right-click with the main hand and a wooden axe in the
            // main hand.
            if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) && (hand.equals(EquipmentSlot.HAND)) && (p.hasPermission("basics.world.select")) && p.getInventory().getItemInMainHand().getType().equals(Material.WOODEN_AXE)) {
                // A plain click sets corner 1 and a sneaking click sets corner 2, each stored as
                // block coordinates under "<uuid>.world." and saved to disk at once.
                if (!p.isSneaking()) {
                    p.sendMessage(main.getPrefix() + "Selected block at " + block.getLocation().getBlockX() + ", " + block.getLocation().getBlockY() + ", " + block.getLocation().getBlockZ() + " as location 1.");
                    main.getConfig().set(p.getUniqueId() + ".world.x1", block.getLocation().getBlockX());
                    main.getConfig().set(p.getUniqueId() + ".world.y1", block.getLocation().getBlockY());
                    main.getConfig().set(p.getUniqueId() + ".world.z1", block.getLocation().getBlockZ());
                    main.saveConfig();
                } else {
                    p.sendMessage(main.getPrefix() + "Selected block at " + block.getLocation().getBlockX() + ", " + block.getLocation().getBlockY() + ", " + block.getLocation().getBlockZ() + " as location 2.");
                    main.getConfig().set(p.getUniqueId() + ".world.x2", block.getLocation().getBlockX());
                    main.getConfig().set(p.getUniqueId() + ".world.y2", block.getLocation().getBlockY());
                    main.getConfig().set(p.getUniqueId() + ".world.z2", block.getLocation().getBlockZ());
                    main.saveConfig();
                }
            }

        }
    }

    /**
     * Handles clicks in the two menus. Both are cancelled, so players cannot take out the heads or
     * the action items.
     */
    @EventHandler
    public void onInventoryInteract(InventoryClickEvent e) {
        if (e.getInventory() != null) {
            Inventory inv = e.getInventory();
            Player p = (Player) e.getWhoClicked();
            ItemStack stack = e.getCurrentItem();

            if (stack != null) {
                ItemMeta stackMeta = stack.getItemMeta();
                List<String> stackLore = stackMeta.getLore();

                if (p.hasPermission("basics.manage")) {
                    if (e.getView().getTitle().equalsIgnoreCase("Manager")) {
                        if (stack.getType().equals(Material.PLAYER_HEAD)) {
                            // Slot 0 holding a head marks the view as filled by onInventoryOpen.
                            if (inv.getItem(0).getType() == Material.PLAYER_HEAD) {
                                inv.clear();

                                p.openInventory(Bukkit.createInventory(null, 27, "Player: " + stack.getItemMeta().getDisplayName() + " " + stackLore.get(0)));
                            }
                        }

                        e.setCancelled(true);
                    }

                    // Each action matches the target among online players by the UUID in the
                    // title, so a target who has left makes the click do nothing.
                    if (e.getView().getTitle().split("\\s+")[0].equalsIgnoreCase("Player:")) {
                        if (stack.getType().equals(Material.ENDER_PEARL)) {
                            for (Player sPlayer : Bukkit.getOnlinePlayers()) {
                                if (sPlayer.getUniqueId().toString().equalsIgnoreCase(e.getView().getTitle().split("\\s+")[2])) {
                                    p.teleport(sPlayer);
                                    p.sendMessage(main.getPrefix() + "Teleported you to " + sPlayer.getCustomName());
                                }
                            }
                        }

                        if (stack.getType().equals(Material.IRON_AXE)) {
                            // The display-name checks must match the names set in onInventoryOpen,
                            // ignoring case.
                            if (stack.getItemMeta().getDisplayName().equalsIgnoreCase("Ban Player")) {
                                for (Player sPlayer : Bukkit.getOnlinePlayers()) {
                                    if (sPlayer.getUniqueId().toString().equalsIgnoreCase(e.getView().getTitle().split("\\s+")[2])) {
                                        // Adds a name ban with a null expiry, which is permanent,
                                        // recording the clicker as source, then kicks the target
                                        // so the ban takes hold at once.
                                        Bukkit.getBanList(BanList.Type.NAME).addBan(sPlayer.getName(), "Permanently Banned.", null, p.getName());
                                        sPlayer.kickPlayer("You have been permanently banned.");
                                        p.sendMessage(main.getPrefix() + "Banned " + sPlayer.getCustomName());
                                    }
                                }
                            }
                        }

                        if (stack.getType().equals(Material.STONE_AXE)) {
                            if (stack.getItemMeta().getDisplayName().equalsIgnoreCase("Kick Player")) {
                                for (Player sPlayer : Bukkit.getOnlinePlayers()) {
                                    if (sPlayer.getUniqueId().toString().equalsIgnoreCase(e.getView().getTitle().split("\\s+")[2])) {
                                        sPlayer.kickPlayer("You have been kicked.");
                                        p.sendMessage(main.getPrefix() + "Kicked " + sPlayer.getCustomName());
                                    }
                                }
                            }
                        }

                        e.setCancelled(true);
                    }
                }
            }
        }

    }

    /**
     * Fills a view with items as it opens, keyed on its title; players without basics.manage see
     * the inventory unfilled.
     */
    @EventHandler
    public void onInventoryOpen(InventoryOpenEvent e) {
        Inventory inv = e.getInventory();
        Player p = ((Player) e.getPlayer());

        if (p.hasPermission("basics.manage")) {
            if (e.getView().getTitle().equalsIgnoreCase("Manager")) {
                // Next free slot; heads fill from slot 0 in the order of the online player list.
                int cSlot = 0;

                for (Player cP : Bukkit.getOnlinePlayers()) {
                    if (cSlot <= Bukkit.getOnlinePlayers().size()) {
                        ItemStack skullStack = new ItemStack(Material.PLAYER_HEAD, 1);
                        SkullMeta pHeadMeta = (SkullMeta) skullStack.getItemMeta();
                        pHeadMeta.setOwningPlayer(Bukkit.getOfflinePlayer(cP.getUniqueId()));
                        pHeadMeta.setDisplayName(cP.getCustomName());
                        List<String> lore = new ArrayList<String>();
                        lore.add(cP.getUniqueId().toString());
                        pHeadMeta.setLore(lore);
                        skullStack.setItemMeta(pHeadMeta);
                        inv.setItem(cSlot, skullStack);

                        cSlot++;
                    }
                }
            }

            if (e.getView().getTitle().split("\\s+")[0].equalsIgnoreCase("Player:")) {

                // Teleport to Stack
                ItemStack tpStack = new ItemStack(Material.ENDER_PEARL, 1);
                ItemMeta tpMeta = tpStack.getItemMeta();
                tpMeta.setDisplayName("Teleport to Player");
                tpStack.setItemMeta(tpMeta);
                // Slots 11, 13 and 15 lie in the middle row (9 to 17) of the 27-slot view opened
                // by the click handler, one gap apart.
                inv.setItem(11, tpStack);

                // Ban Stack
                ItemStack banStack = new ItemStack(Material.IRON_AXE, 1);
                ItemMeta banMeta = banStack.getItemMeta();
                banMeta.setDisplayName("Ban Player");
                banStack.setItemMeta(banMeta);
                inv.setItem(13, banStack);

                // Kick
                ItemStack kickStack = new ItemStack(Material.STONE_AXE, 1);
                ItemMeta kickMeta = kickStack.getItemMeta();
                kickMeta.setDisplayName("Kick Player");
                kickStack.setItemMeta(kickMeta);
                inv.setItem(15, kickStack);
            }
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        String prefix = "";
        String suffix = "";
        // The custom name is reset to the account name at every join, and every display and list
        // name below is built from it.
        p.setCustomName(p.getName());

        // Join Date
        Date date = new Date();
        // Stored as day/month/year, only when no join date exists, so it keeps the first join.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

        if (!main.getConfig().contains(p.getUniqueId().toString() + ".joinDate")) {
            main.getConfig().set(p.getUniqueId().toString() + ".joinDate", format.format(date));
            main.saveConfig();
        }

        // Grant Permissions
        HashMap<UUID, PermissionAttachment> perms = main.getPerms();
        // Each join makes a fresh attachment and replaces the map entry for this UUID, so commands
        // that grant or revoke later act on the current session's attachment.
        PermissionAttachment attachment = p.addAttachment(main);
        perms.put(p.getUniqueId(), attachment);

        if (main.getConfig().contains(p.getUniqueId().toString() + ".perms")) {
            List<String> confPerms = main.getConfig().getStringList(p.getUniqueId().toString() + ".perms");

            // Grants the player's own "<uuid>.perms" list first, then the group's
            // "groups.<group>.perms" list on the same attachment.
            for (String perm : confPerms) {
                attachment.setPermission(perm, true);
            }
        }

        // Grant the permissions of the player's group, if that group exists

        if (main.getConfig().contains(p.getUniqueId() + ".group")) {
            if (main.getConfig().contains("groups." + main.getConfig().get(p.getUniqueId() + ".group"))) {
                for (String perm : main.getConfig().getStringList("groups." + main.getConfig().get(p.getUniqueId() + ".group") + ".perms")) {
                    attachment.setPermission(perm, true);
                }
            }
        }

        // Let group prefix override player prefix if enabled in config.

        if (main.getConfig().contains("groupOverride")) {
            // With groupOverride true and the player's group present under "groups.", the group's
            // prefix and suffix are used and both the display name and list name are
            // color-translated; the tab header is not set on this path.
            if (main.getConfig().getBoolean("groupOverride")) {
                if (main.getConfig().contains("groups." + main.getConfig().get(p.getUniqueId() + ".group"))) {
                    prefix = main.getConfig().getString("groups." + main.getConfig().get(p.getUniqueId() + ".group") + ".prefix");
                    suffix = main.getConfig().getString("groups." + main.getConfig().get(p.getUniqueId() + ".group") + ".suffix");

                    p.setDisplayName(main.cc(prefix + p.getCustomName() + suffix));
                    p.setPlayerListName(main.cc(prefix + p.getCustomName() + suffix));
                } else {
                    // Otherwise the player's own prefix and suffix are used, created in config as
                    // empty strings on first join. The display name here is not passed through cc,
                    // while the list name is.
                    if (!main.getConfig().contains(p.getUniqueId().toString() + ".prefix")) {
                        main.getConfig().set(p.getUniqueId().toString() + ".prefix", "");
                        main.saveConfig();
                    } else {
                        prefix = main.getConfig().getString(p.getUniqueId() + ".prefix");
                    }

                    if (!main.getConfig().contains(p.getUniqueId().toString() + ".suffix")) {
                        main.getConfig().set(p.getUniqueId().toString() + ".suffix", "");
                        main.saveConfig();
                    } else {
                        suffix = main.getConfig().getString(p.getUniqueId() + ".suffix");
                    }

                    p.setDisplayName(prefix + p.getCustomName() + suffix);

                    if (main.getConfig().contains("header")) {
                        p.setPlayerListHeader(main.cc(main.getConfig().getString("header")));
                    }

                    p.setPlayerListName(main.cc(prefix + p.getCustomName() + suffix));
                }
            } else {
                // Player Group Overrides are disabled

                if (!main.getConfig().contains(p.getUniqueId().toString() + ".prefix")) {
                    main.getConfig().set(p.getUniqueId().toString() + ".prefix", "");
                    main.saveConfig();
                } else {
                    prefix = main.getConfig().getString(p.getUniqueId() + ".prefix");
                }

                if (!main.getConfig().contains(p.getUniqueId().toString() + ".suffix")) {
                    main.getConfig().set(p.getUniqueId().toString() + ".suffix", "");
                    main.saveConfig();
                } else {
                    suffix = main.getConfig().getString(p.getUniqueId() + ".suffix");
                }

                p.setDisplayName(prefix + p.getCustomName() + suffix);

                if (main.getConfig().contains("header")) {
                    p.setPlayerListHeader(main.cc(main.getConfig().getString("header")));
                }

                p.setPlayerListName(main.cc(prefix + p.getCustomName() + suffix));

            }
        } else {
            // groupOverride not found in config, treated as if false

            if (!main.getConfig().contains(p.getUniqueId().toString() + ".prefix")) {
                main.getConfig().set(p.getUniqueId().toString() + ".prefix", "");
                main.saveConfig();
            } else {
                prefix = main.getConfig().getString(p.getUniqueId() + ".prefix");
            }

            if (!main.getConfig().contains(p.getUniqueId().toString() + ".suffix")) {
                main.getConfig().set(p.getUniqueId().toString() + ".suffix", "");
                main.saveConfig();
            } else {
                suffix = main.getConfig().getString(p.getUniqueId() + ".suffix");
            }

            p.setDisplayName(prefix + p.getCustomName() + suffix);

            if (main.getConfig().contains("header")) {
                p.setPlayerListHeader(main.cc(main.getConfig().getString("header")));
            }

            p.setPlayerListName(main.cc(prefix + p.getCustomName() + suffix));

        }

        // A player saved as vanished is added to the list only if that Player object is not there
        // already, then hidden from every online player lacking basics.cvanish.
        if (main.getConfig().contains(p.getUniqueId().toString() + ".isVanished")) {
            if (main.getConfig().getBoolean(p.getUniqueId().toString() + ".isVanished")) {
                if (!main.getVanished().contains(p)) {
                    main.addVanished(p);
                }

                for (Player rP : Bukkit.getOnlinePlayers()) {
                    if (!rP.hasPermission("basics.cvanish")) {
                        rP.hidePlayer(main, p);
                    }
                }
            }
        }

        // A joining player without basics.cvanish has every listed vanished player hidden from
        // them, since hiding is set per viewer.
        if (!p.hasPermission("basics.cvanish")) {
            for (Player vP : main.getVanished()) {
                p.hidePlayer(main, vP);
            }
        }
    }
}
