/*
 * Checks the branches and error paths beneath the job tests, each asserting that odd or wrong
 * input changes nothing or falls back to a defined result. The last test builds a second Console
 * on the same folder, so only what the first one saved can reach it.
 */
package norvera.basics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

import host.Console;

/** The rules, branches and error paths that the jobs rest on. */
class RulesTest extends ConsoleTest {

    @Test
    void aPlayerWithoutTheCommandsPermissionGetsNothing() {
        run("join Bob", "Bob /fly");
        // Bob holds no permission, so /fly neither gives him flight nor sends him any reply.
        assertFalse(player("Bob").getAllowFlight());
        assertTrue(player("Bob").getMessages().isEmpty());
    }

    @Test
    void aSignWhoseFirstLineLacksABracketRunsNothing() {
        // Only a first line that both opens with "[" and closes with "]" names a keyword, so hi,
        // [hi and hi] run nothing.
        run("join Admin op", "Admin /sign add hi Hello", "sign 0 64 0 hi", "sign 1 64 0 [hi", "sign 2 64 0 hi]");
        int sent = player("Admin").getMessages().size();
        run("Admin click 0 64 0", "Admin click 1 64 0", "Admin click 2 64 0");
        assertEquals(sent, player("Admin").getMessages().size());
    }

    @Test
    void aFillWhoseCornersRunDownwardOnEachAxisFillsTheWholeBox() {
        // Corner 1 lies above corner 2 on every axis, so the fill must span from the lower to the
        // higher value of each, giving 27 dirt blocks.
        run("join Admin op", "Admin hold wooden_axe", "Admin click 2 62 2", "Admin click 0 60 0 sneak",
                "Admin /world edit fill dirt");
        for (int x = 0; x <= 2; x++) {
            for (int y = 60; y <= 62; y++) {
                for (int z = 0; z <= 2; z++) {
                    assertEquals(Material.DIRT, console.server.getWorld().getBlockAt(x, y, z).getType());
                }
            }
        }
    }

    @Test
    void groupOverrideWithNoGroupFallsBackToThePlayersOwnPrefix() {
        run("join Admin op", "join Bob", "Admin /customize Bob push prefix [own]", "Admin /header Hi",
                "Admin /gm vip create", "Admin /gm vip prefix [V]", "Admin /togglegroup", "quit Bob", "join Bob");
        // The override is on but Bob is in no group, so his own pushed prefix is used and the join
        // still applies the header.
        assertEquals("[own] Bob", player("Bob").getDisplayName());
        assertEquals("Hi ", player("Bob").getPlayerListHeader());
    }

    @Test
    void aVanishedPlayerStaysVisibleToAHolderOfCvanish() {
        run("join Admin op", "join Bob", "join Cat", "join Dan", "Admin /perm Cat add basics.cvanish", "Admin /vanish Bob");
        // Cat, through basics.cvanish, and Admin, as an op, still see Bob, while Dan has neither
        // and does not.
        assertTrue(player("Cat").canSee(player("Bob")));
        assertTrue(player("Admin").canSee(player("Bob")));
        assertFalse(player("Dan").canSee(player("Bob")));
    }

    @Test
    void removingAMissingNodeOrJoiningAMissingGroupChangesNothing() {
        // Removing a node gives one reply when the player has none and another when he has others,
        // and it keeps feed. An unknown group stores no group key.
        run("join Admin op", "join Bob", "Admin /perm Bob remove basics.heal");
        assertTrue(lastMessage("Admin").endsWith("Bob does not have any permissions."));
        run("Admin /perm Bob add basics.feed", "Admin /perm Bob remove basics.heal");
        assertTrue(lastMessage("Admin").endsWith("Bob does not have permission 'basics.heal'"));
        assertTrue(player("Bob").hasPermission("basics.feed"));
        run("Admin /gm Bob join ghosts");
        assertTrue(lastMessage("Admin").endsWith("That group does not exist."));
        assertFalse(saved().contains(player("Bob").getUniqueId() + ".group"));
    }

    @Test
    void slotsOfMinusOneShowOneFreeSlotAboveTheOnlineCount() {
        run("join Admin op", "join Bob", "join Cat", "Admin /setslots -1");
        // With three players online and -1 slots, the ping shows 3 + 1 = 4.
        assertEquals(4, console.ping().getMaxPlayers());
    }

    @Test
    void configWrittenByOneServerIsReadByTheNext() throws Exception {
        run("join Admin op", "join Bob", "Admin /vanish Bob", "Admin /perm Bob add basics.heal", "Admin /setmotd Back");
        // A new Console on the same folder acts as a restart, so the vanish, the node and the motd
        // here come only from disk.
        console = new Console(dir);
        run("join Cat", "join Bob");
        assertFalse(player("Cat").canSee(player("Bob")));
        assertTrue(player("Bob").hasPermission("basics.heal"));
        assertEquals("Back ", console.ping().getMotd());
    }
}
