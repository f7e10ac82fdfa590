// Stand-in for Epic Fight's client (host, not shipped with the mod): the skill HUD.
package yesman.epicfight.client.gui;

import net.minecraft.client.gui.Font;

public class BattleModeGui {
    private final Font font = new Font();

    public Font getFont() {
        return font;
    }
}
