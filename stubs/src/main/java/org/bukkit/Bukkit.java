// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

import standin.StandInInventory;
import standin.StandInServer;

public final class Bukkit {

	/** The running stand-in server; it sets itself here when it starts. */
	public static StandInServer server;

	private Bukkit() {
	}

	public static Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public static PluginManager getPluginManager() {
		return server;
	}

	public static BukkitScheduler getScheduler() {
		return server;
	}

	public static ServicesManager getServicesManager() {
		return server;
	}

	public static Player getPlayer(String name) {
		return server.getPlayer(name);
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		return server.getOfflinePlayer(name);
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		return server.dispatchCommand(sender, commandLine);
	}

	/**
	 * This stub ignores owner, unlike Bukkit, which makes owner the inventory's holder.
	 */
	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new StandInInventory(size, title);
	}

	public static Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
		// Here a hopper has 5 slots and every other type 9, whereas Bukkit uses each type's own
		// size.
		return new StandInInventory(type == InventoryType.HOPPER ? 5 : 9, title);
	}
}
