/*
 * Shared helpers for chat prefixes, stock name checks, menu sounds and a test stock, all reading
 * the plugin's config or data config.
 */
package net.brilalio.invest.utils;

import java.util.ArrayList;

import net.brilalio.invest.Main;

import org.apache.commons.lang.math.RandomUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class Utils {

	public static String getPrefix() {
		// A missing Messages.prefix falls back to the built-in prefix; either way '&' colour codes
		// are translated.
		return (Main.getInstance().getConfig().getString("Messages.prefix") != null ? ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.prefix")) : ChatColor.translateAlternateColorCodes('&', "&a&lInvest &8|&f"));
	}
	
	public static boolean isCorrectCharsName(String name) {
		try {
			// Both bounds are inclusive; missing settings read as 0, and a null name returns false
			// through the catch.
			if(name.length() >= Main.getInstance().getConfig().getInt("Settings.min-chars") && name.length() <= Main.getInstance().getConfig().getInt("Settings.max-chars")) return true;
			return false;
		}catch(Exception ex) {
			return false;
		}
	}

	public static boolean hasBanWord(String name) {
		// Only an exact, case-sensitive match of the whole name counts as banned.
		return Main.getInstance().getConfig().getStringList("Settings.banned-titles").contains(name);
	}

	public static void playOpenSound(Player p) {
		if(Main.getInstance().getConfig().getBoolean("Sounds.open-sound.enable")) {
			// The sound setting has the form "TYPE:speed"; the part after the colon is parsed as
			// an int and passed as the pitch at volume 1, and an unknown type or a speed that is
			// not a number only logs a warning.
			String type = Main.getInstance().getConfig().getString("Sounds.open-sound.sound").split(":")[0];
			String speed = Main.getInstance().getConfig().getString("Sounds.open-sound.sound").split(":")[1];
			try {
				p.playSound(p.getLocation(), Sound.valueOf(type), 1, Integer.parseInt(speed));
			}catch(Exception ex) {
				Bukkit.getLogger().warning("[ExplosiveInvest] The sound of opening the menu in the config is incorrect, check the correct sound type and sound speed");
			}
		}
	}

	public static void playerMovingSound(Player p) {
		if(Main.getInstance().getConfig().getBoolean("Sounds.moving-sound.enable")) {
			String type = Main.getInstance().getConfig().getString("Sounds.moving-sound.sound").split(":")[0];
			String speed = Main.getInstance().getConfig().getString("Sounds.moving-sound.sound").split(":")[1];
			try {
				p.playSound(p.getLocation(), Sound.valueOf(type), 1, Integer.parseInt(speed));
			}catch(Exception ex) {
				Bukkit.getLogger().warning("[ExplosiveInvest] The sound of moving on the menu in the config is incorrect, check the correct sound type and sound speed");
			}
		}
	}
	
	public static void debugCreate() {
		// The commons-lang 2 RandomUtils gives an id from 0 to 99999, used as the stock key; a key
		// already in use is overwritten.
		int id = RandomUtils.nextInt(100000);
		Main.getInstance().dataConfig.set("Stocks." + id + ".name", "TeStEdStOcK");
		Main.getInstance().dataConfig.set("Stocks." + id + ".cost", 3500);
		Main.getInstance().dataConfig.set("Stocks." + id + ".owner", "Tester");
		Main.getInstance().dataConfig.set("Stocks." + id + ".percentage", 50);
		Main.getInstance().dataConfig.set("Stocks." + id + ".purchased", 0);
		Main.getInstance().dataConfig.set("Stocks." + id + ".buyers", new ArrayList<>());
		Main.getInstance().saveDataConfig();
	}
}
