// Stand-in for Minecraft (host): an entity with equipment, effects and attributes.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    /** Ticks since the last swing, counted by the host; -1 before any swing. */
    public int swingTime = -1;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected void readAdditionalSaveData(CompoundTag tag) {}
    @Override protected void addAdditionalSaveData(CompoundTag tag) {}

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    public void swing(InteractionHand hand) { swingTime = 0; }

    /** Leaves the ground with the jump strength as upward speed. */
    public void jumpFromGround() {
        // Minecraft also scales this by the block's jump factor, adds jump boost and a sprint
        // push.
        setDeltaMovement(getDeltaMovement().x, getAttributeValue(net.minecraft.world.entity.ai.attributes.Attributes.JUMP_STRENGTH),
                getDeltaMovement().z);
        setOnGround(false);
    }

    public RandomSource getRandom() { return random; }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }
    /**
     * Replaces any instance of the same effect; Minecraft merges, keeping the longer or stronger
     * one.
     */
    public boolean addEffect(MobEffectInstance instance) { effects.put(instance.getEffect(), instance); return true; }
    public boolean removeEffect(Holder<MobEffect> effect) { return effects.remove(effect) != null; }

    /** Base value plus the modifiers of everything held or worn in a slot the modifier names. */
    public double getAttributeValue(Holder<Attribute> attribute) {
        double add = attribute.value().getDefaultValue(), base = 0, total = 1;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            if (stack.isEmpty()) continue;
            for (ItemAttributeModifiers.Entry e : stack.getAttributeModifiers().modifiers()) {
                if (e.attribute() != attribute || !e.slot().test(slot)) continue;
                AttributeModifier m = e.modifier();
                switch (m.operation()) {
                    case ADD_VALUE -> add += m.amount();
                    case ADD_MULTIPLIED_BASE -> base += m.amount();
                    case ADD_MULTIPLIED_TOTAL -> total *= 1 + m.amount();
                }
            }
        }
        // Same order as Minecraft, but without its clamp to the attribute's range: base 0.1 with a
        // +0.05 value and a +0.5 base multiplier gives 0.15 + 0.075 = 0.225.
        return (add + add * base) * total;
    }

    @Override
    public void tick() {
        super.tick();
        effects.values().removeIf(e -> !e.tick());
        if (swingTime >= 0) swingTime++;
    }
}
