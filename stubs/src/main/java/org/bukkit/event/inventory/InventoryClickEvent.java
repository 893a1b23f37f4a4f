// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends InventoryInteractEvent {

	private final int slot;
	private final ClickType click;
	private final InventoryAction action;

	public InventoryClickEvent(InventoryView view, InventoryType.SlotType type, int slot, ClickType click, InventoryAction action) {
		super(view);
		this.slot = slot;
		this.click = click;
		this.action = action;
	}

	/** The stand-in's clicks land in the open menu, the view's top inventory. */
	public Inventory getClickedInventory() {
		return getView().getTopInventory();
	}

	public int getSlot() {
		return slot;
	}

	public ClickType getClick() {
		return click;
	}

	public InventoryAction getAction() {
		return action;
	}
}
