/*
 * An ImageButton whose up background is the named region from the shared atlas. All other style
 * drawables are null, so the button shows the same image in every state. setPosition only
 * delegates to the superclass.
 */
package com.obvorio.frame.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.obvorio.chess.util.ImageAtlas;
import com.obvorio.frame.util.GameUtils;

/**
 * 纹理图像按钮，封装ImageButton提供便捷的构建方法
 */
public final class ImageTextureButton extends ImageButton {

    /**
     * 构造函数，创建纹理图像按钮
     * @param regionName 纹理区域名称
     */
    public ImageTextureButton(String regionName) {
        // The arguments fill up, down, checked, imageUp, imageDown and imageChecked, so only the
        // background is set and there is no foreground image.
        super(new ImageButton.ImageButtonStyle(
                new TextureRegionDrawable(GameUtils.loadRegion(ImageAtlas.getAtlas(), regionName)),
                null, null, null, null, null));
    }

    /**
     * 设置按钮位置
     * @param x X坐标
     * @param y Y坐标
     */
    @Override
    public final void setPosition(float x, float y) {
        super.setPosition(x, y);
    }
}
