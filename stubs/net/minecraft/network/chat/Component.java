// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): a text component.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static Component literal(String text) {
        return () -> text;
    }
}
