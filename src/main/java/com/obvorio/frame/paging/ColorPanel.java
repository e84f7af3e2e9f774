/*
 * Fills a rectangle behind the panel's children through one ShapeActor. setBackgroundHeight must
 * run before drawing, because the actor starts with shape kind -1 and ShapeActor.draw skips any
 * negative kind.
 */
package com.obvorio.frame.paging;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Group;

/** 纯色背景面板，内部包含一个填充矩形 */
public final class ColorPanel extends Group {

    private ShapeActor background = new ShapeActor(this);

    public ColorPanel() {
        addActor(this.background);
    }

    /**
     * 将背景设为宽 720 的填充矩形。
     * @param height 矩形高度
     */
    public final void setBackgroundHeight(float height) {
        this.background.shapeType = ShapeType.Filled;
        // Kind 3 makes ShapeActor.draw call rect with these bounds, using shapeType to fill it.
        this.background.shapeKind = 3;
        this.background.setBounds(0.0f, 0.0f, 720, height);
    }

    @Override
    public final void setColor(float r, float g, float b, float a) {
        // The color goes to the background actor instead of the group, so it tints only the
        // rectangle.
        this.background.setColor(r, g, b, a);
    }

    @Override
    public final void setColor(Color color) {
        this.background.setColor(color);
    }

}
