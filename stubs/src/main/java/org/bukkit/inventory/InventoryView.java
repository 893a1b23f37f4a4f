// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {

	public abstract Inventory getTopInventory();

	public abstract HumanEntity getPlayer();
}
