// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit.inventory;

public interface InventoryHolder {

	Inventory getInventory();
}
