// Stand-in server API (stubs/): entity attributes.
package org.bukkit.attribute;

public enum Attribute { GENERIC_MAX_HEALTH }
