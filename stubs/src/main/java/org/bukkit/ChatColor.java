// Stand-in server API (stubs/): chat colour codes.
package org.bukkit;

public enum ChatColor {
    DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'), DARK_GRAY('8'), BLUE('9'),
    GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'), BOLD('l');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }

    public static String stripColor(String input) {
        // Strips lower-case codes only; Bukkit's stripColor ignores case.
        return input == null ? null : input.replaceAll("\u00a7[0-9a-fk-or]", "");
    }
}
