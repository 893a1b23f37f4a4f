// Stand-in for a player on the server: what is sent to them, the sounds they hear and the menus
// that open and close are printed as "[name] ...".
package standin;

import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class StandInPlayer implements Player {

	private final StandInServer server;
	private final String name;
	private final Set<String> permissions;
	private final Location location = new Location();
	boolean online = true;
	private InventoryView view;

	StandInPlayer(StandInServer server, String name, Set<String> permissions) {
		this.server = server;
		this.name = name;
		this.permissions = permissions;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	/**
	 * Only the exact names given at join count. Bukkit also grants permissions through op status
	 * and the permission defaults.
	 */
	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		server.out.println("[" + name + "] " + ChatColor.stripColor(message));
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		server.out.println("[" + name + "] sound " + sound.name() + " " + pitch);
	}

	/**
	 * This does nothing here, while a server resends the player's inventory to the client.
	 */
	@Override
	public void updateInventory() {
	}

	/** The open menu's view, or an empty one when no menu is open. */
	@Override
	public InventoryView getOpenInventory() {
		// With no menu open, Bukkit returns the player's own crafting view rather than a view
		// whose top inventory is null.
		return view != null ? view : viewOf(null);
	}

	@Override
	public InventoryView openInventory(Inventory inventory) {
		closeInventory();
		InventoryView opening = viewOf(inventory);
		server.callEvent(new InventoryOpenEvent(opening));
		view = opening;
		server.out.println("[" + name + "] opens menu " + ChatColor.stripColor(((StandInInventory) inventory).title));
		return view;
	}

	@Override
	public void closeInventory() {
		if(view != null) {
			InventoryView closing = view;
			view = null;
			server.callEvent(new InventoryCloseEvent(closing));
			server.out.println("[" + name + "] closes menu " + ChatColor.stripColor(((StandInInventory) closing.getTopInventory()).title));
		}
	}

	private InventoryView viewOf(Inventory top) {
		return new InventoryView() {
			@Override
			public Inventory getTopInventory() {
				return top;
			}

			@Override
			public HumanEntity getPlayer() {
				return StandInPlayer.this;
			}
		};
	}
}
