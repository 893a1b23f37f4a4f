/*
 * Runs the invest command for players. With no arguments it opens the main menu and plays a sound.
 * Otherwise the first argument, in any letter case, picks create, delete or reload, and any other
 * word prints usage text matched to the player's permissions. Every reply is a list of config
 * message lines with & color codes translated and %prefix% replaced. Create only withdraws the fee
 * and builds the stock after every check passes, in the order the nested ifs test them.
 */
package net.brilalio.invest.commands;

import static net.brilalio.invest.utils.EconomyUtils.getBalance;
import static net.brilalio.invest.utils.EconomyUtils.withdraw;
import static net.brilalio.invest.utils.Utils.getPrefix;
import static net.brilalio.invest.utils.Utils.hasBanWord;
import static net.brilalio.invest.utils.Utils.isCorrectCharsName;
import static net.brilalio.invest.utils.Utils.playOpenSound;

import net.brilalio.invest.Main;
import net.brilalio.invest.gui.MainMenu;
import net.brilalio.invest.utils.StockBuilder;
import net.brilalio.invest.utils.StockUtils;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class InvestCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(p.hasPermission("invest.user")) {
				// A bare command opens the menu, so any arguments are needed only for the
				// subcommands below.
				if(args.length == 0) {
					MainMenu.MainMenu.open(p);
					playOpenSound(p);
				}else {
					// Lowercasing lets "CREATE" or "Create" reach the same case.
					switch(args[0].toLowerCase()) {
						case "create":
							if(p.hasPermission("invest.business")) {
								// A player may manage only one stock, looked up by player name.
								if(!StockUtils.hasOwnedStocks(p.getName())) {
									// Needs both name and cost. For example, "/invest create acme
									// 500" gives args ["create","acme","500"], which has length 3;
									// any extra arguments are ignored.
									if(args.length > 2) {
										try {
											String name = args[1];
											// parseLong throws on input such as "5.5", "abc" or a
											// number beyond the long range, and the catch below
											// reports it as a format error.
											long cost = Long.parseLong(args[2]);
											
											if(cost > 0) {
												// The comparison is strict, so a cost equal to the
												// configured maximum is refused. With a maximum of
												// 1000, a cost of 999 passes but 1000 does not.
												if(cost <  Main.getInstance().getConfig().getLong("Settings.stock-max-cost")) {
													// The balance is checked against the creation fee,
													// not the stock's cost. Because the test is >=, a
													// balance exactly equal to the fee is enough.
													if(getBalance(p) >= Main.getInstance().getConfig().getLong("Settings.stock-cost-create")) {
														if(isCorrectCharsName(name)) {
															if(!hasBanWord(name)) {														
																// The fee is withdrawn before the stock is created.
																// Both happen only after every earlier check has
																// passed.
																withdraw(p, Main.getInstance().getConfig().getLong("Settings.stock-cost-create"));
																StockBuilder.createStock(name, cost, p.getName());
																Main.getInstance().getConfig().getStringList("Messages.share-created").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix()).replace("%name%", name).replace("%cost%", Long.toString(cost))));
															}else {
																Main.getInstance().getConfig().getStringList("Messages.has-banword").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix())));
															}
														}else {
															Main.getInstance().getConfig().getStringList("Messages.many-characters").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix())));
														}
													}else {
														Main.getInstance().getConfig().getStringList("Messages.insufficient-funds").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix())));
													}
												}else {
													Main.getInstance().getConfig().getStringList("Messages.price-is-high").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix()).replace("%price%", Main.getInstance().getConfig().getString("Settings.stock-max-cost"))));
												}
											}else {
												Main.getInstance().getConfig().getStringList("Messages.price-less-than-zero").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix())));
											}
										}catch(NumberFormatException ex) {
											Main.getInstance().getConfig().getStringList("Messages.argument-format-exception").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix())));
										}
									}else {
										Main.getInstance().getConfig().getStringList("Messages.create-usage").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix())));
									}
								}else {
									Main.getInstance().getConfig().getStringList("Messages.already-have-a-managed-share").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix())));
								}
							}else {
								Main.getInstance().getConfig().getStringList("Messages.no-permission").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix())));
							}
						break;
						
						case "delete":
							if(p.hasPermission("invest.business")) {
								if(args.length > 1) {
									String name = args[1];
									// The lookup, the ownership check and the deletion all use the
									// lowercased name, so "Acme" and "acme" reach the same entry.
									// The reply still shows the name as the player typed it.
									if(StockUtils.isStockExsits(name.toLowerCase())) {
										if(StockUtils.isHisStock(p.getName(), name.toLowerCase())) {
											StockBuilder.deleteStock(name.toLowerCase());
											Main.getInstance().getConfig().getStringList("Messages.share-deleted").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix()).replace("%name%", name)));
										}else {
											Main.getInstance().getConfig().getStringList("Messages.you-are-not-the-owner").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix())));
										}
									}else {
										Main.getInstance().getConfig().getStringList("Messages.share-is-not-found").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix()).replace("%name%", name)));
									}
								}else {
									Main.getInstance().getConfig().getStringList("Messages.delete-usage").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix())));
								}
							}else {
								Main.getInstance().getConfig().getStringList("Messages.no-permission").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix())));
							}
						break;
						
						case "reload":
							if(p.hasPermission("invest.admin")) {						
								// The config is reloaded first, so the confirmation below is read
								// from the freshly loaded messages.
								Main.getInstance().reloadConfig();

								Main.getInstance().getConfig().getStringList("Messages.config-reload").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix())));
							}else {
								Main.getInstance().getConfig().getStringList("Messages.no-permission").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix())));
							}
						break;
						
						default:
							// Usage levels are nested. Admin usage is shown only to a player who
							// also has the business permission.
							Main.getInstance().getConfig().getStringList("Messages.usage-for-users").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix())));
							if(p.hasPermission("invest.business")) {
								Main.getInstance().getConfig().getStringList("Messages.usage-for-business").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix())));
								if(p.hasPermission("invest.admin")) {
									Main.getInstance().getConfig().getStringList("Messages.usage-for-admins").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix())));
								}
							}
						break;
					}
				}
			}else {
				Main.getInstance().getConfig().getStringList("Messages.no-permission").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix())));
			}
		}else {
			sender.sendMessage("This command only for players");
		}
		// Returning true in every branch means the command's registered usage is never printed by
		// the server.
		return true;
	}
}
