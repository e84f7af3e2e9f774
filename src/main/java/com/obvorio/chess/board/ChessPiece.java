/*
 * Base class for all chess pieces, built on BoardElement. It adds a colour, a selection highlight
 * and a move budget (moveStep). canMoveTo holds the checks common to every piece, and each
 * subclass requires these to pass before applying its own movement geometry. moveWithAnimation
 * hands the move to Board.animateCapture and spends one step.
 */
package com.obvorio.chess.board;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.obvorio.xiangqi.block.Block;
import com.obvorio.xiangqi.block.BlockType;
import com.obvorio.chess.util.ImageAtlas;
import com.obvorio.frame.util.GameUtils;

public abstract class ChessPiece extends BoardElement {
	private boolean red;
	private boolean selected;
	private Image selectImage;

	/**
	 * red is assigned before initView runs, and moveStep is set last.
	 */
	public ChessPiece(boolean red, int x, int y, int moveStep) {
		super(x, y);
		this.red = red;
		initView();
		setMoveStep(moveStep);
	}

	/**
	 * The step is spent as soon as the animation is queued, not when it ends. For example, a piece
	 * with moveStep 1 reaches 0, and canMoveTo then refuses every later move.
	 */
	public final void moveWithAnimation(int x, int y, Action doAfter) {
		Board.animateCapture(this, x, y, doAfter);
		setMoveStep(getMoveStep() - 1);
	}

	/**
	 * Acts only on a change, so repeated calls never add the highlight twice. The image is created
	 * once and centred. For example, a piece 80 wide with a 100-wide image is placed at x = -10.
	 */
	public final void setSelected(boolean selected) {
		if (this.selected != selected) {
			this.selected = selected;
			if (selected) {
				if (this.selectImage == null) {
					this.selectImage = new Image(
							GameUtils.loadRegion(ImageAtlas.getAtlas(), "select_bg"));
				}
				this.selectImage
						.setPosition(
								(this.getWidth() - this.selectImage.getWidth()) / 2,
								(this.getHeight() - this.selectImage
										.getHeight()) / 2);
				this.addActor(this.selectImage);
			} else if (this.selectImage != null) {
				this.selectImage.remove();
			}
		}
	}

	/**
	 * Checks in order: no steps left, the same cell, a piece of the same colour, any general, then
	 * an iron block. An empty cell, an opposing non-general piece, or any other block passes.
	 */
	public boolean canMoveTo(int x, int y) {
		if (getMoveStep() <= 0) {
			return false;
		}

		if (x == this.getIndexX() && y == this.getIndexY()) {
			return false;
		}

		BoardElement obj = Board.getTile(x, y);
		if ((obj != null) && (obj instanceof ChessPiece)
				&& ((ChessPiece) obj).red == this.red) {
			return false;
		}

		// 将帅和铁块不能被吃掉
		BoardElement target = Board.getTile(x, y);
		if ((target != null) && (target instanceof ChessPiece)) {
			if (((ChessPiece) target).getType() == PieceType.CHESS_TYPE_SHUAI) {
				return false;
			}
		} else if ((target != null) && (target instanceof Block)
				&& ((Block) target).getType() == BlockType.IRON) {
			return false;
		}

		return true;
	}

	/**
	 * Requires both the same PieceType and the same colour; null gives false.
	 */
	public final boolean isSameKind(ChessPiece chess) {
		if (chess == null) {
			return false;
		}
		if ((this.getType() == chess.getType()) && red == chess.red) {
			return true;
		}
		return false;
	}

	@Override
	public final String getBgImageName() {
		return red ? "elementBg_red" : "elementBg_green";
	}

	public final boolean isRed() {
		return red;
	}
	
	public abstract boolean isPlaceable();

	public abstract PieceType getType();
	
	public abstract String getName();
	
	@Override
	public final void initView() {
		super.initView();
	}
}
