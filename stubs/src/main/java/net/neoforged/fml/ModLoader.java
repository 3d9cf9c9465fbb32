// Stand-in for NeoForge (host): the mod loader. It finds each mod through META-INF/neoforge.mods.toml
// on the classpath, constructs the @Mod class with its mod bus, registers the @EventBusSubscriber
// classes on their bus (client ones only on a client), then fires registration, the creative tabs,
// the payloads and, on a client, the renderers.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    /** A mod id under a [[mods]] table (the ids under [[dependencies...]] name other mods). */
    private static final Pattern MOD_ID = Pattern.compile("^\\[\\[mods]]\\s*(?:^(?!\\[).*\\R)*?^\\s*modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);

    /** The side the game was loaded as, or null before loading. */
    public static Dist dist;
    /** Each loaded mod's instance, by mod id. */
    public static final Map<String, Object> MODS = new LinkedHashMap<>();
    /** Each subscriber class registered, and the bus it went on ("GAME" or "MOD"). */
    public static final Map<Class<?>, String> SUBSCRIBERS = new LinkedHashMap<>();
    /** What each creative tab lists, in order. */
    public static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TABS = new LinkedHashMap<>();

    public static synchronized void load(Dist side) {
        if (dist != null) return;
        dist = side;
        try {
            Enumeration<URL> tomls = ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
            List<IEventBus> modBuses = new ArrayList<>();
            while (tomls.hasMoreElements()) {
                URL toml = tomls.nextElement();
                String text;
                try (InputStream in = toml.openStream()) { text = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
                List<Class<?>> classes = classesBeside(toml);
                Matcher m = MOD_ID.matcher(text);
                while (m.find()) modBuses.add(construct(m.group(1), classes, side));
            }
            for (IEventBus bus : modBuses) {
                for (Registry<?> r : BuiltInRegistries.ORDER) bus.post(new RegisterEvent(r));
            }
            for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
                List<ItemStack> items = new ArrayList<>();
                for (IEventBus bus : modBuses) items.addAll(bus.post(new BuildCreativeModeTabContentsEvent(tab)).getEntries());
                TABS.put(tab, items);
            }
            for (IEventBus bus : modBuses) {
                bus.post(new RegisterPayloadHandlersEvent());
                if (side == Dist.CLIENT) bus.post(new EntityRenderersEvent.RegisterRenderers());
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Loading mods failed", e);
        }
    }

    private static IEventBus construct(String modId, List<Class<?>> classes, Dist side) throws ReflectiveOperationException {
        IEventBus modBus = BusBuilder.builder().build();
        Class<?> main = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod class for " + modId));
        Language.getInstance().load(modId);
        MODS.put(modId, main.getConstructor(IEventBus.class).newInstance(modBus));
        for (Class<?> c : classes) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (sub == null || !sub.modid().equals(modId) || !Arrays.asList(sub.value()).contains(side)) continue;
            (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
            SUBSCRIBERS.put(c, sub.bus().name());
        }
        return modBus;
    }

    /** Every class in the jar or directory that holds the mods.toml, loaded without running it. */
    private static List<Class<?>> classesBeside(URL toml) throws IOException, ReflectiveOperationException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            try (var jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(names::add);
            }
        } else {
            Path root = Path.of(java.net.URI.create(toml.toString())).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class")).forEach(p -> names.add(root.relativize(p).toString().replace('\\', '/')));
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (String n : names) {
            if (n.contains("module-info")) continue;
            classes.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, loader));
        }
        return classes;
    }

    private ModLoader() {}
}
