// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

	Plugin getPlugin(String name);

	void callEvent(Event event);

	void registerEvents(Listener listener, Plugin plugin);
}
