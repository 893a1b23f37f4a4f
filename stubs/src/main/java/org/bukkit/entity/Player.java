// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;

public interface Player extends HumanEntity, OfflinePlayer {

	void playSound(Location location, Sound sound, float volume, float pitch);

	void updateInventory();
}
