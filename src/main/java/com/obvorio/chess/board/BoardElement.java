/*
 * An abstract scene2d group that draws one board cell: a background image with a piece image on
 * top, whose region name each subclass supplies. It keeps the element's two grid indexes and
 * places itself with BoardCoords, using indexX as the column and indexY as the row. moveTo changes
 * the indexes at once and then animates the group toward the new cell. setMoveStep shows an
 * optional number label. countBlockersBetween is a static grid helper that counts the elements
 * lying strictly between two cells on one line.
 */
package com.obvorio.chess.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.obvorio.chess.util.BoardCoords;
import com.obvorio.chess.util.ImageAtlas;
import com.obvorio.frame.GameApp;
import com.obvorio.frame.util.GameUtils;

public abstract class BoardElement extends Group {

	/**
	 * Created lazily by the first setMoveStep call; pieceImage is filled in by initView.
	 */
	Label moveLabel;
	Image pieceImage;

	private int indexX;
	private int indexY;
	/**
	 * Zero means no label is shown.
	 */
	private int moveStep;

	public BoardElement(int indexX, int indexY) {
		this.indexX = indexX;
		this.indexY = indexY;
	}

	/**
	 * Stores the step and builds the label on the first call only; later calls only change its
	 * text. A zero step detaches the label from the group, but the field keeps the Label object.
	 */
	public final void setMoveStep(int moveStep) {
		this.moveStep = moveStep;
		if (this.moveLabel == null) {
			GameUtils.applyLinearFilter(GameApp.defaultFont.getRegion().getTexture());
			LabelStyle labelStyle = new LabelStyle(GameApp.defaultFont, Color.WHITE);
			moveLabel = new Label("", labelStyle);
			if (moveLabel != null) {
				// The x is taken from the current width, so it depends on initView having set 79
				// first; with width 79 the label sits at x 38.5.
				moveLabel.setPosition(getWidth() / 2.0f - 1.0f, 13);
			}
			moveLabel.setAlignment(Align.center);
			moveLabel.setFontScale(1.3f);
			addActor(moveLabel);
		}
		moveLabel.setText(String.valueOf(moveStep));
		if (moveStep == 0) {
			moveLabel.remove();
		}
	}

	public abstract String getImageName();

	/**
	 * The indexes change before the animation starts, so grid lookups see the new cell at once.
	 * The duration is 0.002 s per pixel: a one-cell move of 79 px takes about 0.158 s.
	 */
	public final void moveTo(int newIndexX, int newIndexY) {
		float toX = BoardCoords.columnToX(newIndexX, getWidth());
		float toY = BoardCoords.rowToY(newIndexY, getHeight());
		float dis = (float) java.lang.Math.hypot(toX - getX(), toY - getY());
		indexX = newIndexX;
		indexY = newIndexY;
		this.addAction(Actions.moveTo(toX, toY, dis * 0.002f));
	}

	/**
	 * The background is added before the piece so the piece draws on top. The origin is set to the
	 * centre so that scaling or rotating the group pivots on the cell centre.
	 */
	public void initView() {
		setWidth(79);
		setHeight(79);
		TextureRegion element = GameUtils.loadRegion(ImageAtlas.getAtlas(), getBgImageName());
		Image elementImage = new Image(element);
		elementImage.setPosition((getWidth() - elementImage.getWidth()) / 2,
				(getHeight() - elementImage.getHeight()) / 2);
		pieceImage = new Image(GameUtils.loadRegion(ImageAtlas.getAtlas(), getImageName()));
		pieceImage.setPosition((getWidth() - pieceImage.getWidth()) / 2, (getHeight() - pieceImage.getHeight()) / 2);

		this.addActor(elementImage);
		this.addActor(pieceImage);
		this.setPosition(BoardCoords.columnToX(indexX, getWidth()), BoardCoords.rowToY(indexY, getHeight()));
		this.setOrigin(getWidth() / 2, getHeight() / 2);
	}

	public String getBgImageName() {
		return "elementBg";
	}

	public final int getIndexX() {
		return indexX;
	}

	public final int getIndexY() {
		return indexY;
	}

	/**
	 * Gives the two indexes joined by a comma, for example "3,5".
	 */
	public final String getPositionKey() {
		return new StringBuilder().append(indexX).append(",").append(indexY).toString();
	}

	public final int getMoveStep() {
		return moveStep;
	}

	/**
	 * Returns -1 when the positions share neither row nor column. Otherwise it counts the non-null
	 * cells strictly between them, with both ends excluded, and the grid is read as
	 * grid[row][col]. For example, (0,1) to (0,5) checks grid[0][2] to grid[0][4]. Equal or
	 * adjacent positions give 0.
	 */
	public static int countBlockersBetween(BoardElement[][] grid, Position from, Position to) {
		// 必须在同行或同列
		if (from.row != to.row && from.col != to.col) {
			return -1; // 非同线直线，不合法
		}

		int count = 0;
		boolean horizontal = from.row == to.row; // 同行or同列

		int fixed, start, end;

		if (horizontal) {
			fixed = from.row; // 行固定
			start = from.col;
			end = to.col;
		} else {
			fixed = from.col; // 列固定
			start = from.row;
			end = to.row;
		}

		// 保证 start < end
		if (start > end) {
			int temp = start;
			start = end;
			end = temp;
		}

		// 检查中间的格子
		for (int i = start + 1; i < end; i++) {
			BoardElement obj = horizontal ? grid[fixed][i] : grid[i][fixed];
			if (obj != null) {
				count++;
			}
		}

		return count;
	}

}
