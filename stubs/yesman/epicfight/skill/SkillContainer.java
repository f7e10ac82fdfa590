// Stand-in for Epic Fight (host, not shipped with the mod): one skill slot of a player patch, with
// its skill, stacks, charge and data.
package yesman.epicfight.skill;

import net.minecraft.network.FriendlyByteBuf;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

public class SkillContainer {
    private final PlayerPatch<?> executor;
    private final SkillDataManager dataManager = new SkillDataManager();
    private Skill skill;
    private int stack;
    private float resource;
    private boolean disabled;

    public SkillContainer(PlayerPatch<?> executor) {
        this.executor = executor;
    }

    public PlayerPatch<?> getExecutor() {
        return executor;
    }

    /** The executor when it is on the server, else null. */
    public ServerPlayerPatch getServerExecutor() {
        return executor instanceof ServerPlayerPatch serverPatch ? serverPatch : null;
    }

    public Skill getSkill() {
        return skill;
    }

    /** Puts another skill in the slot; its stacks and charge start empty. */
    public void setSkill(Skill skill) {
        this.skill = skill;
        this.stack = 0;
        this.resource = 0.0f;
    }

    public SkillDataManager getDataManager() {
        return dataManager;
    }

    public int getStack() {
        return stack;
    }

    public void setStack(int stack) {
        this.stack = stack;
    }

    public float getResource() {
        return resource;
    }

    public void setResource(float resource) {
        this.resource = resource;
    }

    public float getMaxResource() {
        return skill == null ? 0.0f : skill.getConsumption();
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /** The server side of a player's request to use the skill in this slot. */
    public boolean requestExecute(ServerPlayerPatch executor, FriendlyByteBuf args) {
        if (skill == null) return false;
        skill.executeOnServer(this, args);
        return true;
    }
}
