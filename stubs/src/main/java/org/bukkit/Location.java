// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit;

/** A place in a world; the stand-in has no worlds, so every player stands at the same place. */
public class Location {
}
