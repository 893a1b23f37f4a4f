/*
 * Lists, in a six-row paged menu, each stock the opening player holds; a stock counts as held when
 * the data config has a balance for the player's name under its buyers section. init rebuilds
 * everything whenever the menu opens, and update is empty, so the paging and refresh buttons work
 * by reopening the shared MyStockMenu instance at a page, which runs init again on fresh data.
 * Left-clicking a held stock sells it and right-clicking opens an AccessMenu for it, both only
 * while the stock still has a cost entry. When nothing is held, a single centre icon links to
 * ListMenu instead.
 */
package net.brilalio.invest.gui;

import com.google.common.collect.Lists;

import fr.minuskube.inv.ClickableItem;
import fr.minuskube.inv.SmartInventory;
import fr.minuskube.inv.content.InventoryContents;
import fr.minuskube.inv.content.InventoryProvider;
import fr.minuskube.inv.content.Pagination;
import fr.minuskube.inv.content.SlotIterator;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.brilalio.invest.Main;
import net.brilalio.invest.utils.StockUtils;
import net.brilalio.invest.utils.Utils;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MyStockMenu implements InventoryProvider {

    /**
     * One instance serves every player, and its title is read from config once, when the class is
     * initialized.
     */
    public static final SmartInventory MyStockMenu = SmartInventory.builder()
            .id("MyStockMenu")
            .provider(new MyStockMenu())
            .size(6, 9)
            .title(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Gui.MyStocks.title")))
            .build();

    @Override
    public void init(Player player, InventoryContents contents) {

        // Stays false until at least one held stock is found. It decides between the empty icon
        // and the paging controls further down.
        boolean find = false;

        if (Main.getInstance().getConfig().getBoolean("Settings.stroke-fill.enable")) {
            // The frame goes into rows 0 and 5 first, so the buttons set later in row 5 replace
            // frame slots.
            MenuItems.HorizontalFillFrame(contents, 5);
        }

        Pagination pagination = contents.pagination();

        try {
            // The array has one slot per stock key. If the data config has no Stocks section,
            // getConfigurationSection returns null, and the resulting NullPointerException is
            // caught below, which leads to the empty state.
            ClickableItem[] items = new ClickableItem[Main.getInstance().dataConfig.getConfigurationSection("Stocks").getKeys(false).size()];

            for (int i = 0; i < items.length; i++) {

                // The key set is read again on each pass and indexed by position, so items[i]
                // lines up with the i-th stock key.
                String key = (String) Main.getInstance().dataConfig.getConfigurationSection("Stocks").getKeys(false).toArray()[i];

                // A player counts as a holder only when buyers.<player>.balance exists. Entries
                // for other stocks stay null in the array and are dropped before paging.
                if (Main.getInstance().dataConfig.getString("Stocks." + key + ".buyers." + player.getName() + ".balance") != null) {

                    find = true;

                    String name = Main.getInstance().dataConfig.getString("Stocks." + key + ".name");
                    String owner = Main.getInstance().dataConfig.getString("Stocks." + key + ".owner");
                    int percentage = Main.getInstance().dataConfig.getInt("Stocks." + key + ".percentage");
                    // count is this player's own entry under buyers, while percentage belongs to
                    // the stock as a whole.
                    int count = Main.getInstance().dataConfig.getInt("Stocks." + key + ".buyers." + player.getName() + ".count");

                    String type = Main.getInstance().getConfig().getString("Gui.MyStocks.stock-item.material").split(":")[0];
                    String data = Main.getInstance().getConfig().getString("Gui.MyStocks.stock-item.material").split(":")[1];

                    ItemStack item = new ItemStack(Material.valueOf(type), 1, Short.parseShort(data));
                    ItemMeta meta = item.getItemMeta();

                    meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Gui.MyStocks.stock-item.name")).replace("%name%", name));
                    List<String> lore = Lists.newArrayList();
                    // %earn% is computed by StockUtils.getSellCost when the menu is built, so it
                    // stays unchanged until the menu is reopened.
                    Main.getInstance().getConfig().getStringList("Gui.MyStocks.stock-item.lore").forEach(x -> lore.add(ChatColor.translateAlternateColorCodes('&', x)
                            .replace("%owner%", owner)
                            .replace("%percentage%", Integer.toString(percentage))
                            .replace("%count%", Integer.toString(count))
                            .replace("%earn%", Long.toString(StockUtils.getSellCost(name, player.getName())))));
                    meta.setLore(lore);
                    item.setItemMeta(meta);

                    // The handler captures this stock's key and name and checks the cost entry
                    // again at click time. If that entry is gone by then, the player gets the
                    // promotion-removed message and the menu closes instead of a sale or
                    // confirmation taking place.
                    items[i] = ClickableItem.of(item, e ->  {

                        if (e.getClick().isLeftClick()) {

                            if (Main.getInstance().dataConfig.getString("Stocks." + key + ".cost") != null) {

                                StockUtils.sellStock(player, name);
                                // Reopening runs init again, so the list is rebuilt from the data
                                // as it stands after the sale.
                                MyStockMenu.open(player);
                                Utils.playerMovingSound(player);

                            } else {
                                Main.getInstance().getConfig().getStringList("Messages.promotion-removed").forEach(x -> player.sendMessage(ChatColor.translateAlternateColorCodes('&', x)
                                        .replace("%prefix%", Utils.getPrefix())
                                        .replace("%name%", name)));
                                MyStockMenu.close(player);
                            }
                        }

                        else if (e.getClick().isRightClick()) {
                            if (Main.getInstance().dataConfig.getString("Stocks." + key + ".cost") != null) {

                                // Each right-click builds a fresh five-row menu whose AccessMenu
                                // provider is bound to this stock's name.
                                SmartInventory.builder()
                                        .id("purchaseConfirmation")
                                        .provider(new AccessMenu(name))
                                        .size(5, 9)
                                        .title(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Gui.AccessMenu.title")))
                                        .build()
                                        .open(player);

                                Utils.playerMovingSound(player);
                            }else {
                                Main.getInstance().getConfig().getStringList("Messages.promotion-removed").forEach(x -> player.sendMessage(ChatColor.translateAlternateColorCodes('&', x)
                                        .replace("%prefix%", Utils.getPrefix())
                                        .replace("%name%", name)));
                                MyStockMenu.close(player);
                            }
                        }
                    });
                }
            }

            // Drops the null slots left for stocks the player does not hold. For stocks A, B and C
            // with only B held, [null, itemB, null] becomes a single paged item.
            pagination.setItems(Arrays.stream(items).filter(Objects::nonNull).toArray(ClickableItem[]::new));
            // With 36 items per page and a horizontal iterator starting at row 1, column 0, the
            // items fill rows 1 to 4, leaving row 0 for the frame and row 5 for the controls.
            pagination.setItemsPerPage(36);
            pagination.addToIterator(contents.newIterator(SlotIterator.Type.HORIZONTAL, 1, 0));
        }
        catch (NullPointerException ex) {
            // A NullPointerException raised anywhere in the try block lands here, and resetting
            // find makes the empty icon show.
            find = false;
        }

        if (!find) {
            String type = Main.getInstance().getConfig().getString("Gui.MyStocks.empty-item.material").split(":")[0];
            String data = Main.getInstance().getConfig().getString("Gui.MyStocks.empty-item.material").split(":")[1];

            ItemStack empty = new ItemStack(Material.valueOf(type), 1, Short.parseShort(data));
            ItemMeta emptymeta = empty.getItemMeta();
            emptymeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Gui.MyStocks.empty-item.name")));
            List<String> emptylore = Lists.newArrayList();
            Main.getInstance().getConfig().getStringList("Gui.MyStocks.empty-item.lore").forEach(x -> emptylore.add(ChatColor.translateAlternateColorCodes('&', x)));
            emptymeta.setLore(emptylore);
            empty.setItemMeta(emptymeta);

            // Row 2, column 4 is the centre of the item area. Clicking it sends the player to the
            // stock list.
            contents.set(2, 4, ClickableItem.of(empty, e -> {
                ListMenu.ListMenu.open(player);
                Utils.playerMovingSound(player);
            }));
        }
        else {
            if (!pagination.isLast()) {
                // Next and previous move the shared pagination and reopen the menu at its new
                // page, which reruns init. On a single page neither button is set.
                contents.set(5,6, ClickableItem.of(MenuItems.getNextButtonItem(), e -> MyStockMenu.open(player, pagination.next().getPage())));
            }

            if (!pagination.isFirst()) {
                contents.set(5,2, ClickableItem.of(MenuItems.getPrevButtonItem(), e -> MyStockMenu.open(player, pagination.previous().getPage())));
            }

            // Reopens the menu at the current page so it is rebuilt from current data, since
            // update does nothing.
            contents.set(5,4, ClickableItem.of(MenuItems.getUpdateButtonItem(), e -> MyStockMenu.open(player, pagination.getPage())));
        }

        // The exit button is set in both states, in the bottom-left slot.
        contents.set(5, 0, ClickableItem.of(MenuItems.getExitButtonItem(), e -> {
            Utils.playerMovingSound(player);
            MainMenu.MainMenu.open(player);
        }));

    }

    @Override
    public void update(Player player, InventoryContents contents) {

    }
}
