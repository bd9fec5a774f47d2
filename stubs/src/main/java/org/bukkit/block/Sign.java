// Stand-in for the Bukkit server API: a snapshot of a sign's four lines.
package org.bukkit.block;

public class Sign {
    private final Block block;
    private final String[] lines;

    Sign(Block block) {
        this.block = block;
        this.lines = block.lines.clone();
    }

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    public boolean update() {
        // Never fails here, unlike Bukkit.
        block.lines = lines.clone();
        return true;
    }
}
