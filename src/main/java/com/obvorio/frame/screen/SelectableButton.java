/*
 * Palette button for the DIY board that can show the screen's single shared selection highlight
 * and a lock overlay. SelectListener drives selection, and the unlocked flag doubles as
 * touchability.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.obvorio.chess.util.ImageAtlas;
import com.obvorio.frame.dialog.OverlayIconButton;
import com.obvorio.frame.paging.PageMetrics;

final class SelectableButton extends OverlayIconButton
{

    boolean selected;
    boolean unlocked;
    final DiyBoardScreen screen;

    public SelectableButton(DiyBoardScreen screen, int buttonId,
                            PageMetrics buttonMetrics, TextureRegion backgroundRegion, TextureRegion iconRegion)
    {
        super(buttonId, buttonMetrics, backgroundRegion, iconRegion);
        selected = false;
        unlocked = false;
        this.screen = screen;
    }

    public final void setSelected(boolean isSelected)
    {
        selected = isSelected;
        // The screen has one highlight image. scene2d's addActor detaches it from any earlier
        // parent, so selecting a button moves the highlight off the previous one.
        if (selected)
        {
            // Centres the highlight on the button; a 100-wide button with a 120-wide highlight
            // puts it at x -10.
            float selectionX = (getWidth() - screen.backgroundImage.getWidth()) * 0.5F;
            float selectionY = (getHeight() - screen.backgroundImage.getHeight()) * 0.5F;
            screen.backgroundImage.setPosition(selectionX, selectionY);
            addActor(screen.backgroundImage);
        }
        else
        {
            // remove detaches the shared highlight from whichever button holds it, so deselecting
            // must come before selecting, as SelectListener does it.
            screen.backgroundImage.remove();
        }
    }

    public final boolean isSelected()
    {
        return selected;
    }

    public final void setUnlocked(boolean isUnlocked)
    {
        unlocked = isUnlocked;
        // The lock images are added to a button that stays locked.
        if (!unlocked)
        {
            Image lockBg = new Image(ImageAtlas.getRegion("selectElementLockBg"));
            Image lockIcon = new Image(ImageAtlas.getRegion("selectElementLock"));

            // Both lock images are centred on the button in the same way as the highlight.
            float bgX = (getWidth() - lockBg.getWidth()) * 0.5F;
            float bgY = (getHeight() - lockBg.getHeight()) * 0.5F;
            lockBg.setPosition(bgX, bgY);

            float iconX = (getWidth() - lockIcon.getWidth()) * 0.5F;
            float iconY = (getHeight() - lockIcon.getHeight()) * 0.5F;
            lockIcon.setPosition(iconX, iconY);

            addActor(lockBg);
            addActor(lockIcon);
        }
    }

    /**
     * Mirrors the unlocked field, so only an unlocked button reacts in SelectListener.
     */
    @Override
    public final boolean isTouchable()
    {
        return unlocked;
    }
}
