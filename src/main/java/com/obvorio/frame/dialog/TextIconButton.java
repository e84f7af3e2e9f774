/*
 * An IconButton with a text label centred over the image. act() copies the group colour to both
 * the label and the image each frame, so greying or restoring the button affects the text as well.
 * setLabelText swaps the text in place.
 */
package com.obvorio.frame.dialog;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obvorio.frame.paging.PageMetrics;

/**
 * 带文字和图标的按钮组件，用于在按钮中同时显示文字和图标
 */
public final class TextIconButton extends IconButton {

    Label label;

    public TextIconButton(int id, PageMetrics metrics, String text, Label.LabelStyle style, TextureRegion region) {
        // Uses a font scale of 1.
        this(id, metrics, text, style, region, 1.0F);
    }

    public TextIconButton(int id, PageMetrics metrics, String text, Label.LabelStyle style, TextureRegion region, float fontScale) {
        super(id, metrics, region);
        this.label = new Label(text, style);  // 文本标签
        this.label.setFontScale(fontScale);  // 根据缩放比例调整字体大小
        this.addActor(this.label);
        // The height comes from a GlyphLayout times the font scale, while the width comes from
        // getPrefWidth. For example, a 200×80 button with text 120 wide and 30 high places the
        // label at (40, 25).
        float textHeight = new GlyphLayout(style.font, text).height * this.label.getFontScaleY();
        this.label.setPosition((this.getWidth() - this.label.getPrefWidth()) / 2.0F, (this.getHeight() - textHeight) / 2.0F);
    }

    public final void setLabelText(String text) {
        // The position is not recomputed, so text of a different width keeps the earlier x offset.
        this.label.setText(text);
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        // Copies the colour every frame because each actor owns a separate Color instance.
        if (this.label.getColor() != this.getColor()) {
            this.label.setColor(this.getColor());
        }
        if (this.image.getColor() != this.getColor()) {
            this.image.setColor(this.getColor());
        }
    }
}
