// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private final short durability;
	private Meta meta = new Meta();

	/**
	 * This stub drops the amount, which Bukkit keeps for getAmount.
	 */
	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.durability = damage;
	}

	public Material getType() {
		return type;
	}

	public short getDurability() {
		return durability;
	}

	/** A copy: changes show on the item only after setItemMeta. */
	public ItemMeta getItemMeta() {
		return meta.copy();
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = ((Meta) itemMeta).copy();
		return true;
	}

	private static class Meta implements ItemMeta {

		private String displayName;
		private List<String> lore = new ArrayList<>();

		Meta copy() {
			Meta m = new Meta();
			m.displayName = displayName;
			m.lore = new ArrayList<>(lore);
			return m;
		}

		@Override
		public String getDisplayName() {
			return displayName;
		}

		@Override
		public void setDisplayName(String name) {
			displayName = name;
		}

		/**
		 * With no lore this gives an empty list, where Bukkit gives null.
		 */
		@Override
		public List<String> getLore() {
			return new ArrayList<>(lore);
		}

		@Override
		public void setLore(List<String> lore) {
			this.lore = lore == null ? new ArrayList<>() : new ArrayList<>(lore);
		}
	}
}
