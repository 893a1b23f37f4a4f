// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST, DISPENSER, DROPPER, FURNACE, WORKBENCH, ENCHANTING, BREWING, ENDER_CHEST, ANVIL, BEACON, HOPPER;

	public enum SlotType {
		CONTAINER
	}
}
