// Stand-in for the Bukkit server API: the base of a plugin, with its data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
    private Server server;
    private File dataFolder;
    private FileConfiguration config;

    /** The host calls this once, before onEnable. */
    public final void init(Server server, File dataFolder) {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public Server getServer() {
        return server;
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            // No defaults from the jar's config.yml here, unlike Bukkit.
            config = FileConfiguration.load(configFile());
        }
        return config;
    }

    public void saveConfig() {
        // Failure throws here; Bukkit logs it.
        getConfig().save(configFile());
    }

    /** Copies the jar's config.yml into the data folder when the folder has none. */
    public void saveDefaultConfig() {
        if (configFile().exists()) {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            if (in == null) {
                throw new IllegalArgumentException("The embedded resource 'config.yml' cannot be found");
            }
            dataFolder.mkdirs();
            Files.copy(in, configFile().toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private File configFile() {
        return new File(dataFolder, "config.yml");
    }
}
