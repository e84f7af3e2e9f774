/*
 * A group showing one texture region. Its actor name is the id as a string, and it is positioned
 * by GameUtils.computeAnchorOffset from the PageMetrics and its own size. act() copies the group
 * colour to the image each frame, so tinting the button, for example greying it, tints the image
 * too. Subclasses add a label or an overlay on top of the image.
 */
package com.obvorio.frame.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.obvorio.frame.paging.PageMetrics;
import com.obvorio.frame.util.GameUtils;

/**
 * 图标按钮组件，用于显示单个图标的按钮
 */
public class IconButton extends Group {
    Image image;

    public IconButton(int id, PageMetrics metrics, TextureRegion region) {
        this.setName(String.valueOf(id));
        this.image = new Image(region);  // 图标
        this.addActor(this.image);
        this.setWidth(this.image.getWidth());
        this.setHeight(this.image.getHeight());
        // Putting the origin at the centre makes scale and rotation actions pivot around the
        // middle of the button.
        this.setOrigin(this.getWidth() / 2.0F, this.getHeight() / 2.0F);
        // The size must be set before this call, because the anchor offset is computed from the
        // width and height.
        Vector2 position = GameUtils.computeAnchorOffset(metrics, this.getWidth(), this.getHeight());
        this.setPosition(position.x, position.y);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Each scene2d actor owns its own Color instance, so the references always differ and the
        // colour values are copied on every frame.
        if (this.image.getColor() != this.getColor()) {
            this.image.setColor(this.getColor());
        }
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
    }
}
