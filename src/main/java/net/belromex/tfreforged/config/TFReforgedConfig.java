/*
 * Builds a single COMMON ForgeConfigSpec in a static initializer, grouping the values into four
 * sections: zombie scepter, aim priority, gauge and scepter durability. Each section is opened
 * with push and closed with pop before the next one starts. The public static handles are assigned
 * as the builder defines them, and COMMON_SPEC is built last from the same builder, so every
 * handle reads its value from that spec.
 */
package net.belromex.tfreforged.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * BELROMEX-TFREFORGED 전용 COMMON config.
 */
public final class TFReforgedConfig {

    /**
     * Assigned only after every define call, because build() captures just what the builder holds
     * at that point; a value defined after it would be missing from the spec.
     */
    public static final ForgeConfigSpec COMMON_SPEC;

    public static final ForgeConfigSpec.IntValue ZOMBIE_SCEPTER_STRENGTH_DURATION_TICKS;
    /**
     * Both aim settings share the AimPriority enum, so the S1 shot and all other bow skills can be
     * set independently to the same three choices.
     */
    public static final ForgeConfigSpec.EnumValue<AimPriority> SEEKER_BOW_S1_AIM_PRIORITY;
    public static final ForgeConfigSpec.EnumValue<AimPriority> OTHER_BOW_AIM_PRIORITY;
    public static final ForgeConfigSpec.DoubleValue RAW_DAMAGE_GAUGE_ACCEPT_RATIO;
    public static final ForgeConfigSpec.IntValue SCEPTER_DURABILITY_COST;
    public static final ForgeConfigSpec.IntValue FORTIFICATION_SCEPTER_ADDED_DURABILITY_COST;
    public static final ForgeConfigSpec.IntValue TWILIGHT_SCEPTER_DURABILITY_COST;

    /** 활 스킬 발사 방향 결정 우선순위.
     * RECENT_TARGET=최근 공격한 적 우선, LOOK_ANGLE=카메라 시선, RETICLE=조준점(레이캐스트). */
    public enum AimPriority { RECENT_TARGET, LOOK_ANGLE, RETICLE }

    static {
        // Every push must be matched by a pop before the next push; otherwise later keys would
        // nest inside the previous section.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.comment("Zombie scepter 설정").translation("tfe.configuration.zombie_scepter").push("zombie_scepter");
        // The lower bound of 0 accepts a duration of zero ticks; the upper bound is
        // Integer.MAX_VALUE.
        ZOMBIE_SCEPTER_STRENGTH_DURATION_TICKS = b
                .comment("Zombie scepter로 소환된 Loyal Zombie에게 부여되는 Strength II(증폭 1) 지속시간.",
                         "단위는 틱(20틱 = 1초). 기본값 600틱(30초).")
                .translation("tfe.configuration.zombie_scepter.strengthDurationTicks")
                .defineInRange("strengthDurationTicks", 600, 0, Integer.MAX_VALUE);
        b.pop();

        b.comment("활 스킬 발사 방향 우선순위 설정").translation("tfe.configuration.aim_priority").push("aim_priority");
        SEEKER_BOW_S1_AIM_PRIORITY = b
                .comment("Seeker bow S1(1초 충전형)의 발사 방향 우선순위 — 나머지 활 스킬과 분리되어 있음.",
                         "RECENT_TARGET=최근 공격한 적 우선, LOOK_ANGLE=카메라 시선, RETICLE=조준점(레이캐스트).",
                         "기본값 LOOK_ANGLE(충전 중 자유 재조준을 위해).")
                .translation("tfe.configuration.aim_priority.seekerBowS1")
                .defineEnum("seekerBowS1", AimPriority.LOOK_ANGLE);
        OTHER_BOW_AIM_PRIORITY = b
                .comment("Seeker bow S1을 제외한 나머지 모든 활 스킬(Tri/Ice/Ender bow + Seeker bow S2)의",
                         "발사 방향 우선순위. 기본값 RECENT_TARGET(EF의 자동 타겟팅을 따름).")
                .translation("tfe.configuration.aim_priority.otherBows")
                .defineEnum("otherBows", AimPriority.RECENT_TARGET);
        b.pop();

        b.comment("게이지 충전 설정").translation("tfe.configuration.gauge").push("gauge");
        // At the default 0.01, a hit dealing 20 raw damage adds 20 × 0.01 = 0.2 on top of the
        // fixed gauge amount.
        RAW_DAMAGE_GAUGE_ACCEPT_RATIO = b
                .comment("검/활 스킬 게이지가 적중당 우리가 설정한 고정 수치 외에, 그 적중의 raw 데미지",
                         "중 일부도 추가로 받아들이는 비율입니다(0.0 = 전부 무시, 1.0 = 전부 반영).",
                         "기본값 0.01(1%) — 강한 무기/버프일수록 게이지가 조금 더 빨리 찹니다.")
                .translation("tfe.configuration.gauge.rawDamageAcceptRatio")
                .defineInRange("rawDamageAcceptRatio", 0.01, 0.0, 1.0);
        b.pop();

        b.comment("지팡이 스킬 사용 시 내구도 소모 설정").translation("tfe.configuration.scepter_durability").push("scepter_durability");
        // The minimum of 1 means a scepter skill use always costs at least one point.
        SCEPTER_DURABILITY_COST = b
                .comment("사자부활(Zombie)/드라큘라(Lifedrain) 지팡이가 스킬을 쓸 때마다 소모하는",
                         "내구도. 기본값 1.")
                .translation("tfe.configuration.scepter_durability.cost")
                .defineInRange("cost", 1, 1, 5);
        // Added to the fixed 1, the range 0–4 keeps the total between 1 and 5, the same span as
        // the cost range above.
        FORTIFICATION_SCEPTER_ADDED_DURABILITY_COST = b
                .comment("요새화(Fortification) 지팡이는 TF 원본 자체 로직이 스킬 사용마다 이미",
                         "내구도 1을 깎고 있어서, 여기 값은 그 위에 '추가로' 더 깎을 양입니다.",
                         "기본값 0(=기존과 동일하게 총 1만 소모), 최댓값 4(=다른 지팡이들과 같은",
                         "최대 5까지 맞출 수 있음).")
                .translation("tfe.configuration.scepter_durability.fortificationAdded")
                .defineInRange("fortificationAdded", 0, 0, 4);
        // The minimum equals the default of 3, so this cost can be raised to 7 but never lowered
        // below 3.
        TWILIGHT_SCEPTER_DURABILITY_COST = b
                .comment("황혼의 광선(Twilight) 지팡이가 스킬을 쓸 때마다 소모하는 내구도.",
                         "관통+약화 부가효과가 있어 다른 지팡이보다 범위를 높게 잡음. 기본값 3.")
                .translation("tfe.configuration.scepter_durability.twilight")
                .defineInRange("twilight", 3, 3, 7);
        b.pop();

        COMMON_SPEC = b.build();
    }

    /**
     * The private constructor blocks instances, so the class is reached only through its static
     * fields.
     */
    private TFReforgedConfig() {}
}
