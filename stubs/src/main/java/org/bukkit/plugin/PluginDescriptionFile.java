// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** The plugin.yml of a plug-in: name, main, version, depend and commands. */
public final class PluginDescriptionFile {

	private final Map<String, Object> map;

	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> loaded = new Yaml().load(stream);
		this.map = loaded == null ? new LinkedHashMap<>() : loaded;
	}

	public String getName() {
		return String.valueOf(map.get("name"));
	}

	public String getVersion() {
		return String.valueOf(map.get("version"));
	}

	public String getMain() {
		return String.valueOf(map.get("main"));
	}

	@SuppressWarnings("unchecked")
	public List<String> getDepend() {
		Object depend = map.get("depend");
		return depend instanceof List ? (List<String>) depend : new ArrayList<>();
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		Object commands = map.get("commands");
		return commands instanceof Map ? (Map<String, Map<String, Object>>) commands : Map.of();
	}
}
