// Stand-in for what Forge's mod loader and Epic Fight do at game start (host, not shipped with the
// mod). It finds each mod file by its META-INF/mods.toml, scans the file's classes as Forge scans a
// mod file, constructs the @Mod class, registers the @Mod.EventBusSubscriber classes on the bus each
// names (client-only ones too, as a client does), then posts on the mod bus, in order: the registry
// events, SkillBuildEvent (then each skill's parameters are read from its data file),
// WeaponCapabilityPresetRegistryEvent, EntityRenderersEvent.RegisterRenderers
// and RegisterParticleProvidersEvent. Its main loads the mods and prints what they registered.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import yesman.epicfight.api.forgeevent.SkillBuildEvent;
import yesman.epicfight.api.forgeevent.WeaponCapabilityPresetRegistryEvent;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;

public final class StandInLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static final Pattern CONSUMPTION = Pattern.compile("\"consumption\"\\s*:\\s*([-0-9.eE]+)");
    private static final Pattern MAX_STACKS = Pattern.compile("\"max_stacks\"\\s*:\\s*(\\d+)");
    private static final String MOD_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod";

    /** What loading gave: the mod instances by id, and what the start-up events collected. */
    public record Loaded(Map<String, Object> mods, Map<ResourceLocation, Skill> skills,
                         EntityRenderersEvent.RegisterRenderers renderers,
                         RegisterParticleProvidersEvent particleProviders) {
    }

    private static Loaded loaded;

    private StandInLoader() {
    }

    /** Loads every mod on the class path, once; later calls give the same result. */
    public static synchronized Loaded load() {
        if (loaded != null) return loaded;
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        Map<String, Object> mods = new LinkedHashMap<>();
        try {
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            for (URL modsToml : Collections.list(classLoader.getResources("META-INF/mods.toml"))) {
                // Only the first modId in the file is read, so a mods.toml that lists several mods
                // loads just one; Forge reads every [[mods]] entry.
                String modId = readModId(modsToml);
                List<Class<?>> classes = new ArrayList<>();
                for (String name : classNames(modsToml)) classes.add(Class.forName(name, false, classLoader));
                for (Class<?> type : classes) {
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(modId)) mods.put(modId, type.getDeclaredConstructor().newInstance());
                }
                for (Class<?> type : classes) {
                    Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                    if (subscriber == null || !(subscriber.modid().isEmpty() || subscriber.modid().equals(modId))) continue;
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                }
            }
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("Loading the mods failed", e);
        }
        // Only these three registries get a RegisterEvent; Forge posts one for each of its
        // registries.
        for (IForgeRegistry<?> registry : List.of(ForgeRegistries.ITEMS, ForgeRegistries.ENTITY_TYPES, ForgeRegistries.PARTICLE_TYPES)) {
            modBus.post(new RegisterEvent(registry));
        }
        SkillBuildEvent skills = new SkillBuildEvent();
        modBus.post(skills);
        skills.getSkills().values().forEach(StandInLoader::readSkillParameters);
        modBus.post(new WeaponCapabilityPresetRegistryEvent(EpicFightCapabilities.PRESETS));
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        RegisterParticleProvidersEvent particleProviders = new RegisterParticleProvidersEvent();
        modBus.post(particleProviders);
        loaded = new Loaded(mods, skills.getSkills(), renderers, particleProviders);
        return loaded;
    }

    /**
     * As Epic Fight loads its data: data/<ns>/skill_parameters/<name>.json gives the skill its
     * "consumption" and "max_stacks" (1 when absent); a skill with no such file keeps 0 and 0.
     */
    private static void readSkillParameters(Skill skill) {
        ResourceLocation id = skill.getRegistryName();
        String file = "data/" + id.m_135827_() + "/skill_parameters/" + id.m_135815_() + ".json";
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(file)) {
            if (in == null) return;
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Matcher consumption = CONSUMPTION.matcher(json);
            Matcher maxStacks = MAX_STACKS.matcher(json);
            skill.setParameters(consumption.find() ? Float.parseFloat(consumption.group(1)) : 0.0f,
                    maxStacks.find() ? Integer.parseInt(maxStacks.group(1)) : 1);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String readModId(URL modsToml) throws IOException {
        try (InputStream in = modsToml.openStream()) {
            Matcher modId = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!modId.find()) throw new IllegalStateException(modsToml + " names no modId");
            return modId.group(1);
        }
    }

    /** The classes of the mod file (folder or jar) holding this mods.toml that carry a @Mod annotation. */
    private static List<String> classNames(URL modsToml) throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        if (modsToml.getProtocol().equals("jar")) {
            URL jarFile = ((JarURLConnection) modsToml.openConnection()).getJarFileURL();
            try (JarFile jar = new JarFile(Paths.get(jarFile.toURI()).toFile())) {
                for (JarEntry entry : Collections.list(jar.entries())) {
                    if (entry.getName().endsWith(".class")
                            && isAnnotated(jar.getInputStream(entry).readAllBytes())) names.add(className(entry.getName()));
                }
            }
            return names;
        }
        Path root = Paths.get(modsToml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                if (isAnnotated(Files.readAllBytes(file))) names.add(className(root.relativize(file).toString()));
            }
        }
        return names;
    }

    private static boolean isAnnotated(byte[] classFile) {
        return new String(classFile, StandardCharsets.ISO_8859_1).contains(MOD_ANNOTATION);
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.').replace('\\', '.');
    }

    public static void main(String[] args) {
        Loaded result = load();
        System.out.println("Loaded mods: " + result.mods().keySet());
        ForgeRegistries.ENTITY_TYPES.getEntries().forEach((id, type) -> System.out.println(
                "Entity type " + id + " (" + type.getWidth() + " x " + type.getHeight() + ")"));
        ForgeRegistries.PARTICLE_TYPES.getEntries().keySet().forEach(id -> System.out.println("Particle type " + id));
        System.out.println("Skills (" + result.skills().size() + "):");
        result.skills().forEach((id, skill) -> System.out.println(
                "  " + id + " = " + skill.getClass().getSimpleName() + ", icon " + skill.getSkillTexture()));
        System.out.println("Weapon capability presets (" + EpicFightCapabilities.PRESETS.size() + "):");
        EpicFightCapabilities.PRESETS.keySet().stream().map(ResourceLocation::toString).sorted()
                .forEach(id -> System.out.println("  " + id));
        result.renderers().getRenderers().forEach((type, provider) -> System.out.println(
                "Entity renderer for " + ForgeRegistries.ENTITY_TYPES.getKey(type) + ": "
                        + provider.create(new EntityRendererProvider.Context()).getClass().getSimpleName()));
        result.particleProviders().getSpriteSets().forEach((type, registration) -> System.out.println(
                "Particle provider for " + ForgeRegistries.PARTICLE_TYPES.getKey(type) + ": "
                        + registration.create(random -> null).getClass().getName()));
        ModLoadingContext.get().getConfigs().forEach((type, spec) -> {
            System.out.println("Config (" + type + "):");
            spec.getValues().forEach((path, value) -> System.out.println("  " + path + " = " + value.get()));
        });
    }
}
