/*
 * Armor item that passes its material, slot type and properties straight to ArmorItem, adding no
 * behavior.
 */
package com.calnenix;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;

public class AdvancedBasketballShoesItem extends ArmorItem {
    public AdvancedBasketballShoesItem(Holder<ArmorMaterial> material, Type type, Properties properties) {
        super(material, type, properties);
    }
}
