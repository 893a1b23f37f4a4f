/*
 * Creates, deletes and reprices stocks in the plugin's data config under Stocks.<lowercased name>,
 * saving the file after each change. Deletion refunds each buyer's recorded balance before
 * removing the stock.
 */
package net.brilalio.invest.utils;

import java.util.ArrayList;

import net.brilalio.invest.Main;

import org.apache.commons.lang3.RandomUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;

public class StockBuilder {

	public static void createStock(String name, long cost, String owner) {
		Main.getInstance().dataConfig.set("Stocks." + name.toLowerCase() + ".name", name);
		Main.getInstance().dataConfig.set("Stocks." + name.toLowerCase() + ".cost", cost);
		Main.getInstance().dataConfig.set("Stocks." + name.toLowerCase() + ".owner", owner);
		// New stocks start at 50 percent with no purchases; an existing stock under the same
		// lowercased name is overwritten.
		Main.getInstance().dataConfig.set("Stocks." + name.toLowerCase() + ".percentage", 50);
		Main.getInstance().dataConfig.set("Stocks." + name.toLowerCase() + ".purchased", 0);
		Main.getInstance().dataConfig.set("Stocks." + name.toLowerCase() + ".buyers", new ArrayList<>());
		Main.getInstance().saveDataConfig();
	}

	public static void deleteStock(String name) {
		// A stock with no buyers has no buyers section, because createStock stores an empty list,
		// so getConfigurationSection yields null and the catch skips straight to deletion.
		try {
			for(String key : Main.getInstance().dataConfig.getConfigurationSection("Stocks." + name.toLowerCase() + ".buyers").getKeys(false)) {
				OfflinePlayer p = Bukkit.getOfflinePlayer(key);
				// Buyers get back the total they paid, as recorded by buyStock, not the value from
				// getSellCost.
				long win = Main.getInstance().dataConfig.getLong("Stocks." + name.toLowerCase() + ".buyers." + key + ".balance");
				EconomyUtils.deposit(p, win);
				if(p.isOnline()) {
					Main.getInstance().getConfig().getStringList("Messages.refund").forEach(x -> {
						Bukkit.getPlayer(p.getName()).sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%name%", name.toLowerCase()).replace("%earn%", Long.toString(win)).replace("%prefix%", Utils.getPrefix()));
						});
				}
			}
		}catch(NullPointerException e) {
		}
		
		Main.getInstance().dataConfig.set("Stocks." + name.toLowerCase(), null);
		Main.getInstance().saveDataConfig();
	}

	public static void updatePercentage() {
		try {
			for(String key : Main.getInstance().dataConfig.getConfigurationSection("Stocks").getKeys(false)) {
				// lang3 RandomUtils.nextInt includes the minimum and excludes the maximum, so with
				// 10 and 90 the new percentage runs from 10 to 89.
				Main.getInstance().dataConfig.set("Stocks." + key + ".percentage", RandomUtils.nextInt(Main.getInstance().getConfig().getInt("Settings.min-precentage"), 
						Main.getInstance().getConfig().getInt("Settings.max-precentage")));
				Main.getInstance().saveDataConfig();
			}
		}catch(NullPointerException ex) {
			Bukkit.getLogger().info("[ExplosiveInvest] updated 0 stocks, NullPointer");
		}
	}

}
