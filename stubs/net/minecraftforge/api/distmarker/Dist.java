// Stand-in for Forge (host, not shipped with the mod): the physical side.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
