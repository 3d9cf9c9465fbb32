/*
 * Lets the player edit a scoreboard block's points per basket and target score, then sends both to
 * the server in one payload. The constructor keeps the board position and current values; init
 * builds two digit-only edit boxes prefilled with them plus Save and Cancel buttons, and render
 * draws their labels above the boxes. Save parses and clamps both boxes, sends the payload and
 * closes; Cancel closes without sending anything.
 */
package com.calnenix.client;

import com.calnenix.SetPointsPerBasketPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/** Settings GUI for the scoreboard: points-per-basket + the celebration target score. */
public class ScoreboardSettingsScreen extends Screen {

    /**
     * Identifies the board the payload applies to; it is sent back unchanged.
     */
    private final BlockPos boardPos;
    private final int currentPoints;
    private final int currentTarget;
    private EditBox pointsBox;
    private EditBox targetBox;

    public ScoreboardSettingsScreen(BlockPos boardPos, int currentPoints, int currentTarget) {
        super(Component.literal("Scoreboard Settings"));
        this.boardPos = boardPos;
        this.currentPoints = currentPoints;
        this.currentTarget = currentTarget;
    }

    @Override
    protected void init() {
        int cx = this.width / 2;
        int cy = this.height / 2;

        this.pointsBox = new EditBox(font, cx - 60, cy - 34, 120, 20, Component.literal("Points per basket"));
        this.pointsBox.setValue(Integer.toString(currentPoints));
        // Empty text is allowed so the box can be cleared while typing; an empty value later fails
        // to parse and falls back to the current value.
        this.pointsBox.setFilter(s -> s.isEmpty() || s.chars().allMatch(Character::isDigit));
        addRenderableWidget(this.pointsBox);
        setInitialFocus(this.pointsBox);

        this.targetBox = new EditBox(font, cx - 60, cy + 6, 120, 20, Component.literal("Target score"));
        this.targetBox.setValue(Integer.toString(currentTarget));
        this.targetBox.setFilter(s -> s.isEmpty() || s.chars().allMatch(Character::isDigit));
        addRenderableWidget(this.targetBox);

        addRenderableWidget(Button.builder(Component.literal("Save"), b -> save())
                .bounds(cx - 60, cy + 32, 56, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Cancel"), b -> onClose())
                .bounds(cx + 4, cy + 32, 56, 20).build());
    }

    /**
     * Clamps the parsed number to 0..999, so "1500" gives 999; empty text, or a digit string too
     * long for an int, throws and returns the fallback instead.
     */
    private static int parseOr(EditBox box, int fallback) {
        try { return Math.max(0, Math.min(999, Integer.parseInt(box.getValue().trim()))); }
        catch (NumberFormatException e) { return fallback; }
    }

    private void save() {
        // Points are raised to at least 1, so "0" in the box sends 1, while the target may stay 0.
        int points = Math.max(1, parseOr(pointsBox, currentPoints));
        int target = parseOr(targetBox, currentTarget);
        PacketDistributor.sendToServer(new SetPointsPerBasketPayload(boardPos, points, target));
        onClose();
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        int cx = this.width / 2;
        int cy = this.height / 2;
        g.drawCenteredString(font, "Points per basket", cx, cy - 48, 0xFFFFFF);
        g.drawCenteredString(font, "Target score (0 = off, gives confetti + redstone)", cx, cy - 8, 0xFFFFFF);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while this screen is open.
        return false;
    }
}
