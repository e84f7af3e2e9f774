/*
 * An IconButton with an optional second image centred over the base image. act() extends the
 * colour copy to that overlay, so tinting affects both layers. nudgeOverlay shifts the overlay 10
 * px left and 3 px up, relative to where it currently is.
 */
package com.obvorio.frame.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.obvorio.frame.paging.PageMetrics;

/**
 * 带覆盖层的图标按钮，扩展基础图标按钮，添加覆盖图像
 */
public class OverlayIconButton extends IconButton {

    public Image overlayImage;  // 覆盖图像，可以叠加在主图像上的第二层图像

    public OverlayIconButton(int id, PageMetrics metrics, TextureRegion region, TextureRegion overlayRegion) {
        super(id, metrics, region);
        if (overlayRegion != null) {
            this.overlayImage = new Image(overlayRegion);
            // Centres the overlay on the base image. For example, a 100×80 base and a 40×40
            // overlay give an overlay position of (30, 20).
            this.overlayImage.setPosition((this.getWidth() - this.overlayImage.getWidth()) / 2.0F,
                    (this.getHeight() - this.overlayImage.getHeight()) / 2.0F);
            this.addActor(this.overlayImage);
        }

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The null check is needed because the overlay exists only when overlayRegion was
        // non-null.
        if (this.overlayImage != null && this.overlayImage.getColor() != this.getColor()) {
            this.overlayImage.setColor(this.getColor());
        }

    }

    public final void nudgeOverlay() {
        if (this.overlayImage != null) {
            // The shift adds to the current position, so repeated calls keep moving the overlay
            // further.
            this.overlayImage.setPosition(this.overlayImage.getX() + -10.0F, this.overlayImage.getY() + 3.0F);
        }

    }
}
