// Stand-in for a server's chest inventory: a titled row of slots.
package standin;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Holds a fixed number of item slots under a title; empty slots read as null.
 */
public class StandInInventory implements Inventory {

	final String title;
	private final ItemStack[] items;

	public StandInInventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	@Override
	public int getSize() {
		return items.length;
	}

	@Override
	public ItemStack getItem(int index) {
		return items[index];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	@Override
	public void clear() {
		java.util.Arrays.fill(items, null);
	}
}
