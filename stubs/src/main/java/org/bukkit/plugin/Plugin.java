// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit.plugin;

import java.util.logging.Logger;

public interface Plugin {

	String getName();

	PluginDescriptionFile getDescription();

	Logger getLogger();
}
