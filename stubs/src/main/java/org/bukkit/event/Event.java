// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit.event;

public abstract class Event {

	private final boolean async;

	public Event() {
		this(false);
	}

	public Event(boolean isAsync) {
		this.async = isAsync;
	}

	public final boolean isAsynchronous() {
		return async;
	}
}
