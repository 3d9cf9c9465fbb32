// Stand-in for Minecraft (host): an entity type, its factory and its size.
package net.minecraft.world.entity;

import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<ArmorStand> ARMOR_STAND = Builder.<ArmorStand>of(ArmorStand::new, MobCategory.MISC)
            .sized(0.5F, 1.975F).build("armor_stand");
    public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER = Builder
            .<net.minecraft.world.entity.player.Player>of((t, l) -> null, MobCategory.MISC).sized(0.6F, 1.8F).build("player");

    private final EntityFactory<T> factory;
    private final float width, height;
    private final String name;

    private EntityType(EntityFactory<T> factory, float width, float height, String name) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.name = name;
    }

    public T create(Level level) { return factory.create(this, level); }

    public float getWidth() { return width; }
    public float getHeight() { return height; }

    @Override public String toString() { return name; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is dropped; Minecraft's type keeps it.
         */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) { this.width = width; this.height = height; return this; }
        /** How far clients track it; the stand-in's client sees every entity. */
        public Builder<T> clientTrackingRange(int chunks) { return this; }
        /** How often positions are sent; the stand-in's client shares the server's entities. */
        public Builder<T> updateInterval(int ticks) { return this; }

        public EntityType<T> build(String name) { return new EntityType<>(factory, width, height, name); }
    }
}
