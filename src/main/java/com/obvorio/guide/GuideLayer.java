/*
 * Builds the visible content of one guide step from its element list: wrapped text labels, plain
 * or nine-patch images, spinning images at board positions, a spinning cell highlight that raises
 * the board piece beneath it, and a bobbing arrow. setData clears the group first, so each call
 * replaces the previous step's actors. Unknown element types are skipped.
 */
package com.obvorio.guide;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.obvorio.chess.board.Board;
import com.obvorio.chess.board.BoardElement;
import com.obvorio.chess.util.BoardCoords;
import com.obvorio.chess.util.ImageAtlas;
import com.obvorio.frame.GameApp;
import com.obvorio.frame.util.GameUtils;

public final class GuideLayer extends Group {
	
	/**
	 * 
	 *  显示教导的舞台
	 *
	 */
	
	LabelStyle labelStyle;
	/**
	 * Holds the largest y plus height among guide_bg images of the current step, and is reset to 0
	 * on each setData call.
	 */
	private float guideBottom;

	public GuideLayer() {
		super();
		labelStyle = new LabelStyle(GameApp.guideFont, GameApp.guideFont.getColor());
	}

	public final void setData(GuideElement[] eles) {
		System.out.println("-------setData-------");
		clear();
		guideBottom = 0;
		for (GuideElement ele : eles) {
			if (ele.getType().equals("msg")) {
				Label label = new Label("", labelStyle);
				// Label keeps a reference to the shared labelStyle, so this sets black on the
				// style used by every label in the layer.
				label.getStyle().fontColor = Color.BLACK;
				label.setText(ele.getText());
				label.setWrap(true);
				// libGDX 1.11 wraps a label of no width at every glyph.
				label.setWidth(720 - 2 * ele.getX());
				label.setFontScale(1.4f);
				label.setPosition(ele.getX(), ele.getY());
				addActor(label);
			} else if (ele.getType().equals("image")) {
				Image image;
				// A width of -1 means no w attribute was given, so the region is drawn at its own
				// size. Otherwise it is stretched as a nine-patch with 20-pixel fixed borders to
				// the given width and height.
				if (ele.getWidth() == -1) {
					image = new Image(GameUtils.loadRegion(ImageAtlas.getAtlas(), ele.getImageName()));
				} else {
					NinePatch ninePath = new NinePatch(GameUtils.loadRegion(ImageAtlas.getAtlas(), ele.getImageName()), 20, 20, 20, 20);
					image = new Image(ninePath);
					image.setWidth(ele.getWidth());
					image.setHeight(ele.getHeight());
				}
				image.setPosition(ele.getX(), ele.getY());
				addActor(image);
				if (ele.getImageName().equals("guide_bg") && guideBottom < ele.getHeight() + ele.getY()) {
					guideBottom = ele.getHeight() + ele.getY();
				} 
			} else if (ele.getType().equals("indexImage")) {
				Image image = new Image(GameUtils.loadRegion(ImageAtlas.getAtlas(), ele.getImageName()));
				image.setOrigin(Align.center);
				// Here x and y go through BoardCoords as column and row, together with the image's
				// own size.
				image.setPosition(BoardCoords.columnToX(ele.getX(), (int)image.getWidth()), BoardCoords.rowToY(ele.getY(), (int)image.getHeight()));
				if (ele.isPlayAnimation()) {
					// The origin is set to the centre, so the image turns 360 degrees in place
					// every 1.2 seconds, forever.
					image.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(Actions.rotateBy(360, 1.2f))));
				}
				addActor(image);
			} else if (ele.getType().equals("mask")) {
				Image image = new Image(GameUtils.loadRegion(ImageAtlas.getAtlas(), "select_bg"));
				System.out.println("-------TYPE_MASK-------");
				image.setOrigin(Align.center);
				// The position uses a fixed size of 110 pixels rather than the measured size of
				// the region.
				image.setPosition(BoardCoords.columnToX(ele.getX(), 110), BoardCoords.rowToY(ele.getY(), 110));
				addActor(image);
				image.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.sequence(Actions.rotateBy(360, 1.2f))));
				// bring the highlighted board cell above the mask
				BoardElement innerView = Board.getGrid()[ele.getX()][ele.getY()];
				if(innerView != null)
					innerView.toFront();
			} else if (ele.getType().equals("arrow")) {
				Image image = new Image(GameUtils.loadRegion(ImageAtlas.getAtlas(), "guide_arrow"));
				image.setOrigin(Align.center);
				image.setPosition(ele.getX(), ele.getY());
				addActor(image);
				// Each cycle moves the arrow 20 pixels down over 0.3 seconds and then 20 pixels
				// back up, so the repeating loop never drifts.
				SequenceAction sa = new SequenceAction();
				ParallelAction pa1 = new ParallelAction();
				pa1.addAction(Actions.moveBy(0,- 20, 0.3f));
				sa.addAction(pa1);
				ParallelAction pa2 = new ParallelAction();
				pa2.addAction(Actions.moveBy(0, 20, 0.3f));
				sa.addAction(pa2);
				image.addAction(Actions.repeat(RepeatAction.FOREVER, sa));
			}
		}
	}

}
