// Stand-in for Forge's config (host, not shipped with the mod).
package net.minecraftforge.fml.config;

public final class ModConfig {
    private ModConfig() {
    }

    public enum Type { COMMON, CLIENT, SERVER }
}
