/*
 * Scrollable column of RankItem rows for the rank screen. The constructor fixes a 720 by 1000 area
 * and keeps the inner Group as the list content. applyStyle swaps in a copy of the skin style
 * without scroll knobs. populate clears the group and rebuilds a row for each record, stacking the
 * rows from the top down in 134-unit steps.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.utils.Align;
import com.obvorio.chess.record.GameRecord;
import com.obvorio.chess.util.ImageAtlas;

public final class RankList extends ScrollPane {
	final RankScreen screen;
	private Group listGroup;

	public RankList(RankScreen rankScreen) {
		super(new Group(), rankScreen.skin);
		this.screen = rankScreen;
		setPosition(0, 80);
		setWidth(720);
		setHeight(1000);
		listGroup = (Group) getWidget();
	}

	public void applyStyle() {
		ScrollPaneStyle originalStyle = this.screen.skin
				.get(ScrollPaneStyle.class);
		ScrollPaneStyle noScrollBarStyle = new ScrollPaneStyle(originalStyle);
		noScrollBarStyle.vScrollKnob = null;
		noScrollBarStyle.hScrollKnob = null;
		this.setStyle(noScrollBarStyle);
	}

	public void populate(GameRecord[] records, int rank) {
		// Old rows are removed first, so calling populate again replaces the list rather than
		// appending to it.
		this.listGroup.clear();
		int count = records.length;
		int height = count * 134;
		float scrH = this.getHeight();
		// Short lists are padded so the content is at least as tall as the pane: with a height of
		// 1000 and 3 records, 402 is raised to 866, and the group becomes 1000 tall.
		if (height < scrH - 134) {
			height = (int) this.getHeight() - 134;
		}

		for (int i = 0; i < count; i++) {
			GameRecord record = records[i];
			// Each record is stamped with the rank argument; RankScreen passes the zero-based tab
			// index here.
			record.setRank(rank);

			// 每一行
			final RankItem item = new RankItem(this.screen, record);
			item.index = i;
			int bgIndex = i;
			// The first three rows each get their own background image, and every later row reuses
			// the fourth.
			if (bgIndex > 3) {
				bgIndex = 3;
			}
			int numberX = 38;
			// 每一行背奖牌
			item.medalImage = new Image(ImageAtlas.getRegion(this.screen.bgNames[bgIndex]));
			item.medalImage.setPosition(20, 40);

			item.addActor(item.medalImage);
			int num = i + 1;
			// Two-digit numbers such as 10 move the label 4 units left, from x 38 to 34.
			if (num > 9) {
				numberX -= 4;
			}
			item.numberLabel = new Label(num + "", this.screen.labelStyle);
			item.numberLabel.setPosition(numberX, 55, Align.center | Align.bottom);
			item.numberLabel.setFontScale(2);
			item.addActor(item.numberLabel);

			item.addListener(new RankItemClickListener(RankList.this, item));

			this.listGroup.addActor(item);
			// Row 0 sits at y = height and each later row 134 lower; the group height of height +
			// 134 covers the top row.
			int y = height - i * 134;
			item.setPosition(0, y);
		}
		System.out.println("scrH=" + this.getHeight());
		System.out.println("height=" + (height + 134));
		this.listGroup.setHeight(height + 134);
		this.invalidate();
		// In ScrollPane a scrollY of 0 is the top, so a freshly populated list opens at its first
		// row.
		this.setScrollY(0);
	}

	public void clearItems() {
		listGroup.clear();
	}

}
