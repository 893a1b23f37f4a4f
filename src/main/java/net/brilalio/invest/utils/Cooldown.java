/*
 * Keeps per-player timers in a static map keyed by the player name joined directly with a title;
 * each entry stores its absolute expiry time in milliseconds.
 */
package net.brilalio.invest.utils;

import java.util.HashMap;

public class Cooldown {

	private String player;
	private long cooldown;
	private String key;

	public Cooldown(String player, long cooldown, String key) {
		this.player = player;
		this.cooldown = cooldown;
		this.key = key;
	}

	public String getPlayer() {
		return player;
	}

	public long getCooldown() {
		return cooldown;
	}

	public String getKey() {
		return key;
	}

	public static void setCooldown(String player, long cooldown, String title) {
		cooldowns.put(player + title, new Cooldown(player, System.currentTimeMillis() + cooldown, title));
	}

	public static boolean hasCooldown(String player, String title) {
		if (cooldowns.get(player + title) != null && cooldowns.get(player + title).getCooldown() > System.currentTimeMillis()) return true;
		return false;
	}

	/**
	 * Returns the remaining milliseconds; call only after hasCooldown is true, since a missing key
	 * throws and an expired one gives a negative value.
	 */
	public static long getCooldown(String player, String title) {
		return cooldowns.get(player + title).getCooldown() - System.currentTimeMillis();
	}

	public static HashMap<String, Cooldown> cooldowns = new HashMap<String, Cooldown>();
}
