/*
 * Turns the chat lines of players waiting on a share purchase into purchase input. While a player
 * is in the shared players map, keyed to a stock name, each line is hidden and handled on the
 * server thread. The first word either cancels or gives a share count, and an affordable positive
 * count buys through StockUtils.buyStock and withdraws the total. A purchase, a cancel or a
 * vanished stock ends the prompt; any other input lets the player try again.
 */
package net.brilalio.invest.listener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.brilalio.invest.Main;
import net.brilalio.invest.utils.EconomyUtils;
import net.brilalio.invest.utils.StockUtils;
import net.brilalio.invest.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class GameListener implements Listener {
	
	/**
	 * Players waiting to type a share count, mapped to the stock name they chose.
	 */
	public static Map<Player, String> players = new ConcurrentHashMap<Player, String>();
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		if(players.containsKey(p)) {
			e.setCancelled(true);
			// The rest runs on the server thread, as it reads and writes the stock data, the
			// economy and this map, which the server thread also uses.
			Bukkit.getScheduler().runTask(Main.getInstance(), () -> {
				// An earlier line of the same player may have ended the prompt in the meantime.
				if(!players.containsKey(p)) return;
				if(Main.getInstance().dataConfig.getString("Stocks." + players.get(p).toLowerCase() + ".cost") != null) {
					// Only the first word counts, so "cancel now" cancels and "5 shares" asks for
					// 5.
					if(!e.getMessage().split(" ")[0].equals("cancel")) {
						try {
							int count = Integer.parseInt(e.getMessage().split(" ")[0]);
							long cost = Main.getInstance().dataConfig.getLong("Stocks." + players.get(p).toLowerCase() + ".cost");
							if(count > 0) {
								// The division check keeps cost * count from overflowing a long
								// before the balance test; for example, cost 100 and count 3 need
								// a balance of at least 300.
								if(cost <= Long.MAX_VALUE / count && EconomyUtils.getBalance(p) >= (cost * count)) {
									StockUtils.buyStock(p.getName(), players.get(p).toLowerCase(), count, cost);
									Main.getInstance().getConfig().getStringList("Messages.successful-purchase-of-shares").forEach(x -> {
										p.sendMessage(ChatColor.translateAlternateColorCodes('&', x)
												.replace("%prefix%", Utils.getPrefix())
												.replace("%count%", Integer.toString(count))
												.replace("%cost%", Long.toString(cost * count)));
											});
									EconomyUtils.withdraw(p, cost * count);
									players.remove(p);
								}else{
									// Too little money or an overflowing total keeps the player in
									// the map, so they can type another count.
									Main.getInstance().getConfig().getStringList("Messages.amount-error").forEach(x -> {
										p.sendMessage(ChatColor.translateAlternateColorCodes('&', x)
												.replace("%prefix%", Utils.getPrefix())
												.replace("%count%", Integer.toString(count)));
											});
								}
							}else{
								Main.getInstance().getConfig().getStringList("Messages.quantity-less-than-zero").forEach(x -> {
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', x)
											.replace("%prefix%", Utils.getPrefix()));
										});
							}
						} catch (NumberFormatException ex) {
							// A first word that is not an int, including one past int range, keeps
							// the prompt open.
							Main.getInstance().getConfig().getStringList("Messages.count-excpetion").forEach(x -> {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', x)
										.replace("%prefix%", Utils.getPrefix()));
									});
						}
					}else{
						Main.getInstance().getConfig().getStringList("Messages.cancellation-of-purchase").forEach(x -> {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', x)
									.replace("%prefix%", Utils.getPrefix()));
								});
						players.remove(p);
					}
				}else{
					// No cost entry means the stock was removed, so the prompt ends.
					Main.getInstance().getConfig().getStringList("Messages.promotion-removed").forEach(x -> {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', x)
								.replace("%prefix%", Utils.getPrefix())
								.replace("%name%", players.get(p)));
							});
					players.remove(p);
				}
			});
		}
	}

}
