/*
 * Holds one guide step, its elements and mask type, and decides which board cells accept input
 * during that step.
 */
package com.obvorio.guide;

public final class GuideConfig {

	private GuideElement[] elements;

	GuideMaskType type;

	public GuideConfig() {
		super();
	}

	public final void setElements(GuideElement[] eles) {
		this.elements = eles;
	}

	/**
	 * Under rectMask only cells matching a mask element's x and y pass, and a null element list
	 * lets all cells pass; fullMask lets every cell pass.
	 */
	public final boolean isCellAllowed(int x, int y) {
		if (type.equals(GuideMaskType.rectMask)) {
			if (elements != null) {
				for (GuideElement ele : elements) {
					if (ele.getType().equals("mask")) {
						if (ele.getX() == x && ele.getY() == y) {
							return true;
						}
					}
				}
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	public final GuideElement[] getElements() {
		return elements;
	}

}
