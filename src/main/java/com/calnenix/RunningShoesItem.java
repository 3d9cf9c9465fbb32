/*
 * Armor item with no behaviour of its own; it passes the material, slot type and properties
 * straight to ArmorItem.
 */
package com.calnenix;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;

public class RunningShoesItem extends ArmorItem {

    public RunningShoesItem(Holder<ArmorMaterial> material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }
}
