/*
 * Reads and updates stock ownership and holdings in the data config. Each stock keeps an owner, a
 * percentage, a purchased total and per-buyer count and balance entries. buyStock adds to these,
 * getSellCost values a holding from its balance and the percentage, and sellStock pays out the
 * holding plus an owner's share and then removes the buyer's entry.
 */
package net.brilalio.invest.utils;

import net.brilalio.invest.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class StockUtils {

	@SuppressWarnings("unlikely-arg-type")
	public static boolean hasOwnedStocks(String p) {
		try {
			boolean find = false;
			for(String key : Main.getInstance().dataConfig.getConfigurationSection("Stocks").getKeys(false)) {
				// Any stock owned by p makes the result true; a missing Stocks section or owner
				// entry makes it false through the catch.
				if(Main.getInstance().dataConfig.getString("Stocks." + key + ".owner").equals(p)) find = true;
			}
			return find;
		}catch(NullPointerException ex) {
			return false;
		}
	}

	@SuppressWarnings("unlikely-arg-type")
	public static boolean isHisStock(String p, String name) {
		// Requires the stock to have an owner entry; otherwise the call throws.
		return Main.getInstance().dataConfig.getString("Stocks." + name.toLowerCase() + ".owner").equals(p);
	}

	public static String getStockKey(String p) {
		String stock = null;
		for(String key : Main.getInstance().dataConfig.getConfigurationSection("Stocks").getKeys(false)) {
			// When p owns several stocks, the last key in iteration order is kept; null means
			// none.
			if(isHisStock(p, key)) stock = key;
		}
		return stock;
	}

	public static boolean isStockExsits(String name) {
		// The name is used as given, without lowercasing.
		if(Main.getInstance().dataConfig.getString("Stocks." + name) != null) return true;
		return false;
	}

	public static void buyStock(String p, String name, int count, long cost) {
		Main.getInstance().dataConfig.set("Stocks." + name.toLowerCase() + ".purchased", 
				Main.getInstance().dataConfig.getInt("Stocks." + name.toLowerCase() + ".purchased") + count);
		// Missing count and balance entries read as 0, so a first purchase starts them; a buyer
		// with count 2 and balance 200 who buys 3 at 100 ends with count 5 and balance 500.
		Main.getInstance().dataConfig.set("Stocks." + name.toLowerCase() + ".buyers." + p + ".count", 
				Main.getInstance().dataConfig.getInt("Stocks." + name.toLowerCase() + ".buyers." + p + ".count") + count);
		Main.getInstance().dataConfig.set("Stocks." + name.toLowerCase() + ".buyers." + p + ".balance", 
				Main.getInstance().dataConfig.getLong("Stocks." + name.toLowerCase() + ".buyers." + p + ".balance") + (cost * count));
		Main.getInstance().saveDataConfig();
	}

	public static long getSellCost(String name, String p) {
		long balance = Main.getInstance().dataConfig.getLong("Stocks." + name.toLowerCase() + ".buyers." + p + ".balance");
		int percentage = Main.getInstance().dataConfig.getInt("Stocks." + name.toLowerCase() + ".percentage");

		// payout is twice the stock's current percentage of the invested balance
		long win = (balance / 100) * percentage;
		win = win * 2;
		return win;
	}

	public static void sellStock(Player p, String name) {
		if(Main.getInstance().dataConfig.getString("Stocks." + name.toLowerCase() + ".buyers." + p.getName() + ".balance") != null 
				&& Main.getInstance().dataConfig.getString("Stocks." + name.toLowerCase() + ".buyers." + p.getName() + ".count") != null) {
			if(Main.getInstance().dataConfig.getInt("Stocks." + name.toLowerCase() + ".buyers." + p.getName() + ".count") > 0) {
				String owner = Main.getInstance().dataConfig.getString("Stocks." + name.toLowerCase() + ".owner");
				OfflinePlayer o = Bukkit.getOfflinePlayer(owner);
				long win = getSellCost(name.toLowerCase(), p.getName());
				// The owner's share is paid on top of the seller's payout, not taken from it; with
				// a payout of 240 and a setting of 10, the owner gets 2 * 10 = 20.
				long winforowner = (win / 100) * Main.getInstance().getConfig().getInt("Settings.percentage-for-the-owner");

				EconomyUtils.deposit(o, winforowner);
				if(o.isOnline()) {
					Main.getInstance().getConfig().getStringList("Messages.refund-to-owner").forEach(x -> {
						Bukkit.getPlayer(owner).sendMessage(ChatColor.translateAlternateColorCodes('&', x)
								.replace("%name%", p.getName())
								.replace("%earn%", Long.toString(winforowner))
								.replace("%prefix%", Utils.getPrefix()));
					});
				}

				EconomyUtils.deposit(p, win);
				Main.getInstance().getConfig().getStringList("Messages.sale-of-shares").forEach(x -> {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', x)
							.replace("%prefix%", Utils.getPrefix())
							.replace("%name%", name)
							.replace("%earn%", Long.toString(win)));
				});

				// This must run before the buyer entry is removed below, since it subtracts the
				// buyer's stored count from purchased.
				Main.getInstance().dataConfig.set("Stocks." + name.toLowerCase() + ".purchased", Main.getInstance().dataConfig.getInt("Stocks." + name.toLowerCase() + ".purchased") - 
						Main.getInstance().dataConfig.getInt("Stocks." + name.toLowerCase() + ".buyers." + p.getName() + ".count"));
				Main.getInstance().dataConfig.set("Stocks." + name.toLowerCase() + ".buyers." + p.getName(), null);
				Main.getInstance().saveDataConfig();
			}else{
				Main.getInstance().getConfig().getStringList("Messages.no-shares").forEach(x -> {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', x)
							.replace("%prefix%", Utils.getPrefix())
							.replace("%name%", name));
				});
			}
		}else{
			Main.getInstance().getConfig().getStringList("Messages.no-shares").forEach(x -> {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', x)
						.replace("%prefix%", Utils.getPrefix())
						.replace("%name%", name));
			});
		}
	}


}
