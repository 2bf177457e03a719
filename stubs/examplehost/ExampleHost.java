// Stand-in for NeoForge 21.1 (the loader's part): only the members examplemod uses.
package examplehost;

import java.io.IOException;
import java.lang.reflect.*;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Consumer;
import java.util.stream.Stream;
import dev.xkmc.l2hostility.init.registrate.LHMiscs;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;
import com.google.gson.JsonParser;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.*;
import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.data.DataGenerator;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent;

import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.LootModifierManager;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.ModifyDefaultComponentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.impl.WailaRegistration;

/**
 * Does the loader's part for examplemod: builds the mod bus, constructs the @Mod classes for the side, registers the
 * @EventBusSubscriber classes, posts the registration and setup events and runs the data reload listeners.
 * One start per JVM (the registries and NeoForge.EVENT_BUS are static): a second start on the same side returns the
 * running host. Later steps (client events, commands, JEI/Jade) go into {@link #load()} as further methods.
 */
public final class ExampleHost {
    public static final String MODID = "examplemod";
    private static final String MOD_PACKAGE = "com/example/examplemod";
    /** Mods of the pack whose stand-ins are on the classpath count as loaded (mod id -> package). */
    private static final Map<String, String> PACK_MODS = Map.ofEntries(Map.entry("irons_spellbooks", "io/redspace/ironsspellbooks"),
            Map.entry("apotheosis", "dev/shadowsoffire/apotheosis"), Map.entry("apothic_attributes", "dev/shadowsoffire/apothic_attributes"),
            Map.entry("gateways", "dev/shadowsoffire/gateways"), Map.entry("placebo", "dev/shadowsoffire/placebo"),
            Map.entry("l2hostility", "dev/xkmc/l2hostility"), Map.entry("l2artifacts", "dev/xkmc/l2artifacts"), Map.entry("l2core", "dev/xkmc/l2core"),
            Map.entry("curios", "top/theillusivec4/curios"), Map.entry("jei", "mezz/jei"), Map.entry("jade", "snownee/jade"),
            Map.entry("modernui", "icyllis/modernui"), Map.entry("solcarrot", "com/cazsius/solcarrot"), Map.entry("viscriptshop", "com/viscriptshop"));
    private static ExampleHost running;

    public final Dist side;
    public final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    public final IEventBus gameBus = NeoForge.EVENT_BUS;
    public final ModContainer container = new ModContainer(MODID, modBus);
    /** The constructed @Mod objects, the registered subscriber classes, and classes skipped because they failed to load. */
    public final List<Object> mods = new ArrayList<>();
    public final List<Class<?>> subscribers = new ArrayList<>();
    public final List<String> skipped = new ArrayList<>();
    public final List<PayloadRegistrar> registrars = new ArrayList<>();
    public final List<PreparableReloadListener> reloadListeners = new ArrayList<>();
    private Path[] datapacks;
    /** The server data (mod resources + datapacks) the reload listeners last ran over. */
    public ResourceManager serverResources;
    /** The server's commands, filled by RegisterCommandsEvent; a test types a line with commands.performPrefixedCommand. */
    public final Commands commands = new Commands();
    /** Vanilla's recipe manager (a server data listener); every level reads its recipes from it. */
    public final RecipeManager recipeManager = new RecipeManager();
    /** JEI (client): the plugins found and what they registered. */
    public final List<IModPlugin> jeiPlugins = new ArrayList<>();
    public final IRecipeCategoryRegistration jeiCategories = new IRecipeCategoryRegistration();
    public final IRecipeRegistration jeiRecipes = new IRecipeRegistration();
    public final IRecipeCatalystRegistration jeiCatalysts = new IRecipeCatalystRegistration();
    /** Jade: what the @WailaPlugin classes registered (client part on the client only). */
    public final WailaRegistration jade = new WailaRegistration();
    /** Client: the key mappings the mod registered (the controls screen's list). */
    public final List<net.minecraft.client.KeyMapping> keyMappings = new ArrayList<>();
    /** Client: the resource reload listeners (run over assets), and the baked models by location. */
    public final List<PreparableReloadListener> clientReloadListeners = new ArrayList<>();
    public final Map<ModelResourceLocation, BakedModel> models = new HashMap<>();

    private ExampleHost(Dist side, Path[] datapacks) {
        this.side = side;
        this.datapacks = datapacks;
    }

    public static ExampleHost start(Dist side, Path gameDir, Path... datapacks) {
        FMLPaths.gameDir = gameDir.toAbsolutePath();
        if (running != null) {
            if (running.side != side) throw new IllegalStateException("examplemod already started on " + running.side);
            if (datapacks.length > 0) running.reload(datapacks);
            return running;
        }
        running = new ExampleHost(side, datapacks);
        running.load();
        return running;
    }

    public static ExampleHost start(Dist side) { return start(side, Path.of("")); }

    /** The running host, or null before start. */
    public static ExampleHost get() { return running; }

    private void load() {
        FMLEnvironment.dist = side;
        BuiltInRegistries.bootstrap();
        Objects.requireNonNull(NeoForgeRegistries.ATTACHMENT_TYPES); // NeoForge's own registries exist before the mods load
        ModList.get().add(container);
        PACK_MODS.forEach((id, pkg) -> {
            if (getClass().getClassLoader().getResource(pkg) != null) ModList.get().add(new ModContainer(id, null));
        });
        List<Class<?>> classes = scanModClasses();
        constructMods(classes);
        registerSubscribers(classes);
        registerAll();
        packModAttributes();
        entityAttributes();
        modBus.post(new ModifyDefaultComponentsEvent());
        registerPayloads();
        commonSetup();
        if (side == Dist.CLIENT) registerKeyMappings();
        if (side == Dist.CLIENT) registerRenderers();
        if (side == Dist.CLIENT) registerTooltipFactories();
        if (side == Dist.CLIENT) registerClientReloadListeners();
        addReloadListeners();
        reload(datapacks);
        if (side == Dist.CLIENT) reloadResources(datapacks);
        registerCommands();
        if (side == Dist.CLIENT) registerJei(classes);
        registerJade(classes);
    }

    /** Loads (without initialising) every class under com/example/examplemod; one that fails to load is skipped. */
    private List<Class<?>> scanModClasses() {
        List<String> names = new ArrayList<>();
        try {
            for (URL url : Collections.list(getClass().getClassLoader().getResources(MOD_PACKAGE))) {
                Path root = url.getProtocol().equals("jar")
                        ? FileSystems.newFileSystem(Path.of(new java.net.URI(url.getPath().substring(0, url.getPath().indexOf("!/"))))).getPath("/")
                        : Path.of(url.toURI()).getParent().getParent().getParent();
                try (Stream<Path> files = Files.walk(root.resolve(MOD_PACKAGE))) {
                    files.map(p -> root.relativize(p).toString().replace('\\', '/'))
                            .filter(n -> n.endsWith(".class")).sorted()
                            .forEach(n -> names.add(n.substring(0, n.length() - 6).replace('/', '.')));
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new RuntimeException(e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            try {
                Class<?> c = Class.forName(name, false, getClass().getClassLoader());
                c.getDeclaredMethods(); // resolves the signatures now, so a class that cannot link is skipped here
                classes.add(c);
            } catch (LinkageError | ClassNotFoundException e) {
                skipped.add(name + " (" + e + ")");
            }
        }
        return classes;
    }

    private static boolean onSide(Dist[] dists, Dist side) { return Arrays.asList(dists).contains(side); }

    /** Each @Mod class of examplemod for this side (common ones first), built with the arguments its constructor asks for. */
    private void constructMods(List<Class<?>> classes) {
        List<Class<?>> modClasses = classes.stream()
                .filter(c -> c.getAnnotation(Mod.class) != null && c.getAnnotation(Mod.class).value().equals(MODID))
                .filter(c -> onSide(c.getAnnotation(Mod.class).dist(), side))
                .sorted(Comparator.comparingInt(c -> c.getAnnotation(Mod.class).dist().length == 2 ? 0 : 1)).toList();
        for (Class<?> c : modClasses) {
            Constructor<?> ctor = c.getDeclaredConstructors()[0];
            Object[] args = Arrays.stream(ctor.getParameterTypes()).map(t -> t == IEventBus.class ? modBus
                    : t == ModContainer.class ? container : t == Dist.class ? side : fail("Unsupported @Mod constructor argument " + t)).toArray();
            ctor.setAccessible(true);
            mods.add(call(() -> ctor.newInstance(args)));
        }
    }

    /** Every @SubscribeEvent static method, on the bus the annotation names (the game bus unless bus = MOD), as NeoForge 21.1 does. */
    private void registerSubscribers(List<Class<?>> classes) {
        for (Class<?> c : classes) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (sub == null || !onSide(sub.value(), side) || !(sub.modid().isEmpty() || sub.modid().equals(MODID))) continue;
            subscribers.add(c);
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent se = m.getAnnotation(SubscribeEvent.class);
                if (se == null) continue;
                if (!Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                    throw new IllegalArgumentException("Bad @SubscribeEvent method " + m);
                m.setAccessible(true);
                addListener(sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : gameBus, se, m);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Event> void addListener(IEventBus bus, SubscribeEvent se, Method m) {
        bus.addListener(se.priority(), se.receiveCanceled(), (Class<T>) m.getParameterTypes()[0], (Consumer<T>) e -> call(() -> m.invoke(null, e)));
    }

    /** One RegisterEvent per registry, in registry creation order; registries created meanwhile get theirs after. */
    private void registerAll() {
        Set<ResourceKey<?>> done = new HashSet<>(Set.of(BuiltInRegistries.REGISTRY.key()));
        for (boolean more = true; more; ) {
            more = false;
            for (Registry<?> registry : BuiltInRegistries.REGISTRY.stream().toList()) {
                if (done.add(registry.key())) {
                    modBus.post(new RegisterEvent(registry.key(), registry));
                    more = true;
                }
            }
        }
    }

    /** The pack's mods' own attribute-modification listeners: ISS and L2Hostility give players their attributes. */
    private void packModAttributes() {
        modBus.addListener(AttributeRegistry::addToPlayers);
        modBus.addListener(LHMiscs::addToPlayers);
    }

    private void entityAttributes() {
        EntityAttributeCreationEvent creation = modBus.post(new EntityAttributeCreationEvent());
        creation.map.forEach(DefaultAttributes::put);
        EntityAttributeModificationEvent modification = modBus.post(new EntityAttributeModificationEvent());
        modification.builders.forEach((type, builder) -> DefaultAttributes.put(type, builder.build()));
    }

    private void registerPayloads() {
        registrars.addAll(modBus.post(new RegisterPayloadHandlersEvent()).registrars);
        PacketDistributor.HANDLERS.clear();
        for (PayloadRegistrar r : registrars) r.payloads.forEach((id, entry) -> {
            if (PacketDistributor.HANDLERS.putIfAbsent(id, entry) != null) throw new IllegalStateException("Payload " + id + " registered twice");
        });
    }

    private void registerKeyMappings() {
        keyMappings.addAll(modBus.post(new RegisterKeyMappingsEvent()).mappings);
    }

    private void registerRenderers() {
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
    }

    private void registerTooltipFactories() {
        modBus.post(new RegisterClientTooltipComponentFactoriesEvent());
    }

    private void registerClientReloadListeners() {
        clientReloadListeners.addAll(modBus.post(new RegisterClientReloadListenersEvent()).listeners);
    }

    /** What F3+T does: the client listeners run over the mod's assets plus the given resource packs, then the models are baked. */
    public void reloadResources(Path... packs) {
        runReloadListeners(clientReloadListeners, ResourceManager.of("assets", packs));
        bakeModels();
    }

    /** One item model per registered item at "<item id>#inventory"; ModelEvent.ModifyBakingResult may change the map. */
    private void bakeModels() {
        models.clear();
        BuiltInRegistries.ITEM.keySet().forEach(id -> models.put(new ModelResourceLocation(id, "inventory"), new ItemModel(id)));
        modBus.post(new ModelEvent.ModifyBakingResult(models));
    }

    private record ItemModel(ResourceLocation item) implements BakedModel {}

    private void commonSetup() {
        modBus.post(new FMLCommonSetupEvent()).work.forEach(Runnable::run);
    }

    private void registerCommands() {
        gameBus.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    private void addReloadListeners() {
        reloadListeners.add(recipeManager); // vanilla's own listener comes before the mods'
        reloadListeners.add(new LootModifierManager()); // NeoForge's global loot modifiers
        reloadListeners.addAll(gameBus.post(new AddReloadListenerEvent()).getListeners());
    }

    /** What /reload does: the server data listeners run again over the mod's data plus the given datapack folders. */
    public void reload(Path... datapacks) {
        this.datapacks = datapacks;
        serverResources = ResourceManager.of("data", datapacks);
        loadItemTags(serverResources);
        runReloadListeners(reloadListeners, serverResources);
    }

    /** Item tags from data/<ns>/tags/item/**.json into the item registry; "#tag" takes that tag's items, unknown ids are skipped. */
    private static void loadItemTags(ResourceManager resources) {
        Map<ResourceLocation, List<String>> files = new LinkedHashMap<>();
        resources.listResources("tags/item", id -> id.getPath().endsWith(".json")).forEach((file, res) -> {
            try (var reader = res.openAsReader()) {
                List<String> values = new ArrayList<>();
                JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values").forEach(e -> values.add(e.getAsString()));
                files.put(file.withPath(file.getPath().substring(10, file.getPath().length() - 5)), values);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        files.keySet().forEach(tag -> BuiltInRegistries.ITEM.bindTag(ItemTags.create(tag), tagItems(tag, files, new HashSet<>())));
    }

    private static Set<ResourceLocation> tagItems(ResourceLocation tag, Map<ResourceLocation, List<String>> files, Set<ResourceLocation> seen) {
        Set<ResourceLocation> out = new LinkedHashSet<>();
        if (!seen.add(tag)) return out;
        BuiltInRegistries.ITEM.keySet().stream().filter(id -> BuiltInRegistries.ITEM.isInTag(tag, id)).forEach(out::add);
        for (String entry : files.getOrDefault(tag, List.of())) {
            ResourceLocation id = ResourceLocation.parse(entry.replace("#", ""));
            if (entry.startsWith("#")) out.addAll(tagItems(id, files, seen));
            else if (BuiltInRegistries.ITEM.containsKey(id)) out.add(id);
        }
        return out;
    }

    /** JEI on the client: each @JeiPlugin class is built and registers its categories, recipes and catalysts. */
    private void registerJei(List<Class<?>> classes) {
        for (Class<?> c : classes) {
            if (!c.isAnnotationPresent(JeiPlugin.class)) continue;
            IModPlugin plugin = (IModPlugin) call(() -> c.getDeclaredConstructor().newInstance());
            plugin.registerCategories(jeiCategories);
            plugin.registerRecipes(jeiRecipes);
            plugin.registerRecipeCatalysts(jeiCatalysts);
            jeiPlugins.add(plugin);
        }
    }

    private void registerJade(List<Class<?>> classes) {
        for (Class<?> c : classes) {
            if (!c.isAnnotationPresent(WailaPlugin.class)) continue;
            IWailaPlugin plugin = (IWailaPlugin) call(() -> c.getDeclaredConstructor().newInstance());
            plugin.register(jade);
            if (side == Dist.CLIENT) plugin.registerClient(jade);
        }
    }

    /** A data run (runData): posts GatherDataEvent (client and server data) and runs the providers it got into output. */
    public void runData(Path output) {
        DataGenerator generator = new DataGenerator(output);
        modBus.post(new GatherDataEvent(generator, new ExistingFileHelper(), true, true));
        generator.run();
    }

    public static void runReloadListeners(List<? extends PreparableReloadListener> listeners, ResourceManager resources) {
        for (PreparableReloadListener l : listeners) {
            try {
                l.reload(CompletableFuture::completedFuture, resources, ProfilerFiller.EMPTY, ProfilerFiller.EMPTY, Runnable::run, Runnable::run).join();
            } catch (CompletionException e) {
                throw e.getCause() instanceof RuntimeException r ? r : e;
            }
        }
    }

    private interface Call { Object run() throws Exception; }

    /** Runs reflective code, rethrowing what the mod's code threw as it is. */
    private static Object call(Call c) {
        try {
            return c.run();
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error err) throw err;
            throw new RuntimeException(e.getCause());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Object fail(String message) { throw new IllegalStateException(message); }

    /** Args: "server" or "client", then optional datapack folders. Prints what the mod registered. */
    public static void main(String[] args) {
        Dist side = args.length > 0 && args[0].equals("client") ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        Path[] packs = Arrays.stream(args).skip(1).map(Path::of).toArray(Path[]::new);
        ExampleHost host = start(side, Path.of(""), packs);
        System.out.println("examplemod started on " + side + " (mods: " + host.mods.stream().map(o -> o.getClass().getSimpleName()).toList()
                + ", subscribers: " + host.subscribers.size() + ", skipped classes: " + host.skipped.size() + ")");
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            List<ResourceLocation> ids = registry.keySet().stream().filter(id -> id.getNamespace().equals(MODID)).toList();
            if (!ids.isEmpty()) System.out.println(registry.key().location() + " (" + ids.size() + "): " + ids);
        }
        System.out.println("payloads (" + PacketDistributor.HANDLERS.size() + "): " + PacketDistributor.HANDLERS.keySet());
        System.out.println("commands: " + host.commands.getDispatcher().getRoot().getChildren().stream().map(n -> n.getName()).toList());
        System.out.println("reload listeners: " + host.reloadListeners.stream().map(PreparableReloadListener::getName).toList());
        System.out.println("configs: " + host.container.configs.stream().map(c -> c.type() + " (" + c.spec().values.size() + " values)").toList());
    }
}
