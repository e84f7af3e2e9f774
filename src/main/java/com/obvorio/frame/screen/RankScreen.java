/*
 * Rank screen with three tabs of user levels, each fetched from RankApi once and cached. A tab
 * button, or the call at the end of buildUi, goes through chooseRank. chooseRank moves the tab's
 * line and arrow images, then either requests the list or reuses the cache, and RankResultCallback
 * fills rankData and loaded. setSelectRank only raises a pending flag; update then rebuilds the
 * list from rankData on the next frame. selectRank is static, so a new RankScreen reopens the tab
 * chosen last.
 */
package com.obvorio.frame.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.obvorio.net.RankApi;
import com.obvorio.ui.popup.LoadingOverlay;
import com.obvorio.chess.record.GameRecord;
import com.obvorio.chess.util.ImageAtlas;
import com.obvorio.frame.ButtonClickListener;
import com.obvorio.frame.GameApp;
import com.obvorio.frame.dialog.ImageTextureButton;
import com.obvorio.frame.dialog.OverlayIconButton;
import com.obvorio.frame.paging.PageMetrics;
import com.obvorio.frame.util.GameUtils;

public final class RankScreen extends BaseScreen {
	
	private final int  baseIndex = 0;
	/**
	 * Tab number from 1 to 3; being static, it keeps its value between screen instances.
	 */
	static int selectRank = 1;  //默认显示
	/**
	 * Cached records per tab, indexed by selectRank - 1; a slot stays null until that tab's reply
	 * has been parsed.
	 */
	GameRecord[][] rankData = new GameRecord[3][];
	/**
	 * Per-tab flag that RankResultCallback sets on a successful reply; buildUi resets all three
	 * flags.
	 */
	boolean[] loaded = new boolean[3];
	
	/**
	 * Set by setSelectRank and cleared by update, which rebuilds the list on the next frame.
	 */
	private boolean pending = false;
	
	private Image lineImage;
	private Image arrowImage;
	private RankList rankList;
	
	/** 按钮数据：名称、x、y、按钮id */
	private Object[][] buttonData = {
			{ "rank_btnword_highscore", 16, 1120, 1 },
			{ "rank_btnword_recommend", 248, 1120, 2 },
			{ "rank_btnword_new", 481, 1120, 3 } };
	
	/** 横线图片名 */
	private String[] lineNames = { "rank_red_line", "rank_orange_line", "rank_green_line" };
	
	/** 箭头数据：图片名、x、y */
	private Object[][] arrowData = {
			{ "rank_red_arrow", 95, 1080 },
			{ "rank_orange_arrow", 327, 1080 },
			{ "rank_green_arrow", 560, 1080 } };
	
	/**
	 * Back button id, kept apart from the tab ids 1 to 3 that onActorClick sends to chooseRank.
	 */
	private final int backButtonId = 1000;
	
	public RankScreen(GameApp game) {
		super(game);
	}

	/**
	 * Row backgrounds that RankList indexes by row, capped at 3.
	 */
	String[] bgNames = {
			"rank_first_bg",
			"rank_second_bg",
			"rank_third_bg",
			"rank_normal_bg"
	};
	
	LabelStyle labelStyle = new LabelStyle(GameApp.userMapNameFont,Color.WHITE);
	
	/** 选择排行标签 */
	private void chooseRank(int rank) {
		// Old rows are cleared at once, so an uncached tab stays empty until its data arrives.
		rankList.clearItems();
		// rank must be 1 to 3; it maps to indices 0 to 2 in lineNames and arrowData.
		int idx = rank - 1;
		lineImage.setDrawable(new TextureRegionDrawable(ImageAtlas.getRegion(lineNames[idx])));
		arrowImage.setDrawable(new TextureRegionDrawable(ImageAtlas.getRegion((String) arrowData[idx][0])));  //选项按钮下标
		int arrowX = (int) arrowData[idx][1];  //每个图片的X坐标
		int arrowY = (int) arrowData[idx][2];
		arrowImage.setPosition(arrowX, arrowY);   //设置图片的坐标
		// Uncached tab: show the overlay and fetch. The callback hides the overlay and calls
		// setSelectRank when the reply comes.
		if (!loaded[idx]) {
			setLoading(true);
            RankApi.fetchCustomLevelList(rank, new RankResultCallback(this, rank));
        } else {
            setSelectRank(rank);
        }
	}
	/**
	 * Only flags the change; the list is rebuilt in update, not here.
	 */
	void setSelectRank(int idx){
		selectRank = idx;
		pending = true;
	}
	
	private static void setLoading(boolean visible) {
        if (visible) {
            LoadingOverlay.show();
        } else {
            LoadingOverlay.hide();
        }
    }
	
	static void hideLoading() {
		setLoading(false);
	}
	
	@Override
	public void buildUi() {
		//绑定跳转结束
		setListener(new ScreenSwitchCallback(this));
		
		// Each buttonData row holds an image name, x, y and an id; the id is stored as the
		// button's name for onActorClick to parse.
		int btnCount = buttonData.length;
		
		for(int i = 0; i < btnCount; i++){
			String name = (String) buttonData[i][0];
			int x = (int) buttonData[i][1];
			int y = (int) buttonData[i][2];
			int id = (int) buttonData[i][3];
			
			ImageTextureButton item = new ImageTextureButton(name);
			item.setName(String.valueOf(id));
			item.setPosition(x, y);
			item.addListener(new ButtonClickListener(getGame(),this));
			addToContent(item);
		}
		rankList = new RankList(this);
		// The style is swapped before the pane is added, so the list shows no scroll knobs.
		rankList.applyStyle();
		addToContent(rankList);
		
		//创建 横线 和 箭头对象
		lineImage = new Image(ImageAtlas.getRegion("rank_orange_line"));
		lineImage.setPosition(3, 1080);
		arrowImage = new Image(ImageAtlas.getRegion((String) arrowData[0][0]));
		arrowImage.setPosition(50, 1070);
		addToContent(lineImage);
		addToContent(arrowImage);

		// 初始化加载状态，选中当前排行
        for (int i = 0; i < loaded.length; i++) {
            // Every tab is marked unfetched, so each one is requested the first time it is chosen
            // on this screen.
            loaded[i] = false;
        }
        // Opens the last chosen tab through the static selectRank.
        chooseRank(selectRank);
        
        // The back button is placed relative to the scaled screen height and carries backButtonId.
        OverlayIconButton backBtn = new OverlayIconButton(backButtonId, new PageMetrics(-18, -GameUtils.getScaledScreenY() + 20), 
        		GameUtils.loadRegion(ImageAtlas.getAtlas(), "btnBg"), GameUtils.loadRegion(ImageAtlas.getAtlas(), "backBtn"));
        backBtn.addListener(new ButtonClickListener(getGame(),this));
        addToContent(backBtn);
	}

	@Override
	public void loadAssets() {
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		// The flag is consumed once. If the tab's data is still null, nothing is rebuilt and the
		// list stays cleared.
		if(pending){
			pending = false;
			 int idx = selectRank - 1;
		     GameRecord[] data = rankData[idx];
		     if(data != null){
		    	 // Passes the zero-based index, which populate stamps on each record as its rank.
		    	 rankList.populate(data, idx);
		     }
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public boolean onActorClick(Actor actor) {
		// Actor names are parsed as integers: the tab buttons carry 1 to 3 and the back button
		// 1000.
		int id = Integer.parseInt(actor.getName());
		
		if (id > 0 && id <= 3) {
			chooseRank(id);
		}
		switch(id){
		case backButtonId:
			handleBack();
			break;
		}
		return false;
	}

}
