// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit.plugin;

public enum ServicePriority {
	Lowest, Low, Normal, High, Highest
}
