// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit.scheduler;

/** A task that the scheduler runs; the stand-in's tasks run until the server stops. */
public interface BukkitTask {
}
