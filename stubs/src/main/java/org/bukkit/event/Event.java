// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit.event;

/** The stand-in calls every event on its one thread, async ones too. */
public abstract class Event {

	public Event() {
	}

	public Event(boolean isAsync) {
	}
}
