// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): the GUI font, six pixels a character.
package net.minecraft.client.gui;

public class Font {
    public int m_92895_(String text) {
        return 6 * text.length();
    }
}
