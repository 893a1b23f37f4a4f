// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String dump = new Yaml(options).dump(toMap());
		return dump.equals("{}\n") ? "" : dump;
	}

	/** An empty configuration when the file is missing; an unreadable one is logged and left empty. */
	public static YamlConfiguration loadConfiguration(File file) {
		if(!file.exists()) {
			return new YamlConfiguration();
		}
		try(Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			return loadConfiguration(reader);
		}catch(Exception ex) {
			Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, ex);
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		Object loaded = new Yaml().load(reader);
		if(loaded instanceof Map) {
			((Map<?, ?>) loaded).forEach((k, v) -> config.set(String.valueOf(k), v));
		}
		return config;
	}
}
