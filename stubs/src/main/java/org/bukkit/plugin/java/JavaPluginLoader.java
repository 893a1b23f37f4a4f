// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit.plugin.java;

import java.io.File;
import java.net.URL;

import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {

	private JavaPluginLoader() {
	}

	/** Makes the plug-in's main class from the classes given, with its data folder in pluginsFolder. */
	public static JavaPlugin load(PluginDescriptionFile description, ClassLoader classes, URL root, File pluginsFolder) throws ReflectiveOperationException {
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, classes).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(pluginsFolder, description.getName()), root);
		return plugin;
	}
}
