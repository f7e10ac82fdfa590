package net.belromex.tfreforged.util;

import java.util.ArrayList;
import java.util.List;

import net.belromex.tfreforged.TFReforged;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Runs the skills' delayed steps on the server tick. Each task runs once, on the first server tick
 * (phase END) at which its delay has run out.
 */
@Mod.EventBusSubscriber(modid = TFReforged.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DelayedTaskScheduler {

    private static final class ScheduledTask {
        private int ticksLeft;
        private final Runnable task;

        private ScheduledTask(int ticksLeft, Runnable task) {
            this.ticksLeft = ticksLeft;
            this.task = task;
        }
    }

    private static final List<ScheduledTask> PENDING = new ArrayList<>();

    private DelayedTaskScheduler() {
    }

    /**
     * Delays 0 and 1 both mean the next server tick.
     */
    public static void schedule(int delayTicks, Runnable task) {
        PENDING.add(new ScheduledTask(Math.max(1, delayTicks), task));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Only the tasks pending when the tick starts count down, so a task scheduled from inside a
        // running task waits for a later tick and chained delays add up.
        for (ScheduledTask scheduled : List.copyOf(PENDING)) {
            if (--scheduled.ticksLeft > 0) continue;
            PENDING.remove(scheduled);
            scheduled.task.run();
        }
    }
}
