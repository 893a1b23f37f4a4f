// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private PluginDescriptionFile description;
	private File dataFolder;
	private ClassLoader resources;
	private FileConfiguration newConfig;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	final void init(PluginDescriptionFile description, File dataFolder, URL root) {
		this.description = description;
		this.dataFolder = dataFolder;
		this.resources = new URLClassLoader(new URL[] {root}, null);
		description.getCommands().keySet().forEach(name -> commands.put(name.toLowerCase(), new PluginCommand(name, this)));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public String getName() {
		return description.getName();
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	/**
	 * This is a plain JDK logger named after the plug-in. Bukkit gives a PluginLogger that puts
	 * the plug-in's name into each message itself.
	 */
	@Override
	public Logger getLogger() {
		return Logger.getLogger(getName());
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/**
	 * Only command names listed in plugin.yml match here, in any case. Bukkit also matches their
	 * aliases.
	 */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** A file packed in the plug-in's own jar, or null. */
	public InputStream getResource(String filename) {
		return resources.getResourceAsStream(filename);
	}

	/** The data folder's config.yml, over the jar's own config.yml. */
	public FileConfiguration getConfig() {
		if(newConfig == null) {
			reloadConfig();
		}
		return newConfig;
	}

	public void reloadConfig() {
		newConfig = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		InputStream defaults = getResource("config.yml");
		if(defaults != null) {
			newConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
		}
	}

	/** Writes the jar's config.yml into the data folder unless one is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if(file.exists()) {
			return;
		}
		try(InputStream in = getResource("config.yml")) {
			dataFolder.mkdirs();
			Files.copy(in, file.toPath());
		}catch(IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}
}
