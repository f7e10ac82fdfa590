// Stand-in for Twilight Forest (host, not shipped with the mod): the zombie scepter's tamed zombie.
package twilightforest.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class LoyalZombie extends TamableAnimal {
    public LoyalZombie(EntityType<? extends LoyalZombie> type, Level level) {
        super(type, level);
    }
}
