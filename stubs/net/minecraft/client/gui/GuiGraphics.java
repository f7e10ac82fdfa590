// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): a GUI draw context that keeps
// what it drew, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<Drawn> drawn = new ArrayList<>();

    public void blit(ResourceLocation texture, int x, int y, int width, int height) {
        drawn.add(new Drawn(texture.toString(), x, y, -1));
    }

    public int drawString(Font font, String text, float x, float y, int colour, boolean shadow) {
        drawn.add(new Drawn(text, x, y, colour));
        return (int) x + font.m_92895_(text);
    }

    /** A texture (its id) or a text, where it was drawn; colour -1 for a texture. */
    public record Drawn(String content, float x, float y, int colour) {
    }
}
