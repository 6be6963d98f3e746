/*
 * Runs the lordevo command and its tab completion. For "give", it looks up an online player by
 * exact name, resolves the vault type from the third word, and adds a new vault item to that
 * player's inventory. It stops with a red message when the player is offline, the type is unknown
 * or there is no room. For "reload", it has the plugin re-read its config and apply it to the
 * vault types again. The error text and the completion both take type names from vaultNames, so
 * both list them in enum declaration order.
 */
package com.lordevo.plugin.command;

import com.lordevo.plugin.LordeVoPlugin;
import com.lordevo.plugin.vault.VaultItemManager;
import com.lordevo.plugin.vault.VaultType;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * /lordevo give <player> <vault> and /lordevo reload, with tab completion.
 */
public class LordeVoCommand implements CommandExecutor, TabCompleter {

    /**
     * Used only by the reload branch.
     */
    private final LordeVoPlugin plugin;

    public LordeVoCommand(LordeVoPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The sub-command is matched ignoring case; anything that is neither give nor reload, or
        // no argument at all, falls through to the general usage line at the end.
        if (args.length > 0 && args[0].equalsIgnoreCase("give")) {
            if (args.length < 3) {
                sender.sendMessage(ChatColor.RED + "Usage: /" + label + " give <player> <vault>");
                return true;
            }
            Player target = Bukkit.getPlayerExact(args[1]);
            if (target == null) {
                sender.sendMessage(ChatColor.RED + "Player " + args[1] + " is not online.");
                return true;
            }
            // A null result is the only check here, and it is treated as an unknown name.
            VaultType type = VaultType.fromName(args[2]);
            if (type == null) {
                sender.sendMessage(ChatColor.RED + "Unknown vault: " + args[2] + ". Valid vaults: " + String.join(", ", vaultNames()));
                return true;
            }
            // addItem returns the stacks it could not place, so a non-empty result means the vault
            // did not fit; the target then gets no message.
            if (!target.getInventory().addItem(VaultItemManager.createVaultItem(type)).isEmpty()) {
                sender.sendMessage(ChatColor.RED + target.getName() + "'s inventory is full.");
                return true;
            }
            // GREEN is repeated after the display name so that the rest of the line is green
            // again, whatever colour the name leaves active.
            sender.sendMessage(ChatColor.GREEN + "Gave " + type.getDisplayName() + ChatColor.GREEN + " to " + ChatColor.AQUA + target.getName() + ChatColor.GREEN + ".");
            target.sendMessage(ChatColor.GREEN + "You received a " + type.getDisplayName() + ChatColor.GREEN + "!");
            return true;
        }
        if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
            // Re-read config.yml, then copy its weights and cooldowns into VaultType again
            plugin.reloadConfig();
            plugin.loadVaultConfigs();
            sender.sendMessage(ChatColor.GREEN + "LordeVo configuration reloaded.");
            return true;
        }
        // Every branch returns true, so Bukkit never adds its own usage text from the command
        // definition.
        sender.sendMessage(ChatColor.RED + "Usage: /" + label + " give <player> <vault> | /" + label + " reload");
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> options = new ArrayList<>();
        // One argument means the sub-command itself is still being typed.
        if (args.length == 1) {
            options.add("give");
            options.add("reload");
        } else if (args.length == 2 && args[0].equalsIgnoreCase("give")) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                options.add(player.getName());
            }
        } else if (args.length == 3 && args[0].equalsIgnoreCase("give")) {
            options.addAll(vaultNames());
        }
        // Keep only what starts with the word being typed
        String typed = args.length == 0 ? "" : args[args.length - 1].toLowerCase();
        // For "give St", typed is "st", so of Steve and Alex only Steve stays; an empty last word
        // keeps every option.
        options.removeIf(option -> !option.toLowerCase().startsWith(typed));
        return options;
    }

    /**
     * Lower-cased enum constant names in declaration order, e.g. KING gives "king"; the give
     * branch accepts these names, as the tests show.
     */
    private static List<String> vaultNames() {
        List<String> names = new ArrayList<>();
        for (VaultType type : VaultType.values()) {
            names.add(type.name().toLowerCase());
        }
        return names;
    }
}
