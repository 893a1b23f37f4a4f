/*
 * Shows every stock stored under Stocks in the data config as a paged six-row inventory. Rows 1 to
 * 4 hold up to 36 stocks per page, and the bottom row holds the controls. Each stock item carries
 * config-driven text filled with its owner, percentage, cost and purchased count. Clicking it
 * checks that the player is not the owner and has a balance of at least the cost, then opens a new
 * AccessMenu for that stock. When the Stocks section is missing or empty, a placeholder item runs
 * "invest create" as the player. Page buttons reopen this same shared inventory at another page.
 */
package net.brilalio.invest.gui;

import static net.brilalio.invest.utils.EconomyUtils.getBalance;
import static net.brilalio.invest.utils.Utils.getPrefix;
import static net.brilalio.invest.utils.Utils.playerMovingSound;

import com.google.common.collect.Lists;

import fr.minuskube.inv.ClickableItem;
import fr.minuskube.inv.SmartInventory;
import fr.minuskube.inv.content.InventoryContents;
import fr.minuskube.inv.content.InventoryProvider;
import fr.minuskube.inv.content.Pagination;
import fr.minuskube.inv.content.SlotIterator;

import java.util.List;

import net.brilalio.invest.Main;
import net.brilalio.invest.utils.StockUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ListMenu implements InventoryProvider{
	
	/**
	 * One shared inventory is built when the class loads. The title is read only then, so a later
	 * config reload does not change it.
	 */
	public static final SmartInventory ListMenu = SmartInventory.builder().id("ListMenu").provider(new ListMenu()).size(6, 9).title(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Gui.ListMenu.title"))).build();

	@SuppressWarnings({ "deprecation" })
	@Override
	public void init(Player p, InventoryContents c) {
		// This flag becomes true only inside the loop. An empty Stocks section therefore leaves it
		// false and shows the placeholder.
		boolean hasStocks = false;

		if(Main.getInstance().getConfig().getBoolean("Settings.stroke-fill.enable")) {
			MenuItems.HorizontalFillFrame(c,5);
		}

		Pagination pagination = c.pagination();
		ClickableItem[] items;
		
		try {
			// If the Stocks section is absent, getConfigurationSection returns null, and the
			// resulting NullPointerException is caught below to mean "no stocks".
			items = new ClickableItem[Main.getInstance().dataConfig.getConfigurationSection("Stocks").getKeys(false).size()];
			for(int i = 0; i < items.length; i++) {
				hasStocks = true;
				// Each pass rebuilds the key array and takes index i, so items follow the key
				// set's iteration order.
				String key = (String)Main.getInstance().dataConfig.getConfigurationSection("Stocks").getKeys(false).toArray()[i];
				String name = Main.getInstance().dataConfig.getString("Stocks." + key + ".name");
				String owner = Main.getInstance().dataConfig.getString("Stocks." + key + ".owner");
				// Missing numeric fields read as 0.
				int percentage = Main.getInstance().dataConfig.getInt("Stocks." + key + ".percentage");
				long cost = Main.getInstance().dataConfig.getLong("Stocks." + key + ".cost");
				int purchased = Main.getInstance().dataConfig.getInt("Stocks." + key + ".purchased");

				String type = Main.getInstance().getConfig().getString("Gui.ListMenu.list-item.material").split(":")[0];
				String data = Main.getInstance().getConfig().getString("Gui.ListMenu.list-item.material").split(":")[1];

				ItemStack item = new ItemStack(Material.valueOf(type), 1, Short.parseShort(data));
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Gui.ListMenu.list-item.name")).replace("%name%", name));
				List<String> lore = Lists.newArrayList();
				Main.getInstance().getConfig().getStringList("Gui.ListMenu.list-item.lore").forEach(x -> lore.add(ChatColor.translateAlternateColorCodes('&', x).replace("%owner%", owner).replace("%percentage%", Integer.toString(percentage)).replace("%count%", Integer.toString(purchased)).replace("%cost%", Long.toString(cost))));
				meta.setLore(lore);
				item.setItemMeta(meta);

				// The click handler captures key, name and cost as they were when the menu was
				// built, so the balance check uses the cost shown on the item.
				items[i] = ClickableItem.of(item, inventoryClickEvent -> {
					try {
						if(!StockUtils.isHisStock(p.getName(), key)) {
							if(getBalance(p) >= cost) {
								SmartInventory.builder().id("purchaseConfirmation").provider(new AccessMenu(name)).size(5, 9).title(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Gui.AccessMenu.title"))).build().open(p);
								playerMovingSound(p);
							}else {
								Main.getInstance().getConfig().getStringList("Messages.not-enough-money-to-buy").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix())));
							}
						}else {
							Main.getInstance().getConfig().getStringList("Messages.buy-your-share").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix())));
						}
					}catch(NullPointerException ex) {
						Main.getInstance().getConfig().getStringList("Messages.promotion-removed").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix()).replace("%name%", name)));
						ListMenu.close(p);
					}
				});
			}
			pagination.setItems(items);
			// Each page holds 36 items, which is four rows of nine starting at row 1, column 0.
			// For example, 40 stocks give a first page of 36 and a second page of 4.
			pagination.setItemsPerPage(36);
			pagination.addToIterator(c.newIterator(SlotIterator.Type.HORIZONTAL, 1, 0));
		}catch(NullPointerException ex) {
			hasStocks = false;
		}

		if(!hasStocks) {
			String type = Main.getInstance().getConfig().getString("Gui.ListMenu.empty-item.material").split(":")[0];
			String data = Main.getInstance().getConfig().getString("Gui.ListMenu.empty-item.material").split(":")[1];
			ItemStack empty = new ItemStack(Material.valueOf(type), 1, Short.parseShort(data));
			ItemMeta emptym = empty.getItemMeta();
			emptym.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Gui.ListMenu.empty-item.name")));
			List<String> lore = Lists.newArrayList();
			Main.getInstance().getConfig().getStringList("Gui.ListMenu.empty-item.lore").forEach(x -> lore.add(ChatColor.translateAlternateColorCodes('&', x)));
			emptym.setLore(lore);
			empty.setItemMeta(emptym);
			
			c.set(2, 4, ClickableItem.of(empty, e -> {
				ListMenu.close(p);
				// This passes args ["create"] to the command, whose length of 1 fails the argument
				// check. A business player with no stock therefore gets the create usage message.
				Bukkit.dispatchCommand(p, "invest create");
			}));
		}
		
		// The next button appears only when a later page exists. Its click advances the pagination
		// and reopens the inventory at that page number.
		if(!pagination.isLast()) {
			c.set(5, 6, ClickableItem.of(MenuItems.getNextButtonItem(), e -> ListMenu.open(p, pagination.next().getPage())));
		}
		
		if(!pagination.isFirst()) {
			c.set(5, 2, ClickableItem.of(MenuItems.getPrevButtonItem(), e -> ListMenu.open(p, pagination.previous().getPage())));
		}
		
		// Refresh reopens the current page, which runs init again and re-reads the data config.
		c.set(5, 4, ClickableItem.of(MenuItems.getUpdateButtonItem(), e -> ListMenu.open(p, pagination.getPage())));
		c.set(5, 0, ClickableItem.of(MenuItems.getExitButtonItem(), e -> {
			playerMovingSound(p);
			MainMenu.MainMenu.open(p);
		}));
	}

	/**
	 * Left empty, so the contents change only when the menu is reopened.
	 */
	@Override
	public void update(Player p, InventoryContents c) {
		
	}
}
