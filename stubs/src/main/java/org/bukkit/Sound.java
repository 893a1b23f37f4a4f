// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit;

/** Just the sounds that the plug-in's config.yml names. */
public enum Sound {
	CHEST_OPEN, CLICK
}
