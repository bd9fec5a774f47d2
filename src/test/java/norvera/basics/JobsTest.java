/*
 * Runs each command and listener of the plugin end to end through Console, as an admin would.
 * ConsoleTest gives every test a fresh server and data folder. Each test joins players, with Admin
 * as an op so that commands pass, and runs command and action lines. It then checks player state,
 * messages, blocks, a ping answer or the config on disk. Checks through saved() read the file
 * itself, so they also show that the command before them saved. A player who quits and rejoins
 * gets a new Player object, so whatever holds after the rejoin came from the join listener reading
 * the config.
 */
package norvera.basics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

/** One test for each job that Basics does, run as a server admin runs it from the console. */
class JobsTest extends ConsoleTest {

    @Test
    void startWritesConfigRegistersListenerAndRefusesConsole() {
        // This is checked before any command runs, so enabling the plugin is what writes the
        // config.
        assertTrue(new File(dir, "plugins/Basics/config.yml").exists());
        run("console /fly", "join Bob");
        // The console sender must hold exactly these two messages, so the refused command sends it
        // nothing else.
        assertEquals(List.of("You must be a player to perform this command!", "/fly"), console.server.getConsoleSender().getMessages());
        // A plain join, with no command run, already stores joinDate under Bob's UUID in the saved
        // file.
        assertTrue(saved().contains(uuid("Bob") + ".joinDate"));
    }

    @Test
    void flyTogglesOwnOrNamedPlayersFlight() {
        run("join Admin op", "join Bob", "Admin /fly", "Admin /fly Bob");
        assertTrue(player("Admin").getAllowFlight());
        assertTrue(player("Bob").getAllowFlight());
        // Lower-case "bob" still reaches Bob, and a second toggle turns his flight off, so /fly
        // flips the current state rather than setting it.
        run("Admin /fly bob");
        assertFalse(player("Bob").getAllowFlight());
        assertTrue(lastMessage("Admin").endsWith("Flight for 'Bob' Disabled."));
        run("Admin /fly Nobody");
        assertTrue(lastMessage("Admin").endsWith("Player 'Nobody' does not exist."));
    }

    @Test
    void godTogglesOwnOrNamedPlayersInvulnerability() {
        run("join Admin op", "join Bob", "Admin /god", "Admin /god Bob");
        assertTrue(player("Admin").isInvulnerable());
        assertTrue(player("Bob").isInvulnerable());
        // With no name, the second /god toggles Admin himself back to vulnerable.
        run("Admin /god");
        assertFalse(player("Admin").isInvulnerable());
        run("Admin /god Nobody");
        assertTrue(lastMessage("Admin").endsWith("Player 'Nobody' does not exist."));
    }

    @Test
    void gmcAndGmsSwitchGameMode() {
        run("join Admin op", "Admin /gmc");
        assertEquals(GameMode.CREATIVE, player("Admin").getGameMode());
        run("Admin /gms");
        assertEquals(GameMode.SURVIVAL, player("Admin").getGameMode());
        assertEquals("You are now in survival mode.", lastMessage("Admin"));
    }

    @Test
    void healSetsHealthTo20() {
        run("join Admin op", "join Bob");
        player("Admin").setHealth(3);
        player("Bob").setHealth(7);
        run("Admin /heal", "Admin /heal Bob");
        assertEquals(20, player("Admin").getHealth());
        assertEquals(20, player("Bob").getHealth());
        run("Admin /heal Nobody");
        assertTrue(lastMessage("Admin").endsWith("Player 'Nobody' doesn't exit."));
    }

    @Test
    void feedFillsHungerOrSaysItIsFull() {
        run("join Admin op", "join Bob");
        // Bob at 14 of 20 is filled to 20, while Admin keeps the level he joined with, which the
        // next /feed must find full.
        player("Bob").setFoodLevel(14);
        run("Admin /feed Bob");
        assertEquals(20, player("Bob").getFoodLevel());
        assertTrue(lastMessage("Admin").endsWith("Filled Bob's hunger."));
        run("Admin /feed");
        assertTrue(lastMessage("Admin").endsWith("Your hunger is already full!"));
        run("Admin /feed Nobody");
        assertTrue(lastMessage("Admin").endsWith("Player 'Nobody' doesn't exit."));
    }

    @Test
    void setmotdIsShownByAPingWithColours() {
        run("join Admin op", "Admin /setmotd &aWelcome &lhome");
        // Each word is stored with a space after it, so "&aWelcome &lhome" is saved with a
        // trailing space and its & codes left raw.
        assertEquals("&aWelcome &lhome ", saved().getString("motd"));
        // Only the ping answer translates the codes into section-sign codes, and it keeps the
        // trailing space.
        assertEquals("\u00A7aWelcome \u00A7lhome ", console.ping().getMotd());
    }

    @Test
    void setslotsIsShownByAPing() {
        run("join Admin op", "Admin /setslots 12");
        assertEquals(12, console.ping().getMaxPlayers());
        run("Admin /setslots recommended");
        // "recommended" gives the maximum heap in MiB divided by 20, with integer division, so a
        // 4096 MiB heap gives 204 slots.
        assertEquals(Runtime.getRuntime().maxMemory() / 1024 / 1024 / 20, console.ping().getMaxPlayers());
        run("Admin /setslots");
        assertTrue(lastMessage("Admin").contains("To few arguments. Format: /setslots"));
    }

    @Test
    void headerBecomesTheListHeaderAtTheNextJoin() {
        run("join Admin op", "join Bob", "Admin /header &6Top &fServer");
        // Setting the header leaves Bob, who is already online, with an empty header, and only his
        // rejoin applies it.
        assertEquals("", player("Bob").getPlayerListHeader());
        run("quit Bob", "join Bob");
        assertEquals("\u00A76Top \u00A7fServer ", player("Bob").getPlayerListHeader());
    }

    @Test
    void customizeSetsNamesAndPushStoresThem() {
        // A prefix without push sets the display name and the list name alike, as prefix, space,
        // name and a reset code, with the codes translated.
        run("join Admin op", "join Bob", "Admin /customize Bob prefix &a[VIP]");
        assertEquals("\u00A7a[VIP] Bob\u00A7r", player("Bob").getDisplayName());
        assertEquals("\u00A7a[VIP] Bob\u00A7r", player("Bob").getPlayerListName());
        run("Admin /customize Bob push suffix &7[x]");
        assertEquals(" &7[x]", saved().getString(uuid("Bob") + ".suffix"));
        // The "[VIP]" prefix is gone because it was never pushed: the push rebuilds the name from
        // the config, which holds only a suffix.
        assertEquals("Bob \u00A77[x]\u00A7r", player("Bob").getDisplayName());
        run("Admin /customize Bob clear all");
        assertEquals("Bob\u00A7r", player("Bob").getDisplayName());
        // The prefix is cleared in the plugin's in-memory config without a save, so the next push
        // must read the live config and treat a missing prefix as none, giving "Bob !" plus a
        // reset.
        console.plugin.getConfig().set(uuid("Bob") + ".prefix", null);
        run("Admin /customize Bob push suffix !");
        assertEquals("Bob !\u00A7r", player("Bob").getDisplayName());
        run("Admin /customize Nobody prefix x");
        assertTrue(lastMessage("Admin").endsWith("Player 'Nobody' does not exist."));
    }

    @Test
    void nickSetsDisplayNameWithStoredPrefixAndSuffix() {
        run("join Admin op", "Admin /customize Admin push prefix [A]", "Admin /nick Big Al");
        // The pushed "[A] " stays in front and the two words join as "Big Al", with no reset code
        // or trailing space, unlike customize.
        assertEquals("[A] Big Al", player("Admin").getDisplayName());
        run("Admin /nick off");
        assertEquals("[A] Admin", player("Admin").getDisplayName());
        run("Admin /nick");
        assertTrue(lastMessage("Admin").endsWith("To few variables, Format: /nick <name/off>"));
    }

    @Test
    void permGrantsRevokesStoresAndGrantsAgainAtJoin() {
        run("join Admin op", "join Bob", "Admin /perm Bob add basics.heal", "Admin /perm Bob add basics.feed");
        assertTrue(player("Bob").hasPermission("basics.heal"));
        assertTrue(player("Bob").hasPermission("basics.feed"));
        run("Admin /perm Bob remove basics.heal");
        assertFalse(player("Bob").hasPermission("basics.heal"));
        assertEquals(List.of("basics.feed"), saved().getStringList(uuid("Bob") + ".perms"));
        run("Admin /perm Bob list");
        assertTrue(lastMessage("Admin").endsWith("Bob has these permissions: basics.feed"));
        // The rejoin builds a new Player, so feed holding afterwards shows that the join listener
        // grants saved nodes again, and heal stays revoked.
        run("quit Bob", "join Bob");
        assertTrue(player("Bob").hasPermission("basics.feed"));
        assertFalse(player("Bob").hasPermission("basics.heal"));
        run("Admin /perm Nobody add basics.heal");
        assertTrue(lastMessage("Admin").endsWith("Player 'Nobody' does not exist."));
        run("Admin /perm Nobody list");
        assertTrue(lastMessage("Admin").endsWith("Player 'Nobody' does not exist."));
    }

    @Test
    void gmManagesGroupsAndGrantsTheirPermissions() {
        run("join Admin op", "join Bob", "Admin /gm vip create", "Admin /gm vip add basics.heal",
                "Admin /gm vip add basics.feed", "Admin /gm vip remove basics.feed", "Admin /gm vip add basics.fly");
        run("Admin /gm vip list");
        // Nodes are listed in the order added, with the removed one dropped, and every entry, the
        // last included, is followed by ", ".
        assertTrue(lastMessage("Admin").endsWith("vip has theses permissions: basics.heal, basics.fly, "));
        run("Admin /gm vip prefix &b[V]", "Admin /gm vip suffix !");
        assertEquals("&b[V] ", saved().getString("groups.vip.prefix"));
        assertEquals(" !", saved().getString("groups.vip.suffix"));
        // Joining grants vip's nodes to Bob at once, and basics.feed, which was removed from the
        // group, is not granted.
        run("Admin /gm Bob join vip");
        assertTrue(player("Bob").hasPermission("basics.heal"));
        assertTrue(player("Bob").hasPermission("basics.fly"));
        assertFalse(player("Bob").hasPermission("basics.feed"));
        run("quit Bob", "join Bob");
        assertTrue(player("Bob").hasPermission("basics.fly"));
        run("Admin /gm vip delete");
        assertTrue(lastMessage("Admin").contains("To remove groups you have to go into the config"));
        run("Admin /gm Bob leave");
        // Leaving saves the group key with "" as its value instead of removing it.
        assertEquals("", saved().getString(uuid("Bob") + ".group"));
        assertFalse(player("Bob").hasPermission("basics.heal"));
        run("Admin /gm Bob join vip", "Admin /gm staff create", "Admin /gm Bob join staff");
        // Moving Bob from vip into the empty staff group takes away vip's fly node, so joining a
        // group revokes the old group's nodes.
        assertFalse(player("Bob").hasPermission("basics.fly"));
        run("Admin /togglegroup", "Admin /gm toggle");
        // One toggle by each command leaves the override where it began, false.
        assertFalse(saved().getBoolean("groupOverride"));
    }

    @Test
    void togglegroupFlipsOverrideAndJoinShowsGroupAffixes() {
        run("join Admin op", "join Bob", "Admin /customize Bob push prefix [own]", "Admin /gm vip create",
                "Admin /gm vip prefix &b[V]", "Admin /gm vip suffix &c!", "Admin /gm Bob join vip", "Admin /togglegroup");
        assertTrue(saved().getBoolean("groupOverride"));
        run("quit Bob", "join Bob");
        // With the override on, the group's prefix and suffix replace Bob's own prefix and show
        // translated.
        assertEquals("\u00A7b[V] Bob \u00A7c!", player("Bob").getDisplayName());
        run("Admin /togglegroup", "quit Bob", "join Bob");
        assertFalse(saved().getBoolean("groupOverride"));
        assertEquals("[own] Bob", player("Bob").getDisplayName());
    }

    @Test
    void vanishHidesKeepsInConfigAndAppliesAtJoin() {
        run("join Admin op", "join Bob", "join Cat", "Admin /vanish Bob");
        assertFalse(player("Cat").canSee(player("Bob")));
        assertTrue(saved().getBoolean(uuid("Bob") + ".isVanished"));
        run("join Dan", "quit Bob", "join Bob");
        // Dan joins while Bob is hidden, and then Bob rejoins, so hiding must happen both for a
        // newcomer and on Bob's own arrival.
        assertFalse(player("Dan").canSee(player("Bob")));
        assertFalse(player("Cat").canSee(player("Bob")));
        run("Admin /vanish Bob", "join Eve");
        assertTrue(player("Cat").canSee(player("Bob")));
        assertTrue(player("Eve").canSee(player("Bob")));
        assertFalse(saved().getBoolean(uuid("Bob") + ".isVanished"));
        run("Admin /vanish Nobody");
        assertTrue(lastMessage("Admin").endsWith("Player 'Nobody' does not exist."));
    }

    @Test
    void signKeywordsRunForEachKindWithTheClickersName() {
        run("join Admin op", "join Bob", "Admin /perm Bob add basics.flight",
                "Admin /sign add hi Hello %p", "Admin /sign add up /fly %p", "Admin /sign add op -/god %p",
                "Admin /sign add board ^Hi %p^Enjoy",
                "sign 1 64 0 [hi]", "sign 2 64 0 [up]", "sign 3 64 0 [op]", "sign 4 64 0 [board]");
        run("Bob click 1 64 0");
        // Each word of the stored text is followed by a space, hence "Hello Bob ".
        assertEquals("Hello Bob ", lastMessage("Bob"));
        run("Bob click 2 64 0");
        assertTrue(player("Bob").getAllowFlight());
        run("Bob click 3 64 0");
        // The console, not Bob, gets the player-only refusal, which proves that "-/" runs the
        // command as the console.
        assertEquals(List.of("You must be a player to perform this command!", "/god"), console.server.getConsoleSender().getMessages());
        run("Bob click 4 64 0");
        assertEquals("Hi Bob ", console.server.getWorld().getBlockAt(4, 64, 0).getState().getLine(1));
        assertEquals("Enjoy ", console.server.getWorld().getBlockAt(4, 64, 0).getState().getLine(2));
        // Neither a left click on the hi sign nor a right click after the keyword is removed may
        // add a message for Bob.
        int sent = player("Bob").getMessages().size();
        console.server.getPluginManager().callEvent(new PlayerInteractEvent(player("Bob"), Action.LEFT_CLICK_BLOCK,
                console.server.getWorld().getBlockAt(1, 64, 0), EquipmentSlot.HAND));
        run("Admin /sign remove hi", "Bob click 1 64 0");
        assertEquals(sent, player("Bob").getMessages().size());
        assertFalse(saved().contains("signs.hi"));
        run("Admin /sign remove hi");
        assertTrue(lastMessage("Admin").endsWith("Keyword 'hi' is not assigned in config.yml"));
    }

    @Test
    void wandSelectsCornersAndWorldFillsTheBox() {
        run("join Admin op", "Admin /world edit fill stone");
        assertTrue(lastMessage("Admin").endsWith("You haven't selected any locations!"));
        // A right click while holding the wooden axe sets corner 1, and a sneaking click, as in
        // the next line, sets corner 2.
        run("Admin hold wooden_axe", "Admin click 0 60 0");
        assertTrue(lastMessage("Admin").endsWith("Selected block at 0, 60, 0 as location 1."));
        run("Admin /world edit fill stone");
        assertTrue(lastMessage("Admin").endsWith("You must select two locations!"));
        run("Admin click 1 61 2 sneak", "Admin /world edit");
        // Arguments are checked in order: first the action, then the block name, then whether that
        // name is a block.
        assertTrue(lastMessage("Admin").endsWith("To few arguments."));
        run("Admin /world edit fill");
        assertTrue(lastMessage("Admin").endsWith("Please specify a block."));
        run("Admin /world edit fill unobtainium");
        assertTrue(lastMessage("Admin").endsWith("'unobtainium' doesn't exist."));
        run("Admin /world edit fill wooden_axe");
        // wooden_axe is a material but not a block, yet it gets the same answer as a name that is
        // no material at all.
        assertTrue(lastMessage("Admin").endsWith("'wooden_axe' doesn't exist."));
        run("Admin /world edit fill glass");
        // Corners 0,60,0 and 1,61,2 give a 2 by 2 by 3 box with both ends included, so all 12
        // blocks must be glass.
        for (int x = 0; x <= 1; x++) {
            for (int y = 60; y <= 61; y++) {
                for (int z = 0; z <= 2; z++) {
                    assertEquals(Material.GLASS, console.server.getWorld().getBlockAt(x, y, z).getType());
                }
            }
        }
        assertEquals(Material.AIR, console.server.getWorld().getBlockAt(2, 60, 0).getType());
    }

    @Test
    void pmanMenusTeleportKickAndBan() {
        run("join Admin op", "join Bob", "join Cat", "Admin /pman");
        // Heads go in join order, so Bob, second to join, sits in slot 1, and Cat, third, sits in
        // slot 2 with her UUID as lore.
        Inventory manager = player("Admin").getOpenInventory();
        assertEquals("Manager", manager.getTitle());
        assertEquals(uuid("Cat"), manager.getItem(2).getItemMeta().getLore().get(0));
        OfflinePlayer owner = ((SkullMeta) manager.getItem(1).getItemMeta()).getOwningPlayer();
        assertEquals(player("Bob").getUniqueId(), owner.getUniqueId());
        run("Admin slot 1");
        assertEquals("Player: Bob " + uuid("Bob"), player("Admin").getOpenInventory().getTitle());
        run("Admin slot 11");
        // Console places each joiner 16 blocks east times the online count, so Admin at x 0 and
        // Bob at x 16 match only after slot 11 teleports Admin.
        assertEquals(player("Bob").getLocation(), player("Admin").getLocation());
        run("Admin /pman Cat", "Admin slot 15");
        assertNull(player("Cat"));
        run("Admin /pman Bob", "Admin slot 13", "join Bob");
        assertNull(player("Bob"));
        // Slot 13 bans Bob: his attempt to rejoin is refused, and the name ban list holds him.
        assertTrue(console.server.getBanList().isBanned("Bob"));
        run("Admin /pman Nobody");
        assertTrue(lastMessage("Admin").endsWith("Could not find player 'Nobody'"));
    }

    @Test
    void chatSendsDisplayNameWithTranslatedColoursToEveryone() {
        run("join Admin op", "join Bob", "Admin /nick &cBoss", "Admin say hi &aall");
        // The nick's code is translated and followed by a reset, while the "&a" in the chat text
        // stays raw.
        assertEquals("\u00A7cBoss\u00A7r> hi &aall", lastMessage("Bob"));
        assertEquals("\u00A7cBoss\u00A7r> hi &aall", lastMessage("Admin"));
        // Exactly one message for Bob means the chat line reaches him once, not from both the
        // plugin and Console.
        assertEquals(1, player("Bob").getMessages().size());
    }

    @Test
    void joinSetsUpNamesDatePermissionsHeaderAndVanish() {
        run("join Admin op", "join Bob", "Admin /customize Bob push prefix &a[P]", "Admin /customize Bob push suffix &7s",
                "Admin /perm Bob add basics.heal", "Admin /gm vip create", "Admin /gm vip add basics.feed",
                "Admin /gm Bob join vip", "Admin /header Top", "Admin /vanish Bob");
        String joinDate = saved().getString(uuid("Bob") + ".joinDate");
        // joinDate is saved as two digits, two digits and a four-digit year, separated by slashes.
        assertTrue(joinDate.matches("\\d\\d/\\d\\d/\\d{4}"));
        run("quit Bob", "join Cat", "join Bob");
        assertEquals("Bob", player("Bob").getCustomName());
        // The date is the same after the rejoin, so an existing joinDate is not rewritten.
        assertEquals(joinDate, saved().getString(uuid("Bob") + ".joinDate"));
        assertTrue(player("Bob").hasPermission("basics.heal"));
        assertTrue(player("Bob").hasPermission("basics.feed"));
        assertEquals("&a[P] Bob &7s", player("Bob").getDisplayName());
        // Without the override, the display name keeps raw & codes while the list name translates
        // them.
        assertEquals("\u00A7a[P] Bob \u00A77s", player("Bob").getPlayerListName());
        assertEquals("Top ", player("Bob").getPlayerListHeader());
        // Vanish is applied at Bob's join against Cat, who was online before him.
        assertFalse(player("Cat").canSee(player("Bob")));
    }
}
