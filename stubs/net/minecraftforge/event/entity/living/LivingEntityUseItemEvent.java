// Stand-in for Forge's events (host, not shipped with the mod): item use events.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Event;

public final class LivingEntityUseItemEvent {
    private LivingEntityUseItemEvent() {
    }

    /** An entity let go of an item it was using (a drawn bow) with duration use ticks still left. */
    public static class Stop extends Event {
        private final LivingEntity entity;
        private final ItemStack item;
        private final int duration;

        public Stop(LivingEntity entity, ItemStack item, int duration) {
            this.entity = entity;
            this.item = item;
            this.duration = duration;
        }

        public LivingEntity getEntity() {
            return entity;
        }

        public ItemStack getItem() {
            return item;
        }

        public int getDuration() {
            return duration;
        }
    }
}
