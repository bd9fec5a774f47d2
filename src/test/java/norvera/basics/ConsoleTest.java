package norvera.basics;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import host.Console;

/**
 * Starts the stand-in server on a fresh folder for each test, which loads Basics through
 * plugin.yml, and drives it with console lines.
 */
abstract class ConsoleTest {
    /**
     * A fresh folder for each test, so no config file carries over from one test to the next.
     */
    @TempDir
    File dir;
    Console console;

    @BeforeEach
    void start() throws Exception {
        console = new Console(dir);
    }

    void run(String... lines) {
        for (String line : lines) {
            console.run(line);
        }
    }

    Player player(String name) {
        return console.server.getPlayer(name);
    }

    String lastMessage(String name) {
        List<String> messages = player(name).getMessages();
        // Throws when the player has had no message yet, or is not online.
        return messages.get(messages.size() - 1);
    }

    String uuid(String name) {
        return player(name).getUniqueId().toString();
    }

    /** The config file as it stands on disk. */
    FileConfiguration saved() {
        return FileConfiguration.load(new File(dir, "plugins/Basics/config.yml"));
    }
}
