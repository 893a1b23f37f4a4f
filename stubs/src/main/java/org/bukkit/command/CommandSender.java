// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	String getName();

	boolean hasPermission(String name);
}
