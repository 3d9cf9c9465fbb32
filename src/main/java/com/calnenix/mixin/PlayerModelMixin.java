package com.calnenix.mixin;

import com.calnenix.Basketball;
import com.calnenix.client.BasketballInput;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Overrides the arm pose after PlayerModel.setupAnim() for shooting and dunking.
 * Only the local player is affected.
 *
 * Dunk wins over shoot when both are active.
 */
@Mixin(PlayerModel.class)
public abstract class PlayerModelMixin {

    /**
     * At TAIL, so these rotations replace whatever vanilla setupAnim just computed for this frame.
     */
    @Inject(method = "setupAnim", at = @At("TAIL"))
    private void basketball$shootingForm(LivingEntity entity, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        // Other players' models skip this, because the input state is local.
        if (entity != Minecraft.getInstance().player) return;

        // PlayerModel extends HumanoidModel, so the mixin instance can be cast to reach the arm
        // parts.
        HumanoidModel<?> model = (HumanoidModel<?>) (Object) this;

        // Dunking applies whatever the held item, while shooting needs the basketball in the main
        // hand.
        if (BasketballInput.isDunking()) {
            // About -3 radians raises both arms nearly straight overhead; the opposite zRot signs
            // splay them outward symmetrically.
            model.rightArm.xRot = -3.0F;
            model.rightArm.zRot = -0.1F;
            model.leftArm.xRot = -3.0F;
            model.leftArm.zRot = 0.1F;
        } else if (entity.getMainHandItem().is(Basketball.BASKETBALL.get()) && BasketballInput.isShooting()) {
            model.rightArm.xRot = -2.4F;
            model.rightArm.zRot = -0.25F;
            model.leftArm.xRot = -2.2F;
            model.leftArm.zRot = 0.25F;
        }
        // Vanilla copied the arms to the sleeves before TAIL, so the sleeves follow the new pose.
        ((PlayerModel<?>) (Object) this).rightSleeve.copyFrom(model.rightArm);
        ((PlayerModel<?>) (Object) this).leftSleeve.copyFrom(model.leftArm);
    }
}
