/*
 * Builds the icons for the investment menus from the plugin's main config. Each icon has a fixed
 * path, such as Gui.Other.next-item, that supplies a material, a display name and a lore list.
 * Every getter reads the config again on each call, so changes to the loaded config show the next
 * time an icon is built. Names and lore have their & color codes translated, and
 * getInfoOfStockItem, getDeleteStockItem and getConfirmItem also fill placeholders from the stock
 * data or from the key they are given. HorizontalFillFrame builds the frame icon the same way but
 * writes it straight into a menu's contents instead of returning it.
 */
package net.brilalio.invest.gui;

import com.google.common.collect.Lists;

import fr.minuskube.inv.ClickableItem;
import fr.minuskube.inv.content.InventoryContents;

import java.util.List;

import net.brilalio.invest.Main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MenuItems {

    public static ItemStack getMyStockItem() {

        // The material value must have the form TYPE:DATA, so "STONE:0" gives type STONE and data
        // 0. A value without a colon makes index 1 throw ArrayIndexOutOfBoundsException, and a
        // missing key makes getString return null, so split throws NullPointerException.
        String type = Main.getInstance().getConfig().getString("Gui.MainMenu.my-stocks-item.material").split(":")[0];
        String data = Main.getInstance().getConfig().getString("Gui.MainMenu.my-stocks-item.material").split(":")[1];

        // Material.valueOf needs the exact enum constant name and throws IllegalArgumentException
        // for anything else. The data part is parsed as a short, so it must lie within
        // -32768..32767. The stack size here is 1.
        ItemStack item = new ItemStack(Material.valueOf(type), 1, Short.parseShort(data));
        ItemMeta meta = item.getItemMeta();

        // Translating & codes turns a configured "&aStocks" into a green "Stocks".
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Gui.MainMenu.my-stocks-item.name")));
        List<String> lore = Lists.newArrayList();
        // Each lore line is translated on its own. A missing lore path yields empty lore, because
        // getStringList returns an empty list for an absent path.
        Main.getInstance().getConfig().getStringList("Gui.MainMenu.my-stocks-item.lore").forEach(x -> lore.add(ChatColor.translateAlternateColorCodes('&', x)));
        meta.setLore(lore);
        // getItemMeta hands back a copy of the meta, so the name and lore only take effect once
        // the meta is written back here.
        item.setItemMeta(meta);

        return item;
    }

    /**
     * Same build as getMyStockItem, read from Gui.ListMenu.stock-list-item.
     */
    public static ItemStack getStockListItem() {

        String type = Main.getInstance().getConfig().getString("Gui.ListMenu.stock-list-item.material").split(":")[0];
        String data = Main.getInstance().getConfig().getString("Gui.ListMenu.stock-list-item.material").split(":")[1];

        ItemStack item = new ItemStack(Material.valueOf(type), 1, Short.parseShort(data));
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Gui.ListMenu.stock-list-item.name")));
        List<String> lore = Lists.newArrayList();
        Main.getInstance().getConfig().getStringList("Gui.ListMenu.stock-list-item.lore").forEach(x -> lore.add(ChatColor.translateAlternateColorCodes('&', x)));
        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    /**
     * Same build as getMyStockItem, read from Gui.StockControlMenu.stock-control-item.
     */
    public static ItemStack getStockControlItem() {

        String type = Main.getInstance().getConfig().getString("Gui.StockControlMenu.stock-control-item.material").split(":")[0];
        String data = Main.getInstance().getConfig().getString("Gui.StockControlMenu.stock-control-item.material").split(":")[1];

        ItemStack item = new ItemStack(Material.valueOf(type), 1, Short.parseShort(data));
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Gui.StockControlMenu.stock-control-item.name")));
        List<String> lore = Lists.newArrayList();
        Main.getInstance().getConfig().getStringList("Gui.StockControlMenu.stock-control-item.lore").forEach(x -> lore.add(ChatColor.translateAlternateColorCodes('&', x)));
        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    /**
     * Reads the same Gui.MyStocks.empty-item path that MyStockMenu builds inline for its empty
     * state, so both show the same icon.
     */
    public static ItemStack getEmptyItem() {

        String type = Main.getInstance().getConfig().getString("Gui.MyStocks.empty-item.material").split(":")[0];
        String data = Main.getInstance().getConfig().getString("Gui.MyStocks.empty-item.material").split(":")[1];

        ItemStack item = new ItemStack(Material.valueOf(type), 1, Short.parseShort(data));
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Gui.MyStocks.empty-item.name")));
        List<String> lore = Lists.newArrayList();
        Main.getInstance().getConfig().getStringList("Gui.MyStocks.empty-item.lore").forEach(x -> lore.add(ChatColor.translateAlternateColorCodes('&', x)));
        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    /**
     * key selects an entry under Stocks in dataConfig. That entry's name, cost, percentage and
     * purchased count fill the placeholders, while %time% comes from the shared Main.time value.
     * Missing numeric entries read as 0.
     */
    public static ItemStack getInfoOfStockItem(String key) {

        String type = Main.getInstance().getConfig().getString("Gui.StockControlMenu.info-item.material").split(":")[0];
        String data = Main.getInstance().getConfig().getString("Gui.StockControlMenu.info-item.material").split(":")[1];

        ItemStack item = new ItemStack(Material.valueOf(type), 1, Short.parseShort(data));
        ItemMeta meta = item.getItemMeta();

        String name = Main.getInstance().dataConfig.getString("Stocks." + key + ".name");
        long cost = Main.getInstance().dataConfig.getLong("Stocks." + key + ".cost");
        int percentage = Main.getInstance().dataConfig.getInt("Stocks." + key + ".percentage");
        int purchased = Main.getInstance().dataConfig.getInt("Stocks." + key + ".purchased");

        // Placeholders are replaced after color translation, so & codes inside a stock name appear
        // literally rather than as colors.
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Gui.StockControlMenu.info-item.name")).replace("%name%", name));
        List<String> lore = Lists.newArrayList();
        // For example, a lore line "&7Cost: %cost%" with a cost of 1500 becomes "§7Cost: 1500".
        // Lines without placeholders pass through unchanged apart from their colors.
        Main.getInstance().getConfig().getStringList("Gui.StockControlMenu.info-item.lore").forEach(x -> lore.add(ChatColor.translateAlternateColorCodes('&', x)
                .replace("%percentage%", Integer.toString(percentage))
                .replace("%time%", Integer.toString(Main.time))
                .replace("%count%", Integer.toString(purchased))
                .replace("%cost%", Long.toString(cost))));
        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    public static ItemStack getDeleteStockItem(String key) {

        String type = Main.getInstance().getConfig().getString("Gui.StockControlMenu.delete-item.material").split(":")[0];
        String data = Main.getInstance().getConfig().getString("Gui.StockControlMenu.delete-item.material").split(":")[1];

        ItemStack item = new ItemStack(Material.valueOf(type), 1, Short.parseShort(data));
        ItemMeta meta = item.getItemMeta();

        // %name% is filled with the key itself, not with the stored name that getInfoOfStockItem
        // shows.
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Gui.StockControlMenu.delete-item.name")).replace("%name%", key));
        List<String> lore = Lists.newArrayList();
        Main.getInstance().getConfig().getStringList("Gui.StockControlMenu.delete-item.lore").forEach(x -> lore.add(ChatColor.translateAlternateColorCodes('&', x)));
        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    public static ItemStack getConfirmItem(String key) {

        String type = Main.getInstance().getConfig().getString("Gui.StockControlMenu.confirm-item.material").split(":")[0];
        String data = Main.getInstance().getConfig().getString("Gui.StockControlMenu.confirm-item.material").split(":")[1];

        ItemStack item = new ItemStack(Material.valueOf(type), 1, Short.parseShort(data));
        ItemMeta meta = item.getItemMeta();

        // As with the delete icon, %name% here is the key passed in.
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Gui.StockControlMenu.confirm-item.name")).replace("%name%", key));
        List<String> lore = Lists.newArrayList();
        Main.getInstance().getConfig().getStringList("Gui.StockControlMenu.confirm-item.lore").forEach(x -> lore.add(ChatColor.translateAlternateColorCodes('&', x)));
        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    /**
     * The next, previous, update and exit buttons and the frame icon all read from the Gui.Other
     * section.
     */
    public static ItemStack getNextButtonItem() {

        String type = Main.getInstance().getConfig().getString("Gui.Other.next-item.material").split(":")[0];
        String data = Main.getInstance().getConfig().getString("Gui.Other.next-item.material").split(":")[1];

        ItemStack item = new ItemStack(Material.valueOf(type), 1, Short.parseShort(data));
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Gui.Other.next-item.name")));
        List<String> lore = Lists.newArrayList();
        Main.getInstance().getConfig().getStringList("Gui.Other.next-item.lore").forEach(x -> lore.add(ChatColor.translateAlternateColorCodes('&', x)));
        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    public static ItemStack getPrevButtonItem() {

        String type = Main.getInstance().getConfig().getString("Gui.Other.prev-item.material").split(":")[0];
        String data = Main.getInstance().getConfig().getString("Gui.Other.prev-item.material").split(":")[1];

        ItemStack item = new ItemStack(Material.valueOf(type), 1, Short.parseShort(data));
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Gui.Other.prev-item.name")));
        List<String> lore = Lists.newArrayList();
        Main.getInstance().getConfig().getStringList("Gui.Other.prev-item.lore").forEach(x -> lore.add(ChatColor.translateAlternateColorCodes('&', x)));
        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    public static ItemStack getUpdateButtonItem() {

        String type = Main.getInstance().getConfig().getString("Gui.Other.update-item.material").split(":")[0];
        String data = Main.getInstance().getConfig().getString("Gui.Other.update-item.material").split(":")[1];

        ItemStack item = new ItemStack(Material.valueOf(type), 1, Short.parseShort(data));
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Gui.Other.update-item.name")));
        List<String> lore = Lists.newArrayList();
        Main.getInstance().getConfig().getStringList("Gui.Other.update-item.lore").forEach(x -> lore.add(ChatColor.translateAlternateColorCodes('&', x)));
        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    public static ItemStack getExitButtonItem() {

        String type = Main.getInstance().getConfig().getString("Gui.Other.exit-item.material").split(":")[0];
        String data = Main.getInstance().getConfig().getString("Gui.Other.exit-item.material").split(":")[1];

        ItemStack item = new ItemStack(Material.valueOf(type), 1, Short.parseShort(data));
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Gui.Other.exit-item.name")));
        List<String> lore = Lists.newArrayList();
        Main.getInstance().getConfig().getStringList("Gui.Other.exit-item.lore").forEach(x -> lore.add(ChatColor.translateAlternateColorCodes('&', x)));
        meta.setLore(lore);
        item.setItemMeta(meta);

        return item;
    }

    /**
     * Builds the frame icon from Gui.Other.frame-item and places it across all 9 columns of row 0
     * and of the given row, with no click action. row must be a row that exists in the menu, such
     * as 5 in a six-row menu. Both callers set their buttons after this, so those buttons replace
     * frame slots in the same rows.
     */
    public static void HorizontalFillFrame(InventoryContents contents, int row) {

        String type = Main.getInstance().getConfig().getString("Gui.Other.frame-item.material").split(":")[0];
        String data = Main.getInstance().getConfig().getString("Gui.Other.frame-item.material").split(":")[1];

        ItemStack item = new ItemStack(Material.valueOf(type), 1, Short.parseShort(data));
        ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Gui.Other.frame-item.name")));
        List<String> lore = Lists.newArrayList();
        Main.getInstance().getConfig().getStringList("Gui.Other.frame-item.lore").forEach(x -> lore.add(ChatColor.translateAlternateColorCodes('&', x)));
        meta.setLore(lore);
        item.setItemMeta(meta);

        // fills the top row and the given row with the frame item
        for(int i = 0; i < 9; i++) {
            // With row 0, the top row is simply set twice.
            contents.set(0,i, ClickableItem.empty(item));
            contents.set(row,i, ClickableItem.empty(item));
        }
    }
}
