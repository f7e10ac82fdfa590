// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): a change to an attribute.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

public record AttributeModifier(UUID getId, String name, double getAmount, Operation getOperation) {
    public enum Operation { ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL }
}
