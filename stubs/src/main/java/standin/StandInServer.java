// Stand-in for the Minecraft server: a console program that loads the plug-ins, runs their
// scheduler at 20 ticks a second and plays the players from typed lines, one line a tick:
//   join <player> [permission ...] | quit <player> | <player> /<command> [args] | <player> <text>
//   /<command> [args] | click <player> <slot> [right] | view <player> | wait <seconds> | stop
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer implements PluginManager, BukkitScheduler, ServicesManager {

	private record Registration(EventPriority priority, Class<?> type, Object listener, Method method, Plugin plugin, boolean ignoreCancelled) {
	}

	private static class Task implements BukkitTask {
		Plugin plugin;
		Runnable runnable;
		long next;
		long period;
	}

	final PrintStream out;
	private final File folder;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final List<Registration> handlers = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
	private long tick;

	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			out.println(ChatColor.stripColor(message));
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	};

	/** A server whose working folder is folder (plug-in jars in folder/plugins); it prints to out. */
	public StandInServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
		Logger root = Logger.getLogger("");
		Arrays.stream(root.getHandlers()).forEach(root::removeHandler);
		root.addHandler(new java.util.logging.Handler() {
			@Override
			public void publish(LogRecord record) {
				String name = record.getLoggerName();
				boolean server = name == null || name.isEmpty() || name.equals("Minecraft");
				out.println("[" + record.getLevel() + "] " + (server ? "" : "[" + name + "] ") + new SimpleFormatter().formatMessage(record));
				if(record.getThrown() != null) {
					record.getThrown().printStackTrace(out);
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), System.out);
		server.start();
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try(BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for(String line = in.readLine(); line != null; line = in.readLine()) {
					lines.add(line);
				}
			}catch(IOException ex) {
				ex.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		long next = System.nanoTime();
		while(true) {
			String line = lines.poll();
			if(line == null) {
				server.tick();
			}else if(!server.console(line)) {
				break;
			}
			next += 50_000_000L;
			long sleep = next - System.nanoTime();
			if(sleep > 0) {
				Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
			}
		}
	}

	/**
	 * Loads every plugin.yml found in plugins/*.jar and on this program's classpath, and enables
	 * the plug-ins in depend order. Their classes share one class loader of their own, so that each
	 * server has fresh plug-in classes, and they see the API classes of this program.
	 */
	public void start() throws IOException {
		File pluginsFolder = new File(folder, "plugins");
		Set<URL> roots = new LinkedHashSet<>();
		File[] jars = pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
		if(jars != null) {
			Arrays.sort(jars);
			for(File jar : jars) {
				roots.add(jar.toURI().toURL());
			}
		}
		for(URL yml : Collections.list(StandInServer.class.getClassLoader().getResources("plugin.yml"))) {
			String s = yml.toString();
			roots.add(new URL(s.startsWith("jar:") ? s.substring(4, s.indexOf("!/")) : s.substring(0, s.length() - "plugin.yml".length())));
		}
		ClassLoader classes = new URLClassLoader(roots.toArray(new URL[0]), StandInServer.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized(getClassLoadingLock(name)) {
					Class<?> c = findLoadedClass(name);
					if(c == null && !name.startsWith("org.bukkit.") && !name.startsWith("net.milkbowl.")) {
						try {
							c = findClass(name);
						}catch(ClassNotFoundException ex) {
							// not a plug-in's own class
						}
					}
					return c != null ? c : super.loadClass(name, resolve);
				}
			}
		};
		Map<String, URL> rootOf = new LinkedHashMap<>();
		Map<String, PluginDescriptionFile> found = new LinkedHashMap<>();
		for(URL root : roots) {
			try(URLClassLoader only = new URLClassLoader(new URL[] {root}, null); InputStream in = only.getResourceAsStream("plugin.yml")) {
				if(in != null) {
					PluginDescriptionFile description = new PluginDescriptionFile(in);
					found.put(description.getName(), description);
					rootOf.put(description.getName(), root);
				}
			}
		}
		Set<String> enabled = new LinkedHashSet<>();
		boolean progress = true;
		while(progress) {
			progress = false;
			for(PluginDescriptionFile description : found.values()) {
				// Only depend orders the plug-ins here. Bukkit also honours softdepend and
				// loadbefore.
				if(!enabled.contains(description.getName()) && enabled.containsAll(description.getDepend())) {
					enabled.add(description.getName());
					progress = true;
					enable(description, classes, rootOf.get(description.getName()), pluginsFolder);
				}
			}
		}
		found.keySet().stream().filter(name -> !enabled.contains(name)).forEach(name -> Bukkit.getLogger().severe("Could not load '" + name + "': missing dependency " + found.get(name).getDepend()));
		Bukkit.getLogger().info("Done! Type a console line; stop ends.");
	}

	private void enable(PluginDescriptionFile description, ClassLoader classes, URL root, File pluginsFolder) {
		Bukkit.getLogger().info("[" + description.getName() + "] Enabling " + description.getName() + " v" + description.getVersion());
		try {
			// Each plug-in is constructed right before its own onEnable, whereas Bukkit constructs
			// every plug-in before enabling any.
			JavaPlugin plugin = JavaPluginLoader.load(description, classes, root, pluginsFolder);
			plugins.add(plugin);
			plugin.onEnable();
		}catch(Throwable ex) {
			Bukkit.getLogger().log(Level.SEVERE, "Error occurred while enabling " + description.getName(), ex);
		}
	}

	/** Runs one console line, then one tick. False once the line stopped the server. */
	public boolean console(String line) {
		String[] words = line.trim().split(" ");
		try {
			switch(words[0]) {
				case "":
					break;
				case "join":
					StandInPlayer joined = new StandInPlayer(this, words[1], new LinkedHashSet<>(Arrays.asList(words).subList(2, words.length)));
					players.put(words[1].toLowerCase(), joined);
					out.println(words[1] + " joined the game");
					break;
				case "quit":
					StandInPlayer quitting = online(words[1]);
					callEvent(new PlayerQuitEvent(quitting, words[1] + " left the game"));
					quitting.closeInventory();
					quitting.online = false;
					out.println(words[1] + " left the game");
					break;
				case "click":
					StandInPlayer clicking = online(words[1]);
					boolean right = words.length > 3 && words[3].equals("right");
					if(clicking.getOpenInventory().getTopInventory() == null) {
						out.println("[" + words[1] + "] has no menu open");
						break;
					}
					// Nothing in the menu changes after this event, cancelled or not. On a server,
					// an uncancelled pickup moves the item out of the slot.
					callEvent(new InventoryClickEvent(clicking.getOpenInventory(), InventoryType.SlotType.CONTAINER, Integer.parseInt(words[2]),
							right ? ClickType.RIGHT : ClickType.LEFT, right ? InventoryAction.PICKUP_HALF : InventoryAction.PICKUP_ALL));
					break;
				case "view":
					view(online(words[1]));
					break;
				case "wait":
					for(long i = 0; i < Math.round(Double.parseDouble(words[1]) * 20); i++) {
						tick();
					}
					break;
				case "stop":
					stop();
					return false;
				default:
					if(line.trim().startsWith("/")) {
						dispatchCommand(console, line.trim().substring(1));
						break;
					}
					StandInPlayer player = online(words[0]);
					String text = line.trim().substring(words[0].length()).trim();
					if(text.startsWith("/")) {
						dispatchCommand(player, text.substring(1));
						break;
					}
					AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(false, player, text, new LinkedHashSet<>(players.values()));
					callEvent(chat);
					if(!chat.isCancelled()) {
						out.println("<" + player.getName() + "> " + text);
					}
			}
		}catch(IllegalArgumentException | IndexOutOfBoundsException ex) {
			out.println("Cannot read the line \"" + line + "\": " + ex.getMessage());
		}
		tick();
		return true;
	}

	private StandInPlayer online(String name) {
		StandInPlayer player = players.get(name.toLowerCase());
		if(player == null || !player.online) {
			throw new IllegalArgumentException("no player " + name + " online");
		}
		return player;
	}

	private void view(StandInPlayer player) {
		Inventory top = player.getOpenInventory().getTopInventory();
		if(top == null) {
			out.println("[" + player.getName() + "] has no menu open");
			return;
		}
		out.println("[" + player.getName() + "] menu " + ChatColor.stripColor(((StandInInventory) top).title));
		for(int slot = 0; slot < top.getSize(); slot++) {
			ItemStack item = top.getItem(slot);
			if(item != null) {
				List<String> lines = new ArrayList<>();
				lines.add(String.format("  %2d %s:%d %s", slot, item.getType(), item.getDurability(), item.getItemMeta().getDisplayName()));
				lines.addAll(item.getItemMeta().getLore());
				out.println(ChatColor.stripColor(String.join(" | ", lines)));
			}
		}
	}

	public void tick() {
		tick++;
		for(Task task : new ArrayList<>(tasks)) {
			if(task.next <= tick) {
				if(task.period > 0) {
					task.next += task.period;
				}else {
					tasks.remove(task);
				}
				try {
					task.runnable.run();
				}catch(Throwable ex) {
					Bukkit.getLogger().log(Level.WARNING, "Task of " + task.plugin.getName() + " generated an exception", ex);
				}
			}
		}
	}

	private void stop() {
		// After each onDisable, Bukkit also cancels the plug-in's tasks and drops its listeners
		// and services. Here they all stay registered.
		for(int i = plugins.size() - 1; i >= 0; i--) {
			JavaPlugin plugin = plugins.get(i);
			Bukkit.getLogger().info("[" + plugin.getName() + "] Disabling " + plugin.getName());
			callEvent(new PluginDisableEvent(plugin));
			plugin.onDisable();
		}
		Bukkit.getLogger().info("Stopped.");
	}

	/**
	 * Only an exact name matches here, in any case. Bukkit's getPlayer also takes an online player
	 * whose name starts with the given text.
	 */
	public Player getPlayer(String name) {
		StandInPlayer player = players.get(name.toLowerCase());
		return player != null && player.online ? player : null;
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		StandInPlayer player = players.get(name.toLowerCase());
		if(player == null) {
			player = new StandInPlayer(this, name, Set.of());
			player.online = false;
		}
		return player;
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] parts = commandLine.split(" ");
		String label = parts[0].toLowerCase();
		for(JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(label);
			if(command != null) {
				try {
					// When execute returns false, the usage text is sent as written in plugin.yml,
					// with <command> left in, or as "null" when there is none. Bukkit replaces
					// <command> with the label and sends nothing for an empty usage.
					if(!command.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length))) {
						sender.sendMessage(String.valueOf(plugin.getDescription().getCommands().get(command.getName()).get("usage")));
					}
				}catch(Throwable ex) {
					Bukkit.getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "' in plugin " + plugin.getName(), ex);
					sender.sendMessage("An internal error occurred while attempting to perform this command");
				}
				return true;
			}
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.stream().filter(plugin -> plugin.getName().equals(name)).findFirst().orElse(null);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only methods declared by the listener's own class are scanned here. Bukkit also takes
		// the public methods it inherits.
		for(Method method : listener.getClass().getDeclaredMethods()) {
			EventHandler handler = method.getAnnotation(EventHandler.class);
			if(handler != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				method.setAccessible(true);
				handlers.add(new Registration(handler.priority(), method.getParameterTypes()[0], listener, method, plugin, handler.ignoreCancelled()));
			}
		}
		handlers.sort(Comparator.comparing(Registration::priority));
	}

	@Override
	public void callEvent(Event event) {
		for(Registration handler : new ArrayList<>(handlers)) {
			if(!handler.type().isInstance(event) || handler.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
				continue;
			}
			try {
				handler.method().invoke(handler.listener(), event);
			}catch(ReflectiveOperationException ex) {
				Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin().getName(), ex.getCause() != null ? ex.getCause() : ex);
			}
		}
	}

	@Override
	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return runTaskTimer(plugin, task, 0, 0);
	}

	@Override
	public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.plugin = plugin;
		task.runnable = runnable;
		task.next = tick + Math.max(1, delay);
		// A period of zero or less makes the task run once here. Bukkit's runTaskTimer treats a
		// period of 0 as 1 and repeats the task every tick.
		task.period = period;
		tasks.add(task);
		return task;
	}

	@Override
	public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
		// Only one provider per service is kept here: the last one registered, whatever its
		// priority. Bukkit keeps them all, and getRegistration returns the one with the highest
		// priority.
		services.put(service, new RegisteredServiceProvider<>(service, provider, priority, plugin));
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) services.get(service);
	}
}
