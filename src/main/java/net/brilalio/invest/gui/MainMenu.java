/*
 * Hub inventory of five rows with three buttons in row 2. The buttons open MyStockMenu, ListMenu
 * and StockControlMenu, each followed by a transition sound. The frame is drawn only when the
 * stroke-fill setting is enabled.
 */
package net.brilalio.invest.gui;

import fr.minuskube.inv.ClickableItem;
import fr.minuskube.inv.SmartInventory;
import fr.minuskube.inv.content.InventoryContents;
import fr.minuskube.inv.content.InventoryProvider;

import net.brilalio.invest.Main;
import net.brilalio.invest.utils.Utils;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class MainMenu implements InventoryProvider{
	
	/**
	 * A single shared instance whose title is read once, when the class loads.
	 */
	public static final SmartInventory MainMenu = SmartInventory.builder().id("MainMenu").provider(new MainMenu()).size(5, 9).title(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Gui.MainMenu.title"))).build();

	@Override
	public void init(Player p, InventoryContents c) {
		if(Main.getInstance().getConfig().getBoolean("Settings.stroke-fill.enable")) {
			MenuItems.HorizontalFillFrame(c, 4);
		}
		
		c.set(2, 2, ClickableItem.of(MenuItems.getMyStockItem(), e -> {
			MyStockMenu.MyStockMenu.open(p);
			Utils.playerMovingSound(p);
		}));
		c.set(2, 4, ClickableItem.of(MenuItems.getStockListItem(), e -> {
			ListMenu.ListMenu.open(p);
			Utils.playerMovingSound(p);
		}));
		c.set(2, 6, ClickableItem.of(MenuItems.getStockControlItem(), e -> {
			StockControlMenu.StockControlMenu.open(p);
			Utils.playerMovingSound(p);
		}));
	}

	@Override
	public void update(Player p, InventoryContents c) {
		
	}
}
