/*
 * Shows the opening player the stock they own, with an info icon and a two-step delete, or a
 * create button when they own none. init sets only the frame and the exit button, while update,
 * which the inventory library runs while the menu is open, redraws the stock slots. That redraw
 * lets the delete button turn into a confirm button during a cooldown.
 */
package net.brilalio.invest.gui;

import fr.minuskube.inv.ClickableItem;
import fr.minuskube.inv.SmartInventory;
import fr.minuskube.inv.content.InventoryContents;
import fr.minuskube.inv.content.InventoryProvider;

import net.brilalio.invest.Main;
import net.brilalio.invest.utils.Cooldown;
import net.brilalio.invest.utils.StockUtils;
import net.brilalio.invest.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class StockControlMenu implements InventoryProvider {

    public static final SmartInventory StockControlMenu = SmartInventory.builder()
            .id("RemoteMyStockMenu")
            .provider(new StockControlMenu())
            .size(5, 9)
            .title(ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Gui.StockControlMenu.title")))
            .build();

    @Override
    public void init(Player player, InventoryContents contents) {

        if (Main.getInstance().getConfig().getBoolean("Settings.stroke-fill.enable")) {
            MenuItems.HorizontalFillFrame(contents, 4);
        }

        contents.set(4, 0, ClickableItem.of(MenuItems.getExitButtonItem(), e -> {
            Utils.playerMovingSound(player);
            MainMenu.MainMenu.open(player);
        }));
    }

    @Override
    public void update(Player player, InventoryContents contents) {

        if (StockUtils.hasOwnedStocks(player.getName())) {

            String name = StockUtils.getStockKey(player.getName());

            contents.set(2,3, ClickableItem.empty(MenuItems.getInfoOfStockItem(name)));

            // clicking delete starts a short cooldown during which the slot shows the confirm button
            contents.set(2,5, ClickableItem.of(MenuItems.getDeleteStockItem(name), e -> Cooldown.setCooldown(player.getName(), 5000L, "test")));

            // Set after the delete button, so it takes over slot 2,5 while this player's "test"
            // cooldown runs. Once the cooldown ends, the next update puts the delete button back.
            if (Cooldown.hasCooldown(player.getName(), "test")) {
                contents.set(2,5, ClickableItem.of(MenuItems.getConfirmItem(name), e -> {
                    player.closeInventory();
                    // Deletion goes through the invest delete command, run as the player, with the
                    // key from getStockKey.
                    Bukkit.dispatchCommand(player, "invest delete " + name);
                }));
            }
        }else {

            contents.set(2, 4, ClickableItem.of(MenuItems.getEmptyItem(), e -> {
                Bukkit.dispatchCommand(player, "invest create");
                StockControlMenu.close(player);
            }));
        }
    }
}
