// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit.event.inventory;

public enum InventoryAction {
	NOTHING, PICKUP_ALL, PICKUP_HALF, MOVE_TO_OTHER_INVENTORY, COLLECT_TO_CURSOR
}
