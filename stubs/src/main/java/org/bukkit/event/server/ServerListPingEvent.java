// Stand-in for the Bukkit server API: a server-list ping, whose MOTD and player counts a plugin
// may change.
package org.bukkit.event.server;

public class ServerListPingEvent {
    private final int numPlayers;
    private String motd;
    private int maxPlayers;

    public ServerListPingEvent(String motd, int numPlayers, int maxPlayers) {
        this.motd = motd;
        this.numPlayers = numPlayers;
        this.maxPlayers = maxPlayers;
    }

    public int getNumPlayers() {
        return numPlayers;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }

    public String getMotd() {
        return motd;
    }

    public void setMotd(String motd) {
        this.motd = motd;
    }
}
