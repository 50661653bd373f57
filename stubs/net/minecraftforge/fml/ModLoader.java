// Plain stand-in for the host class net.minecraftforge.fml.ModLoader.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.locale.Language;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads a mod as Forge does, once per process: constructs its @Mod class with a fresh mod bus, registers its
 * @Mod.EventBusSubscriber classes (client ones too: client and server share this process), fills the
 * registries and fires the client and common setup events.
 */
public class ModLoader {
    private static Object loaded;

    public static synchronized Object load(Class<?> modClass) {
        // Later calls return the first mod whatever class they name; Forge's ModLoader loads every
        // discovered mod in one pass.
        if (loaded != null) return loaded;
        String modid = modClass.getAnnotation(Mod.class).value();
        try {
            Language.m_128107_().load(modid);
            IEventBus modBus = new EventBus();
            new FMLJavaModLoadingContext(modBus);
            Object mod = modClass.getConstructor().newInstance();
            for (Class<?> c : modClasses(modClass)) {
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub == null || !sub.modid().equals(modid)) continue;
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
            RegisterEvent.fireAll(modBus);
            modBus.post(new EntityAttributeCreationEvent());
            Minecraft client = Minecraft.m_91087_();
            modBus.post(new RegisterKeyMappingsEvent(client.keyMappings));
            modBus.post(new EntityRenderersEvent.RegisterRenderers(client.rendererProviders));
            client.createEntityRenderers();
            modBus.post(new FMLCommonSetupEvent());
            loaded = mod;
            return mod;
        } catch (ReflectiveOperationException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Failed to load mod " + modid, e);
        }
    }

    /** Every class in the @Mod class's package and below, in the folder it was loaded from. */
    private static List<Class<?>> modClasses(Class<?> modClass) throws ReflectiveOperationException, java.net.URISyntaxException {
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path pkg = root.resolve(modClass.getPackageName().replace('.', '/'));
        try (var files = Files.walk(pkg)) {
            List<String> names = files.map(p -> root.relativize(p).toString()).filter(n -> n.endsWith(".class"))
                    .map(n -> n.substring(0, n.length() - 6).replace('/', '.').replace('\\', '.')).sorted().toList();
            List<Class<?>> classes = new java.util.ArrayList<>();
            for (String n : names) classes.add(Class.forName(n, false, modClass.getClassLoader()));
            return classes;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
