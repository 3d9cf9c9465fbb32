/*
 * Sets up a NeoForge basketball mod and holds its server-side ball and scoreboard actions. Static
 * deferred registers collect the items, blocks, block entity types, the ball entity type, armor
 * materials and a sound. The constructor attaches those registers to the mod event bus, adds the
 * ball gear to the tools creative tab and registers four client-to-server payloads. The static
 * action methods take the acting ServerPlayer plus values sent by the client, such as an entity
 * id, a charge or a block position. Each one re-checks the held item, the distance or the reach
 * before it changes the world.
 */
package com.calnenix;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(Basketball.MODID)
public class Basketball {
    /**
     * Namespace for every register and every ResourceLocation built here, for example
     * basketball:whistle and the basketball:<id>_speed modifier ids.
     */
    public static final String MODID = "basketball";

    /** Full hold-time for a max-power throw. Charging past this clamps at max. */
    public static final int MAX_CHARGE = 20;

    /**
     * Entries added to these registers are only created when the registry event fires, after the
     * constructor has attached each register to the mod bus.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);
    public static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, MODID);
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, MODID);
    /**
     * Variable-range event, so how far it is heard follows the volume passed to playSound.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> WHISTLE_SOUND = SOUND_EVENTS.register("whistle", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(MODID, "whistle")));

    /**
     * Chest defense 2, legs defense 1, enchantability 12, leather equip sound, repaired with white
     * wool, one texture layer named basketball:referee, no toughness and no knockback resistance.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> REFEREE_MATERIAL = ARMOR_MATERIALS.register(
            "referee", () -> new ArmorMaterial(Map.of(ArmorItem.Type.CHESTPLATE, 2, ArmorItem.Type.LEGGINGS, 1), 12, SoundEvents.ARMOR_EQUIP_LEATHER,
                    () -> Ingredient.of(Items.WHITE_WOOL),
                    List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath(MODID, "referee"))), 0, 0));

    /**
     * registerItem passes the given Properties into the factory, so each jersey or pants item is
     * an ArmorItem with a stack size of 1.
     */
    public static final DeferredItem<Item> REFEREE_JERSEY = ITEMS.registerItem("referee_jersey",
            p -> new ArmorItem(REFEREE_MATERIAL, ArmorItem.Type.CHESTPLATE, p), new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> REFEREE_PANTS = ITEMS.registerItem("referee_pants",
            p -> new ArmorItem(REFEREE_MATERIAL, ArmorItem.Type.LEGGINGS, p), new Item.Properties().stacksTo(1));

    /**
     * Each team material is registered separately with its own dye as the repair item and its own
     * texture layer id; the stats are the same as the referee material.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> RED_JERSEY_MATERIAL = jerseyMaterial("red_jersey", Items.RED_DYE);
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> BLUE_JERSEY_MATERIAL = jerseyMaterial("blue_jersey", Items.BLUE_DYE);
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> YELLOW_JERSEY_MATERIAL = jerseyMaterial("yellow_jersey", Items.YELLOW_DYE);
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> GREEN_JERSEY_MATERIAL = jerseyMaterial("green_jersey", Items.GREEN_DYE);

    /**
     * A team's jersey and its pants share one material, so both use the same texture layer id and
     * the same dye repairs both.
     */
    public static final DeferredItem<Item> RED_JERSEY = ITEMS.registerItem("red_jersey",
            p -> new ArmorItem(RED_JERSEY_MATERIAL, ArmorItem.Type.CHESTPLATE, p), new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> BLUE_JERSEY = ITEMS.registerItem("blue_jersey",
            p -> new ArmorItem(BLUE_JERSEY_MATERIAL, ArmorItem.Type.CHESTPLATE, p), new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> YELLOW_JERSEY = ITEMS.registerItem("yellow_jersey",
            p -> new ArmorItem(YELLOW_JERSEY_MATERIAL, ArmorItem.Type.CHESTPLATE, p), new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> GREEN_JERSEY = ITEMS.registerItem("green_jersey",
            p -> new ArmorItem(GREEN_JERSEY_MATERIAL, ArmorItem.Type.CHESTPLATE, p), new Item.Properties().stacksTo(1));

    /**
     * Leggings reuse the jersey materials, so the legs defense of 1 comes from the same map as the
     * chest value of 2.
     */
    public static final DeferredItem<Item> RED_PANTS = ITEMS.registerItem("red_pants",
            p -> new ArmorItem(RED_JERSEY_MATERIAL, ArmorItem.Type.LEGGINGS, p), new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> BLUE_PANTS = ITEMS.registerItem("blue_pants",
            p -> new ArmorItem(BLUE_JERSEY_MATERIAL, ArmorItem.Type.LEGGINGS, p), new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> YELLOW_PANTS = ITEMS.registerItem("yellow_pants",
            p -> new ArmorItem(YELLOW_JERSEY_MATERIAL, ArmorItem.Type.LEGGINGS, p), new Item.Properties().stacksTo(1));
    public static final DeferredItem<Item> GREEN_PANTS = ITEMS.registerItem("green_pants",
            p -> new ArmorItem(GREEN_JERSEY_MATERIAL, ArmorItem.Type.LEGGINGS, p), new Item.Properties().stacksTo(1));

    /**
     * The whistle item is built by its own class and stacks to 1.
     */
    public static final DeferredItem<Item> REF_WHISTLE = ITEMS.registerItem("ref_whistle",
            WhistleItem::new, new Item.Properties().stacksTo(1));

    /**
     * The held item that shootFromServer checks for and that pickupBall gives back when a loose
     * ball is collected.
     */
    public static final DeferredItem<Item> BASKETBALL = ITEMS.registerItem("basketball",
            BasketballItem::new, new Item.Properties().stacksTo(1));

    /**
     * A plain block whose light level is 10 in every state.
     */
    public static final DeferredBlock<Block> GOLDEN_BASKETBALL = BLOCKS.registerSimpleBlock("golden_basketball",
            BlockBehaviour.Properties.of().mapColor(MapColor.GOLD).strength(3.0F)
                    .sound(SoundType.METAL).lightLevel(s -> 10));
    /**
     * The item form of the golden basketball block uses the same registry name.
     */
    public static final DeferredItem<BlockItem> GOLDEN_BASKETBALL_ITEM = ITEMS.registerSimpleBlockItem("golden_basketball", GOLDEN_BASKETBALL);

    /**
     * Boot materials for the five shoe tiers. Each has defense 1 except the elite tier, which has
     * 5; this matches the armor value passed to shoeAttributes for each shoe.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> RUNNING_SHOES_MATERIAL =
            shoeMaterial("running_shoes", 1);
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> BASKETBALL_SHOES_MATERIAL =
            shoeMaterial("basketball_shoes", 1);
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> ADVANCED_BASKETBALL_SHOES_MATERIAL =
            shoeMaterial("advanced_basketball_shoes", 1);
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> DUNKERS_MATERIAL =
            shoeMaterial("dunkers", 1);
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> ELITE_BASKETBALL_SHOES_MATERIAL =
            shoeMaterial("elite_basketball_shoes", 5);

    /**
     * Running shoes get +10% base movement speed and armor 1. Because jumpPct is 0.0,
     * shoeAttributes adds no jump modifier for them.
     */
    public static final DeferredItem<RunningShoesItem> RUNNING_SHOES = ITEMS.registerItem("running_shoes",
            p -> new RunningShoesItem(RUNNING_SHOES_MATERIAL, ArmorItem.Type.BOOTS, p),
            new Item.Properties().stacksTo(1)
                    .component(DataComponents.ATTRIBUTE_MODIFIERS, shoeAttributes("running_shoes", 0.10, 0.0, 1.0)));

    /**
     * The trophy uses its own block class, light level 13 and noOcclusion, so neighboring faces
     * behind it are still drawn.
     */
    public static final DeferredBlock<Block> BASKETBALL_TROPHY = BLOCKS.register("basketball_trophy",
            () -> new TrophyBlock(BlockBehaviour.Properties.of().mapColor(MapColor.GOLD).strength(3.0F)
                    .sound(SoundType.METAL).noOcclusion().lightLevel(s -> 13)));
    public static final DeferredItem<BlockItem> BASKETBALL_TROPHY_ITEM = ITEMS.registerSimpleBlockItem("basketball_trophy", BASKETBALL_TROPHY);

    /**
     * Basketball shoes add 15% of base speed and 15% of base jump strength.
     */
    public static final DeferredItem<BasketballShoesItem> BASKETBALL_SHOES = ITEMS.registerItem("basketball_shoes",
            p -> new BasketballShoesItem(BASKETBALL_SHOES_MATERIAL, ArmorItem.Type.BOOTS, p),
            new Item.Properties().stacksTo(1)
                    .component(DataComponents.ATTRIBUTE_MODIFIERS, shoeAttributes("basketball_shoes", 0.15, 0.15, 1.0)));
    /**
     * Advanced shoes add 25% to both speed and jump strength.
     */
    public static final DeferredItem<AdvancedBasketballShoesItem> ADVANCED_BASKETBALL_SHOES = ITEMS.registerItem("advanced_basketball_shoes",
            p -> new AdvancedBasketballShoesItem(ADVANCED_BASKETBALL_SHOES_MATERIAL, ArmorItem.Type.BOOTS, p),
            new Item.Properties().stacksTo(1)
                    .component(DataComponents.ATTRIBUTE_MODIFIERS, shoeAttributes("advanced_basketball_shoes", 0.25, 0.25, 1.0)));
    /**
     * Dunkers add 35% speed and 40% jump strength, and show uncommon rarity.
     */
    public static final DeferredItem<DunkersItem> DUNKERS = ITEMS.registerItem("dunkers",
            p -> new DunkersItem(DUNKERS_MATERIAL, ArmorItem.Type.BOOTS, p),
            new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)
                    .component(DataComponents.ATTRIBUTE_MODIFIERS, shoeAttributes("dunkers", 0.35, 0.4, 1.0)));
    /**
     * Elite shoes add 50% speed, 60% jump strength and armor 5, and show epic rarity.
     */
    public static final DeferredItem<EliteBasketballShoesItem> ELITE_BASKETBALL_SHOES = ITEMS.registerItem("elite_basketball_shoes",
            p -> new EliteBasketballShoesItem(ELITE_BASKETBALL_SHOES_MATERIAL, ArmorItem.Type.BOOTS, p),
            new Item.Properties().stacksTo(1).rarity(Rarity.EPIC)
                    .component(DataComponents.ATTRIBUTE_MODIFIERS, shoeAttributes("elite_basketball_shoes", 0.50, 0.6, 5.0)));

    /**
     * noCollission lets entities pass through the net block, and noOcclusion keeps the blocks
     * around it rendered.
     */
    public static final DeferredBlock<Block> NET_BLOCK = BLOCKS.register("basketball_net",
            () -> new NetBlock(BlockBehaviour.Properties.of().mapColor(MapColor.SNOW).strength(0.5F)
                    .sound(SoundType.WOOL).noCollission().noOcclusion()));
    public static final DeferredItem<BlockItem> NET_ITEM = ITEMS.registerSimpleBlockItem("basketball_net", NET_BLOCK);

    /**
     * Blocks are registered before block entity types, so NET_BLOCK.get() resolves inside this
     * supplier. The null passed to build means no data-fixer type is given.
     */
    public static final Supplier<BlockEntityType<NetBlockEntity>> NET_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("basketball_net",
                    () -> BlockEntityType.Builder.of(NetBlockEntity::new, NET_BLOCK.get()).build(null));

    /**
     * The backboard uses glass sounds and noOcclusion, with hardness 1.5.
     */
    public static final DeferredBlock<Block> BACKBOARD = BLOCKS.register("backboard",
            () -> new BackboardBlock(BlockBehaviour.Properties.of().mapColor(MapColor.SNOW).strength(1.5F)
                    .sound(SoundType.GLASS).noOcclusion()));
    public static final DeferredItem<BlockItem> BACKBOARD_ITEM = ITEMS.registerSimpleBlockItem("backboard", BACKBOARD);


    // scoreboard
    public static final DeferredBlock<Block> SCOREBOARD = BLOCKS.register("scoreboard",
            () -> new ScoreboardBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).strength(2.0F)
                    .sound(SoundType.WOOD).noOcclusion()));
    public static final DeferredItem<BlockItem> SCOREBOARD_ITEM = ITEMS.registerSimpleBlockItem("scoreboard", SCOREBOARD);
    public static final Supplier<BlockEntityType<ScoreboardBlockEntity>> SCOREBOARD_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("scoreboard",
                    () -> BlockEntityType.Builder.of(ScoreboardBlockEntity::new, SCOREBOARD.get()).build(null));
    public static final DeferredBlock<Block> LARGE_SCOREBOARD = BLOCKS.register("large_scoreboard",
            () -> new LargeScoreboardBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).strength(2.0F)
                    .sound(SoundType.WOOD).noOcclusion()));
    public static final DeferredItem<BlockItem> LARGE_SCOREBOARD_ITEM = ITEMS.registerSimpleBlockItem("large_scoreboard", LARGE_SCOREBOARD);
    public static final Supplier<BlockEntityType<LargeScoreboardBlockEntity>> LARGE_SCOREBOARD_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("large_scoreboard",
                    () -> BlockEntityType.Builder.of(LargeScoreboardBlockEntity::new, LARGE_SCOREBOARD.get()).build(null));
    public static final DeferredBlock<Block> EXTRA_LARGE_SCOREBOARD = BLOCKS.register("extra_large_scoreboard",
            () -> new ExtraLargeScoreboardBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BLACK).strength(2.0F)
                    .sound(SoundType.WOOD).noOcclusion()));
    /**
     * Registered through registerItem, not registerSimpleBlockItem, so the item can carry uncommon
     * rarity. Blocks exist before items are built, so EXTRA_LARGE_SCOREBOARD.get() resolves.
     */
    public static final DeferredItem<BlockItem> EXTRA_LARGE_SCOREBOARD_ITEM = ITEMS.registerItem("extra_large_scoreboard",
            p -> new BlockItem(EXTRA_LARGE_SCOREBOARD.get(), p), new Item.Properties().rarity(Rarity.UNCOMMON));
    public static final Supplier<BlockEntityType<ExtraLargeScoreboardBlockEntity>> EXTRA_LARGE_SCOREBOARD_BLOCK_ENTITY =
            BLOCK_ENTITIES.register("extra_large_scoreboard",
                    () -> BlockEntityType.Builder.of(ExtraLargeScoreboardBlockEntity::new, EXTRA_LARGE_SCOREBOARD.get()).build(null));

    /**
     * The linker is a bare Item with no subclass, stacking to 1.
     */
    public static final DeferredItem<Item> SCOREBOARD_LINKER = ITEMS.registerItem("scoreboard_linker",
            Item::new, new Item.Properties().stacksTo(1));

    // rims
    public static final DeferredBlock<Block> COPPER_RIM = BLOCKS.register("copper_basketball_rim",
            () -> new RimBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_ORANGE)
                    .strength(4.0F) // hardness
                    .sound(SoundType.COPPER)
                    .noOcclusion()
            ));

    /**
     * Rim items use RimBlockItem with default properties, so they stack normally.
     */
    public static final DeferredItem<RimBlockItem> COPPER_RIM_ITEM = ITEMS.registerItem("copper_basketball_rim",
            p -> new RimBlockItem(COPPER_RIM.get(), p),
            new Item.Properties());


    public static final DeferredBlock<Block> IRON_RIM = BLOCKS.register(
            "iron_basketball_rim",
            () -> new RimBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .strength(5.0F) // stronger than copper
                    .sound(SoundType.METAL)
                    .noOcclusion()
            )
    );

    public static final DeferredItem<RimBlockItem> IRON_RIM_ITEM = ITEMS.registerItem("iron_basketball_rim",
            p -> new RimBlockItem(IRON_RIM.get(), p), new Item.Properties());

    public static final DeferredBlock<Block> GOLD_RIM = BLOCKS.register(
            "gold_basketball_rim",
            () -> new RimBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.GOLD)
                    .strength(4.0F)
                    .sound(SoundType.METAL)
                    .noOcclusion()
            )
    );

    public static final DeferredItem<RimBlockItem> GOLD_RIM_ITEM = ITEMS.registerItem("gold_basketball_rim",
            p -> new RimBlockItem(GOLD_RIM.get(), p), new Item.Properties());

    public static final DeferredBlock<Block> DIAMOND_RIM = BLOCKS.register(
            "diamond_basketball_rim",
            () -> new RimBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.DIAMOND)
                    .strength(5.0F)
                    .sound(SoundType.METAL)
                    .noOcclusion()
            )
    );

    public static final DeferredItem<RimBlockItem> DIAMOND_RIM_ITEM = ITEMS.registerItem("diamond_basketball_rim",
            p -> new RimBlockItem(DIAMOND_RIM.get(), p), new Item.Properties());

    /**
     * Netherite is the only rim with an explicit blast resistance, 1200, set as the second
     * strength argument.
     */
    public static final DeferredBlock<Block> NETHERITE_RIM = BLOCKS.register(
            "netherite_basketball_rim",
            () -> new RimBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_BLACK)
                    .strength(6.0F, 1200.0F) // stronger than diamond
                    .sound(SoundType.NETHERITE_BLOCK)
                    .noOcclusion()
            )
    );

    public static final DeferredItem<RimBlockItem> NETHERITE_RIM_ITEM = ITEMS.registerItem("netherite_basketball_rim",
            p -> new RimBlockItem(NETHERITE_RIM.get(), p), new Item.Properties());

    /**
     * The ball entity type has a 0.5 by 0.5 block hitbox and a client tracking range of 8 chunks.
     * An update interval of 1 sends its position to clients every tick.
     */
    public static final Supplier<EntityType<BasketballEntity>> BASKETBALL_ENTITY =
            ENTITIES.register("basketball",
                    () -> EntityType.Builder
                            .<BasketballEntity>of(BasketballEntity::new, MobCategory.MISC)
                            .sized(0.5F, 0.5F)
                            .clientTrackingRange(8)
                            .updateInterval(1)
                            .build("basketball"));

    /**
     * Builds the FEET-slot modifiers for a shoe: a flat armor bonus plus percentage speed and jump
     * bonuses. ADD_MULTIPLIED_BASE adds value × base, so with a player base speed of 0.1, a
     * speedPct of 0.15 adds 0.015. Modifier ids are basketball:<id>_speed and
     * basketball:<id>_jump, so each shoe's ids differ from the others.
     */
    private static ItemAttributeModifiers shoeAttributes(String id, double speedPct, double jumpPct, double armor) {
        // The armor modifier reuses the vanilla minecraft:armor.boots id, not a mod-specific id.
        ResourceLocation bootsBase = ResourceLocation.withDefaultNamespace("armor.boots");
        ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder()
                .add(Attributes.ARMOR,
                        new AttributeModifier(bootsBase, armor, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.FEET)
                .add(Attributes.MOVEMENT_SPEED,
                        new AttributeModifier(ResourceLocation.fromNamespaceAndPath(MODID, id + "_speed"),
                                speedPct, AttributeModifier.Operation.ADD_MULTIPLIED_BASE),
                        EquipmentSlotGroup.FEET);
        // The jump modifier is skipped when jumpPct is 0 or negative. Running shoes, with 0.0,
        // therefore carry only armor and speed.
        if (jumpPct > 0) {
            builder.add(Attributes.JUMP_STRENGTH,
                    new AttributeModifier(ResourceLocation.fromNamespaceAndPath(MODID, id + "_jump"),
                            jumpPct, AttributeModifier.Operation.ADD_MULTIPLIED_BASE),
                    EquipmentSlotGroup.FEET);
        }
        return builder.build();
    }

    /** Boot material used by the shoes, repaired with leather. */
    private static DeferredHolder<ArmorMaterial, ArmorMaterial> shoeMaterial(String id, int defense) {
        // Registers a boots-only material with the given defense, enchantability 15, a leather
        // equip sound, leather as the repair item and a texture layer named after the id.
        return ARMOR_MATERIALS.register(id, () -> new ArmorMaterial(Map.of(ArmorItem.Type.BOOTS, defense), 15,
                SoundEvents.ARMOR_EQUIP_LEATHER,
                () -> Ingredient.of(Items.LEATHER),
                List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath(MODID, id))), 0, 0));
    }

    /** Jersey and pants material, repaired with the given dye. */
    private static DeferredHolder<ArmorMaterial, ArmorMaterial> jerseyMaterial(String id, Item dye) {
        // The dye is captured per call, so each team material's repair ingredient is its own dye.
        return ARMOR_MATERIALS.register(id, () -> new ArmorMaterial(Map.of(ArmorItem.Type.CHESTPLATE, 2, ArmorItem.Type.LEGGINGS, 1), 12,
                SoundEvents.ARMOR_EQUIP_LEATHER,
                () -> Ingredient.of(dye),
                List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath(MODID, id))), 0, 0));
    }

    /**
     * NeoForge passes in the mod event bus. Each register has to be attached to it here, or its
     * entries are never created; the two listeners then run during tab building and network setup.
     */
    public Basketball(IEventBus modBus) {
        ITEMS.register(modBus);
        BLOCKS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        ENTITIES.register(modBus);
        ARMOR_MATERIALS.register(modBus);
        SOUND_EVENTS.register(modBus);
        modBus.addListener(this::addCreative);
        modBus.addListener(this::registerPayloads);
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Only the tools and utilities tab gets these entries, and they appear in the order they
        // are accepted below.
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(BASKETBALL);
            event.accept(GOLDEN_BASKETBALL_ITEM);
            event.accept(NET_ITEM);
            event.accept(RUNNING_SHOES);
            event.accept(BASKETBALL_SHOES);
            event.accept(ADVANCED_BASKETBALL_SHOES);
            event.accept(DUNKERS);
            event.accept(ELITE_BASKETBALL_SHOES);
            event.accept(BASKETBALL_TROPHY_ITEM);
            event.accept(BACKBOARD_ITEM);
            event.accept(SCOREBOARD_ITEM);
            event.accept(LARGE_SCOREBOARD_ITEM);
            event.accept(EXTRA_LARGE_SCOREBOARD_ITEM);
            event.accept(SCOREBOARD_LINKER);
            event.accept(REF_WHISTLE);
            event.accept(RED_JERSEY);
            event.accept(BLUE_JERSEY);
            event.accept(YELLOW_JERSEY);
            event.accept(GREEN_JERSEY);
            event.accept(RED_PANTS);
            event.accept(BLUE_PANTS);
            event.accept(YELLOW_PANTS);
            event.accept(GREEN_PANTS);
            event.accept(REFEREE_JERSEY);
            event.accept(REFEREE_PANTS);
            event.accept(COPPER_RIM_ITEM);
            event.accept(IRON_RIM_ITEM);
            event.accept(GOLD_RIM_ITEM);
            event.accept(DIAMOND_RIM_ITEM);
            event.accept(NETHERITE_RIM_ITEM);
        }
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The payloads are registered under the version string "1". Each of the four is
        // client-to-server only and is bound to its type, its stream codec and its handle method.
        PayloadRegistrar r = event.registrar("1");
        r.playToServer(ShootBallPayload.TYPE, ShootBallPayload.STREAM_CODEC, ShootBallPayload::handle);
        r.playToServer(PickupBallPayload.TYPE, PickupBallPayload.STREAM_CODEC, PickupBallPayload::handle);
        r.playToServer(SetPointsPerBasketPayload.TYPE, SetPointsPerBasketPayload.STREAM_CODEC, SetPointsPerBasketPayload::handle);
        r.playToServer(StealBallPayload.TYPE, StealBallPayload.STREAM_CODEC, StealBallPayload::handle);
    }

    /** Server-authoritative pickup of a loose ball the player clicked on. */
    public static void pickupBall(ServerPlayer player, int entityId) {
        // The entity id comes from the client, so any id that does not resolve to a
        // BasketballEntity in the player's level ends the call with nothing done.
        if (!(player.level().getEntity(entityId) instanceof BasketballEntity ball)) return;
        // Squared distance 30 allows about 5.48 blocks. A ball that is not collectible at the
        // moment is also left alone.
        if (!ball.isCollectibleNow() || ball.distanceToSqr(player) > 30.0) {
            return;
        }
        // If the inventory is full, add returns false, so the ball stays in the world and nothing
        // else happens. The sound, discard and swing happen only after the item is stored.
        if (player.getInventory().add(new ItemStack(BASKETBALL.get()))) {
            player.level().playSound(null, ball.getX(), ball.getY(), ball.getZ(),
                    SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.4F, 1.6F);
            ball.discard();
            player.swing(InteractionHand.MAIN_HAND);
        }
    }

    /** Server-authoritative ball steal (swipe at an opponent dribbling nearby). */
    public static void stealBall(ServerPlayer player, int entityId) {
        // As in pickupBall, an id that does not resolve to a ball ends the call silently.
        if (!(player.level().getEntity(entityId) instanceof BasketballEntity ball)) return;
        // Only a ball being dribbled by someone else can be stolen; the player's own dribble does
        // nothing.
        if (!ball.isDribbleBall() || ball.isDribbleOf(player)) return;
        // Squared distance 16 limits a steal to 4 blocks.
        if (ball.distanceToSqr(player) > 16.0) return;
        ball.setDribble(player); // reassigns to the stealer
        player.level().playSound(null, ball.getX(), ball.getY(), ball.getZ(),
                SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.5F, 0.8F);
        player.swing(InteractionHand.MAIN_HAND);
    }

    /** Server-authoritative scoreboard settings sent by the settings screen. */
    public static void setScoreboardSettings(ServerPlayer player, BlockPos pos, int points, int target) {
        // The position comes from the client, so it must hold a scoreboard within the player's
        // reach. The setters clamp both values.
        if (!player.canInteractWithBlock(pos, 1.0)) return;
        // Nothing is sent back to the client when the position holds no ScoreboardBlockEntity.
        if (!(player.level().getBlockEntity(pos) instanceof ScoreboardBlockEntity be)) return;
        be.setPointsPerBasket(points);
        be.setTargetScore(target);
    }

    /**
     * Throws the held ball as a pass or a shot, or dunks it when a shot is aimed at a rim. For
     * example, at power 0.5 a pass moves at 0.6 along the look vector plus 0.05 up, while a shot
     * moves at 0.45 along it plus 0.35 up. So shots arc higher and passes fly flatter.
     */
    public static void shootFromServer(ServerPlayer player, int charge, boolean shoot) {
        // Without a basketball in the main hand the request is ignored, so the client cannot
        // create a ball from nothing.
        if (!player.getMainHandItem().is(BASKETBALL.get())) return;
        Level level = player.level();
        // Power is clamped to the range [0, 1]. Examples: charge 10 gives 0.5, charge 40 gives 1.0,
        // the same as 20, and a negative charge gives 0.
        float power = Math.max(0f, Math.min(1f, charge / (float) MAX_CHARGE));
        Vec3 look = player.getLookAngle();

        // The ball starts 0.4 blocks ahead of the eye, along the look direction.
        Vec3 spawn = player.getEyePosition().add(look.scale(0.4));

        // Dunk: only a shot aimed at a rim within reach triggers it. No charge required.
        if (shoot) {
            BlockPos rim = rimUnderCrosshair(level, player);
            if (rim != null) {
                dunk(level, player, rim);
                // Creative players (instabuild) keep the ball in both the dunk and the throw
                // paths.
                if (!player.getAbilities().instabuild) {
                    player.getMainHandItem().shrink(1);
                }
                return;
            }
        }

        Vec3 vel;
        if (!shoot) {
            // Pass speed ranges from 0.10 at zero power to 1.10 at full power, with a fixed 0.05
            // lift.
            double speed = 0.10 + 1.0 * power;
            vel = look.scale(speed).add(0, 0.05, 0);
        } else {
            // Shot speed tops out at 0.80, but the lift grows from 0.18 to 0.52 with power, giving
            // a higher arc.
            double speed = 0.10 + 0.7 * power;
            vel = look.scale(speed).add(0, 0.18 + 0.34 * power, 0);
        }

        // The owner and shot flag are set before the ball is added, so they are already in place
        // when the entity enters the level.
        BasketballEntity ball = new BasketballEntity(level, spawn.x, spawn.y, spawn.z);
        ball.setOwner(player);
        ball.setShot(shoot);
        ball.setDeltaMovement(vel);
        level.addFreshEntity(ball);

        if (!player.getAbilities().instabuild) {
            player.getMainHandItem().shrink(1);
        }
    }

    /** The rim block in the player's look line, if any. */
    private static BlockPos rimUnderCrosshair(Level level, ServerPlayer player) {
        // Casts a ray 5 blocks from the eye against collision shapes, ignoring fluids. A non-rim
        // block in the way stops the ray and gives null, so only a clear line to a rim counts.
        Vec3 eye = player.getEyePosition();
        Vec3 end = eye.add(player.getLookAngle().scale(5.0));
        BlockHitResult hit = level.clip(new ClipContext(eye, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (hit.getType() == HitResult.Type.BLOCK
                && level.getBlockState(hit.getBlockPos()).getBlock() instanceof RimBlock) {
            // Returns an immutable copy so the caller can keep the position.
            return hit.getBlockPos().immutable();
        }
        return null;
    }

    /** Server-side dunk: a downward shot from above the rim. */
    private static void dunk(Level level, ServerPlayer player, BlockPos rim) {
        // Centres the ball over the rim column, 1.2 blocks above the rim block's base, and gives
        // it a velocity of 0.95 straight down.
        double x = rim.getX() + 0.5;
        double z = rim.getZ() + 0.5;
        BasketballEntity ball = new BasketballEntity(level, x, rim.getY() + 1.2, z);
        ball.setOwner(player);
        ball.setShot(true);
        ball.setDeltaMovement(0, -0.95, 0); // straight down through the rim
        level.addFreshEntity(ball);

        // Both sounds are played with a null player, so every nearby player hears them, including
        // the one dunking.
        level.playSound(null, rim, SoundEvents.ANVIL_LAND, SoundSource.PLAYERS, 0.7F, 1.4F);
        level.playSound(null, rim, SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.PLAYERS, 1.0F, 1.0F);
        // Particles are only sent when the level is a ServerLevel: 22 crit particles spread 0.35,
        // 0.2 and 0.35 on x, y and z, with speed 0.3.
        if (level instanceof ServerLevel sl) {
            sl.sendParticles(ParticleTypes.CRIT, x, rim.getY() + 0.3, z, 22, 0.35, 0.2, 0.35, 0.3);
        }
        // The true flag shows the text above the hotbar rather than in chat.
        player.displayClientMessage(Component.literal("🏀 DUNK!"), true);
    }
}
