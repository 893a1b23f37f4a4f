/*
 * Static access to the Vault economy that Main.onEnable stores, so none of these calls may run
 * before the plug-in enables.
 */
package net.brilalio.invest.utils;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Balances through the Vault economy that Main finds at start.
 */
public class EconomyUtils {

	/**
	 * Assigned once, in Main.onEnable.
	 */
	public static Economy economy;

	public static double getBalance(Player p) {
		return economy.getBalance(p);
	}

	public static void withdraw(Player p, long amount) {
		economy.withdrawPlayer(p, amount);
	}

	public static void deposit(OfflinePlayer p, long amount) {
		economy.depositPlayer(p, amount);
	}
}
