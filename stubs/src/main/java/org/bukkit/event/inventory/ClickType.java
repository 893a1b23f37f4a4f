// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT, RIGHT;

	public boolean isLeftClick() {
		return this == LEFT;
	}

	public boolean isRightClick() {
		return this == RIGHT;
	}
}
