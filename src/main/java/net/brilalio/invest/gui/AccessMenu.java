/*
 * Asks a player to confirm buying shares of the single stock whose name is passed to the
 * constructor. init builds a confirm item and a decline item from config entries and places them
 * at row 2, columns 3 and 5, with an optional frame. Confirming checks again that the stock still
 * has a cost in the data config. It then stores the player and the stock name in
 * GameListener.players, closes the inventory and sends the message asking for the number of
 * shares. Declining only sends a cancellation message and closes.
 */
package net.brilalio.invest.gui;

import static net.brilalio.invest.utils.Utils.getPrefix;

import com.google.common.collect.Lists;

import fr.minuskube.inv.ClickableItem;
import fr.minuskube.inv.content.InventoryContents;
import fr.minuskube.inv.content.InventoryProvider;

import java.util.List;

import net.brilalio.invest.Main;
import net.brilalio.invest.listener.GameListener;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AccessMenu implements InventoryProvider{
	
	/**
	 * The stock's display name. It is lowercased to build data config paths and inserted as is
	 * into the item names.
	 */
	private String name;
	
	public AccessMenu(String name) {
		this.name = name;
	}
	
	@SuppressWarnings({ "deprecation" })
	@Override
	public void init(Player p, InventoryContents c) {
		if(Main.getInstance().getConfig().getBoolean("Settings.stroke-fill.enable")) {
			MenuItems.HorizontalFillFrame(c, 4);
		}
		
		// The material must be written as NAME:data. For example, "WOOL:5" gives type WOOL and
		// data value 5. Without a colon, index [1] throws, and Material.valueOf throws on an
		// unknown name.
		String type = Main.getInstance().getConfig().getString("Gui.AccessMenu.confirm-item.material").split(":")[0];
		String data = Main.getInstance().getConfig().getString("Gui.AccessMenu.confirm-item.material").split(":")[1];
		// This constructor, which takes a data value, is deprecated, which is why the method
		// suppresses deprecation warnings.
		ItemStack yes = new ItemStack(Material.valueOf(type), 1, Short.parseShort(data));
		ItemMeta yesM = yes.getItemMeta();
		yesM.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Gui.AccessMenu.confirm-item.name")).replace("%name%", name));
		List<String> yesl = Lists.newArrayList();
		Main.getInstance().getConfig().getStringList("Gui.AccessMenu.confirm-item.lore").forEach(x -> yesl.add(ChatColor.translateAlternateColorCodes('&', x)));
		yesM.setLore(yesl);
		yes.setItemMeta(yesM);
		
		type = Main.getInstance().getConfig().getString("Gui.AccessMenu.decline-item.material").split(":")[0];
		data = Main.getInstance().getConfig().getString("Gui.AccessMenu.decline-item.material").split(":")[1];
		ItemStack no = new ItemStack(Material.valueOf(type), 1, Short.parseShort(data));
		ItemMeta noM = no.getItemMeta();
		noM.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Gui.AccessMenu.decline-item.name")).replace("%name%", name));
		List<String> nol = Lists.newArrayList();
		Main.getInstance().getConfig().getStringList("Gui.AccessMenu.decline-item.lore").forEach(x -> nol.add(ChatColor.translateAlternateColorCodes('&', x)));
		noM.setLore(nol);
		no.setItemMeta(noM);
		
		c.set(2, 3, ClickableItem.of(yes, e -> {
			// The stock may have been deleted after this menu opened, so its existence is checked
			// again at click time.
			if(Main.getInstance().dataConfig.getString("Stocks." + name.toLowerCase() + ".cost") != null) {
				// The map is keyed by player, so a second confirmation replaces any stock name
				// still pending for that player.
				GameListener.players.put(p, name);
				p.closeInventory();
				Main.getInstance().getConfig().getStringList("Messages.indicate-the-number-of-shares-to-be-purchased").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix())));
			}else {
				Main.getInstance().getConfig().getStringList("Messages.promotion-removed").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix()).replace("%name%", name)));
				p.closeInventory();
			}
		}));
		c.set(2, 5, ClickableItem.of(no, e -> {		
			Main.getInstance().getConfig().getStringList("Messages.cancellation-of-purchase").forEach(x -> p.sendMessage(ChatColor.translateAlternateColorCodes('&', x).replace("%prefix%", getPrefix())));
			p.closeInventory();
		}));
	}

	@Override
	public void update(Player p, InventoryContents c) {}
}
