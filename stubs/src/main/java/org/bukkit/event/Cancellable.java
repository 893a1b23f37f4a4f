// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit.event;

public interface Cancellable {

	boolean isCancelled();

	void setCancelled(boolean cancel);
}
