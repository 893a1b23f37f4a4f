// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit;

public interface OfflinePlayer {

	String getName();

	boolean isOnline();
}
