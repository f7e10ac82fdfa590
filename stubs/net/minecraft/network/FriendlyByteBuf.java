// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): the packet buffer a skill
// request carries. The mod's skills read nothing from it.
package net.minecraft.network;

public class FriendlyByteBuf {
}
