// Stand-in Minecraft server (stubs/): loads the plug-in from its jar, reads console lines, keeps player data across restarts.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class StandIn extends Server {

    private final File playerFile;
    private final JavaPlugin plugin;
    private final CommandSender console = new CommandSender("CONSOLE");

    /** Usage: StandIn <plugin jar> [server folder]; console lines come from standard input. */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandIn.class.getClassLoader());
        StandIn server = new StandIn(new File(args.length > 1 ? args[1] : "."), loader);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.run(line);
        }
        server.stop();
    }

    /** Reads plugin.yml through the loader, loads its main class and enables it. */
    public StandIn(File folder, ClassLoader loader) throws Exception {
        Bukkit.setServer(this);
        playerFile = new File(folder, "players.yml");
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(playerFile);
        for (String name : saved.getKeys(false)) {
            Player player = newPlayer(name);
            List<ItemStack> items = (List<ItemStack>) saved.getList(name + ".inventory");
            for (int i = 0; i < items.size(); i++) player.getInventory().setItem(i, items.get(i));
            player.getPersistentDataContainer().getValues().putAll((Map<String, Object>) saved.get(name + ".data"));
        }
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        Map<String, Object> commands = (Map<String, Object>) description.getOrDefault("commands", Map.of());
        plugin.init(this, name, new File(folder, "plugins/" + name), commands.keySet());
        plugin.onEnable();
    }

    /** Disables the plug-in and keeps every known player's inventory and persistent data. */
    public void stop() throws IOException {
        plugin.onDisable();
        YamlConfiguration saved = new YamlConfiguration();
        for (Player player : players.values()) {
            saved.set(player.getName() + ".inventory", Arrays.asList(player.getInventory().getContents()));
            saved.set(player.getName() + ".data", player.getPersistentDataContainer().getValues());
        }
        saved.save(playerFile);
    }

    private Player newPlayer(String name) {
        Player player = new Player(name, new Location(world, 0.5, 0, 0.5));
        players.put(name.toLowerCase(), player);
        return player;
    }

    /** Runs one console line; a line that can't be read prints why. */
    public void run(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            Player p = a.length > 1 ? players.get(a[1].toLowerCase()) : null;
            switch (a[0]) {
                case "join" -> {
                    p = p != null ? p : newPlayer(a[1]);
                    p.setOnline(true);
                    print(p.getName() + " joined the game");
                    getPluginManager().callEvent(new PlayerJoinEvent(p));
                }
                case "quit" -> {
                    getPluginManager().callEvent(new PlayerQuitEvent(p));
                    p.setOnline(false);
                    print(p.getName() + " left the game");
                }
                case "inv" -> inventory(p);
                case "item" -> p.getInventory().addItem(new ItemStack(Material.valueOf(a[2].toUpperCase()), 1));
                case "tp" -> p.teleport(new Location(world, num(a[2]), num(a[3]), num(a[4]),
                        a.length > 6 ? (float) num(a[5]) : 0, a.length > 6 ? (float) num(a[6]) : 0));
                case "setblock" -> world.setBlock((int) num(a[1]), (int) num(a[2]), (int) num(a[3]), Material.valueOf(a[4].toUpperCase()));
                // Always sends RIGHT_CLICK_AIR with no block, even where the game would send
                // RIGHT_CLICK_BLOCK for a player aiming at a block.
                case "use" -> getPluginManager().callEvent(
                        new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, p.getInventory().getItem(Integer.parseInt(a[2]))));
                case "sneak" -> {
                    PlayerToggleSneakEvent event = new PlayerToggleSneakEvent(p, a[2].equals("on"));
                    getPluginManager().callEvent(event);
                    if (!event.isCancelled()) p.setSneaking(event.isSneaking());
                }
                case "hit" -> hit(p, players.get(a[2].toLowerCase()), a.length > 3 && a[3].equals("crit"));
                case "die" -> die(p, a.length > 2 ? players.get(a[2].toLowerCase()) : null);
                case "respawn" -> {
                    if (!p.isDead()) return;
                    // Health goes back to 20 and the player to 0.5 0 0.5, with no bed or world
                    // spawn looked up as the game does.
                    p.setHealth(20);
                    p.setKiller(null);
                    p.teleport(new Location(world, 0.5, 0, 0.5));
                    getPluginManager().callEvent(new PlayerRespawnEvent(p));
                }
                case "drop" -> drop(p, Integer.parseInt(a[2]));
                case "open" -> p.openInventory(a[2].equals("chest")
                        ? new Inventory(InventoryType.CHEST, 27) : new Inventory(InventoryType.MERCHANT, 3));
                case "click" -> click(p, Integer.parseInt(a[2]), a.length < 4 ? ClickType.LEFT
                        : a[3].equals("shift") ? ClickType.SHIFT_LEFT : ClickType.NUMBER_KEY, a.length > 4 ? Integer.parseInt(a[4]) : -1);
                case "drag" -> drag(p, a);
                case "tick" -> {
                    for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick();
                }
                case "tab" -> tab(line.stripLeading().substring(4));
                default -> command(a);
            }
        } catch (RuntimeException e) {
            print("Can't run '" + line + "': " + e);
        }
    }

    private static double num(String s) { return Double.parseDouble(s); }

    private void inventory(Player p) {
        ItemStack[] contents = p.getInventory().getContents();
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null) print("[" + p.getName() + "] slot " + i + ": " + contents[i]);
        }
        Inventory top = p.getOpenInventory().getTopInventory();
        for (int i = 0; i < top.getSize(); i++) {
            if (top.getItem(i) != null) print("[" + p.getName() + "] " + top.getType() + " slot " + i + ": " + top.getItem(i));
        }
        print("[" + p.getName() + "] health " + p.getHealth() + ", absorption " + p.getAbsorptionAmount()
                + ", effects " + p.getActivePotionEffects() + ", at " + p.getLocation() + ", velocity " + p.getVelocity()
                + ", freeze ticks " + p.getFreezeTicks());
    }

    private void hit(Player attacker, Player victim, boolean critical) {
        // Damage is a fixed 1, or 1.5 when critical, whatever the attacker holds or wears, unlike
        // the game's weapon and armour damage.
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(attacker, victim, critical ? 1.5 : 1, critical);
        getPluginManager().callEvent(event);
        if (event.isCancelled() || victim.isDead()) return;
        victim.setHealth(Math.max(0, victim.getHealth() - event.getDamage()));
        if (victim.isDead()) die(victim, attacker);
    }

    /** The drops are the whole inventory; the inventory is cleared and what stays in the drops falls. */
    private void die(Player victim, Player killer) {
        victim.setHealth(0);
        victim.setKiller(killer);
        List<ItemStack> drops = new ArrayList<>(Arrays.stream(victim.getInventory().getContents()).filter(i -> i != null).toList());
        print(victim.getName() + " died" + (killer != null ? ", killed by " + killer.getName() : ""));
        getPluginManager().callEvent(new PlayerDeathEvent(victim, drops));
        victim.getInventory().clear();
        drops.forEach(item -> print(victim.getName() + " dropped " + item));
    }

    private void drop(Player p, int slot) {
        ItemStack item = p.getInventory().getItem(slot);
        PlayerDropItemEvent event = new PlayerDropItemEvent(p, new Item(item));
        getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        p.getInventory().setItem(slot, null);
        print(p.getName() + " dropped " + item);
    }

    /** Left click swaps slot and cursor, shift moves the item to the other side, a number key swaps with that hotbar slot. */
    private void click(Player p, int raw, ClickType type, int key) {
        InventoryView view = p.getOpenInventory();
        InventoryClickEvent event = new InventoryClickEvent(view, raw, type, key);
        getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        ItemStack current = view.getItem(raw);
        switch (type) {
            case LEFT -> {
                // Swaps even when the slot and the cursor hold the same material, where the game
                // would merge them into one stack.
                view.setItem(raw, p.getItemOnCursor());
                p.setItemOnCursor(current);
            }
            case SHIFT_LEFT -> {
                Inventory other = view.getInventory(raw) == view.getTopInventory() ? view.getBottomInventory() : view.getTopInventory();
                if (current != null && other.addItem(current).isEmpty()) view.setItem(raw, null);
            }
            case NUMBER_KEY -> {
                view.setItem(raw, p.getInventory().getItem(key));
                p.getInventory().setItem(key, current);
            }
        }
    }

    /** The cursor item lands in the first dragged slot. */
    private void drag(Player p, String[] a) {
        Set<Integer> slots = new LinkedHashSet<>();
        for (int i = 2; i < a.length; i++) slots.add(Integer.parseInt(a[i]));
        InventoryDragEvent event = new InventoryDragEvent(p.getOpenInventory(), p.getItemOnCursor(), slots);
        getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        p.getOpenInventory().setItem(slots.iterator().next(), p.getItemOnCursor());
        p.setItemOnCursor(null);
    }

    /** The console runs a plug-in command; it holds every permission. */
    private void command(String[] a) {
        PluginCommand command = plugin.getCommand(a[0]);
        if (command == null) {
            print("Unknown command: " + a[0]);
            return;
        }
        // The executor is called directly. The real PluginCommand first tests the permission and,
        // when onCommand returns false, sends the usage text from plugin.yml. Neither happens
        // here.
        command.getExecutor().onCommand(console, command, a[0], Arrays.copyOfRange(a, 1, a.length));
    }

    private void tab(String typed) {
        String[] a = typed.split(" ", -1);
        PluginCommand command = plugin.getCommand(a[0]);
        // The completer is asked directly. A null list is not replaced by matching online player
        // names, as the real server does.
        List<String> options = command == null ? List.of()
                : command.getTabCompleter().onTabComplete(console, command, a[0], Arrays.copyOfRange(a, 1, a.length));
        print("Completions: " + String.join(" ", options));
    }
}
