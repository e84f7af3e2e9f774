/*
 * Holds one UI item of a guide step as parsed from XML: its kind, image name or text, position,
 * size and an animation flag.
 */
package com.obvorio.guide;

public final class GuideElement {
	private String type;
	private String imageName;

	/**
	 * The value -1 marks a value that was never set; GuideLayer draws an image at its natural size
	 * when width is -1. For mask and indexImage items, x and y are passed to BoardCoords and the
	 * board grid rather than used as pixels.
	 */
	private int x = -1;
	private int y = -1;
	private int width = -1;
	private int height = -1;
	private boolean playAnimation;
	private String text;

	public GuideElement() {
		super();
	}

	public final String getType() {
		return type;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setPlayAnimation(boolean playAnimation) {
		this.playAnimation = playAnimation;
	}

	public final void setX(int x) {
		this.x = x;
	}

	public final String getImageName() {
		return imageName;
	}

	public final void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public final void setY(int y) {
		this.y = y;
	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final int getX() {
		return x;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final int getY() {
		return y;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final boolean isPlayAnimation() {
		return playAnimation;
	}

}
