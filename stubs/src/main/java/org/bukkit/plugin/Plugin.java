// Stand-in server API (stubs/): a loaded plug-in.
package org.bukkit.plugin;

public abstract class Plugin {}
