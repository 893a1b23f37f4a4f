// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit;

/** Just the item types that the plug-in's config.yml names. */
public enum Material {
	ARROW, BARRIER, BOOK, CHEST, COMPASS, EMERALD, EMERALD_BLOCK, GOLD_INGOT, IRON_DOOR, PAPER, REDSTONE_BLOCK, STAINED_GLASS_PANE
}
