// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit.inventory;

public interface Inventory {

	int getSize();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	void clear();
}
